/*
 * Request body with four text fields sent by Gson under the keys method, app, reg_no and noreg;
 * null fields are omitted under Gson's default settings.
 */
package com.galsatro.anipaymodule.pojos.anipay.bankotomatis;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class BankRequest {

    @SerializedName("method")
    @Expose
    private String method;

    @SerializedName("app")
    @Expose
    private String app;
    /**
     * reg_no and noreg are independent keys backed by separate fields, so setting regNo leaves
     * noreg unset and vice versa.
     */
    @SerializedName("reg_no")
    @Expose
    private String regNo;
    @SerializedName("noreg")
    @Expose
    private String noreg;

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

    public String getApp() {
        return app;
    }

    public void setApp(String app) {
        this.app = app;
    }

    public String getNoreg() {
        return noreg;
    }

    public void setNoreg(String noreg) {
        this.noreg = noreg;
    }
}
