package com.galsatro.anipaymodule.pojos.anipay.gopay;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class GopayResponsePojo implements Serializable {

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
     * start and total are Strings. Gson's string adapter also accepts a JSON number or boolean
     * here and keeps it as text, so callers parse them before doing arithmetic.
     */
    @SerializedName("start")
    @Expose
    private String start;
    @SerializedName("total")
    @Expose
    private String total;
    @SerializedName("session")
    @Expose
    private String session;

    /**
     * @return The status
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
     * @return The description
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
     * @return The data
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
     * @return The start
     */
    public String getStart() {
        return start;
    }

    /**
     * @param start The start
     */
    public void setStart(String start) {
        this.start = start;
    }

    /**
     * @return The total
     */
    public String getTotal() {
        return total;
    }

    /**
     * @param total The total
     */
    public void setTotal(String total) {
        this.total = total;
    }

    /**
     * @return The session
     */
    public String getSession() {
        return session;
    }

    /**
     * @param session The session
     */
    public void setSession(String session) {
        this.session = session;
    }

    /**
     * Non-static inner class, so outside this class a hand-built instance needs an enclosing
     * response, as response.new Data(). Any key absent from the payload leaves its field null.
     */
    public class Data implements Serializable {

        @SerializedName("merchantId")
        @Expose
        private String merchantId;
        /**
         * amount is a String while billAmount is a Double; Gson parses them independently and
         * nothing here checks that they agree.
         */
        @SerializedName("amount")
        @Expose
        private String amount;
        @SerializedName("traceNo")
        @Expose
        private String traceNo;
        /**
         * The JSON key uses an underscore, unlike the Java field name, so keep the annotation when
         * renaming the field.
         */
        @SerializedName("customer_data")
        @Expose
        private String customerData;
        @SerializedName("billingCode")
        @Expose
        private String billingCode;
        /**
         * Boxed Double rather than double, so a missing or null key stays null instead of 0.0;
         * unboxing it without a null check throws NullPointerException. A quoted number still
         * parses, but a non-numeric string makes Gson fail the whole response with
         * JsonSyntaxException. The same holds for saldoAkhir, saldoAwal and hargaUser.
         */
        @SerializedName("billAmount")
        @Expose
        private Double billAmount;
        @SerializedName("produk")
        @Expose
        private String produk;
        @SerializedName("tidTransaction")
        @Expose
        private String tidTransaction;
        @SerializedName("noreg")
        @Expose
        private String noreg;
        @SerializedName("saldoAkhir")
        @Expose
        private Double saldoAkhir;
        @SerializedName("frontend")
        @Expose
        private String frontend;
        @SerializedName("saldoAwal")
        @Expose
        private Double saldoAwal;
        @SerializedName("hargaUser")
        @Expose
        private Double hargaUser;
        @SerializedName("procCode")
        @Expose
        private String procCode;
        @SerializedName("trxid")
        @Expose
        private String trxid;

        /**
         * @return The merchantId
         */
        public String getMerchantId() {
            return merchantId;
        }

        /**
         * @param merchantId The merchantId
         */
        public void setMerchantId(String merchantId) {
            this.merchantId = merchantId;
        }

        /**
         * @return The amount
         */
        public String getAmount() {
            return amount;
        }

        /**
         * @param amount The amount
         */
        public void setAmount(String amount) {
            this.amount = amount;
        }

        /**
         * @return The traceNo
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
         * @return The customerData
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
         * @return The billingCode
         */
        public String getBillingCode() {
            return billingCode;
        }

        /**
         * @param billingCode The billingCode
         */
        public void setBillingCode(String billingCode) {
            this.billingCode = billingCode;
        }

        /**
         * @return The billAmount
         */
        public Double getBillAmount() {
            return billAmount;
        }

        /**
         * @param billAmount The billAmount
         */
        public void setBillAmount(Double billAmount) {
            this.billAmount = billAmount;
        }

        /**
         * @return The produk
         */
        public String getProduk() {
            return produk;
        }

        /**
         * @param produk The produk
         */
        public void setProduk(String produk) {
            this.produk = produk;
        }

        /**
         * @return The tidTransaction
         */
        public String getTidTransaction() {
            return tidTransaction;
        }

        /**
         * @param tidTransaction The tidTransaction
         */
        public void setTidTransaction(String tidTransaction) {
            this.tidTransaction = tidTransaction;
        }

        /**
         * @return The noreg
         */
        public String getNoreg() {
            return noreg;
        }

        /**
         * @param noreg The noreg
         */
        public void setNoreg(String noreg) {
            this.noreg = noreg;
        }

        /**
         * @return The saldoAkhir
         */
        public Double getSaldoAkhir() {
            return saldoAkhir;
        }

        /**
         * @param saldoAkhir The saldoAkhir
         */
        public void setSaldoAkhir(Double saldoAkhir) {
            this.saldoAkhir = saldoAkhir;
        }

        /**
         * @return The frontend
         */
        public String getFrontend() {
            return frontend;
        }

        /**
         * @param frontend The frontend
         */
        public void setFrontend(String frontend) {
            this.frontend = frontend;
        }

        /**
         * @return The saldoAwal
         */
        public Double getSaldoAwal() {
            return saldoAwal;
        }

        /**
         * @param saldoAwal The saldoAwal
         */
        public void setSaldoAwal(Double saldoAwal) {
            this.saldoAwal = saldoAwal;
        }

        /**
         * @return The hargaUser
         */
        public Double getHargaUser() {
            return hargaUser;
        }

        /**
         * @param hargaUser The hargaUser
         */
        public void setHargaUser(Double hargaUser) {
            this.hargaUser = hargaUser;
        }

        /**
         * @return The procCode
         */
        public String getProcCode() {
            return procCode;
        }

        /**
         * @param procCode The procCode
         */
        public void setProcCode(String procCode) {
            this.procCode = procCode;
        }

        /**
         * @return The trxid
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
