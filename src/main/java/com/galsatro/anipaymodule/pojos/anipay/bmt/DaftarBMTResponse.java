/*
 * Holds a parsed reply with status, description and session text plus a list of Data2 entries,
 * each carrying kode_bmt, namaLengkap and noreg. Gson maps the list from the JSON key data2.
 */
package com.galsatro.anipaymodule.pojos.anipay.bmt;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class DaftarBMTResponse implements Serializable {

    @SerializedName("status")
    @Expose
    private String status;
    @SerializedName("description")
    @Expose
    private String description;

    /**
     * session arrives as plain text and is only stored; nothing here reads it.
     */
    @SerializedName("session")
    @Expose
    private String session;
    /**
     * Starts null and stays null when the reply has no data2 key, while an empty JSON array gives
     * an empty list; callers check for null before iterating.
     */
    @SerializedName("data2")
    @Expose
    private List<Data2> data2 = null;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public List<Data2> getData2() {
        return data2;
    }

    public void setData2(List<Data2> data2) {
        this.data2 = data2;
    }

    public String getSession() {
        return session;
    }

    public void setSession(String session) {
        this.session = session;
    }

    /**
     * Non-static inner class, so code that builds an entry directly needs an enclosing
     * DaftarBMTResponse, as in response.new Data2().
     */
    public class Data2 implements Serializable {
        @SerializedName("kode_bmt")
        @Expose
        private String kodeBmt;
        @SerializedName("namaLengkap")
        @Expose
        private String namaLengkap;
        @SerializedName("noreg")
        @Expose
        private String noreg;

        public String getKodeBmt() {
            return kodeBmt;
        }

        public void setKodeBmt(String kodeBmt) {
            this.kodeBmt = kodeBmt;
        }

        public String getNamaLengkap() {
            return namaLengkap;
        }

        public void setNamaLengkap(String namaLengkap) {
            this.namaLengkap = namaLengkap;
        }

        public String getNoreg() {
            return noreg;
        }

        public void setNoreg(String noreg) {
            this.noreg = noreg;
        }

    }
}
