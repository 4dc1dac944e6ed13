/*
 * Holds the flights found for a route, parsed by Gson from
 * {"data":{"departures":[...],"returns":[...]}}. Both lists reuse
 * AddOrderPesawatResponse.ItemDetail, so a change to that type changes this parsing too.
 * getReturns() is null whenever the reply has no "returns" key, so check it before use.
 */
package com.galsatro.anipaymodule.pojos.anipay.tiket.pesawat.pencarian.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import com.galsatro.anipaymodule.pojos.anipay.tiket.pesawat.add_order.response.AddOrderPesawatResponse;
import java.util.List;

/**
 * The flights found for a route: departures, and returns on a round trip.
 */
public class PenerbanganAnipayResponse {

    @SerializedName("data")
    @Expose
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {

        @SerializedName("departures")
        @Expose
        private List<AddOrderPesawatResponse.ItemDetail> departures;
        @SerializedName("returns")
        @Expose
        private List<AddOrderPesawatResponse.ItemDetail> returns;

        public List<AddOrderPesawatResponse.ItemDetail> getDepartures() {
            return departures;
        }

        public List<AddOrderPesawatResponse.ItemDetail> getReturns() {
            return returns;
        }
    }
}
