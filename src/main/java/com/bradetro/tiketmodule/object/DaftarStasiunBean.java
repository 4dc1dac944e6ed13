package com.bradetro.tiketmodule.object;

import java.io.Serializable;

/**
 * A station of the station picker: its name and code. Serializable: the picker returns it as an
 * extra, and the list is cached as JSON.
 */
public class DaftarStasiunBean implements Serializable {
    private String namaStasiun;
    private String kodeStasiun;

    public DaftarStasiunBean(String namaStasiun, String kodeStasiun) {
        this.namaStasiun = namaStasiun;
        this.kodeStasiun = kodeStasiun;
    }

    public String getNamaStasiun() {
        return namaStasiun;
    }

    public String getKodeStasiun() {
        return kodeStasiun;
    }
}
