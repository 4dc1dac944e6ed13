/*
 * Builds a remittance sender registration request with the method code, the user's reg_no and the
 * sender's name, ID type and number, pob, dob, phone, email, address, city, province and country.
 * All values are strings, and Gson serializes them from the fields.
 */
package com.galsatro.anipaymodule.pojos.anipay.remittance.sender.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class RegisterRemittanceRequestPojo {

    @SerializedName("method")
    @Expose
    private String method;
    @SerializedName("reg_no")
    @Expose
    private String regNo;
    @SerializedName("name")
    @Expose
    private String name;
    /**
     * id_type is sent as a string code; nothing here limits its values.
     */
    @SerializedName("id_type")
    @Expose
    private String idType;
    @SerializedName("id_number")
    @Expose
    private String idNumber;
    @SerializedName("pob")
    @Expose
    private String pob;
    /**
     * dob goes out as the exact string the caller sets. No date formatting happens here.
     */
    @SerializedName("dob")
    @Expose
    private String dob;
    /**
     * The phone key here is hp, while the sender list reply returns it under noHp.
     */
    @SerializedName("hp")
    @Expose
    private String hp;
    @SerializedName("email")
    @Expose
    private String email;
    @SerializedName("address")
    @Expose
    private String address;
    @SerializedName("city")
    @Expose
    private String city;
    @SerializedName("province")
    @Expose
    private String province;
    /**
     * A setter left uncalled leaves its field null, which Gson's default settings omit from the
     * JSON.
     */
    @SerializedName("country")
    @Expose
    private String country;

    public void setMethod(String method) {
        this.method = method;
    }

    public void setRegNo(String regNo) {
        this.regNo = regNo;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setIdType(String idType) {
        this.idType = idType;
    }

    public void setIdNumber(String idNumber) {
        this.idNumber = idNumber;
    }

    public void setPob(String pob) {
        this.pob = pob;
    }

    public void setDob(String dob) {
        this.dob = dob;
    }

    public void setHp(String hp) {
        this.hp = hp;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public void setCountry(String country) {
        this.country = country;
    }
}
