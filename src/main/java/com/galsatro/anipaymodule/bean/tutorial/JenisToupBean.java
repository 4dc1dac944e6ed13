/*
 * Serializable pair of a title string and an int image resource, used as the items of the bankList
 * in TutorialTopupBean.
 */
package com.galsatro.anipaymodule.bean.tutorial;

import java.io.Serializable;

public class JenisToupBean implements Serializable{

    private int imgResource;
    private String judul;

    /**
     * Takes the title first and the resource second, the reverse of the field order.
     */
    public JenisToupBean(String judul, int imgResource) {
        this.judul = judul;
        this.imgResource = imgResource;
    }

    public String getJudul() {
        return judul;
    }

    public void setJudul(String judul) {
        this.judul = judul;
    }

    public int getImgResource() {
        return imgResource;
    }

    public void setImgResource(int imgResource) {
        this.imgResource = imgResource;
    }
}
