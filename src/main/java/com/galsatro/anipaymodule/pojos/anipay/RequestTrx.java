package com.galsatro.anipaymodule.pojos.anipay;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The envelope every request travels in: "data" holds the request body encrypted by
 * CryptoHash.encryptData, "method" its processing code in clear.
 */
public class RequestTrx {

    @SerializedName("data")
    @Expose
    private String data;
    @SerializedName("method")
    @Expose
    private String method;

    public void setData(String data) {
        this.data = data;
    }

    public void setMethod(String method) {
        this.method = method;
    }
}
