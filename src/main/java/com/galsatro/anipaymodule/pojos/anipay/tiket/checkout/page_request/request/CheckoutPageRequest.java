/*
 * Request body that asks for a checkout page: method, token and the checkout value, all strings
 * set through setters and written by Gson from the private fields.
 */
package com.galsatro.anipaymodule.pojos.anipay.tiket.checkout.page_request.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CheckoutPageRequest {

    @SerializedName("method")
    @Expose
    private String method;
    @SerializedName("token")
    @Expose
    private String token;
    @SerializedName("checkout")
    @Expose
    private String checkout;

    public void setMethod(String method) {
        this.method = method;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setCheckout(String checkout) {
        this.checkout = checkout;
    }
}
