/*
 * Maps a donation reply to customer_data, trxid and traceNo inside data. Each getter returns null
 * when its key is absent.
 */
package com.galsatro.anipaymodule.pojos.anipay.donasi.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class DonasiAnipayResponse {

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
        /**
         * The reply's traceNo sits beside the request's traceNo key, so the two can be compared to
         * match reply and request.
         */
        @SerializedName("traceNo")
        @Expose
        private String traceNo;

        public String getCustomerData() {
            return customerData;
        }

        public String getTrxid() {
            return trxid;
        }

        public String getTraceNo() {
            return traceNo;
        }
    }
}
