/*
 * Gson maps the reply's status, description and data.result into this tree. Each Result carries
 * one station's name and code, read from station_name and station_code. The classes have only
 * getters.
 */
package com.bradetro.tiketmodule.pojos.kereta.stasiun.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The train stations the search offers.
 */
public class StasiunResponsePojo {

    @SerializedName("status")
    @Expose
    private String status;
    @SerializedName("description")
    @Expose
    private String description;
    @SerializedName("data")
    @Expose
    private Data data;

    public String getStatus() {
        return status;
    }

    public String getDescription() {
        return description;
    }

    public Data getData() {
        return data;
    }

    /**
     * The station list is read with getData().getResult(). Either step is null when the reply
     * lacks that key.
     */
    public static class Data {

        @SerializedName("result")
        @Expose
        private List<Result> result;

        public List<Result> getResult() {
            return result;
        }
    }

    public static class Result {

        /**
         * A station whose name or code is missing from the reply keeps null in that field.
         */
        @SerializedName("station_name")
        @Expose
        private String stationName;
        @SerializedName("station_code")
        @Expose
        private String stationCode;

        public String getStationName() {
            return stationName;
        }

        public String getStationCode() {
            return stationCode;
        }
    }
}
