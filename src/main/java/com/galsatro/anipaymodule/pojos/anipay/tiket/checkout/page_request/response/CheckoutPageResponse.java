/*
 * Decodes the checkout page reply to the nextCheckoutUri under "data". Data is an inner,
 * non-static class and, like the outer class, not Serializable.
 */
package com.galsatro.anipaymodule.pojos.anipay.tiket.checkout.page_request.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CheckoutPageResponse {

    @SerializedName("data")
    @Expose
    private Data data;

    public Data getData() {
        return data;
    }

    public class Data {

        @SerializedName("nextCheckoutUri")
        @Expose
        private String nextCheckoutUri;

        public String getNextCheckoutUri() {
            return nextCheckoutUri;
        }
    }
}
