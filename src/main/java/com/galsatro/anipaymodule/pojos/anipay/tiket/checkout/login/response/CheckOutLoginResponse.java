/*
 * Decodes the checkout login reply down to the nextCheckoutUri under "data".
 */
package com.galsatro.anipaymodule.pojos.anipay.tiket.checkout.login.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Serializable: the hotel checkout passes it on as an extra.
 */
public class CheckOutLoginResponse implements Serializable {

    @SerializedName("data")
    @Expose
    private Data data;

    public Data getData() {
        return data;
    }

    /**
     * An inner, non-static class: its instances carry a hidden field for the enclosing
     * CheckOutLoginResponse, and Java serialization of a Data writes that field as well.
     */
    public class Data implements Serializable {

        @SerializedName("nextCheckoutUri")
        @Expose
        private String nextCheckoutUri;

        public String getNextCheckoutUri() {
            return nextCheckoutUri;
        }
    }
}
