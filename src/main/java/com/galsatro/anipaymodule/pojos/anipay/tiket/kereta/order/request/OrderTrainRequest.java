/*
 * Request body for the order call with only two keys, method and token; whichever is still null
 * when Gson writes it is left out under default settings.
 */
package com.galsatro.anipaymodule.pojos.anipay.tiket.kereta.order.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class OrderTrainRequest {

    @SerializedName("method")
    @Expose
    private String method;
    @SerializedName("token")
    @Expose
    private String token;

    public void setMethod(String method) {
        this.method = method;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
