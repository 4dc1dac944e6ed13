package com.galsatro.anipaymodule.pojos.anipay.transfer.transaksi.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Payment body for a transfer. Its keys are the same as TransferInquiryRequest's minus the two PIN
 * fields, so a change to a shared key must be made in both classes.
 */
public class TransferPaymentRequest {
    @SerializedName("method")
    @Expose
    private String method;
    @SerializedName("reg_no")
    @Expose
    private String regNo;
    @SerializedName("reg_noDest")
    @Expose
    private String regNoDest;
    @SerializedName("trxCode")
    @Expose
    private String trxCode;
    /**
     * The amount is a String, so "250000" goes out as a quoted string, not a JSON number.
     */
    @SerializedName("amount")
    @Expose
    private String amount;
    @SerializedName("traceNo")
    @Expose
    private String traceNo;
    @SerializedName("berita")
    @Expose
    private String berita;
    /**
     * The date-time string is passed through untouched; no format is enforced here.
     */
    @SerializedName("trxdatetime")
    @Expose
    private String trxdatetime;

    /**
     * No args constructor for use in serialization
     */
    public TransferPaymentRequest() {
    }

    /**
     * @return
     * The method
     */
    public String getMethod() {
        return method;
    }

    /**
     * @param method The method
     */
    public void setMethod(String method) {
        this.method = method;
    }

    /**
     * @return
     * The regNo
     */
    public String getRegNo() {
        return regNo;
    }

    /**
     * @param regNo The reg_no
     */
    public void setRegNo(String regNo) {
        this.regNo = regNo;
    }

    /**
     * @return
     * The regNoDest
     */
    public String getRegNoDest() {
        return regNoDest;
    }

    /**
     * @param regNoDest The reg_noDest
     */
    public void setRegNoDest(String regNoDest) {
        this.regNoDest = regNoDest;
    }

    /**
     * @return
     * The trxCode
     */
    public String getTrxCode() {
        return trxCode;
    }

    /**
     * @param trxCode The trxCode
     */
    public void setTrxCode(String trxCode) {
        this.trxCode = trxCode;
    }

    /**
     * @return
     * The amount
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
     * The berita
     */
    public String getBerita() {
        return berita;
    }

    /**
     * @param berita The berita
     */
    public void setBerita(String berita) {
        this.berita = berita;
    }

    /**
     * @return
     * The trxdatetime
     */
    public String getTrxdatetime() {
        return trxdatetime;
    }

    /**
     * @param trxdatetime The trxdatetime
     */
    public void setTrxdatetime(String trxdatetime) {
        this.trxdatetime = trxdatetime;
    }

}
