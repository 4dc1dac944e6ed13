/*
 * Serializable holder for one station entry: city name, station name, station code and
 * coordinates, all kept as text. Besides two constructors, it holds only plain getters and
 * setters.
 */
package com.galsatro.anipaymodule.fitur.transaksi.tiketcom.kereta.bean;

import java.io.Serializable;

public class DaftarStasiunAnipayBean implements Serializable{

    private String namaKota;
    private String namaStasiun;
    private String kodeStasiun;
    /**
     * Coordinates are stored as strings, with no parsing or range check.
     */
    private String latitude;
    private String longitude;

    /**
     * This constructor takes the code first, while the five-argument constructor takes it third.
     * Latitude and longitude stay null here.
     */
    public DaftarStasiunAnipayBean(String kodeStasiun, String namaKota, String namaStasiun) {
        this.kodeStasiun = kodeStasiun;
        this.namaKota = namaKota;
        this.namaStasiun = namaStasiun;
    }

    /**
     * The argument order is city, station, code, latitude, longitude. Every argument is a String,
     * so mixing up the order with the three-argument form compiles and silently misassigns values.
     */
    public DaftarStasiunAnipayBean(String namaKota, String namaStasiun, String kodeStasiun, String latitude, String longitude) {
        this.namaKota = namaKota;
        this.namaStasiun = namaStasiun;
        this.kodeStasiun = kodeStasiun;
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public String getNamaKota() {
        return namaKota;
    }

    public void setNamaKota(String namaKota) {
        this.namaKota = namaKota;
    }

    public String getNamaStasiun() {
        return namaStasiun;
    }

    public void setNamaStasiun(String namaStasiun) {
        this.namaStasiun = namaStasiun;
    }

    public String getKodeStasiun() {
        return kodeStasiun;
    }

    public void setKodeStasiun(String kodeStasiun) {
        this.kodeStasiun = kodeStasiun;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }
}
