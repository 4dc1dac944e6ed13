/*
 * Holds the fields of an outgoing JSON request as plain strings. Callers fill it through the
 * setters and Gson writes each field under the key in its @SerializedName, so the Java name and
 * the wire name can differ. Fields left unset stay null, and Gson leaves null fields out unless
 * its instance was built with serializeNulls.
 */
package com.galsatro.anipaymodule.pojos.anipay.saldo.bmt.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CekSaldoBMTRequest {


    //region : Cek Saldo -----------------------------------------------------------------------

    // INPUT
    @Expose
    @SerializedName("method")
    private String method;
    /**
     * The key is snake_case ("reg_no") while the next one is camelCase ("traceNo"). Gson matches
     * keys by exact spelling, so each key must stay exactly as written.
     */
    @Expose
    @SerializedName("reg_no")
    private String regNo;
    @Expose
    @SerializedName("traceNo")
    private String traceNo;
    @Expose
    @SerializedName("product")
    private String product;
    @Expose
    @SerializedName("norek_kop")
    private String norekKop;
    @Expose
    @SerializedName("kode_kop")
    private String kodeKop;
    /**
     * The amount is kept as a String, so it is written as a JSON string rather than a number, and
     * nothing here parses or range-checks it.
     */
    @Expose
    @SerializedName("amount")
    private String amount;
    /**
     * This is free text: no date format is enforced or checked here.
     */
    @Expose
    @SerializedName("trxdatetime")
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

    public String getNorekKop() {
        return norekKop;
    }

    public void setNorekKop(String norekKop) {
        this.norekKop = norekKop;
    }

    public String getKodeKop() {
        return kodeKop;
    }

    public void setKodeKop(String kodeKop) {
        this.kodeKop = kodeKop;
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
    
    //endregion : Cek Saldo -----------------------------------------------------------------------

}
