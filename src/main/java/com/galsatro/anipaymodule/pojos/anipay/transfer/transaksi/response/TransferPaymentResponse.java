package com.galsatro.anipaymodule.pojos.anipay.transfer.transaksi.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Top-level transfer payment response. It implements Serializable, so Data must be Serializable
 * too, or serializing a response whose data is set throws. status and description are plain
 * Strings, and data stays null when its key is absent.
 */
public class TransferPaymentResponse implements Serializable{
    @SerializedName("status")
    @Expose
    private String status;
    @SerializedName("description")
    @Expose
    private String description;
    @SerializedName("data")
    @Expose
    private Data data;

    /**
     * No args constructor for use in serialization
     */
    public TransferPaymentResponse() {
    }

    /**
     * @return
     * The status
     */
    public String getStatus() {
        return status;
    }

    /**
     * @param status The status
     */
    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * @return
     * The description
     */
    public String getDescription() {
        return description;
    }

    /**
     * @param description The description
     */
    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * @return
     * The data
     */
    public Data getData() {
        return data;
    }

    /**
     * @param data The data
     */
    public void setData(Data data) {
        this.data = data;
    }

    /**
     * Non-static inner class. A Data built from an enclosing response keeps a hidden reference to
     * it, and Java serialization writes that enclosing response along with the Data.
     */
    public class Data  implements Serializable{

        @SerializedName("customer_data")
        @Expose
        private String customerData;
        /**
         * "nama" appears only in this payload. The remittance payloads also carry customer_data
         * and trxid but have no name field.
         */
        @SerializedName("nama")
        @Expose
        private String nama;
        @SerializedName("traceNo")
        @Expose
        private String traceNo;
        @SerializedName("trxid")
        @Expose
        private String trxid;

        /**
         * No args constructor for use in serialization
         */
        public Data() {
        }

        /**
         * @return
         * The customerData
         */
        public String getCustomerData() {
            return customerData;
        }

        /**
         * @param customerData The customer_data
         */
        public void setCustomerData(String customerData) {
            this.customerData = customerData;
        }

        /**
         * @return
         * The nama
         */
        public String getNama() {
            return nama;
        }

        /**
         * @param nama The nama
         */
        public void setNama(String nama) {
            this.nama = nama;
        }

        /**
         * @return
         * The traceNo
         */
        public String getTraceNo() {
            return traceNo;
        }

        /**
         * @param traceNo The traceNo
         */
        public void setTraceNo(String traceNo) {
            this.traceNo = traceNo;
        }

        /**
         * @return
         * The trxid
         */
        public String getTrxid() {
            return trxid;
        }

        /**
         * @param trxid The trxid
         */
        public void setTrxid(String trxid) {
            this.trxid = trxid;
        }

    }
}
