/*
 * Request body that the caller fills through setters and Gson writes out, each field under its
 * @SerializedName key. It carries the route and dates, the departure train and subclass with _ret
 * twins for the return leg, the three passenger counts, the contact fields and three name lists.
 * Apart from the name lists, whose getters hand back the stored lists, nothing can be read back. A
 * field never set stays null, and with Gson's default settings a null field is left out of the
 * JSON.
 */
package com.galsatro.anipaymodule.pojos.anipay.tiket.kereta.add_order.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Books the chosen train (and return train) for the contact and passengers. The name types are
 * inner classes: create them with request.new NameAdult(...).
 */
public class AddOrderTrainRequest {

    @SerializedName("method")
    @Expose
    private String method;
    @SerializedName("processing_code")
    @Expose
    private String processingCode;
    @SerializedName("token")
    @Expose
    private String token;
    @SerializedName("depart")
    @Expose
    private String depart;
    @SerializedName("arrival")
    @Expose
    private String arrival;
    @SerializedName("startdate")
    @Expose
    private String startdate;
    @SerializedName("enddate")
    @Expose
    private String enddate;
    @SerializedName("train_id")
    @Expose
    private String trainId;
    @SerializedName("subclass")
    @Expose
    private String subclass;
    /**
     * Return-leg counterparts of trainId and subclass; if they are not set they stay null.
     */
    @SerializedName("train_id_ret")
    @Expose
    private String trainIdRet;
    @SerializedName("subclass_ret")
    @Expose
    private String subclassRet;
    /**
     * The counts are Strings, so Gson writes them as JSON strings, not numbers. Nothing here
     * checks them against the sizes of the name lists, so adult "2" with one NameAdult goes out as
     * is.
     */
    @SerializedName("adult")
    @Expose
    private String adult;
    @SerializedName("child")
    @Expose
    private String child;
    @SerializedName("infant")
    @Expose
    private String infant;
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
    @SerializedName("nameAdult")
    @Expose
    private List<NameAdult> nameAdult;
    /**
     * Children use the NameInfant shape: salutation, name and birthdate, with no idcard or nohp.
     */
    @SerializedName("nameChild")
    @Expose
    private List<NameInfant> nameChild;
    @SerializedName("nameInfant")
    @Expose
    private List<NameInfant> nameInfant;

    public void setMethod(String method) {
        this.method = method;
    }

    public void setProcessingCode(String processingCode) {
        this.processingCode = processingCode;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setDepart(String depart) {
        this.depart = depart;
    }

    public void setArrival(String arrival) {
        this.arrival = arrival;
    }

    public void setStartdate(String startdate) {
        this.startdate = startdate;
    }

    public void setEnddate(String enddate) {
        this.enddate = enddate;
    }

    public void setTrainId(String trainId) {
        this.trainId = trainId;
    }

    public void setSubclass(String subclass) {
        this.subclass = subclass;
    }

    public void setTrainIdRet(String trainIdRet) {
        this.trainIdRet = trainIdRet;
    }

    public void setSubclassRet(String subclassRet) {
        this.subclassRet = subclassRet;
    }

    public void setAdult(String adult) {
        this.adult = adult;
    }

    public void setChild(String child) {
        this.child = child;
    }

    public void setInfant(String infant) {
        this.infant = infant;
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

    /**
     * Returns the stored list, not a copy, so adding to it after setNameAdult changes what is
     * sent; null until a list is set.
     */
    public List<NameAdult> getNameAdult() {
        return nameAdult;
    }

    public void setNameAdult(List<NameAdult> nameAdult) {
        this.nameAdult = nameAdult;
    }

    public List<NameInfant> getNameChild() {
        return nameChild;
    }

    public void setNameChild(List<NameInfant> nameChild) {
        this.nameChild = nameChild;
    }

    public List<NameInfant> getNameInfant() {
        return nameInfant;
    }

    public void setNameInfant(List<NameInfant> nameInfant) {
        this.nameInfant = nameInfant;
    }

    /**
     * Not static, so each instance keeps a hidden reference to the request it was made from. Only
     * the constructor sets its fields, and it has no accessors.
     */
    public class NameAdult {

        @SerializedName("salutation")
        @Expose
        private String salutation;
        @SerializedName("name")
        @Expose
        private String name;
        @SerializedName("idcard")
        @Expose
        private String idcard;
        @SerializedName("nohp")
        @Expose
        private String nohp;
        @SerializedName("birthdate")
        @Expose
        private String birthdate;

        /**
         * Arguments go into the fields in the order salutation, name, idcard, nohp, birthdate. All
         * are Strings, so swapping two still compiles and sends each value under the wrong key.
         */
        public NameAdult(String salutation, String name, String idcard, String nohp, String birthdate) {
            this.salutation = salutation;
            this.name = name;
            this.idcard = idcard;
            this.nohp = nohp;
            this.birthdate = birthdate;
        }
    }

    public class NameInfant {

        @SerializedName("salutation")
        @Expose
        private String salutation;
        @SerializedName("name")
        @Expose
        private String name;
        @SerializedName("birthdate")
        @Expose
        private String birthdate;

        /**
         * Builds entries for both nameChild and nameInfant; the argument order is salutation,
         * name, birthdate.
         */
        public NameInfant(String salutation, String name, String birthdate) {
            this.salutation = salutation;
            this.name = name;
            this.birthdate = birthdate;
        }
    }
}
