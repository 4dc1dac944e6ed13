/*
 * Holds the account inquiry reply as Gson parses it: getData() returns the "data" object, whose
 * customer_data and nama strings the caller reads; getData() is null when the reply has no "data"
 * key.
 */
package com.galsatro.anipaymodule.pojos.anipay.topup.inquiry.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class InqRekBMTResponse {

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
        @SerializedName("nama")
        @Expose
        private String nama;

        public String getCustomerData() {
            return customerData;
        }

        public String getNama() {
            return nama;
        }
    }
}
