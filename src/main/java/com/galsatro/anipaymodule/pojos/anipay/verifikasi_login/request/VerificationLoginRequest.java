/*
 * Gson request body with three string fields, written under the JSON keys method, reg_no and
 * pintransaksi; plain getters and setters carry the values, and nothing is checked or defaulted,
 * so unset fields stay null.
 */
package com.galsatro.anipaymodule.pojos.anipay.verifikasi_login.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Serializable, so an instance can also be placed in an Intent extra or a Bundle.
 */
public class VerificationLoginRequest implements Serializable {
    @SerializedName("method")
    @Expose
    private String method;
    @SerializedName("reg_no")
    @Expose
    private String regNo;
    @SerializedName("pintransaksi")
    @Expose
    private String pintransaksi;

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

    public String getPintransaksi() {
        return pintransaksi;
    }

    public void setPintransaksi(String pintransaksi) {
        this.pintransaksi = pintransaksi;
    }
}
