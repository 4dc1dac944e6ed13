/*
 * Serializable holder for four session values: session id, registration number, secret key and
 * device id. Each String starts as "" rather than null. All four fields, secretKey included, are
 * written when an instance is serialized.
 */
package com.bradetro.tiketmodule.object;

import java.io.Serializable;

public class SetupDataBean implements Serializable {
    private String sesionId = "";
    private String regNomor = "";
    private String secretKey = "";
    private String deviceId = "";

    /**
     * Keeps all four fields at "".
     */
    public SetupDataBean() {

    }

    /**
     * Arguments are four Strings in the order session id, registration number, secret key, device
     * id; passing them in the wrong order still compiles.
     */
    public SetupDataBean(String sesionId, String regNomor, String secretKey, String deviceId) {
        this.sesionId = sesionId;
        this.regNomor = regNomor;
        this.secretKey = secretKey;
        this.deviceId = deviceId;
    }

    public String getSesionId() {
        return sesionId;
    }

    public void setSesionId(String sesionId) {
        this.sesionId = sesionId;
    }

    public String getRegNomor() {
        return regNomor;
    }

    public void setRegNomor(String regNomor) {
        this.regNomor = regNomor;
    }

    public String getSecretKey() {
        return secretKey;
    }

    public void setSecretKey(String secretKey) {
        this.secretKey = secretKey;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }
}
