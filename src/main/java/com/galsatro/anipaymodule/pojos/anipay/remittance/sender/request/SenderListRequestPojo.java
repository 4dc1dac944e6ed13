/*
 * Builds a sender list request with the method code, reg_no and a limit and offset page window.
 * Both page values are strings, so setLimit("10") sends "limit":"10".
 */
package com.galsatro.anipaymodule.pojos.anipay.remittance.sender.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SenderListRequestPojo {

    @SerializedName("method")
    @Expose
    private String method;
    @SerializedName("reg_no")
    @Expose
    private String regNo;
    @SerializedName("limit")
    @Expose
    private String limit;
    @SerializedName("offset")
    @Expose
    private String offset;

    public void setMethod(String method) {
        this.method = method;
    }

    public void setRegNo(String regNo) {
        this.regNo = regNo;
    }

    public void setLimit(String limit) {
        this.limit = limit;
    }

    public void setOffset(String offset) {
        this.offset = offset;
    }
}
