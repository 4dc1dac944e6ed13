/*
 * Maps a virtual account reply to the single va string inside data. getData() is null when the
 * reply has none.
 */
package com.galsatro.anipaymodule.pojos.anipay.generate_va.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GenerateVAResponse {

    @SerializedName("data")
    @Expose
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {

        @SerializedName("va")
        @Expose
        private String va;

        public String getVa() {
            return va;
        }
    }
}
