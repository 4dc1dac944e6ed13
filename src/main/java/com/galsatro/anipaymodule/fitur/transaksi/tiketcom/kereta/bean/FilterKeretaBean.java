/*
 * Serializable set of seven independent flags, all false until set: four numbered Jam flags and
 * three flags named Bisnis, Ekonomi and Eksekutif. The class only stores state. Nothing here
 * checks combinations, so all-false and all-true are both representable, and their meaning is up
 * to whoever reads the bean.
 */
package com.galsatro.anipaymodule.fitur.transaksi.tiketcom.kereta.bean;

import java.io.Serializable;

public class FilterKeretaBean implements Serializable {

    /**
     * The field names begin with a capital letter, unlike the properties their is/set accessors
     * expose.
     */
    private boolean CheckJam1 = false;
    private boolean CheckJam2 = false;
    private boolean CheckJam3 = false;
    private boolean CheckJam4 = false;
    private boolean CheckBisnis = false;
    private boolean CheckEkonomi = false;
    private boolean CheckEksekutif = false;

    public boolean isCheckJam1() {
        return CheckJam1;
    }

    public void setCheckJam1(boolean checkJam1) {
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
        CheckEksekutif = checkEksekutif;
    }
}
