/*
 * Models the JSON reply to a posted transaction: a top-level status and description plus a nested
 * data object that Gson reads into the inner DataTransactionAnipay. Each value is matched by the
 * key in its @SerializedName. A key missing from the reply leaves its field null, and this
 * includes the whole data object. Nothing here checks that data is present, so callers must
 * null-check getData() before reading nested values.
 */
package com.galsatro.anipaymodule.pojos.anipay.transaction.post_trx.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class TransactionAnipayResponse {

    /**
     * status and description stay raw strings, and no mapping to codes or enums happens here.
     */
    @SerializedName("status")
    @Expose
    private String status;
    @SerializedName("description")
    @Expose
    private String description;
    /**
     * Null when the reply has no data key or gives null for it.
     */
    @SerializedName("data")
    @Expose
    private DataTransactionAnipay data;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public DataTransactionAnipay getData() {
        return data;
    }

    public void setData(DataTransactionAnipay data) {
        this.data = data;
    }


    /**
     * This is a non-static inner class, so code that builds one by hand needs an enclosing
     * response, as in response.new DataTransactionAnipay().
     */
    public class DataTransactionAnipay {

        @SerializedName("trxid")
        @Expose
        private String trxid;
        @SerializedName("trxdatetime")
        @Expose
        private String trxdatetime;
        /**
         * Reply keys differ from the request's: produk, billingCode and noreg here against
         * product, billing_code and reg_no there. Match reply JSON against this class, not the
         * request class.
         */
        @SerializedName("produk")
        @Expose
        private String produk;
        /**
         * amount is a String while billAmount, saldoAwal and saldoAkhir are Integer, so money-like
         * values come back in two different types.
         */
        @SerializedName("amount")
        @Expose
        private String amount;
        /**
         * As a boxed Integer, this field is null when the key is absent or null, and unboxing it
         * into an int then throws NullPointerException. Gson rejects a number that is not an exact
         * int, such as 3000000000 or 12.5, with a JsonSyntaxException.
         */
        @SerializedName("saldoAwal")
        @Expose
        private Integer saldoAwal;
        @SerializedName("saldoAkhir")
        @Expose
        private Integer saldoAkhir;
        @SerializedName("billingCode")
        @Expose
        private String billingCode;
        @SerializedName("traceNo")
        @Expose
        private String traceNo;
        @SerializedName("noreg")
        @Expose
        private String noreg;
        @SerializedName("merchantId")
        @Expose
        private String merchantId;
        /**
         * billAmount is also a boxed Integer and follows the same null and int-range rules as the
         * two balance fields above.
         */
        @SerializedName("billAmount")
        @Expose
        private Integer billAmount;
        @SerializedName("tidTransaction")
        @Expose
        private String tidTransaction;
        @SerializedName("frontend")
        @Expose
        private String frontend;
        /**
         * customer_data is the only snake_case key in this object. It arrives as a plain string
         * and is not parsed any further here.
         */
        @SerializedName("customer_data")
        @Expose
        private String customerData;

        public Integer getBillAmount() {
            return billAmount;
        }

        public void setBillAmount(Integer billAmount) {
            this.billAmount = billAmount;
        }

        public String getBillingCode() {
            return billingCode;
        }

        public void setBillingCode(String billingCode) {
            this.billingCode = billingCode;
        }

        public String getCustomerData() {
            return customerData;
        }

        public void setCustomerData(String customerData) {
            this.customerData = customerData;
        }

        public String getNoreg() {
            return noreg;
        }

        public void setNoreg(String noreg) {
            this.noreg = noreg;
        }

        public String getProduk() {
            return produk;
        }

        public void setProduk(String produk) {
            this.produk = produk;
        }

        public Integer getSaldoAkhir() {
            return saldoAkhir;
        }

        public void setSaldoAkhir(Integer saldoAkhir) {
            this.saldoAkhir = saldoAkhir;
        }

        public Integer getSaldoAwal() {
            return saldoAwal;
        }

        public void setSaldoAwal(Integer saldoAwal) {
            this.saldoAwal = saldoAwal;
        }

        public String getTraceNo() {
            return traceNo;
        }

        public void setTraceNo(String traceNo) {
            this.traceNo = traceNo;
        }

        public String getTrxid() {
            return trxid;
        }

        public void setTrxid(String trxid) {
            this.trxid = trxid;
        }

        public String getAmount() {
            return amount;
        }

        public void setAmount(String amount) {
            this.amount = amount;
        }

        public String getFrontend() {
            return frontend;
        }

        public void setFrontend(String frontend) {
            this.frontend = frontend;
        }

        public String getMerchantId() {
            return merchantId;
        }

        public void setMerchantId(String merchantId) {
            this.merchantId = merchantId;
        }

        public String getTrxdatetime() {
            return trxdatetime;
        }

        public void setTrxdatetime(String trxdatetime) {
            this.trxdatetime = trxdatetime;
        }

        public String getTidTransaction() {
            return tidTransaction;
        }

        public void setTidTransaction(String tidTransaction) {
            this.tidTransaction = tidTransaction;
        }


    }

}
