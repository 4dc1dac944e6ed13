/*
 * Serializable set of seven on/off filter choices for a train list: four numbered Jam flags and
 * three class flags. Every flag starts false, and nothing here combines or checks them.
 */
package com.bradetro.tiketmodule.feature.object.kereta;

import java.io.Serializable;

public class FilterKeretaBean implements Serializable {
    /**
     * All flags default to false, so a fresh instance has every filter switched off.
     */
    private boolean CheckJam1 = false, CheckJam2 = false, CheckJam3 = false, CheckJam4 = false, CheckBisnis = false, CheckEkonomi = false, CheckEksekutif = false;

    public boolean isCheckJam1() {
        return CheckJam1;
    }

    public void setCheckJam1(boolean checkJam1) {
        // Field and parameter differ only in the case of the first letter, so this assignment
        // reaches the field without needing this.
        CheckJam1 = checkJam1;
    }

    public boolean isCheckJam2() {
        return CheckJam2;
    }

    public void setCheckJam2(boolean checkJam2) {
        CheckJam2 = checkJam2;
    }

    public boolean isCheckJam3() {
        return CheckJam3;
    }

    public void setCheckJam3(boolean checkJam3) {
        CheckJam3 = checkJam3;
    }

    public boolean isCheckJam4() {
        return CheckJam4;
    }

    public void setCheckJam4(boolean checkJam4) {
        CheckJam4 = checkJam4;
    }

    public boolean isCheckBisnis() {
        return CheckBisnis;
    }

    public void setCheckBisnis(boolean checkBisnis) {
        CheckBisnis = checkBisnis;
    }

    public boolean isCheckEkonomi() {
        return CheckEkonomi;
    }

    public void setCheckEkonomi(boolean checkEkonomi) {
        CheckEkonomi = checkEkonomi;
    }

    public boolean isCheckEksekutif() {
        return CheckEksekutif;
    }

    public void setCheckEksekutif(boolean checkEksekutif) {
        // Same case-only difference between field and parameter as the other setters.
        CheckEksekutif = checkEksekutif;
    }
}
