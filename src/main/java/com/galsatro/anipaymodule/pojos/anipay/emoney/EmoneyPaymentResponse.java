/*
 * Maps an e-money payment reply. The data object carries customer_data, merchantId, tidTransaction
 * and traceNo, all as strings that are null when their keys are missing.
 */
package com.galsatro.anipaymodule.pojos.anipay.emoney;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class EmoneyPaymentResponse {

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
        @SerializedName("merchantId")
        @Expose
        private String merchantId;
        @SerializedName("tidTransaction")
        @Expose
        private String tidTransaction;
        /**
         * The key is camel-case traceNo, unlike the snake-case customer_data next to it; each
         * annotation must match the server exactly.
         */
        @SerializedName("traceNo")
        @Expose
        private String traceNo;

        public String getCustomerData() {
            return customerData;
        }

        public String getMerchantId() {
            return merchantId;
        }

        public String getTidTransaction() {
            return tidTransaction;
        }

        public String getTraceNo() {
            return traceNo;
        }
    }
}
