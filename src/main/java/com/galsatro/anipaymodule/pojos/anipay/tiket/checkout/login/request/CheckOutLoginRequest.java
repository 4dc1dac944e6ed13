/*
 * Request body for the checkout login step, built with setters and serialized by Gson from the
 * private fields, with no getters to read it back. Besides method and token, it sends
 * nextCheckoutUri and five contact fields, each under a JSON key equal to its field name. Unset
 * fields stay null and drop out of the JSON under Gson's defaults.
 */
package com.galsatro.anipaymodule.pojos.anipay.tiket.checkout.login.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Checkout login of a ticket order: the buyer's contact, sent to the URI the checkout page gave.
 */
public class CheckOutLoginRequest {

    @SerializedName("method")
    @Expose
    private String method;
    @SerializedName("token")
    @Expose
    private String token;
    /**
     * The same key appears in CheckoutPageResponse and CheckOutLoginResponse, whose getters return
     * the value under this name.
     */
    @SerializedName("nextCheckoutUri")
    @Expose
    private String nextCheckoutUri;
    @SerializedName("salutation")
    @Expose
    private String salutation;
    @SerializedName("firstName")
    @Expose
    private String firstName;
    @SerializedName("lastName")
    @Expose
    private String lastName;
    @SerializedName("emailAddress")
    @Expose
    private String emailAddress;
    @SerializedName("phone")
    @Expose
    private String phone;

    public void setMethod(String method) {
        this.method = method;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setNextCheckoutUri(String nextCheckoutUri) {
        this.nextCheckoutUri = nextCheckoutUri;
    }

    public void setSalutation(String salutation) {
        this.salutation = salutation;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public void setEmailAddress(String emailAddress) {
        this.emailAddress = emailAddress;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }
}
