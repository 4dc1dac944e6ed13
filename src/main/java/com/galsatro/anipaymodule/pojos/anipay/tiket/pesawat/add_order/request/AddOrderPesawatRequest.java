/*
 * Request body that the caller fills through setters and Gson writes out, each field under its
 * @SerializedName key. It carries the flight and return flight ids, the passenger counts, the
 * lioncaptcha and lionsessionid pair, the contact fields and three passenger lists. Unlike
 * AddOrderTrainRequest, the name classes have no constructor with arguments; each is created empty
 * and filled field by field through setters. The passenger lists are declared ArrayList, and their
 * getters hand back the stored list itself. A field never set stays null, and with Gson's default
 * settings null fields are left out of the JSON.
 */
package com.galsatro.anipaymodule.pojos.anipay.tiket.pesawat.add_order.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * Books the chosen flight (and return flight) for the contact and passengers. The name types are
 * inner classes: create them with request.new NameAdult().
 */
public class AddOrderPesawatRequest {

    @SerializedName("method")
    @Expose
    private String method;
    @SerializedName("processing_code")
    @Expose
    private String processingCode;
    @SerializedName("token")
    @Expose
    private String token;
    @SerializedName("flight_id")
    @Expose
    private String flightId;
    /**
     * Return-leg counterpart of flightId; if it is not set it stays null.
     */
    @SerializedName("ret_flight_id")
    @Expose
    private String retFlightId;
    /**
     * The counts are Strings, so Gson writes them as JSON strings. Nothing here checks them
     * against the sizes of nameAdult, nameChild and nameInfant, so adult "2" with one NameAdult is
     * sent as is.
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
    /**
     * Passed through unchanged as set. Neither this nor lionsessionid is read or checked in this
     * class, and each is left out when null under Gson's defaults.
     */
    @SerializedName("lioncaptcha")
    @Expose
    private String lioncaptcha;
    @SerializedName("lionsessionid")
    @Expose
    private String lionsessionid;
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
    /**
     * A second contact number; nothing in this class requires it to be set.
     */
    @SerializedName("conOtherPhone")
    @Expose
    private String conOtherPhone;
    /**
     * Declared as ArrayList rather than List, so setNameAdult and the other list setters accept
     * only ArrayList instances.
     */
    @SerializedName("nameAdult")
    @Expose
    private ArrayList<NameAdult> nameAdult;
    @SerializedName("nameChild")
    @Expose
    private ArrayList<NameChild> nameChild;
    @SerializedName("nameInfant")
    @Expose
    private ArrayList<NameInfant> nameInfant;

    public void setMethod(String method) {
        this.method = method;
    }

    public void setProcessingCode(String processingCode) {
        this.processingCode = processingCode;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setFlightId(String flightId) {
        this.flightId = flightId;
    }

    public void setRetFlightId(String retFlightId) {
        this.retFlightId = retFlightId;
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

    public void setLioncaptcha(String lioncaptcha) {
        this.lioncaptcha = lioncaptcha;
    }

    public void setLionsessionid(String lionsessionid) {
        this.lionsessionid = lionsessionid;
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

    public void setConOtherPhone(String conOtherPhone) {
        this.conOtherPhone = conOtherPhone;
    }

    /**
     * Returns the stored list, not a copy, so adding to it after setNameAdult changes what is
     * sent; null until a list is set.
     */
    public ArrayList<NameAdult> getNameAdult() {
        return nameAdult;
    }

    public void setNameAdult(ArrayList<NameAdult> nameAdult) {
        this.nameAdult = nameAdult;
    }

    public ArrayList<NameChild> getNameChild() {
        return nameChild;
    }

    public void setNameChild(ArrayList<NameChild> nameChild) {
        this.nameChild = nameChild;
    }

    public ArrayList<NameInfant> getNameInfant() {
        return nameInfant;
    }

    public void setNameInfant(ArrayList<NameInfant> nameInfant) {
        this.nameInfant = nameInfant;
    }

    /**
     * Not static, so each instance keeps a hidden reference to the request it was made from. It is
     * created empty through its implicit no-arg constructor and filled through setters. It has no
     * getters, so what was set can't be read back from it.
     */
    public class NameAdult {

        @SerializedName("title")
        @Expose
        private String title;
        @SerializedName("firstname")
        @Expose
        private String firstname;
        @SerializedName("lastname")
        @Expose
        private String lastname;
        @SerializedName("birthdate")
        @Expose
        private String birthdate;
        @SerializedName("idcard")
        @Expose
        private String idcard;
        /**
         * Passport number, expiry, issuer and nationality sit beside idcard. Each is sent only if
         * set, so under Gson's defaults a passenger given only idcard goes out without passport
         * keys.
         */
        @SerializedName("passportno")
        @Expose
        private String passportno;
        @SerializedName("passportExpiryDate")
        @Expose
        private String passportExpiryDate;
        @SerializedName("passportissuing")
        @Expose
        private String passportissuing;
        @SerializedName("passportnationality")
        @Expose
        private String passportnationality;

        public void setTitle(String title) {
            this.title = title;
        }

        public void setFirstname(String firstname) {
            this.firstname = firstname;
        }

        public void setLastname(String lastname) {
            this.lastname = lastname;
        }

        public void setBirthdate(String birthdate) {
            this.birthdate = birthdate;
        }

        public void setIdcard(String idcard) {
            this.idcard = idcard;
        }

        public void setPassportno(String passportno) {
            this.passportno = passportno;
        }

        public void setPassportExpiryDate(String passportExpiryDate) {
            this.passportExpiryDate = passportExpiryDate;
        }

        public void setPassportissuing(String passportissuing) {
            this.passportissuing = passportissuing;
        }

        public void setPassportnationality(String passportnationality) {
            this.passportnationality = passportnationality;
        }
    }

    /**
     * Has idcard and passportnationality, but not the passport number, expiry or issuing fields of
     * NameAdult.
     */
    public class NameChild {

        @SerializedName("title")
        @Expose
        private String title;
        @SerializedName("firstname")
        @Expose
        private String firstname;
        @SerializedName("lastname")
        @Expose
        private String lastname;
        @SerializedName("birthdate")
        @Expose
        private String birthdate;
        @SerializedName("idcard")
        @Expose
        private String idcard;
        @SerializedName("passportnationality")
        @Expose
        private String passportnationality;

        public void setTitle(String title) {
            this.title = title;
        }

        public void setFirstname(String firstname) {
            this.firstname = firstname;
        }

        public void setLastname(String lastname) {
            this.lastname = lastname;
        }

        public void setBirthdate(String birthdate) {
            this.birthdate = birthdate;
        }

        public void setIdcard(String idcard) {
            this.idcard = idcard;
        }

        public void setPassportnationality(String passportnationality) {
            this.passportnationality = passportnationality;
        }
    }

    /**
     * Same fields as NameChild, plus parent.
     */
    public class NameInfant {

        @SerializedName("title")
        @Expose
        private String title;
        @SerializedName("firstname")
        @Expose
        private String firstname;
        @SerializedName("lastname")
        @Expose
        private String lastname;
        @SerializedName("birthdate")
        @Expose
        private String birthdate;
        @SerializedName("idcard")
        @Expose
        private String idcard;
        /**
         * A plain String. Nothing here links it to a NameAdult entry, so the caller's value is
         * sent as is.
         */
        @SerializedName("parent")
        @Expose
        private String parent;
        @SerializedName("passportnationality")
        @Expose
        private String passportnationality;

        public void setTitle(String title) {
            this.title = title;
        }

        public void setFirstname(String firstname) {
            this.firstname = firstname;
        }

        public void setLastname(String lastname) {
            this.lastname = lastname;
        }

        public void setBirthdate(String birthdate) {
            this.birthdate = birthdate;
        }

        public void setIdcard(String idcard) {
            this.idcard = idcard;
        }

        public void setParent(String parent) {
            this.parent = parent;
        }

        public void setPassportnationality(String passportnationality) {
            this.passportnationality = passportnationality;
        }
    }
}
