/*
 * Holds one balance-list entry as eight String fields, set together by the constructor and read or
 * replaced through plain getters and setters. There is no validation, and the class implements
 * Serializable, so whole instances can be serialized.
 */
package com.galsatro.anipaymodule.bean;

import java.io.Serializable;

/**
 * Only the eight-argument constructor exists, so every instance starts with all fields supplied,
 * possibly as null.
 */
public class listsaldoBean implements Serializable {

    private String namaprd;
    private String sahirrp;
    private String notab;
    private String tipe;
    private String ket;
    private String nodep;
    private String nokontrak;
    private String namalengkap;

    public String getNamalengkap() {
        return namalengkap;
    }

    public void setNamalengkap(String namalengkap) {
        this.namalengkap = namalengkap;
    }

    /**
     * Arguments are assigned positionally and all share the String type, so a swapped pair such as
     * nodep and nokontrak compiles but stores each value in the other's field.
     */
    public listsaldoBean(String namaprd, String sahirrp, String notab, String tipe, String ket, String nodep, String nokontrak, String namalengkap) {
        this.namaprd = namaprd;
        this.sahirrp = sahirrp;
        this.notab = notab;
        this.tipe = tipe;
        this.ket = ket;
        this.nodep = nodep;
        this.nokontrak = nokontrak;
        this.namalengkap = namalengkap;
    }

    public String getNamaprd() {
        return namaprd;
    }

    public void setNamaprd(String namaprd) {
        this.namaprd = namaprd;
    }

    public String getSahirrp() {
        return sahirrp;
    }

    public void setSahirrp(String sahirrp) {
        this.sahirrp = sahirrp;
    }

    /**
     * The notab getter and its setter are declared apart but read and write the same field.
     */
    public String getNotab() {
        return notab;
    }

    public String getNokontrak() {
        return nokontrak;
    }

    public void setNokontrak(String nokontrak) {
        this.nokontrak = nokontrak;
    }

    public String getTipe() {
        return tipe;
    }

    public void setTipe(String tipe) {
        this.tipe = tipe;
    }

    public void setNotab(String notab) {
        this.notab = notab;
    }

    public String getKet() {
        return ket;
    }

    public void setKet(String ket) {
        this.ket = ket;
    }

    public String getNodep() {
        return nodep;
    }

    public void setNodep(String nodep) {
        this.nodep = nodep;
    }
}
