/*
 * Gson model of a train search reply: data holds a departures list and a returns list of
 * DataTrain. Each row is one train and class with its stations, times, price and availability.
 * Only DataTrain is Serializable; the outer reply and Data are not, so single trains or an
 * ArrayList of them can be passed on, but the whole reply cannot. Callers read everything through
 * getters except disablePilih, the one field with a setter.
 */
package com.galsatro.anipaymodule.pojos.anipay.tiket.kereta.pencarian.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * The trains found for a route: departures, and returns on a round trip.
 */
public class DaftarKeretaAnipayResponse {

    @SerializedName("data")
    @Expose
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {

        /**
         * Either list is null when its key is missing or null, so check before iterating or
         * calling size().
         */
        @SerializedName("departures")
        @Expose
        private List<DataTrain> departuresList;
        @SerializedName("returns")
        @Expose
        private List<DataTrain> returnsList;

        public List<DataTrain> getDeparturesList() {
            return departuresList;
        }

        public List<DataTrain> getReturnsList() {
            return returnsList;
        }
    }

    /**
     * One train and class on the schedule. Serializable: the chosen trains travel between the
     * order screens as extras. Times are "HH:mm", timestamps seconds.
     */
    public static class DataTrain implements Serializable {

        @SerializedName("train_id")
        @Expose
        private String trainId;
        @SerializedName("train_name")
        @Expose
        private String trainName;
        @SerializedName("subclass_name")
        @Expose
        private String subclassName;
        @SerializedName("class_name_lang")
        @Expose
        private String classNameLang;
        @SerializedName("departure_station")
        @Expose
        private String departureStation;
        @SerializedName("departure_station_name")
        @Expose
        private String departureStationName;
        @SerializedName("arrival_station")
        @Expose
        private String arrivalStation;
        @SerializedName("arrival_station_name")
        @Expose
        private String arrivalStationName;
        @SerializedName("departure_time")
        @Expose
        private String departureTime;
        @SerializedName("arrival_time")
        @Expose
        private String arrivalTime;
        /**
         * Primitive long, so a missing or null key leaves 0. Java date classes such as
         * java.util.Date take milliseconds, so multiply by 1000 first: 3600 seconds becomes
         * 3,600,000 ms.
         */
        @SerializedName("departure_timestamp")
        @Expose
        private long departureTimestamp;
        /**
         * Both timestamps are in seconds, so the gap between this and another train's
         * departureTimestamp is a plain subtraction: 7200 means two hours.
         */
        @SerializedName("arrival_timestamp")
        @Expose
        private long arrivalTimestamp;
        @SerializedName("duration")
        @Expose
        private String duration;
        @SerializedName("formatted_schedule_date")
        @Expose
        private String formattedScheduleDate;
        /**
         * The total as text, exactly as sent. For arithmetic use priceTotalClean, a boxed Double
         * that is null when its key is missing.
         */
        @SerializedName("price_total")
        @Expose
        private String priceTotal;
        @SerializedName("price_total_clean")
        @Expose
        private Double priceTotalClean;
        /**
         * Primitive int: a missing or null key leaves 0, which can't be told apart from a real 0.
         */
        @SerializedName("detail_availability")
        @Expose
        private int detailAvailability;
        /**
         * Set by the return page, not sent by the server: a return train that leaves too soon
         * after the arrival.
         */
        @SerializedName("disable_pilih")
        @Expose
        private boolean disablePilih;

        public String getTrainId() {
            return trainId;
        }

        public String getTrainName() {
            return trainName;
        }

        public String getSubclassName() {
            return subclassName;
        }

        public String getClassNameLang() {
            return classNameLang;
        }

        public String getDepartureStation() {
            return departureStation;
        }

        public String getDepartureStationName() {
            return departureStationName;
        }

        public String getArrivalStation() {
            return arrivalStation;
        }

        public String getArrivalStationName() {
            return arrivalStationName;
        }

        public String getDepartureTime() {
            return departureTime;
        }

        public String getArrivalTime() {
            return arrivalTime;
        }

        public long getDepartureTimestamp() {
            return departureTimestamp;
        }

        public long getArrivalTimestamp() {
            return arrivalTimestamp;
        }

        public String getDuration() {
            return duration;
        }

        public String getFormattedScheduleDate() {
            return formattedScheduleDate;
        }

        public String getPriceTotal() {
            return priceTotal;
        }

        public Double getPriceTotalClean() {
            return priceTotalClean;
        }

        public int getDetailAvailability() {
            return detailAvailability;
        }

        public boolean isDisablePilih() {
            return disablePilih;
        }

        public void setDisablePilih(boolean disablePilih) {
            this.disablePilih = disablePilih;
        }
    }
}
