/*
 * Holds five string values that Gson writes to or reads from JSON under the keys in each
 * @SerializedName, so the annotations fix the wire format and the Java field names do not. With
 * default Gson settings, any field left null is left out of the written JSON.
 */
package com.galsatro.anipaymodule.pojos.anipay.login.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class LoginAnipayRequest {

    /**
     * The JSON key is "reg_no" while the field is camel case. Renaming the field keeps the key,
     * but editing the annotation text changes what Gson matches.
     */
    @SerializedName("reg_no")
    @Expose
    private String regNo;
    @SerializedName("pin")
    @Expose
    private String pin;
    @SerializedName("mac_address")
    @Expose
    private String macAddress;
    @SerializedName("method")
    @Expose
    private String method;
    @SerializedName("serialNo")
    @Expose
    private String serialNo;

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

    public String getMacAddress() {
        return macAddress;
    }

    public void setMacAddress(String macAddress) {
        this.macAddress = macAddress;
    }

    public String getMethod() {
        return method;
    }

    public void setMethod(String method) {
        this.method = method;
    }

    public String getSerialNo() {
        return serialNo;
    }

    public void setSerialNo(String serialNo) {
        this.serialNo = serialNo;
    }

}
