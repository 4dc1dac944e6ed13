/*
 * One facility row: a description text and a drawable resource id, set by the constructor or the
 * setters and listed by the flight facilities sheet.
 */
package com.galsatro.anipaymodule.fitur.transaksi.tiketcom.pesawat.bean;

import java.io.Serializable;

public class FasilitasBean implements Serializable {

    /**
     * The empty constructor lets callers fill both fields later through the setters.
     */
    public FasilitasBean(){}

    public FasilitasBean(String deskripsi, int imgResource) {
        this.deskripsi = deskripsi;
        this.imgResource = imgResource;
    }

    private String deskripsi;
    private int imgResource;

    public String getDeskripsi() {
        return deskripsi;
    }

    public void setDeskripsi(String deskripsi) {
        this.deskripsi = deskripsi;
    }

    public int getImgResource() {
        return imgResource;
    }

    public void setImgResource(int imgResource) {
        this.imgResource = imgResource;
    }
}
