package com.galsatro.anipaymodule.pojos.anipay.transfer.transaksi.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Inquiry body. Its first eight keys match TransferPaymentRequest key for key, and it adds two PIN
 * fields.
 */
public class TransferInquiryRequest {
    @SerializedName("method")
    @Expose
    private String method;
    @SerializedName("reg_no")
    @Expose
    private String regNo;
    /**
     * The mixed-case key "reg_noDest" must be kept verbatim.
     */
    @SerializedName("reg_noDest")
    @Expose
    private String regNoDest;
    @SerializedName("trxCode")
    @Expose
    private String trxCode;
    /**
     * The amount is a String and is sent quoted, exactly as set.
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
    @SerializedName("trxdatetime")
    @Expose
    private String trxdatetime;
    /**
     * pin_trx and pin are separate fields written under different keys, "pin_trx" and
     * "pinTransaksi". Setting one never fills the other, and both are sent when both are non-null.
     */
    @SerializedName("pin_trx")
    @Expose
    private String pin_trx;
    @SerializedName("pinTransaksi")
    @Expose
    private String pin;

    public String getPin_trx() {
        return pin_trx;
    }

    public void setPin_trx(String pin_trx) {
        this.pin_trx = pin_trx;
    }

    /**
     * No args constructor for use in serialization
     */
    public TransferInquiryRequest() {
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

    public String getPin() {
        return pin;
    }

    public void setPin(String pin) {
        this.pin = pin;
    }
}
