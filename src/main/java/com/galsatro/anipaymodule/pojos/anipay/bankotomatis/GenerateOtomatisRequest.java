/*
 * Request body of eighteen String fields, each written by Gson under the key in its
 * @SerializedName. Those keys mix camelCase and snake_case spellings, so the annotation, not the
 * Java name, decides what the server receives. Unset fields stay null and are left out under
 * Gson's default settings.
 */
package com.galsatro.anipaymodule.pojos.anipay.bankotomatis;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Serializable with only String fields, so an instance can go through Java serialization without
 * extra handling.
 */
public class GenerateOtomatisRequest implements Serializable {

    @SerializedName("method")
    @Expose
    private String method;
    /**
     * paymentAmount and amount are separate keys with separate fields; filling one never fills the
     * other.
     */
    @SerializedName("paymentAmount")
    @Expose
    private String paymentAmount;
    /**
     * reg_no here and noreg further down are likewise independent; the class does not copy between
     * them.
     */
    @SerializedName("reg_no")
    @Expose
    private String regNo;
    @SerializedName("traceNo")
    @Expose
    private String traceNo;
    @SerializedName("processing_code")
    @Expose
    private String processingCode;
    @SerializedName("product")
    @Expose
    private String product;
    @SerializedName("billing_code")
    @Expose
    private String billingCode;
    /**
     * bank_code and bank are separate keys too; each needs its own setter call.
     */
    @SerializedName("bank_code")
    @Expose
    private String bankCode;
    @SerializedName("dest_name")
    @Expose
    private String destName;
    @SerializedName("bank_city")
    @Expose
    private String bankCity;
    @SerializedName("dest_city")
    @Expose
    private String destCity;
    @SerializedName("amount")
    @Expose
    private String amount;
    /**
     * trxdatetime is plain text; its format is whatever the caller puts in, with no check here.
     */
    @SerializedName("trxdatetime")
    @Expose
    private String trxdatetime;
    /**
     * Java field pin is written under the key pinTransaksi; renaming the field leaves the key
     * unchanged, editing the annotation changes it.
     */
    @SerializedName("pinTransaksi")
    @Expose
    private String pin;
    @SerializedName("app")
    @Expose
    private String app;
    @SerializedName("bank")
    @Expose
    private String bank;
    @SerializedName("noreg")
    @Expose
    private String noreg;
    /**
     * norek sits alongside noreg; the two keys differ by one letter, so check the annotation when
     * editing either.
     */
    @SerializedName("norek")
    @Expose
    private String norek;


    public String getMethod() {
        return method;
    }

    public void setMethod(String method) {
        this.method = method;
    }

    public String getRegNo() {
        return regNo;
    }

    public void setRegNo(String regNo) {
        this.regNo = regNo;
    }

    public String getTraceNo() {
        return traceNo;
    }

    public void setTraceNo(String traceNo) {
        this.traceNo = traceNo;
    }

    public String getProcessingCode() {
        return processingCode;
    }

    public void setProcessingCode(String processingCode) {
        this.processingCode = processingCode;
    }

    public String getProduct() {
        return product;
    }

    public void setProduct(String product) {
        this.product = product;
    }

    public String getBillingCode() {
        return billingCode;
    }

    public void setBillingCode(String billingCode) {
        this.billingCode = billingCode;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getTrxdatetime() {
        return trxdatetime;
    }

    public void setTrxdatetime(String trxdatetime) {
        this.trxdatetime = trxdatetime;
    }

    public String getBankCode() {
        return bankCode;
    }

    public void setBankCode(String bankCode) {
        this.bankCode = bankCode;
    }

    public String getDestName() {
        return destName;
    }

    public void setDestName(String destName) {
        this.destName = destName;
    }

    public String getBankCity() {
        return bankCity;
    }

    public void setBankCity(String bankCity) {
        this.bankCity = bankCity;
    }

    public String getDestCity() {
        return destCity;
    }

    public void setDestCity(String destCity) {
        this.destCity = destCity;
    }

    public String getPin() {
        return pin;
    }

    public void setPin(String pin) {
        this.pin = pin;
    }

    public String getApp() {
        return app;
    }

    public void setApp(String app) {
        this.app = app;
    }

    public String getBank() {
        return bank;
    }

    public void setBank(String bank) {
        this.bank = bank;
    }

    public String getNoreg() {
        return noreg;
    }

    public void setNoreg(String noreg) {
        this.noreg = noreg;
    }

    public String getNorek() {
        return norek;
    }

    public void setNorek(String norek) {
        this.norek = norek;
    }

    public String getPaymentAmount() {
        return paymentAmount;
    }

    public void setPaymentAmount(String paymentAmount) {
        this.paymentAmount = paymentAmount;
    }
}
