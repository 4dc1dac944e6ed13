/*
 * Holds the values of a pin change request, which Gson writes as a flat JSON object using the key
 * in each @SerializedName rather than the Java field name. A caller fills it through the setters,
 * in any order, before serializing. The class does no checking, and Gson leaves out any field
 * still null unless it was built with serializeNulls.
 */
package com.galsatro.anipaymodule.pojos.anipay.password.change.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ChangePasswordAnipayPojo {

    @SerializedName("method")
    @Expose
    private String method;
    /**
     * The Java name and the JSON key differ here, so renaming the field changes nothing on the
     * wire, but editing the annotation changes the key that is sent.
     */
    @SerializedName("reg_no")
    @Expose
    private String regNo;
    @SerializedName("pin")
    @Expose
    private String pin;
    @SerializedName("pinNew")
    @Expose
    private String pinNew;
    @SerializedName("mac_address")
    @Expose
    private String macAddress;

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

}
