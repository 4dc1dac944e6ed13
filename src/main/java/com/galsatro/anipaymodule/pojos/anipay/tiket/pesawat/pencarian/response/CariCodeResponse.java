/*
 * Holds the airport list for the flight search as Gson parses it from a reply shaped like
 * {"data":{"result":[{"name":...,"airport_code":...,"country_code":...}]}}. getData() and then
 * getResult() reach the list, and either step returns null when its key is missing.
 */
package com.galsatro.anipaymodule.pojos.anipay.tiket.pesawat.pencarian.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The airports the flight search offers.
 */
public class CariCodeResponse {

    @SerializedName("data")
    @Expose
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {

        @SerializedName("result")
        @Expose
        private List<Result> result;

        public List<Result> getResult() {
            return result;
        }
    }

    /**
     * One airport entry; its code and country code are kept as the strings received, without
     * checks on length or case.
     */
    public static class Result {

        @SerializedName("name")
        @Expose
        private String name;
        @SerializedName("airport_code")
        @Expose
        private String airportCode;
        @SerializedName("country_code")
        @Expose
        private String countryCode;

        public String getName() {
            return name;
        }

        public String getAirportCode() {
            return airportCode;
        }

        public String getCountryCode() {
            return countryCode;
        }
    }
}
