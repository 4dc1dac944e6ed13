/*
 * Request body that removes one hotel order line: method, token and order_detail_id, the key under
 * which MyorderData in TiketAnipayResponse receives the same id.
 */
package com.galsatro.anipaymodule.pojos.anipay.tiket.hotel.deleteorder.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class DeleteOrderRequest {

    @SerializedName("method")
    @Expose
    private String method;
    @SerializedName("order_detail_id")
    @Expose
    private String orderDetailId;
    @SerializedName("token")
    @Expose
    private String token;

    public void setMethod(String method) {
        this.method = method;
    }

    public void setOrderDetailId(String orderDetailId) {
        this.orderDetailId = orderDetailId;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
