/*
 * Maps a BMT send inquiry reply to the single customer_data string under data. getData() is null
 * when the reply has no data key.
 */
package com.galsatro.anipaymodule.pojos.anipay.bmt;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class KirimBMTInquiryResponse {

    @SerializedName("data")
    @Expose
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {

        @SerializedName("customer_data")
        @Expose
        private String customerData;

        public String getCustomerData() {
            return customerData;
        }
    }
}
