package com.galsatro.anipaymodule.bean;

import java.io.Serializable;

/**
 * A hotel search as the user set it: check-in and check-out dates, nights, rooms and guests, all
 * as shown on the search form.
 */
public class DataCariAnipayBean implements Serializable {
    private String startDate;
    private String endDate;
    private String night;
    private String room;
    private String adult;

    public DataCariAnipayBean(String startDate, String endDate, String night, String room, String adult) {
        this.startDate = startDate;
        this.endDate = endDate;
        this.night = night;
        this.room = room;
        this.adult = adult;
    }

    public String getStartDate() {
        return startDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public String getNight() {
        return night;
    }

    public String getRoom() {
        return room;
    }

    public String getAdult() {
        return adult;
    }
}
