/*
 * Maps a PDAM product list reply to data2 rows, each holding a kode and a jenisProduk string.
 * getData2() is null when the list is missing.
 */
package com.galsatro.anipaymodule.pojos.anipay.pdam;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PdamListResponse {

    @SerializedName("data2")
    @Expose
    private List<Data2> data2;

    public List<Data2> getData2() {
        return data2;
    }

    public static class Data2 {

        @SerializedName("kode")
        @Expose
        private String kode;
        @SerializedName("jenisProduk")
        @Expose
        private String jenisProduk;

        public String getKode() {
            return kode;
        }

        public String getJenisProduk() {
            return jenisProduk;
        }
    }
}
