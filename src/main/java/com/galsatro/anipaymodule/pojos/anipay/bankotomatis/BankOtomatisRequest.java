/*
 * Request body with two text fields written by Gson under the keys method and reg_no; a field left
 * null is dropped from the JSON under Gson's default settings.
 */
package com.galsatro.anipaymodule.pojos.anipay.bankotomatis;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class BankOtomatisRequest {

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
