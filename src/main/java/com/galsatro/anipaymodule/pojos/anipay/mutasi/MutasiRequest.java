/*
 * Holds six string values that Gson writes to or reads from JSON under the keys in each
 * @SerializedName. The class also implements Serializable, and since every field is a String, Java
 * serialization of an instance does not fail on its fields. Unset fields stay null, and default
 * Gson settings leave them out of the written JSON.
 */
package com.galsatro.anipaymodule.pojos.anipay.mutasi;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class MutasiRequest implements Serializable {

    @SerializedName("method")
    @Expose
    private String method;
    /**
     * Gson matches keys by exact text, so "reg_no" with an underscore and "traceNo" or "coreName"
     * in camel case each need to stay spelled as written.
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
    @SerializedName("frontend")
    @Expose
    private String frontend;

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

    public String getFrontend() {
        return frontend;
    }

    public void setFrontend(String frontend) {
        this.frontend = frontend;
    }

}
