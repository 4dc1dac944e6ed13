/*
 * Serializable holder of an image resource and a list of JenisToupBean entries, built either empty
 * or with both values through the two-argument constructor.
 */
package com.galsatro.anipaymodule.bean.tutorial;

import java.io.Serializable;
import java.util.List;

public class TutorialTopupBean implements Serializable{

    private int imgResource;
    private List<JenisToupBean> bankList;

    public TutorialTopupBean(int imgResource, List<JenisToupBean> bankList) {
        this.imgResource = imgResource;
        // Goes through setBankList, which stores the caller's list itself, so later changes to
        // that list show up in this bean.
        setBankList(bankList);
    }

    public TutorialTopupBean(){

    }

    public int getImgResource() {
        return imgResource;
    }

    public void setImgResource(int imgResource) {
        this.imgResource = imgResource;
    }

    public List<JenisToupBean> getBankList() {
        return bankList;
    }

    public void setBankList(List<JenisToupBean> bankList) {
        this.bankList = bankList;
    }

}
