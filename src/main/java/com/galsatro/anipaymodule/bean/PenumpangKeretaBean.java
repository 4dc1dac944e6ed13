/*
 * Mutable record of one passenger: name, identity number, two String values named pergi and
 * pulang, an int tipe and a boolean pulangPergi. There is no no-arg constructor, so every instance
 * starts from the six-argument constructor and can be changed later through the setters.
 */
package com.galsatro.anipaymodule.bean;

public class PenumpangKeretaBean {
    private String namaPenumpang;
    private String noIdentitas;
    private String pergi;
    private String pulang;
    private int tipe;
    private boolean pulangPergi;

    /**
     * Arguments are taken in this order: name, identity number, pergi, pulang, tipe, pulangPergi.
     * Four of them are Strings in a row, so the compiler will not catch a swapped pair.
     */
    public PenumpangKeretaBean(String namaPenumpang, String noIdentitas, String pergi, String pulang, int tipe, boolean pulangPergi) {
        this.namaPenumpang = namaPenumpang;
        this.noIdentitas = noIdentitas;
        this.pergi = pergi;
        this.pulang = pulang;
        this.tipe = tipe;
        this.pulangPergi = pulangPergi;
    }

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
}
