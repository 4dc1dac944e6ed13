/*
 * Carries the fields of an inquiry call as Strings that Gson maps to JSON, each under the key in
 * its @SerializedName. Its seven keys and their String types match TrxRekBMTRequest field for
 * field, so a wire change made to one usually needs the same edit in the other. No validation or
 * defaults are applied.
 */
package com.galsatro.anipaymodule.pojos.anipay.topup.inquiry.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class InqRekBMTRequest {

    @SerializedName("method")
    @Expose
    private String method;
    /**
     * Key spellings are mixed: reg_no uses an underscore, while traceNo and coreName are
     * camelCase. Each annotation must match the remote key rather than follow one convention.
     */
    @SerializedName("reg_no")
    @Expose
    private String regNo;
    @SerializedName("traceNo")
    @Expose
    private String traceNo;
    @SerializedName("product")
    @Expose
    private String product;
    @SerializedName("coreName")
    @Expose
    private String coreName;
    /**
     * Because amount is a String, no numeric format, scale or sign is enforced here, and whatever
     * text the caller sets is sent as it is.
     */
    @SerializedName("amount")
    @Expose
    private String amount;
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

    public String getProduct() {
        return product;
    }

    public void setProduct(String product) {
        this.product = product;
    }

    public String getCoreName() {
        return coreName;
    }

    public void setCoreName(String coreName) {
        this.coreName = coreName;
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
}
