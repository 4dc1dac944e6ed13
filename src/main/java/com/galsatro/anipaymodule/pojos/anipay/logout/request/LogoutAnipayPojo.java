/*
 * Holds two strings that Gson maps to the keys "method" and "reg_no". With default Gson settings,
 * an unset field is left out of the written JSON.
 */
package com.galsatro.anipaymodule.pojos.anipay.logout.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class LogoutAnipayPojo {

    @SerializedName("method")
    @Expose
    private String method;
    @SerializedName("reg_no")
    @Expose
    private String regNo;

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

}
