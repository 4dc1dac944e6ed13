/*
 * Maps a transaction history reply. data.list_mutasi holds rows of ket, nominal and tgltrn.
 */
package com.galsatro.anipaymodule.pojos.anipay.mutasi;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MutasiResponse {

    @SerializedName("data")
    @Expose
    private Data data;

    public Data getData() {
        return data;
    }

    /**
     * getListMutasi() is null, not empty, when list_mutasi is missing.
     */
    public static class Data {

        @SerializedName("list_mutasi")
        @Expose
        private List<ListMutasi> listMutasi;

        public List<ListMutasi> getListMutasi() {
            return listMutasi;
        }
    }

    /**
     * Declared at the outer level but used only as the element type of Data's list.
     */
    public static class ListMutasi {

        @SerializedName("ket")
        @Expose
        private String ket;
        /**
         * nominal and tgltrn stay raw strings; any number or date parsing happens in the caller.
         */
        @SerializedName("nominal")
        @Expose
        private String nominal;
        @SerializedName("tgltrn")
        @Expose
        private String tgltrn;

        public String getKet() {
            return ket;
        }

        public String getNominal() {
            return nominal;
        }

        public String getTgltrn() {
            return tgltrn;
        }
    }
}
