/*
 * A plain mutable holder for the buyer's salutation, names, country code, phone and email, with
 * one getter and one setter per field and no checks. Any field stays null until it is set. It is
 * Serializable, so it can travel in intents and bundles.
 */
package com.galsatro.anipaymodule.fitur.transaksi.tiketcom.hotel.order.bean;

import java.io.Serializable;

/**
 * The ticket buyer's contact, kept in SqliteHelperAnipay and handed between the order screens.
 */
public class CustomerInfoAnipayBean implements Serializable {
    private String salutation;
    private String firstName;
    private String lastName;
    /**
     * The country code is held apart from phone; nothing in this class joins the two.
     */
    private String kodeNegara;
    private String phone;
    private String email;

    public String getSalutation() {
        return salutation;
    }

    public void setSalutation(String salutation) {
        this.salutation = salutation;
    }

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public String getKodeNegara() {
        return kodeNegara;
    }

    public void setKodeNegara(String kodeNegara) {
        this.kodeNegara = kodeNegara;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }
}
