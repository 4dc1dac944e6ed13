/*
 * Serializable record of one passenger's entries: name, identity number, pergi and pulang strings,
 * birth date, an int tipe and a round-trip flag. It has only the default constructor, so
 * everything starts null, 0 or false until set.
 */
package com.bradetro.tiketmodule.feature.object.kereta;

import java.io.Serializable;

public class PenumpangKeretaBean implements Serializable {
    private String namaPenumpang;
    private String noIdentitas;
    private String pergi;
    private String pulang;
    private String tglLahir;
    /**
     * A plain int; which values are allowed is not defined or checked here.
     */
    private int tipe;
    /**
     * Defaults to false when never set.
     */
    private boolean pulangPergi;

    public String getNamaPenumpang() {
        return namaPenumpang;
    }

    public void setNamaPenumpang(String namaPenumpang) {
        this.namaPenumpang = namaPenumpang;
    }

    public String getNoIdentitas() {
        return noIdentitas;
    }

    public void setNoIdentitas(String noIdentitas) {
        this.noIdentitas = noIdentitas;
    }

    public String getPergi() {
        return pergi;
    }

    public void setPergi(String pergi) {
        this.pergi = pergi;
    }

    public String getPulang() {
        return pulang;
    }

    public void setPulang(String pulang) {
        this.pulang = pulang;
    }

    public int getTipe() {
        return tipe;
    }

    public void setTipe(int tipe) {
        this.tipe = tipe;
    }

    public boolean isPulangPergi() {
        return pulangPergi;
    }

    public void setPulangPergi(boolean pulangPergi) {
        this.pulangPergi = pulangPergi;
    }


    public String getTglLahir() {
        return tglLahir;
    }

    /**
     * The birth date is kept as text exactly as given, with no format check.
     */
    public void setTglLahir(String tglLahir) {
        this.tglLahir = tglLahir;
    }
}
