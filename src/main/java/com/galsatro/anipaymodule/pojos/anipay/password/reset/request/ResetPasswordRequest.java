/*
 * Carries a pin reset request as a flat set of strings that Gson maps to and from JSON through the
 * keys in @SerializedName. Nothing checks that the fields are filled or agree with each other.
 * Callers set whatever the chosen method needs, and fields left null are omitted by default.
 */
package com.galsatro.anipaymodule.pojos.anipay.password.reset.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ResetPasswordRequest {

    @SerializedName("method")
    @Expose
    private String method;

    @SerializedName("reg_no")
    @Expose
    private String regNo;
    @SerializedName("email")
    @Expose
    private String email;
    @SerializedName("otp")
    @Expose
    private String otp;
    @SerializedName("pinNew")
    @Expose
    private String pinNew;
    /**
     * Unlike the other fields, the Java name repeats the JSON key, so the getter and setter carry
     * the underscore too. pinNew and pin_trx_new are separate keys, and setting one never fills
     * the other.
     */
    @SerializedName("pin_trx_new")
    @Expose
    private String pin_trx_new;

    public String getMethod() {
        return method;
    }

    public String getPin_trx_new() {
        return pin_trx_new;
    }

    public void setPin_trx_new(String pin_trx_new) {
        this.pin_trx_new = pin_trx_new;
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

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getOtp() {
        return otp;
    }

    public void setOtp(String otp) {
        this.otp = otp;
    }

    public String getPinNew() {
        return pinNew;
    }

    public void setPinNew(String pinNew) {
        this.pinNew = pinNew;
    }

}
