/*
 * Request body of four text fields written by Gson under method, mac_address, reg_no and pin; null
 * fields are left out under Gson's default settings, and no value is checked or formatted here.
 */
package com.galsatro.anipaymodule.pojos.anipay.confirmation.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ConfirmAnipayPojo {
    @SerializedName("method")
    @Expose
    private String method;

    /**
     * Key is mac_address while the Java name is macAddress; the annotation fixes the wire
     * spelling.
     */
    @SerializedName("mac_address")
    @Expose
    private String macAddress;
    @SerializedName("reg_no")
    @Expose
    private String regNo;
    @SerializedName("pin")
    @Expose
    private String pin;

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

    public String getMacAddress() {
        return macAddress;
    }

    public void setMacAddress(String macAddress) {
        this.macAddress = macAddress;
    }
}
