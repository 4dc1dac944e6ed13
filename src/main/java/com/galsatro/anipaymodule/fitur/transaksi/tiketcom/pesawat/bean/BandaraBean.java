/*
 * Serializable holder for four airport strings, namaAirport, kodeAirport, idNegara and cityCode,
 * which the constructor sets together and getters and setters read or replace one by one. Being
 * Serializable lets it travel in a Bundle or an Intent extra.
 */
package com.galsatro.anipaymodule.fitur.transaksi.tiketcom.pesawat.bean;

import java.io.Serializable;

public class BandaraBean implements Serializable {

    private String namaAirport;
    private String kodeAirport;
    private String idNegara;
    private String cityCode;

    /**
     * There is no no-argument constructor, so every instance starts with all four values passed
     * in.
     */
    public BandaraBean(String namaAirport, String kodeAirport, String idNegara, String cityCode) {
        this.namaAirport = namaAirport;
        this.kodeAirport = kodeAirport;
        this.idNegara = idNegara;
        this.cityCode = cityCode;
    }

    public String getNamaAirport() {
        return namaAirport;
    }

    public void setNamaAirport(String namaAirport) {
        this.namaAirport = namaAirport;
    }

    public String getKodeAirport() {
        return kodeAirport;
    }

    public void setKodeAirport(String kodeAirport) {
        this.kodeAirport = kodeAirport;
    }

    public String getIdNegara() {
        return idNegara;
    }

    public void setIdNegara(String idNegara) {
        this.idNegara = idNegara;
    }

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }
}
