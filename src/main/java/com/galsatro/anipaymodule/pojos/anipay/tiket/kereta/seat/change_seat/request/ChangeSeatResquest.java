/*
 * Request body built only through setters and written by Gson: the method, the token, the booked
 * leg's booking code and order detail id, the wagon's code and number, and the seats. For seats
 * 12A and 12B in wagon EKS number 1, the caller sets kodeWagon "EKS", nomorWagon "1" and
 * nomorKursi "12A,12B". Every value is a String, so the wagon number goes out quoted.
 */
package com.galsatro.anipaymodule.pojos.anipay.tiket.kereta.seat.change_seat.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Moves the passengers of one booked train to the seats in nomorKursi ("<row><column>", comma
 * separated) of one wagon.
 */
public class ChangeSeatResquest {

    @SerializedName("method")
    @Expose
    private String method;
    @SerializedName("token")
    @Expose
    private String token;
    @SerializedName("booking_code")
    @Expose
    private String bookingCode;
    @SerializedName("order_detail_id")
    @Expose
    private String orderDetailId;
    @SerializedName("kode_wagon")
    @Expose
    private String kodeWagon;
    @SerializedName("nomor_wagon")
    @Expose
    private String nomorWagon;
    @SerializedName("nomor_kursi")
    @Expose
    private String nomorKursi;

    public void setMethod(String method) {
        this.method = method;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setBookingCode(String bookingCode) {
        this.bookingCode = bookingCode;
    }

    public void setOrderDetailId(String orderDetailId) {
        this.orderDetailId = orderDetailId;
    }

    public void setKodeWagon(String kodeWagon) {
        this.kodeWagon = kodeWagon;
    }

    public void setNomorWagon(String nomorWagon) {
        this.nomorWagon = nomorWagon;
    }

    public void setNomorKursi(String nomorKursi) {
        this.nomorKursi = nomorKursi;
    }
}
