/*
 * Holds the two string values of a Gson request body; each field is written under the JSON key
 * named in its @SerializedName annotation, method and reg_no.
 */
package com.galsatro.anipaymodule.pojos.anipay.user_agent.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GetUserAgentAnipayRequest {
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
