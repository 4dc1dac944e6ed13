/*
 * Collects the parameters of a ticket call in one write-only object: callers create it, call the
 * setters for the fields that call needs, and hand it to Gson, which writes each field under the
 * key named in its @SerializedName. There are no getters, so nothing in Java reads the values
 * back. Every field is a String, and nothing clears them between uses, so an instance reused for a
 * second call still carries the keys set for the first.
 */
package com.galsatro.anipaymodule.pojos.anipay.tiket.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One request body for every ticket call (train, flight, hotel); each call sets the fields it needs
 * and Gson leaves the unset ones out.
 */
public class RequestTiketAnipayRequest {

    @SerializedName("method")
    @Expose
    private String method;
    @SerializedName("processing_code")
    @Expose
    private String processingCode;
    @SerializedName("token")
    @Expose
    private String token;
    @SerializedName("depart")
    @Expose
    private String depart;
    @SerializedName("arrival")
    @Expose
    private String arrival;
    @SerializedName("startdate")
    @Expose
    private String startdate;
    @SerializedName("enddate")
    @Expose
    private String enddate;
    @SerializedName("date")
    @Expose
    private String date;
    /**
     * Passenger counts are Strings, so setAdult("2") is written as "adult":"2", a quoted JSON
     * string and not the number 2; the same holds for child and infant.
     */
    @SerializedName("adult")
    @Expose
    private String adult;
    @SerializedName("child")
    @Expose
    private String child;
    @SerializedName("infant")
    @Expose
    private String infant;
    /**
     * Named classKereta because Java reserves class as a keyword; it still goes out under the JSON
     * key "class", which is a separate key from "subclass" and "cabin_class".
     */
    @SerializedName("class")
    @Expose
    private String classKereta;
    @SerializedName("train_id")
    @Expose
    private String trainId;
    @SerializedName("subclass")
    @Expose
    private String subclass;
    @SerializedName("keyword")
    @Expose
    private String keyword;
    @SerializedName("night")
    @Expose
    private String night;
    @SerializedName("room")
    @Expose
    private String room;
    /**
     * Both URI values are sent exactly as given; this class neither builds nor checks them.
     */
    @SerializedName("business_uri")
    @Expose
    private String businessUri;
    @SerializedName("book_uri")
    @Expose
    private String bookUri;
    @SerializedName("versi")
    @Expose
    private String versi;
    @SerializedName("search_type")
    @Expose
    private String searchType;
    @SerializedName("depart_type")
    @Expose
    private String departType;
    @SerializedName("arrival_type")
    @Expose
    private String arrivalType;
    @SerializedName("result_type")
    @Expose
    private String resultType;
    @SerializedName("cabin_class")
    @Expose
    private String cabinClass;

    /**
     * Each setter only stores its argument, without checking or trimming it; passing null makes
     * the field unset again, so it drops out like one that was never set.
     */
    public void setMethod(String method) {
        this.method = method;
    }

    public void setProcessingCode(String processingCode) {
        this.processingCode = processingCode;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setDepart(String depart) {
        this.depart = depart;
    }

    public void setArrival(String arrival) {
        this.arrival = arrival;
    }

    public void setStartdate(String startdate) {
        this.startdate = startdate;
    }

    public void setEnddate(String enddate) {
        this.enddate = enddate;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setAdult(String adult) {
        this.adult = adult;
    }

    public void setChild(String child) {
        this.child = child;
    }

    public void setInfant(String infant) {
        this.infant = infant;
    }

    public void setClassKereta(String classKereta) {
        this.classKereta = classKereta;
    }

    public void setTrainId(String trainId) {
        this.trainId = trainId;
    }

    public void setSubclass(String subclass) {
        this.subclass = subclass;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public void setNight(String night) {
        this.night = night;
    }

    public void setRoom(String room) {
        this.room = room;
    }

    public void setBusinessUri(String businessUri) {
        this.businessUri = businessUri;
    }

    public void setBookUri(String bookUri) {
        this.bookUri = bookUri;
    }

    public void setVersi(String versi) {
        this.versi = versi;
    }

    public void setSearchType(String searchType) {
        this.searchType = searchType;
    }

    public void setDepartType(String departType) {
        this.departType = departType;
    }

    public void setArrivalType(String arrivalType) {
        this.arrivalType = arrivalType;
    }

    public void setResultType(String resultType) {
        this.resultType = resultType;
    }

    public void setCabinClass(String cabinClass) {
        this.cabinClass = cabinClass;
    }
}
