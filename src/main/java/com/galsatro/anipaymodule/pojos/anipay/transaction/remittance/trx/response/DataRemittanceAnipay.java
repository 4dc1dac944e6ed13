package com.galsatro.anipaymodule.pojos.anipay.transaction.remittance.trx.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Payload returned by a remittance transaction. It declares no constructor, so Gson uses the
 * implicit no-argument one.
 */
public class DataRemittanceAnipay {
    @SerializedName("customer_data")
    @Expose
    private String customerData;
    @SerializedName("trxid")
    @Expose
    private String trxid;
    /**
     * The key here is "produk", while the request sends "product".
     */
    @SerializedName("produk")
    @Expose
    private String produk;
    /**
     * This is a camelCase key, unlike the request's "billing_code". Changing the annotation makes
     * this field quietly stay null instead of failing.
     */
    @SerializedName("billingCode")
    @Expose
    private String billingCode;
    /**
     * Integer, not String. A JSON number above 2147483647 (such as 3000000000) or a fraction (such
     * as 1500.5) makes Gson fail the whole parse. If the key is absent the field stays null, and
     * unboxing it to int throws.
     */
    @SerializedName("billAmount")
    @Expose
    private Integer billAmount;
    @SerializedName("frontend")
    @Expose
    private String frontend;
    @SerializedName("noreg")
    @Expose
    private String noreg;
    @SerializedName("traceNo")
    @Expose
    private String traceNo;
    /**
     * saldoAwal and saldoAkhir are Integer, but sisa between them is a String. Compare or subtract
     * them only after null checks.
     */
    @SerializedName("saldoAwal")
    @Expose
    private Integer saldoAwal;
    @SerializedName("sisa")
    @Expose
    private String sisa;
    @SerializedName("flgsisa")
    @Expose
    private String flgsisa;
    @SerializedName("saldoAkhir")
    @Expose
    private Integer saldoAkhir;

    /**
     * 
     * @return
     *     The customerData
     */
    public String getCustomerData() {
        return customerData;
    }

    /**
     * 
     * @param customerData
     *     The customer_data
     */
    public void setCustomerData(String customerData) {
        this.customerData = customerData;
    }

    /**
     * 
     * @return
     *     The trxid
     */
    public String getTrxid() {
        return trxid;
    }

    /**
     * 
     * @param trxid
     *     The trxid
     */
    public void setTrxid(String trxid) {
        this.trxid = trxid;
    }

    /**
     * 
     * @return
     *     The produk
     */
    public String getProduk() {
        return produk;
    }

    /**
     * 
     * @param produk
     *     The produk
     */
    public void setProduk(String produk) {
        this.produk = produk;
    }

    /**
     * 
     * @return
     *     The billingCode
     */
    public String getBillingCode() {
        return billingCode;
    }

    /**
     * 
     * @param billingCode
     *     The billingCode
     */
    public void setBillingCode(String billingCode) {
        this.billingCode = billingCode;
    }

    /**
     * 
     * @return
     *     The billAmount
     */
    public Integer getBillAmount() {
        return billAmount;
    }

    /**
     * 
     * @param billAmount
     *     The billAmount
     */
    public void setBillAmount(Integer billAmount) {
        this.billAmount = billAmount;
    }

    /**
     * 
     * @return
     *     The frontend
     */
    public String getFrontend() {
        return frontend;
    }

    /**
     * 
     * @param frontend
     *     The frontend
     */
    public void setFrontend(String frontend) {
        this.frontend = frontend;
    }

    /**
     * 
     * @return
     *     The noreg
     */
    public String getNoreg() {
        return noreg;
    }

    /**
     * 
     * @param noreg
     *     The noreg
     */
    public void setNoreg(String noreg) {
        this.noreg = noreg;
    }

    /**
     * 
     * @return
     *     The traceNo
     */
    public String getTraceNo() {
        return traceNo;
    }

    /**
     * 
     * @param traceNo
     *     The traceNo
     */
    public void setTraceNo(String traceNo) {
        this.traceNo = traceNo;
    }

    /**
     * 
     * @return
     *     The saldoAwal
     */
    public Integer getSaldoAwal() {
        return saldoAwal;
    }

    /**
     * 
     * @param saldoAwal
     *     The saldoAwal
     */
    public void setSaldoAwal(Integer saldoAwal) {
        this.saldoAwal = saldoAwal;
    }

    /**
     * 
     * @return
     *     The sisa
     */
    public String getSisa() {
        return sisa;
    }

    /**
     * 
     * @param sisa
     *     The sisa
     */
    public void setSisa(String sisa) {
        this.sisa = sisa;
    }

    /**
     * 
     * @return
     *     The flgsisa
     */
    public String getFlgsisa() {
        return flgsisa;
    }

    /**
     * 
     * @param flgsisa
     *     The flgsisa
     */
    public void setFlgsisa(String flgsisa) {
        this.flgsisa = flgsisa;
    }

    /**
     * 
     * @return
     *     The saldoAkhir
     */
    public Integer getSaldoAkhir() {
        return saldoAkhir;
    }

    /**
     * 
     * @param saldoAkhir
     *     The saldoAkhir
     */
    public void setSaldoAkhir(Integer saldoAkhir) {
        this.saldoAkhir = saldoAkhir;
    }

}
