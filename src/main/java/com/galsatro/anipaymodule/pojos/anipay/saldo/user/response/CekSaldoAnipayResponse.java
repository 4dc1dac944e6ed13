/*
 * Gson fills this class from a JSON reply: an envelope of status, description, start and total
 * strings, a typed data object and an untyped data2 value. Keys missing from the reply leave their
 * fields null, so callers must check getData() before reading the inner values.
 */
package com.galsatro.anipaymodule.pojos.anipay.saldo.user.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CekSaldoAnipayResponse {

    @Expose
    @SerializedName("status")
    private String status;
    @Expose
    @SerializedName("description")
    private String description;
    @Expose
    @SerializedName("data")
    private DataCekSaldoAnipay data;
    /**
     * start and total are Strings, so a JSON number here arrives as its text, for example 10
     * becomes "10", and callers must parse it themselves.
     */
    @Expose
    @SerializedName("start")
    private String start;
    @Expose
    @SerializedName("total")
    private String total;
    /**
     * Because the declared type is Object, Gson picks a generic shape from the JSON itself: maps,
     * lists, strings, booleans, or Double for numbers.
     */
    @Expose
    @SerializedName("data2")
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

    public DataCekSaldoAnipay getData() {
        return data;
    }

    public void setData(DataCekSaldoAnipay data) {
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
     * This is a non-static inner class, so building one by hand needs an enclosing instance, as in
     * response.new DataCekSaldoAnipay().
     */
    public class DataCekSaldoAnipay {

        @Expose
        @SerializedName("reg_no")
        private String regNo;
        /**
         * saldo stays as text, with no numeric conversion, so arithmetic on it needs an explicit
         * parse first.
         */
        @Expose
        @SerializedName("saldo")
        private String saldo;
        @Expose
        @SerializedName("fee_inefective")
        private String feeInefective;
        @Expose
        @SerializedName("bnisvaStatus")
        private String bnisvaStatus;
        @Expose
        @SerializedName("briva")
        private String briva;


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

        public String getSaldo() {
            return saldo;
        }

        public void setSaldo(String saldo) {
            this.saldo = saldo;
        }

        public String getFeeInefective() {
            return feeInefective;
        }

        public void setFeeInefective(String feeInefective) {
            this.feeInefective = feeInefective;
        }

        public String getBnisvaStatus() {
            return bnisvaStatus;
        }

        public void setBnisvaStatus(String bnisvaStatus) {
            this.bnisvaStatus = bnisvaStatus;
        }
    }
}
