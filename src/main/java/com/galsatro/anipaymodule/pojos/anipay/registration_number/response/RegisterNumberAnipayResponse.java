/*
 * Receives a JSON reply that Gson reads into this object: top-level status, description, start and
 * total strings, a nested data object mapped to the inner DataRegisterNumberAnipay class, and a
 * loosely typed data2. Gson fills fields by matching JSON keys to the @SerializedName values. Keys
 * absent from the reply leave fields null, and keys with no matching field are ignored. Both
 * classes implement Serializable, so a parsed reply can also go through Java serialization.
 */
package com.galsatro.anipaymodule.pojos.anipay.registration_number.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class RegisterNumberAnipayResponse implements Serializable {

    @SerializedName("status")
    @Expose
    private String status;
    @SerializedName("description")
    @Expose
    private String description;
    /**
     * Declared as the inner type, so Gson builds it from the nested JSON object under data. A JSON
     * null or a missing key leaves this field null. A string or array in that place makes Gson
     * throw a JsonSyntaxException during parsing.
     */
    @SerializedName("data")
    @Expose
    private DataRegisterNumberAnipay data;
    /**
     * start and total are Strings, yet Gson's string adapter also accepts JSON numbers and
     * booleans. A reply of "total": 25 is therefore stored as "25", and callers must parse it
     * themselves.
     */
    @SerializedName("start")
    @Expose
    private String start;
    @SerializedName("total")
    @Expose
    private String total;
    /**
     * Typed as Object, so Gson chooses the Java type from the JSON value: an object becomes a
     * LinkedTreeMap, an array an ArrayList, text a String, and a number a Double, so 3 reads as
     * 3.0. Callers must check the runtime type before casting.
     */
    @SerializedName("data2")
    @Expose
    private Object data2;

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

    public DataRegisterNumberAnipay getData() {
        return data;
    }

    public void setData(DataRegisterNumberAnipay data) {
        this.data = data;
    }

    public String getStart() {
        return start;
    }

    public void setStart(String start) {
        this.start = start;
    }

    public String getTotal() {
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    public Object getData2() {
        return data2;
    }

    public void setData2(Object data2) {
        this.data2 = data2;
    }

    /**
     * A non-static inner class, so each instance holds a reference to an enclosing
     * RegisterNumberAnipayResponse, and Java serialization writes that enclosing object along with
     * it. Gson fills it from the data object by the same key matching as the outer class, and any
     * key the reply omits stays null.
     */
    public class DataRegisterNumberAnipay implements Serializable {


        @SerializedName("noreg")
        @Expose
        private String noreg;

        /**
         * The Java field noRekBMT is bound to the JSON key norekBmt, so the accessors are
         * getNoRekBMT and setNoRekBMT even though the wire spelling differs. When tracing this
         * value, search by the annotation, not by the field name.
         */
        @SerializedName("norekBmt")
        @Expose
        private String noRekBMT;


        /**
         * The noreg-prefixed keys are independent strings, and nothing here relates or checks them
         * against one another. Any subset may appear in a reply, and the rest stay null.
         */
        @SerializedName("noregMaster")
        @Expose
        private String noregMaster;
        @SerializedName("noregMpd")
        @Expose
        private String noregMpd;
        @SerializedName("noregAgen")
        @Expose
        private String noregAgen;
        @SerializedName("noregMpw")
        @Expose
        private String noregMpw;
        @SerializedName("noregAdminBmt")
        @Expose
        private String noregAdminBmt;
        @SerializedName("namaLoket")
        @Expose
        private String namaLoket;
        @SerializedName("noAccDeposit")
        @Expose
        private String noAccDeposit;
        @SerializedName("namaLengkap")
        @Expose
        private String namaLengkap;
        @SerializedName("email")
        @Expose
        private String email;
        @SerializedName("levelAgent")
        @Expose
        private String levelAgent;
        @SerializedName("noHp")
        @Expose
        private String noHp;

        /**
         * Like every field of this class, bniva and bnisva are kept as text. A quoted value such
         * as "0012" keeps its zeros, while a bare JSON number 12 is still stored as the text "12".
         */
        @SerializedName("bniva")
        @Expose
        private String bniva;
        @SerializedName("bnisva")
        @Expose
        private String bnisva;


        public String getBniva() {
            return bniva;
        }

        public void setBniva(String bniva) {
            this.bniva = bniva;
        }

        public String getBnisva() {
            return bnisva;
        }

        public void setBnisva(String bnisva) {
            this.bnisva = bnisva;
        }

        public String getLevelAgent() {
            return levelAgent;
        }

        public void setLevelAgent(String levelAgent) {
            this.levelAgent = levelAgent;
        }

        public String getNamaLengkap() {
            return namaLengkap;
        }

        public void setNamaLengkap(String namaLengkap) {
            this.namaLengkap = namaLengkap;
        }

        public String getNamaLoket() {
            return namaLoket;
        }

        public void setNamaLoket(String namaLoket) {
            this.namaLoket = namaLoket;
        }

        public String getNoAccDeposit() {
            return noAccDeposit;
        }

        public void setNoAccDeposit(String noAccDeposit) {
            this.noAccDeposit = noAccDeposit;
        }

        public String getNoreg() {
            return noreg;
        }

        public void setNoreg(String noreg) {
            this.noreg = noreg;
        }

        public String getNoregAdminBmt() {
            return noregAdminBmt;
        }

        public void setNoregAdminBmt(String noregAdminBmt) {
            this.noregAdminBmt = noregAdminBmt;
        }

        public String getNoregAgen() {
            return noregAgen;
        }

        public void setNoregAgen(String noregAgen) {
            this.noregAgen = noregAgen;
        }

        public String getNoregMaster() {
            return noregMaster;
        }

        public void setNoregMaster(String noregMaster) {
            this.noregMaster = noregMaster;
        }

        public String getNoregMpd() {
            return noregMpd;
        }

        public void setNoregMpd(String noregMpd) {
            this.noregMpd = noregMpd;
        }

        public String getNoregMpw() {
            return noregMpw;
        }

        public void setNoregMpw(String noregMpw) {
            this.noregMpw = noregMpw;
        }

        public String getEmail() {
            return email;
        }

        public void setEmail(String email) {
            this.email = email;
        }

        public String getNoHp() {
            return noHp;
        }

        public void setNoHp(String noHp) {
            this.noHp = noHp;
        }

        public String getNoRekBMT() {
            return noRekBMT;
        }

        public void setNoRekBMT(String noRekBMT) {
            this.noRekBMT = noRekBMT;
        }
    }

}
