/*
 * Request body for the checkout customer step of a ticket order, filled through setters and
 * written to JSON by Gson from the private fields. It carries the call's method and token, a
 * nextCheckoutUri and a detail id. It then holds two sets of name and contact fields: the plain
 * ones and the con-prefixed ones. Nothing here checks that a set is complete; any setter left
 * uncalled leaves its field null, which Gson by default omits.
 */
package com.galsatro.anipaymodule.pojos.anipay.tiket.checkout.check_customer.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The booker (con...) and the guest of a hotel order, sent to the checkout customer step.
 */
public class CheckCustomerRequest {

    @SerializedName("method")
    @Expose
    private String method;
    @SerializedName("token")
    @Expose
    private String token;
    @SerializedName("nextCheckoutUri")
    @Expose
    private String nextCheckoutUri;
    /**
     * Unlike DeleteOrderRequest, which sends order_detail_id, this key is the camelCase detailId.
     */
    @SerializedName("detailId")
    @Expose
    private String detailId;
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
    @SerializedName("conSalutation")
    @Expose
    private String conSalutation;
    @SerializedName("conFirstName")
    @Expose
    private String conFirstName;
    @SerializedName("conLastName")
    @Expose
    private String conLastName;
    @SerializedName("conEmailAddress")
    @Expose
    private String conEmailAddress;
    @SerializedName("conPhone")
    @Expose
    private String conPhone;

    public void setMethod(String method) {
        this.method = method;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setNextCheckoutUri(String nextCheckoutUri) {
        this.nextCheckoutUri = nextCheckoutUri;
    }

    public void setDetailId(String detailId) {
        this.detailId = detailId;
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

    public void setConSalutation(String conSalutation) {
        this.conSalutation = conSalutation;
    }

    public void setConFirstName(String conFirstName) {
        this.conFirstName = conFirstName;
    }

    public void setConLastName(String conLastName) {
        this.conLastName = conLastName;
    }

    public void setConEmailAddress(String conEmailAddress) {
        this.conEmailAddress = conEmailAddress;
    }

    public void setConPhone(String conPhone) {
        this.conPhone = conPhone;
    }
}
