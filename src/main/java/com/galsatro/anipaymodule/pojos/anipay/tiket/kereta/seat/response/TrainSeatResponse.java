/*
 * Gson model of a seat-map reply: data.result holds the train's name, number, class code and class
 * detail, plus the whole map as one string. Data and ResultSeatTrain are inner, not static,
 * classes, so other code cannot create them without an enclosing TrainSeatResponse, and they
 * expose only getters.
 */
package com.galsatro.anipaymodule.pojos.anipay.tiket.kereta.seat.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Seat map of one train; getSeatMapSubclass() is the map as text, read by PageKursiKereta.
 */
public class TrainSeatResponse {

    @SerializedName("data")
    @Expose
    private Data data;

    public Data getData() {
        return data;
    }

    public class Data {

        @SerializedName("result")
        @Expose
        private ResultSeatTrain result;

        public ResultSeatTrain getResult() {
            return result;
        }
    }

    public class ResultSeatTrain {

        @SerializedName("train_name")
        @Expose
        private String trainName;
        @SerializedName("train_no")
        @Expose
        private String trainNo;
        @SerializedName("class_code")
        @Expose
        private String classCode;
        @SerializedName("class_detail")
        @Expose
        private String classDetail;
        /**
         * Kept as raw, unparsed text; null when the key is missing, so check before splitting it.
         */
        @SerializedName("seat_map_subclass")
        @Expose
        private String seatMapSubclass;

        public String getTrainName() {
            return trainName;
        }

        public String getTrainNo() {
            return trainNo;
        }

        public String getClassCode() {
            return classCode;
        }

        public String getClassDetail() {
            return classDetail;
        }

        public String getSeatMapSubclass() {
            return seatMapSubclass;
        }
    }
}
