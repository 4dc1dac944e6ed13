/*
 * Collects every value of a registration request into one object that Gson writes as a flat JSON
 * object with the keys given in @SerializedName. All twelve fields are plain strings, so
 * numeric-looking values keep leading zeros exactly as set: setting "0812" serializes as "0812",
 * never as 812. The class does no validation or trimming. Whatever the caller passes, including an
 * empty string, reaches the JSON unchanged, while null fields are left out unless Gson uses
 * serializeNulls.
 */
package com.galsatro.anipaymodule.pojos.anipay.registration.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class UserRegistrationAnipayPojo {

    @SerializedName("method")
    @Expose
    private String method;
    @SerializedName("noregagen")
    @Expose
    private String noregagen;
    /**
     * pin and password are separate keys with no link between them. The setters copy the reference
     * they are given and the object keeps it for its whole life.
     */
    @SerializedName("pin")
    @Expose
    private String pin;
    @SerializedName("password")
    @Expose
    private String password;
    @SerializedName("namalengkap")
    @Expose
    private String namalengkap;
    @SerializedName("namaloket")
    @Expose
    private String namaloket;
    @SerializedName("alamatlengkap")
    @Expose
    private String alamatlengkap;
    @SerializedName("email")
    @Expose
    private String email;
    @SerializedName("nomorhp")
    @Expose
    private String nomorhp;
    @SerializedName("telegramusername")
    @Expose
    private String telegramusername;
    /**
     * Unlike the all-lowercase keys above, this key and norekBmt are camel case. Because Gson
     * compares keys case-sensitively, the annotation text must keep that exact spelling.
     */
    @SerializedName("serialNo")
    @Expose
    private String serialNo;
    @SerializedName("norekBmt")
    @Expose
    private String norekBmt;

    public String getMethod() {
        return method;
    }

    public void setMethod(String method) {
        this.method = method;
    }

    public String getNoregagen() {
        return noregagen;
    }

    public void setNoregagen(String noregagen) {
        this.noregagen = noregagen;
    }

    public String getPin() {
        return pin;
    }

    public void setPin(String pin) {
        this.pin = pin;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getNamalengkap() {
        return namalengkap;
    }

    public void setNamalengkap(String namalengkap) {
        this.namalengkap = namalengkap;
    }

    public String getNamaloket() {
        return namaloket;
    }

    public void setNamaloket(String namaloket) {
        this.namaloket = namaloket;
    }

    public String getAlamatlengkap() {
        return alamatlengkap;
    }

    public void setAlamatlengkap(String alamatlengkap) {
        this.alamatlengkap = alamatlengkap;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getNomorhp() {
        return nomorhp;
    }

    public void setNomorhp(String nomorhp) {
        this.nomorhp = nomorhp;
    }

    public String getTelegramusername() {
        return telegramusername;
    }

    public void setTelegramusername(String telegramusername) {
        this.telegramusername = telegramusername;
    }

    public String getSerialNo() {
        return serialNo;
    }

    public void setSerialNo(String serialNo) {
        this.serialNo = serialNo;
    }

    public String getNorekBmt() {
        return norekBmt;
    }

    public void setNorekBmt(String norekBmt) {
        this.norekBmt = norekBmt;
    }

}
