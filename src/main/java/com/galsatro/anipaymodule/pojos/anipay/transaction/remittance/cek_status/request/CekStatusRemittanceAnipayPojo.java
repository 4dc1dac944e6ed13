/*
 * Request for checking a remittance's status, serialized by Gson with each field under its
 * @SerializedName key. It shares method, reg_no, traceNo, processing_code, product, billing_code
 * and trxdatetime with the posting request, adds trxdate and trftype, and has no amount, bank or
 * PIN fields. All nine fields are Strings set through setters, with no validation, and unset ones
 * stay null.
 */
package com.galsatro.anipaymodule.pojos.anipay.transaction.remittance.cek_status.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CekStatusRemittanceAnipayPojo {

    /**
     * As in the other requests, key styles are mixed (reg_no and processing_code against traceNo),
     * so each annotation string must match the receiver exactly.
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
    /**
     * trxdate and trxdatetime are separate keys, and setting one does not derive the other. A
     * caller that needs both must fill each, and neither format is checked here.
     */
    @SerializedName("trxdate")
    @Expose
    private String trxdate;
    /**
     * trftype is free text, and nothing here limits it to a fixed set of values.
     */
    @SerializedName("trftype")
    @Expose
    private String trftype;
    @SerializedName("trxdatetime")
    @Expose
    private String trxdatetime;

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

    public String getTrxdate() {
        return trxdate;
    }

    public void setTrxdate(String trxdate) {
        this.trxdate = trxdate;
    }

    public String getTrftype() {
        return trftype;
    }

    public void setTrftype(String trftype) {
        this.trftype = trftype;
    }

    public String getTrxdatetime() {
        return trxdatetime;
    }

    public void setTrxdatetime(String trxdatetime) {
        this.trxdatetime = trxdatetime;
    }
}
