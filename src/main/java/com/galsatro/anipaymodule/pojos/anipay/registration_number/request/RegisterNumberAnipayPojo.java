/*
 * Holds only a method and a reg_no value, which Gson writes as a two-key JSON object such as
 * {"method":"x","reg_no":"y"}, dropping either key that is left null.
 */
package com.galsatro.anipaymodule.pojos.anipay.registration_number.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class RegisterNumberAnipayPojo {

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
