/*
 * Maps a JSON reply onto status and description strings plus one nested DataTransactionAnipay,
 * each field filled from the key in its @SerializedName. Neither class implements Serializable, so
 * unlike the login reply these objects can be turned into JSON but passing them to
 * ObjectOutputStream.writeObject throws NotSerializableException. All fields are reference or
 * boxed types, so any key absent from the JSON leaves null.
 */
package com.galsatro.anipaymodule.pojos.anipay.paketdata.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PaketDataAnipayResponse {

    @SerializedName("status")
    @Expose
    private String status;
    @SerializedName("description")
    @Expose
    private String description;
    /**
     * DataTransactionAnipay is a non-static inner class, so building one in Java code needs an
     * enclosing response, as in response.new DataTransactionAnipay().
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
     * Gson fills these fields directly by key, so the order of the accessors below has no effect
     * on the JSON.
     */
    public class DataTransactionAnipay {

        @SerializedName("traceNo")
        @Expose
        private String traceNo;
        /**
         * This key is "noreg" with no underscore, while other classes here use "reg_no", so each
         * class must keep its own exact spelling.
         */
        @SerializedName("noreg")
        @Expose
        private String noreg;
        /**
         * amount is a String while saldoAwal and saldoAkhir are Integer. Comparing them means
         * parsing first, for example Integer.parseInt("15000") gives 15000 to set against a
         * balance.
         */
        @SerializedName("amount")
        @Expose
        private String amount;
        /**
         * Gson accepts a JSON number or numeric string within int range. A value like 1500.5 or
         * one past 2147483647 makes parsing throw, and a missing key gives null, which throws if
         * unboxed.
         */
        @SerializedName("saldoAwal")
        @Expose
        private Integer saldoAwal;
        @SerializedName("saldoAkhir")
        @Expose
        private Integer saldoAkhir;
        @SerializedName("produk")
        @Expose
        private String produk;
        @SerializedName("trxid")
        @Expose
        private String trxid;
        @SerializedName("frontend")
        @Expose
        private String frontend;
        @SerializedName("billingCode")
        @Expose
        private String billingCode;
        @SerializedName("merchantId")
        @Expose
        private String merchantId;
        /**
         * Kept as text in whatever format the JSON carries, with no date parsing here.
         */
        @SerializedName("trxdatetime")
        @Expose
        private String trxdatetime;
        @SerializedName("tidTransaction")
        @Expose
        private String tidTransaction;
        /**
         * Like amount, a String, so a JSON number arrives as its text and needs parsing before
         * arithmetic.
         */
        @SerializedName("billAmount")
        @Expose
        private String billAmount;
        /**
         * The key "customer_data" with an underscore fills the camel case field customerData. It
         * is a plain string, so nested JSON sent under this key would not fit it.
         */
        @SerializedName("customer_data")
        @Expose
        private String customerData;

        public String getBillAmount() {
            return billAmount;
        }

        public void setBillAmount(String billAmount) {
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
