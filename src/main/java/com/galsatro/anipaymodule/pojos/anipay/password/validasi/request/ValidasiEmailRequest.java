/*
 * Builds an email validation request carrying the method code, the user's reg_no and the email
 * address to check. Every value is a string.
 */
package com.galsatro.anipaymodule.pojos.anipay.password.validasi.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ValidasiEmailRequest {

    @SerializedName("method")
    @Expose
    private String method;
    @SerializedName("reg_no")
    @Expose
    private String regNo;
    @SerializedName("email")
    @Expose
    private String email;

    public void setMethod(String method) {
        this.method = method;
    }

    public void setRegNo(String regNo) {
        this.regNo = regNo;
    }

    public void setEmail(String email) {
        this.email = email;
    }
}
