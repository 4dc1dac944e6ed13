/*
 * Serializable holder for the jenisNik value and two file paths, idFilePath and selfieFilePath,
 * set only through setters; all three start as null.
 */
package com.galsatro.anipaymodule.bean.saldo.transfer;

import java.io.Serializable;

public class AktifasiTransfer implements Serializable {

    private String jenisNik;
    /**
     * Stores a path string only; nothing here reads or checks the file.
     */
    private String idFilePath;
    private String selfieFilePath;

    public String getJenisNik() {
        return jenisNik;
    }

    public void setJenisNik(String jenisNik) {
        this.jenisNik = jenisNik;
    }

    public String getIdFilePath() {
        return idFilePath;
    }

    public void setIdFilePath(String idFilePath) {
        this.idFilePath = idFilePath;
    }

    public String getSelfieFilePath() {
        return selfieFilePath;
    }

    public void setSelfieFilePath(String selfieFilePath) {
        this.selfieFilePath = selfieFilePath;
    }
}
