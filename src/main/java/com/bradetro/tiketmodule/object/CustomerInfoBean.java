/*
 * Serializable holder for the ordering customer's name, title, email and phone number. It has a
 * no-argument constructor and an all-fields constructor, plus plain getters and setters. It has no
 * validation.
 */
package com.bradetro.tiketmodule.object;

import java.io.Serializable;

public class CustomerInfoBean implements Serializable {
    private String namaLengkap;
    private String title;
    private String email;
    private String noPonsel;

    /**
     * Leaves all four fields null until the setters are called.
     */
    public CustomerInfoBean() {
    }

    /**
     * Arguments are four Strings in the order name, title, email, phone; passing them in the wrong
     * order still compiles, so callers must keep this order.
     */
    public CustomerInfoBean(String namaLengkap, String title, String email, String noPonsel) {
        this.namaLengkap = namaLengkap;
        this.title = title;
        this.email = email;
        this.noPonsel = noPonsel;
    }

    public String getNamaLengkap() {
        return namaLengkap;
    }

    public void setNamaLengkap(String namaLengkap) {
        this.namaLengkap = namaLengkap;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getNoPonsel() {
        return noPonsel;
    }

    public void setNoPonsel(String noPonsel) {
        this.noPonsel = noPonsel;
    }
}
