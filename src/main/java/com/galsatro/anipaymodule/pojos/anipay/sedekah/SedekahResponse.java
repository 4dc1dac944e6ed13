/*
 * Decodes a sedekah reply into the customer_data string and the trxid under "data"; both are
 * strings, and the whole Data is null when the reply lacks that object.
 */
package com.galsatro.anipaymodule.pojos.anipay.sedekah;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SedekahResponse {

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
        @SerializedName("trxid")
        @Expose
        private String trxid;

        public String getCustomerData() {
            return customerData;
        }

        public String getTrxid() {
            return trxid;
        }
    }
}
