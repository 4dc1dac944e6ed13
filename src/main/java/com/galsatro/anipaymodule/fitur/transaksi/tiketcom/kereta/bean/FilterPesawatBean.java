/*
 * Serializable set of sixteen independent boolean flags, each false until its setter is called.
 * There are three for direct, one-transit and two-transit, four numbered Jam flags, four matching
 * RetJam flags and five further named flags. Plain getters and setters are its only behaviour, so
 * no flag constrains another. A group with every flag cleared, or with several set at once, is
 * stored exactly as given.
 */
package com.galsatro.anipaymodule.fitur.transaksi.tiketcom.kereta.bean;

import java.io.Serializable;

public class FilterPesawatBean implements Serializable{
    /**
     * Direct and the two transit flags do not exclude one another; all three may be true together.
     */
    private boolean directCheck = false;
    private boolean transit1Check = false;
    private boolean transit2Check = false;
    /**
     * The Jam and RetJam flags come in parallel sets of four. Flag N in one set pairs with flag N
     * in the other by name only, since nothing here links them.
     */
    private boolean checkboxJam1 = false;
    private boolean checkboxJam2 = false;
    private boolean checkboxJam3 = false;
    private boolean checkboxJam4 = false;
    /**
     * The RetJam flags are stored apart from the Jam flags, so each set keeps its own selection.
     */
    private boolean checkboxRetJam1 = false;
    private boolean checkboxRetJam2 = false;
    private boolean checkboxRetJam3 = false;
    private boolean checkboxRetJam4 = false;
    /**
     * Five independent flags with no shared group logic. Adding another option means a new field
     * plus its accessor pair, because the class holds no list or map.
     */
    private boolean airasiaCheck = false;
    private boolean citilinkCheck = false;
    private boolean garudaCheck = false;
    private boolean lionCheck = false;
    private boolean sriwijayaCheck = false;

    public boolean isDirectCheck() {
        return directCheck;
    }

    public void setDirectCheck(boolean directCheck) {
        this.directCheck = directCheck;
    }

    public boolean isTransit1Check() {
        return transit1Check;
    }

    public void setTransit1Check(boolean transit1Check) {
        this.transit1Check = transit1Check;
    }

    public boolean isTransit2Check() {
        return transit2Check;
    }

    public void setTransit2Check(boolean transit2Check) {
        this.transit2Check = transit2Check;
    }

    public boolean isCheckboxJam1() {
        return checkboxJam1;
    }

    public void setCheckboxJam1(boolean checkboxJam1) {
        this.checkboxJam1 = checkboxJam1;
    }

    public boolean isCheckboxJam2() {
        return checkboxJam2;
    }

    public void setCheckboxJam2(boolean checkboxJam2) {
        this.checkboxJam2 = checkboxJam2;
    }

    public boolean isCheckboxJam3() {
        return checkboxJam3;
    }

    public void setCheckboxJam3(boolean checkboxJam3) {
        this.checkboxJam3 = checkboxJam3;
    }

    public boolean isCheckboxJam4() {
        return checkboxJam4;
    }

    public void setCheckboxJam4(boolean checkboxJam4) {
        this.checkboxJam4 = checkboxJam4;
    }

    public boolean isCheckboxRetJam1() {
        return checkboxRetJam1;
    }

    public void setCheckboxRetJam1(boolean checkboxRetJam1) {
        this.checkboxRetJam1 = checkboxRetJam1;
    }

    public boolean isCheckboxRetJam2() {
        return checkboxRetJam2;
    }

    public void setCheckboxRetJam2(boolean checkboxRetJam2) {
        this.checkboxRetJam2 = checkboxRetJam2;
    }

    public boolean isCheckboxRetJam3() {
        return checkboxRetJam3;
    }

    public void setCheckboxRetJam3(boolean checkboxRetJam3) {
        this.checkboxRetJam3 = checkboxRetJam3;
    }

    public boolean isCheckboxRetJam4() {
        return checkboxRetJam4;
    }

    public void setCheckboxRetJam4(boolean checkboxRetJam4) {
        this.checkboxRetJam4 = checkboxRetJam4;
    }

    public boolean isAirasiaCheck() {
        return airasiaCheck;
    }

    public void setAirasiaCheck(boolean airasiaCheck) {
        this.airasiaCheck = airasiaCheck;
    }

    public boolean isCitilinkCheck() {
        return citilinkCheck;
    }

    public void setCitilinkCheck(boolean citilinkCheck) {
        this.citilinkCheck = citilinkCheck;
    }

    public boolean isGarudaCheck() {
        return garudaCheck;
    }

    public void setGarudaCheck(boolean garudaCheck) {
        this.garudaCheck = garudaCheck;
    }

    public boolean isLionCheck() {
        return lionCheck;
    }

    public void setLionCheck(boolean lionCheck) {
        this.lionCheck = lionCheck;
    }

    public boolean isSriwijayaCheck() {
        return sriwijayaCheck;
    }

    public void setSriwijayaCheck(boolean sriwijayaCheck) {
        this.sriwijayaCheck = sriwijayaCheck;
    }
}
