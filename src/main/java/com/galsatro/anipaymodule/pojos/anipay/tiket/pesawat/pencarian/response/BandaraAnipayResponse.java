/*
 * Describes flights in the older search reply as three static nested classes that Gson fills: a
 * Result holds one flight's summary and points to a FlightInfos wrapper, whose list holds one
 * FlightInfo per leg. The outer class has no fields of its own, so parsing into it yields nothing
 * and the nested classes carry all the data. Each nested class is Serializable, so a Result can be
 * passed on by Java serialization together with its legs.
 */
package com.galsatro.anipaymodule.pojos.anipay.tiket.pesawat.pencarian.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * A flight in the older search result shape, with its legs as flight infos.
 */
public class BandaraAnipayResponse {


    /**
     * One flight option with fields filled by Gson from snake_case keys; it has only getters, so
     * nothing in Java changes a Result after parsing.
     */
    public static class Result implements Serializable {

        @SerializedName("airlines_name")
        @Expose
        private String airlinesName;
        /**
         * "langsung" or "<n> transit".
         */
        @SerializedName("stop")
        @Expose
        private String stop;
        /**
         * The same "simple_departure_time" key appears again one level down on each FlightInfo,
         * where it belongs to that single leg rather than to the whole flight.
         */
        @SerializedName("simple_departure_time")
        @Expose
        private String simpleDepartureTime;
        @SerializedName("simple_arrival_time")
        @Expose
        private String simpleArrivalTime;
        @SerializedName("departure_flight_date")
        @Expose
        private String departureFlightDate;
        @SerializedName("departure_airport_name")
        @Expose
        private String departureAirportName;
        @SerializedName("arrival_airport_name")
        @Expose
        private String arrivalAirportName;
        @SerializedName("duration")
        @Expose
        private String duration;
        /**
         * The legs sit one object deeper: JSON such as
         * {"flight_infos":{"flight_info":[{...},{...}]}} gives a FlightInfos whose list has two
         * FlightInfo entries. A missing "flight_infos" key leaves this null, so check it before
         * calling getFlightInfo().
         */
        @SerializedName("flight_infos")
        @Expose
        private FlightInfos flightInfos;
        /**
         * Primitive, so an absent "disable_pilih" key leaves it false rather than null.
         */
        @SerializedName("disable_pilih")
        @Expose
        private boolean disablePilih;

        public String getAirlinesName() {
            return airlinesName;
        }

        public String getStop() {
            return stop;
        }

        public String getSimpleDepartureTime() {
            return simpleDepartureTime;
        }

        public String getSimpleArrivalTime() {
            return simpleArrivalTime;
        }

        public String getDepartureFlightDate() {
            return departureFlightDate;
        }

        public String getDepartureAirportName() {
            return departureAirportName;
        }

        public String getArrivalAirportName() {
            return arrivalAirportName;
        }

        public String getDuration() {
            return duration;
        }

        public FlightInfos getFlightInfos() {
            return flightInfos;
        }

        public boolean isDisablePilih() {
            return disablePilih;
        }
    }

    /**
     * Wrapper that matches the extra JSON object level around the leg list; it holds nothing
     * besides that list.
     */
    public static class FlightInfos implements Serializable {

        @SerializedName("flight_info")
        @Expose
        private List<FlightInfo> flightInfo;

        /**
         * Returns the list Gson built itself, not a copy, so changes a caller makes to it show in
         * this object.
         */
        public List<FlightInfo> getFlightInfo() {
            return flightInfo;
        }
    }

    /**
     * One leg of a flight; city codes, names, times and short dates are kept as the text the
     * server sent, with no parsing into date types here.
     */
    public static class FlightInfo implements Serializable {

        @SerializedName("flight_number")
        @Expose
        private String flightNumber;
        @SerializedName("class")
        @Expose
        private String class_;
        @SerializedName("img_src")
        @Expose
        private String imgSrc;
        @SerializedName("departure_city")
        @Expose
        private String departureCity;
        @SerializedName("departure_city_name")
        @Expose
        private String departureCityName;
        @SerializedName("simple_departure_time")
        @Expose
        private String simpleDepartureTime;
        @SerializedName("string_departure_date_short")
        @Expose
        private String stringDepartureDateShort;
        @SerializedName("arrival_city")
        @Expose
        private String arrivalCity;
        @SerializedName("arrival_city_name")
        @Expose
        private String arrivalCityName;
        @SerializedName("simple_arrival_time")
        @Expose
        private String simpleArrivalTime;
        @SerializedName("string_arrival_date_short")
        @Expose
        private String stringArrivalDateShort;

        public String getFlightNumber() {
            return flightNumber;
        }

        public String getClass_() {
            return class_;
        }

        public String getImgSrc() {
            return imgSrc;
        }

        public String getDepartureCity() {
            return departureCity;
        }

        public String getDepartureCityName() {
            return departureCityName;
        }

        public String getSimpleDepartureTime() {
            return simpleDepartureTime;
        }

        public String getStringDepartureDateShort() {
            return stringDepartureDateShort;
        }

        public String getArrivalCity() {
            return arrivalCity;
        }

        public String getArrivalCityName() {
            return arrivalCityName;
        }

        public String getSimpleArrivalTime() {
            return simpleArrivalTime;
        }

        public String getStringArrivalDateShort() {
            return stringArrivalDateShort;
        }
    }
}
