/*
 * Gathers the values of a profile change into one object that Gson writes as a flat JSON object,
 * each key taken from @SerializedName. It carries the current pin and pinNew next to contact
 * fields and norekBmt, so a single request holds credentials and new details together. The class
 * keeps no rule about which fields must be present. Any field left null is dropped from the
 * output, and an empty string is sent as an empty string.
 */
package com.galsatro.anipaymodule.pojos.anipay.profile.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ChangeProfileAnipayPojo {

    @SerializedName("method")
    @Expose
    private String method;
    @SerializedName("reg_no")
    @Expose
    private String regNo;
    @SerializedName("email")
    @Expose
    private String email;
    @SerializedName("noTelp")
    @Expose
    private String noTelp;
    @SerializedName("noHp")
    @Expose
    private String noHp;
    @SerializedName("pin")
    @Expose
    private String pin;
    @SerializedName("pinNew")
    @Expose
    private String pinNew;
    /**
     * Serialized as mac_address, not macAddress, because only the annotation decides the key.
     */
    @SerializedName("mac_address")
    @Expose
    private String macAddress;
    /**
     * Gson compares keys case-sensitively, so a reply carrying norekbmt or NorekBmt would not land
     * in this field when reading. The annotation must keep this exact spelling.
     */
    @SerializedName("norekBmt")
    @Expose
    private String norekBmt;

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

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getNoTelp() {
        return noTelp;
    }

    public void setNoTelp(String noTelp) {
        this.noTelp = noTelp;
    }

    public String getNoHp() {
        return noHp;
    }

    public void setNoHp(String noHp) {
        this.noHp = noHp;
    }

    public String getPin() {
        return pin;
    }

    public void setPin(String pin) {
        this.pin = pin;
    }

    public String getPinNew() {
        return pinNew;
    }

    public void setPinNew(String pinNew) {
        this.pinNew = pinNew;
    }

    public String getMacAddress() {
        return macAddress;
    }

    public void setMacAddress(String macAddress) {
        this.macAddress = macAddress;
    }

    public String getNorekBmt() {
        return norekBmt;
    }

    public void setNorekBmt(String norekBmt) {
        this.norekBmt = norekBmt;
    }

}
