/*
 * Maps a JSON reply into a tree of plain objects that Gson fills by matching each JSON key to the
 * field whose @SerializedName carries that key. The top-level object holds status, description,
 * start and total as text, one Data object and an untyped data2 list. Data holds nama, traceNo and
 * saldo plus a ListRekening, which groups three lists of Tab, Dep and Pby entries. Every accessor
 * reads or writes its field directly, with no checks, parsing or copying, so any missing key
 * simply leaves its field null. The nested types are inner classes, so each instance is tied to an
 * enclosing object.
 */
package com.galsatro.anipaymodule.pojos.anipay.listsaldo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class ListRekeningResponse implements Serializable {

    /**
     * Kept as raw text; nothing in this class interprets it, so callers compare it as a string and
     * must allow for null when the key is missing.
     */
    @SerializedName("status")
    @Expose
    private String status;
    @SerializedName("description")
    @Expose
    private String description;
    /**
     * Null when the reply has no "data" key or carries JSON null there, so a chain such as
     * getData().getListRekening() needs a null check at each step.
     */
    @SerializedName("data")
    @Expose
    private Data data;
    /**
     * Stored as text even when the reply sends a number, so a caller doing arithmetic must parse
     * it and handle null or non-numeric text itself.
     */
    @SerializedName("start")
    @Expose
    private String start;
    @SerializedName("total")
    @Expose
    private String total;
    /**
     * With element type Object, Gson builds generic values: JSON objects become maps, arrays
     * become lists and numbers become Double. The explicit null means an absent key leaves null
     * rather than an empty list.
     */
    @SerializedName("data2")
    @Expose
    private List<Object> data2 = null;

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

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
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

    /**
     * Returns the held list itself, so changes made through the returned reference are seen by
     * this object.
     */
    public List<Object> getData2() {
        return data2;
    }

    /**
     * Stores the reference as given, including null; later changes to the caller's list show up
     * here.
     */
    public void setData2(List<Object> data2) {
        this.data2 = data2;
    }

    /**
     * A non-static inner class, so each instance holds a reference to an enclosing
     * ListRekeningResponse; Java code that builds one outside this class needs the form
     * response.new Data().
     */
    public class Data {

        @SerializedName("nama")
        @Expose
        private String nama;
        @SerializedName("traceNo")
        @Expose
        private String traceNo;
        /**
         * Null when the key is absent; otherwise holds the three account lists described by
         * ListRekening.
         */
        @SerializedName("listRekening")
        @Expose
        private ListRekening listRekening;
        /**
         * Kept as text like the other amounts here; no rounding or numeric conversion takes place.
         */
        @SerializedName("saldo")
        @Expose
        private String saldo;

        public String getTraceNo() {
            return traceNo;
        }

        public void setTraceNo(String traceNo) {
            this.traceNo = traceNo;
        }

        public String getSaldo() {
            return saldo;
        }

        public void setSaldo(String saldo) {
            this.saldo = saldo;
        }

        public String getNama() {
            return nama;
        }

        public void setNama(String nama) {
            this.nama = nama;
        }

        /**
         * May return null, as the field is set only when the reply contains "listRekening" or
         * setListRekening is called.
         */
        public ListRekening getListRekening() {
            return listRekening;
        }

        public void setListRekening(ListRekening listRekening) {
            this.listRekening = listRekening;
        }

    }

    /**
     * Declared inside ListRekeningResponse, not inside Data, even though it is reached through
     * Data's field; creating one in Java code therefore needs a response instance, as in
     * response.new ListRekening().
     */
    public class ListRekening {

        /**
         * Null when the key is absent, an empty list for an empty JSON array, and otherwise one
         * Tab per array element in the array's order.
         */
        @SerializedName("tab")
        @Expose
        private List<Tab> tab = null;
        /**
         * Same null and ordering rules as tab, with one Dep per element.
         */
        @SerializedName("dep")
        @Expose
        private List<Dep> dep = null;
        /**
         * Same null and ordering rules as tab, with one Pby per element.
         */
        @SerializedName("pby")
        @Expose
        private List<Pby> pby = null;

        /**
         * @return The tab
         */
        public List<Tab> getTab() {
            // Returns the list itself, so callers iterating it must handle null first.
            return tab;
        }

        /**
         * @param tab The tab
         */
        public void setTab(List<Tab> tab) {
            this.tab = tab;
        }

        /**
         * @return The dep
         */
        public List<Dep> getDep() {
            return dep;
        }

        /**
         * @param dep The dep
         */
        public void setDep(List<Dep> dep) {
            this.dep = dep;
        }

        /**
         * @return The pby
         */
        public List<Pby> getPby() {
            return pby;
        }

        /**
         * @param pby The pby
         */
        public void setPby(List<Pby> pby) {
            this.pby = pby;
        }


        /**
         * Inner class of ListRekening, so constructing one in Java code needs an enclosing
         * instance, as in rekening.new Tab(); Gson matches its keys by name, so their order in the
         * JSON does not matter.
         */
        public class Tab {

            @SerializedName("nama")
            @Expose
            private String nama;
            @SerializedName("kodeprd")
            @Expose
            private String kodeprd;
            @SerializedName("notab")
            @Expose
            private String notab;
            @SerializedName("namaprd")
            @Expose
            private String namaprd;
            /**
             * Held as unparsed text; callers that sum or compare these values must convert them
             * first.
             */
            @SerializedName("sahirrp")
            @Expose
            private String sahirrp;

            /**
             * @return The nama
             */
            public String getNama() {
                return nama;
            }

            /**
             * @param nama The nama
             */
            public void setNama(String nama) {
                this.nama = nama;
            }

            /**
             * @return The notab
             */
            public String getNotab() {
                return notab;
            }

            /**
             * @param notab The notab
             */
            public void setNotab(String notab) {
                this.notab = notab;
            }

            /**
             * @return The kodeprd
             */
            public String getKodeprd() {
                return kodeprd;
            }

            /**
             * @param kodeprd The kodeprd
             */
            public void setKodeprd(String kodeprd) {
                this.kodeprd = kodeprd;
            }

            /**
             * @return The namaprd
             */
            public String getNamaprd() {
                return namaprd;
            }

            /**
             * @param namaprd The namaprd
             */
            public void setNamaprd(String namaprd) {
                this.namaprd = namaprd;
            }

            /**
             * @return The sahirrp
             */
            public String getSahirrp() {
                return sahirrp;
            }

            /**
             * @param sahirrp The sahirrp
             */
            public void setSahirrp(String sahirrp) {
                this.sahirrp = sahirrp;
            }

        }


        /**
         * Holds ten text fields copied from one element of the "dep" array; none are validated or
         * converted.
         */
        public class Dep {

            @SerializedName("nama")
            @Expose
            private String nama;
            @SerializedName("kdloc")
            @Expose
            private String kdloc;
            /**
             * Kept as the raw string sent in the reply; no date parsing happens here, so its
             * format is whatever the sender used.
             */
            @SerializedName("tgljtempo")
            @Expose
            private String tgljtempo;
            @SerializedName("kdprd")
            @Expose
            private String kdprd;
            @SerializedName("ket")
            @Expose
            private String ket;
            /**
             * nama, kdprd, ket, nocif and kdloc also appear in Pby with the same keys, but each
             * type keeps its own copy with no link between them.
             */
            @SerializedName("nodep")
            @Expose
            private String nodep;
            @SerializedName("nocif")
            @Expose
            private String nocif;
            @SerializedName("nobilyet")
            @Expose
            private String nobilyet;
            /**
             * Amount-like values such as nomrp and nomawal stay text, so they round-trip without
             * formatting changes.
             */
            @SerializedName("nomrp")
            @Expose
            private String nomrp;
            @SerializedName("nomawal")
            @Expose
            private String nomawal;

            /**
             * @return The nama
             */
            public String getNama() {
                return nama;
            }

            /**
             * @param nama The nama
             */
            public void setNama(String nama) {
                this.nama = nama;
            }

            /**
             * @return The kdloc
             */
            public String getKdloc() {
                return kdloc;
            }

            /**
             * @param kdloc The kdloc
             */
            public void setKdloc(String kdloc) {
                this.kdloc = kdloc;
            }

            /**
             * @return The nomawal
             */
            public String getNomawal() {
                // Returns whatever the reply held for "nomawal", or null if that key was missing.
                return nomawal;
            }

            /**
             * @param nomawal The nomawal
             */
            public void setNomawal(String nomawal) {
                this.nomawal = nomawal;
            }

            /**
             * @return The nomrp
             */
            public String getNomrp() {
                return nomrp;
            }

            /**
             * @param nomrp The nomrp
             */
            public void setNomrp(String nomrp) {
                this.nomrp = nomrp;
            }

            /**
             * @return The tgljtempo
             */
            public String getTgljtempo() {
                return tgljtempo;
            }

            /**
             * @param tgljtempo The tgljtempo
             */
            public void setTgljtempo(String tgljtempo) {
                this.tgljtempo = tgljtempo;
            }

            /**
             * @return The kdprd
             */
            public String getKdprd() {
                return kdprd;
            }

            /**
             * @param kdprd The kdprd
             */
            public void setKdprd(String kdprd) {
                this.kdprd = kdprd;
            }

            /**
             * @return The ket
             */
            public String getKet() {
                return ket;
            }

            /**
             * @param ket The ket
             */
            public void setKet(String ket) {
                this.ket = ket;
            }

            /**
             * @return The nodep
             */
            public String getNodep() {
                return nodep;
            }

            /**
             * @param nodep The nodep
             */
            public void setNodep(String nodep) {
                this.nodep = nodep;
            }

            /**
             * @return The nocif
             */
            public String getNocif() {
                return nocif;
            }

            /**
             * @param nocif The nocif
             */
            public void setNocif(String nocif) {
                this.nocif = nocif;
            }

            /**
             * @return The nobilyet
             */
            public String getNobilyet() {
                return nobilyet;
            }

            /**
             * @param nobilyet The nobilyet
             */
            public void setNobilyet(String nobilyet) {
                this.nobilyet = nobilyet;
            }

        }


        /**
         * Holds seventeen text fields copied from one element of the "pby" array; like Tab and Dep
         * it needs an enclosing ListRekening instance when built in Java code.
         */
        public class Pby {

            @SerializedName("stsrec")
            @Expose
            private String stsrec;
            @SerializedName("nama")
            @Expose
            private String nama;
            @SerializedName("nocif")
            @Expose
            private String nocif;
            @SerializedName("mdlawal")
            @Expose
            private String mdlawal;
            @SerializedName("kdprd")
            @Expose
            private String kdprd;
            @SerializedName("ket")
            @Expose
            private String ket;
            @SerializedName("mgnawal")
            @Expose
            private String mgnawal;
            /**
             * Date-like values here, tgleff and tglexp, are plain strings; any comparison between
             * them would be textual unless parsed.
             */
            @SerializedName("tgleff")
            @Expose
            private String tgleff;
            @SerializedName("jw")
            @Expose
            private String jw;
            @SerializedName("kdloc")
            @Expose
            private String kdloc;
            @SerializedName("nokontrak")
            @Expose
            private String nokontrak;
            @SerializedName("coll")
            @Expose
            private String coll;
            @SerializedName("tglexp")
            @Expose
            private String tglexp;
            @SerializedName("osmdlc")
            @Expose
            private String osmdlc;
            @SerializedName("osmgnc")
            @Expose
            private String osmgnc;
            /**
             * The JSON key must match exactly; a reply that changes its case or spelling leaves
             * this field null without any error.
             */
            @SerializedName("pembayaran")
            @Expose
            private String pembayaran;
            /**
             * The only camel-case key in this type; renaming the Java field is safe, but changing
             * the annotation value breaks the mapping.
             */
            @SerializedName("sisaTagihan")
            @Expose
            private String sisaTagihan;

            /**
             * These accessors return the stored string unchanged, so null passes straight through
             * to the caller.
             */
            public String getPembayaran() {
                return pembayaran;
            }

            public void setPembayaran(String pembayaran) {
                this.pembayaran = pembayaran;
            }

            public String getSisaTagihan() {
                return sisaTagihan;
            }

            public void setSisaTagihan(String sisaTagihan) {
                this.sisaTagihan = sisaTagihan;
            }

            public String getNokontrak() {
                return nokontrak;
            }

            public void setNokontrak(String nokontrak) {
                this.nokontrak = nokontrak;
            }

            public String getOsmgnc() {
                return osmgnc;
            }

            public void setOsmgnc(String osmgnc) {
                this.osmgnc = osmgnc;
            }

            public String getColl() {
                return coll;
            }

            public void setColl(String coll) {
                this.coll = coll;
            }

            public String getOsmdlc() {
                return osmdlc;
            }

            public void setOsmdlc(String osmdlc) {
                this.osmdlc = osmdlc;
            }

            /**
             * @return The stsrec
             */
            public String getStsrec() {
                return stsrec;
            }

            /**
             * @param stsrec The stsrec
             */
            public void setStsrec(String stsrec) {
                this.stsrec = stsrec;
            }

            /**
             * @return The jw
             */
            public String getJw() {
                return jw;
            }

            /**
             * @param jw The jw
             */
            public void setJw(String jw) {
                this.jw = jw;
            }

            /**
             * @return The mgnawal
             */
            public String getMgnawal() {
                return mgnawal;
            }

            /**
             * @param mgnawal The mgnawal
             */
            public void setMgnawal(String mgnawal) {
                this.mgnawal = mgnawal;
            }

            /**
             * @return The nama
             */
            public String getNama() {
                return nama;
            }

            /**
             * @param nama The nama
             */
            public void setNama(String nama) {
                this.nama = nama;
            }

            /**
             * @return The tglexp
             */
            public String getTglexp() {
                return tglexp;
            }

            /**
             * @param tglexp The tglexp
             */
            public void setTglexp(String tglexp) {
                this.tglexp = tglexp;
            }

            /**
             * @return The kdloc
             */
            public String getKdloc() {
                return kdloc;
            }

            /**
             * @param kdloc The kdloc
             */
            public void setKdloc(String kdloc) {
                this.kdloc = kdloc;
            }

            /**
             * @return The kdprd
             */
            public String getKdprd() {
                return kdprd;
            }

            /**
             * @param kdprd The kdprd
             */
            public void setKdprd(String kdprd) {
                this.kdprd = kdprd;
            }

            /**
             * @return The ket
             */
            public String getKet() {
                return ket;
            }

            /**
             * @param ket The ket
             */
            public void setKet(String ket) {
                this.ket = ket;
            }

            /**
             * @return The tgleff
             */
            public String getTgleff() {
                return tgleff;
            }

            /**
             * @param tgleff The tgleff
             */
            public void setTgleff(String tgleff) {
                this.tgleff = tgleff;
            }

            /**
             * @return The nocif
             */
            public String getNocif() {
                return nocif;
            }

            /**
             * @param nocif The nocif
             */
            public void setNocif(String nocif) {
                this.nocif = nocif;
            }

            /**
             * @return The mdlawal
             */
            public String getMdlawal() {
                // Returns null when "mdlawal" was absent; it is not defaulted to zero or an empty
                // string.
                return mdlawal;
            }

            /**
             * @param mdlawal The mdlawal
             */
            public void setMdlawal(String mdlawal) {
                // Stores the value as given with no trimming or format check, so later
                // serialization writes it back exactly.
                this.mdlawal = mdlawal;
            }

        }
    }
}
