/*
 * Carries two string fields, method and reg_no, for a JSON request body that Gson writes under the
 * @SerializedName keys.
 */
package com.galsatro.anipaymodule.pojos.anipay.saldo.user.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CekSaldoAnipayPojo {

    // INPUT
    @Expose
    @SerializedName("method")
    private String method;
    /**
     * Unset fields stay null and are left out of Gson's default output.
     */
    @Expose
    @SerializedName("reg_no")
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
