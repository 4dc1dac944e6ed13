/*
 * Maps a JSON reply onto this object, which has status and description strings, a nested
 * DataLoginAnipay, an untyped data2 value and further strings, each filled from the key named in
 * its @SerializedName. Gson reads and writes the fields directly, so the getters and setters do
 * not take part in the mapping. Every field is a reference or boxed type, so a key missing from
 * the JSON leaves that field null instead of giving it a default. Both the outer class and the
 * nested class implement Serializable, so a filled instance can also go through Java object
 * serialization as one graph.
 */
package com.galsatro.anipaymodule.pojos.anipay.login.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class LoginAnipayResponse implements Serializable {

    @SerializedName("status")
    @Expose
    private String status;
    @SerializedName("description")
    @Expose
    private String description;
    /**
     * DataLoginAnipay is a non-static inner class, so Java code that builds one needs an enclosing
     * response, as in response.new DataLoginAnipay().
     */
    @SerializedName("data")
    @Expose
    private DataLoginAnipay data;
    /**
     * start and total are strings, so a JSON number such as 20 arrives as the text "20" and must
     * be parsed before any arithmetic.
     */
    @SerializedName("start")
    @Expose
    private String start;
    @SerializedName("total")
    @Expose
    private String total;
    /**
     * Declared as Object, so Gson has no target type and builds a generic value: a map for a JSON
     * object, a list for an array, a Double for a number. Java serialization of this response
     * succeeds only if whatever object data2 holds is itself serializable.
     */
    @SerializedName("data2")
    @Expose
    private Object data2;
    @SerializedName("trxseckey")
    @Expose
    private String trxseckey;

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

    public DataLoginAnipay getData() {
        return data;
    }

    public void setData(DataLoginAnipay data) {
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

    public String getTrxseckey() {
        return trxseckey;
    }

    public void setTrxseckey(String trxseckey) {
        this.trxseckey = trxseckey;
    }

    /**
     * As a non-static inner class, each instance keeps a hidden reference to its enclosing
     * LoginAnipayResponse. Java serialization writes that reference too, which works because the
     * outer class is Serializable as well.
     */
    public class DataLoginAnipay implements Serializable {

        @SerializedName("username")
        @Expose
        private String username;
        /**
         * Gson accepts a JSON number or numeric string within int range here. A fractional value
         * such as 12.5 makes parsing throw, and a missing key leaves null, so unboxing it to int
         * throws NullPointerException.
         */
        @SerializedName("userid")
        @Expose
        private Integer userid;
        @SerializedName("reg_no")
        @Expose
        private String regNo;
        /**
         * Same Integer rules as userid. A balance sent with decimals fails the whole parse, not
         * just this field.
         */
        @SerializedName("saldo")
        @Expose
        private Integer saldo;
        /**
         * A String, not a Boolean, so a JSON true arrives as the text "true" and checks against it
         * must compare strings.
         */
        @SerializedName("is_login")
        @Expose
        private String isLogin;
        @SerializedName("userfullname")
        @Expose
        private String userfullname;
        @SerializedName("loketname")
        @Expose
        private String loketname;
        @SerializedName("briva")
        @Expose
        private String briva;
        @SerializedName("bniva")
        @Expose
        private String bniva;
        @SerializedName("merchantId")
        @Expose
        private String merchantId;
        @SerializedName("terminalId")
        @Expose
        private String terminalId;
        @SerializedName("donasi")
        @Expose
        private String donasi;
        /**
         * The key is "noRekBmt" but the field and its getter use "BMT" in capitals. Only the
         * annotation text has to match the JSON.
         */
        @SerializedName("noRekBmt")
        @Expose
        private String noRekBMT;
        /**
         * aktivasiFlag, transferFlag and flagPin are all strings, so whatever form the flag takes
         * in the JSON, number or boolean, it is kept as its text.
         */
        @SerializedName("aktivasiFlag")
        @Expose
        private String aktivasiFlag;
        /**
         * The key "namaAdminBmt" fills the field namaBmt, and the getter follows the field name,
         * not the key.
         */
        @SerializedName("namaAdminBmt")
        @Expose
        private String namaBmt;
        @SerializedName("fileLogo")
        @Expose
        private String fileLogo;
        @SerializedName("transferFlag")
        @Expose
        private String transferFlag;
        @SerializedName("kategoriCore")
        @Expose
        private String kategoriCore;
        @SerializedName("userrole")
        @Expose
        private String userrole;
        @SerializedName("accMaal")
        @Expose
        private String accMaal;
        @SerializedName("flagPin")
        @Expose
        private String flagPin;
        @SerializedName("pinTransaksi")
        @Expose
        private String pinTransaksi;

        /**
         * The accessors are not in field order. This has no effect on JSON, since Gson maps by
         * field.
         */
        public String getFlagPin() {
            return flagPin;
        }

        public void setFlagPin(String flagPin) {
            this.flagPin = flagPin;
        }

        public String getBniva() {
            return bniva;
        }

        public void setBniva(String bniva) {
            this.bniva = bniva;
        }

        public String getDonasi() {
            return donasi;
        }

        public void setDonasi(String donasi) {
            this.donasi = donasi;
        }

        public String getIsLogin() {
            return isLogin;
        }

        public void setIsLogin(String isLogin) {
            this.isLogin = isLogin;
        }

        public String getLoketname() {
            return loketname;
        }

        public void setLoketname(String loketname) {
            this.loketname = loketname;
        }

        public String getUserfullname() {
            return userfullname;
        }

        public void setUserfullname(String userfullname) {
            this.userfullname = userfullname;
        }

        public Integer getUserid() {
            return userid;
        }

        public void setUserid(Integer userid) {
            this.userid = userid;
        }

        public String getUsername() {
            return username;
        }

        public void setUsername(String username) {
            this.username = username;
        }

        public String getUserrole() {
            return userrole;
        }

        public void setUserrole(String userrole) {
            this.userrole = userrole;
        }

        public String getBriva() {
            return briva;
        }

        public void setBriva(String briva) {
            this.briva = briva;
        }

        public String getRegNo() {
            return regNo;
        }

        public void setRegNo(String regNo) {
            this.regNo = regNo;
        }

        public Integer getSaldo() {
            return saldo;
        }

        public void setSaldo(Integer saldo) {
            this.saldo = saldo;
        }

        public String getMerchantId() {
            return merchantId;
        }

        public void setMerchantId(String merchantId) {
            this.merchantId = merchantId;
        }

        public String getTerminalId() {
            return terminalId;
        }

        public void setTerminalId(String terminalId) {
            this.terminalId = terminalId;
        }

        public String getNoRekBMT() {
            return noRekBMT;
        }

        public void setNoRekBMT(String noRekBMT) {
            this.noRekBMT = noRekBMT;
        }

        public String getKategoriCore() {
            return kategoriCore;
        }

        public void setKategoriCore(String kategoriCore) {
            this.kategoriCore = kategoriCore;
        }

        public String getAktivasiFlag() {
            return aktivasiFlag;
        }

        public void setAktivasiFlag(String aktivasiFlag) {
            this.aktivasiFlag = aktivasiFlag;
        }

        public String getNamaBmt() {
            return namaBmt;
        }

        public void setNamaBmt(String namaBmt) {
            this.namaBmt = namaBmt;
        }

        public String getTransferFlag() {
            return transferFlag;
        }

        public void setTransferFlag(String transferFlag) {
            this.transferFlag = transferFlag;
        }

        public String getFileLogo() {
            return fileLogo;
        }

        public void setFileLogo(String fileLogo) {
            this.fileLogo = fileLogo;
        }

        public String getAccMaal() {
            return accMaal;
        }

        public void setAccMaal(String accMaal) {
            this.accMaal = accMaal;
        }

        public String getPinTransaksi() {
            return pinTransaksi;
        }

        public void setPinTransaksi(String pinTransaksi) {
            this.pinTransaksi = pinTransaksi;
        }
    }
}
