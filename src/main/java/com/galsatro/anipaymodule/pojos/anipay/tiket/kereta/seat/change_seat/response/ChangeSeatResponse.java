/*
 * Gson model of the change-seat reply: data.result is a list of seat strings, e.g. ["EKS-1-12-A",
 * "EKS-1-12-B"] for two passengers. Either level is null when its key is missing.
 */
package com.galsatro.anipaymodule.pojos.anipay.tiket.kereta.seat.change_seat.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The passengers' new seats, in passenger order, each "WAGONCODE-WAGONNO-ROW-COLUMN".
 */
public class ChangeSeatResponse {

    @SerializedName("data")
    @Expose
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {

        @SerializedName("result")
        @Expose
        private List<String> result;

        public List<String> getResult() {
            return result;
        }
    }
}
