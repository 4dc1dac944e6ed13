package com.galsatro.anipaymodule.pojos.anipay;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The envelope every reply travels in: status and description in clear, "data" the reply body
 * encrypted as CryptoHash.encryptData does (ReqUtils.responseTrx opens it).
 */
public class ResponseTrx {

    @SerializedName("status")
    @Expose
    private String status;
    @SerializedName("description")
    @Expose
    private String description;
    @SerializedName("data")
    @Expose
    private String data;

    public String getStatus() {
        return status;
    }

    public String getDescription() {
        return description;
    }

    public String getData() {
        return data;
    }
}
