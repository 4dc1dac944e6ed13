/*
 * Decodes a remittance payment reply. Under "data" it keeps the customer data, the mitra value,
 * the billing code, the transaction id and the trace number, each as a string that is null when
 * its key is absent.
 */
package com.galsatro.anipaymodule.pojos.anipay.remittance.transaksi.payment.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class RemittancePayResponsePojo {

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
        @SerializedName("mitra")
        @Expose
        private String mitra;
        /**
         * Read from the camelCase key billingCode, whereas the request sends billing_code; each
         * class must keep the key spelling of its own direction.
         */
        @SerializedName("billingCode")
        @Expose
        private String billingCode;
        @SerializedName("tidTransaction")
        @Expose
        private String tidTransaction;
        @SerializedName("traceNo")
        @Expose
        private String traceNo;

        public String getCustomerData() {
            return customerData;
        }

        public String getMitra() {
            return mitra;
        }

        public String getBillingCode() {
            return billingCode;
        }

        public String getTidTransaction() {
            return tidTransaction;
        }

        public String getTraceNo() {
            return traceNo;
        }
    }
}
