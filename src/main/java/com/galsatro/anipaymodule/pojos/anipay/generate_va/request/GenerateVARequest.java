/*
 * Builds a virtual account request from a method code, the user's noreg, an apps value and a list
 * of banks. Gson serializes it from the fields.
 */
package com.galsatro.anipaymodule.pojos.anipay.generate_va.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GenerateVARequest {

    @SerializedName("method")
    @Expose
    private String method;
    @SerializedName("noreg")
    @Expose
    private String noreg;
    @SerializedName("apps")
    @Expose
    private String apps;
    /**
     * Serialized as a JSON array. List.of("a","b") sends "bank":["a","b"], and a null list is
     * omitted by default.
     */
    @SerializedName("bank")
    @Expose
    private List<String> bank;

    public void setMethod(String method) {
        this.method = method;
    }

    public void setNoreg(String noreg) {
        this.noreg = noreg;
    }

    public void setApps(String apps) {
        this.apps = apps;
    }

    public void setBank(List<String> bank) {
        this.bank = bank;
    }
}
