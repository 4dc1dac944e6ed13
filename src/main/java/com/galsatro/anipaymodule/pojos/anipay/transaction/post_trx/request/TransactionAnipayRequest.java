/*
 * Request body for posting a transaction, built through setters and serialized by Gson with each
 * field under its @SerializedName key. All fourteen fields are Strings with no validation or
 * defaults, so amounts, codes, times and both PIN values go out exactly as set. Unset fields stay
 * null and are left out under Gson's default handling of nulls. Billing fields and bank or
 * destination fields share one class, so a single type serves every request shape and the caller
 * chooses which fields to fill.
 */
package com.galsatro.anipaymodule.pojos.anipay.transaction.post_trx.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class TransactionAnipayRequest {

    /**
     * Keys mix styles, such as reg_no, processing_code and billing_code against traceNo. A field's
     * Java name can change freely, but the annotation string must stay as the receiver expects.
     */
    @SerializedName("method")
    @Expose
    private String method;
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
    @SerializedName("amount")
    @Expose
    private String amount;
    @SerializedName("trxdatetime")
    @Expose
    private String trxdatetime;

    /**
     * Nothing here ties the bank and destination keys to billing_code or processing_code. Which
     * combination a given request needs is left to the caller.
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
    /**
     * pin and pin_trx are two distinct JSON keys held in separate fields, and setting one never
     * fills the other.
     */
    @SerializedName("pin")
    @Expose
    private String pin;
    /**
     * The Java name pintrx drops the underscore of the key pin_trx, and its accessors follow the
     * field name as getPintrx and setPintrx.
     */
    @SerializedName("pin_trx")
    @Expose
    private String pintrx;

    public String getPintrx() {
        return pintrx;
    }

    public void setPintrx(String pintrx) {
        this.pintrx = pintrx;
    }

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

}
