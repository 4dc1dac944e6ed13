/*
 * Serializable holder for a departure date, a return date and a round-trip flag. Both dates are
 * null until set, and the flag is false. The setters store the Date objects they are given, so a
 * caller that changes one of them later also changes this bean.
 */
package com.bradetro.tiketmodule.object;

import java.io.Serializable;
import java.util.Date;

public class TanggalPerjalananBean implements Serializable {
    private Date tglPergi;
    private Date tglPulang;
    private boolean pulangPergi;


    public TanggalPerjalananBean() {
    }

    public Date getTglPergi() {
        return tglPergi;
    }

    public void setTglPergi(Date tglPergi) {
        this.tglPergi = tglPergi;
    }

    public Date getTglPulang() {
        return tglPulang;
    }

    public void setTglPulang(Date tglPulang) {
        this.tglPulang = tglPulang;
    }

    public boolean isPulangPergi() {
        return pulangPergi;
    }

    public void setPulangPergi(boolean pulangPergi) {
        this.pulangPergi = pulangPergi;
    }
}
