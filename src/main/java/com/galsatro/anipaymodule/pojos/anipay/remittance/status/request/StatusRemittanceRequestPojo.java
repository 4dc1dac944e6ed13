package com.galsatro.anipaymodule.pojos.anipay.remittance.status.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class StatusRemittanceRequestPojo {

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
    @SerializedName("trxdate")
    @Expose
    private String trxdate;
    @SerializedName("trftype")
    @Expose
    private String trftype;
    @SerializedName("trxdatetime")
    @Expose
    private String trxdatetime;

    public void setMethod(String method) {
        this.method = method;
    }

    public void setRegNo(String regNo) {
        this.regNo = regNo;
    }

    public void setTraceNo(String traceNo) {
        this.traceNo = traceNo;
    }

    public void setProcessingCode(String processingCode) {
        this.processingCode = processingCode;
    }

    public void setProduct(String product) {
        this.product = product;
    }

    public void setBillingCode(String billingCode) {
        this.billingCode = billingCode;
    }

    public void setTrxdate(String trxdate) {
        this.trxdate = trxdate;
    }

    public void setTrftype(String trftype) {
        this.trftype = trftype;
    }

    public void setTrxdatetime(String trxdatetime) {
        this.trxdatetime = trxdatetime;
    }
}
