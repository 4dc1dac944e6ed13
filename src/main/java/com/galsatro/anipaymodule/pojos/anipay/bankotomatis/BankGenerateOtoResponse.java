/*
 * Holds a parsed server reply: status and description text, start and total strings, an untyped
 * payload and a nested Data2 object of bank and payment fields. Gson fills each field from the
 * JSON key in its @SerializedName, not from the Java name, and every value stays as text for the
 * caller to parse.
 */
package com.galsatro.anipaymodule.pojos.anipay.bankotomatis;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class BankGenerateOtoResponse implements Serializable {

    @SerializedName("status")
    @Expose
    private String status;
    @SerializedName("description")
    @Expose
    private String description;
    /**
     * Fed from the JSON key data2 and typed Object, so Gson stores whatever arrives as its generic
     * maps, lists, strings, numbers or booleans; callers must inspect or cast it.
     */
    @SerializedName("data2")
    @Expose
    private Object data;
    @SerializedName("start")
    @Expose
    private String start;
    @SerializedName("total")
    @Expose
    private String total;
    /**
     * Fed from the JSON key data, not data2: keys and field names are crossed, so getData2 returns
     * the object sent under data and getData returns what came under data2.
     */
    @SerializedName("data")
    @Expose
    private Data2 data2;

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

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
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

    public Data2 getData2() {
        return data2;
    }

    public void setData2(Data2 data2) {
        this.data2 = data2;
    }



    /**
     * Declared non-static, so creating one in code needs an enclosing instance, as in response.new
     * Data2().
     */
    public  class Data2 implements Serializable {

        @SerializedName("trxid")
        @Expose
        private String trxid;
        @SerializedName("bank")
        @Expose
        private String bank;
        @SerializedName("bank_img")
        @Expose
        private String bankImg;
        @SerializedName("bank_hex_color")
        @Expose
        private String bankHexColor;
        /**
         * Kept as a String, so the caller parses it before comparing or summing amounts.
         */
        @SerializedName("paymentAmount")
        @Expose
        private String paymentAmount;
        /**
         * Raw text; no date or time parsing happens here.
         */
        @SerializedName("expired")
        @Expose
        private String expired;
        @SerializedName("norek")
        @Expose
        private String norek;
        @SerializedName("rek_name")
        @Expose
        private String rekName;


        public String getBank() {
            return bank;
        }

        public void setBank(String bank) {
            this.bank = bank;
        }

        public String getBankHexColor() {
            return bankHexColor;
        }

        public void setBankHexColor(String bankHexColor) {
            this.bankHexColor = bankHexColor;
        }

        public String getBankImg() {
            return bankImg;
        }

        public void setBankImg(String bankImg) {
            this.bankImg = bankImg;
        }

        public String getExpired() {
            return expired;
        }

        public void setExpired(String expired) {
            this.expired = expired;
        }

        public String getNorek() {
            return norek;
        }

        public void setNorek(String norek) {
            this.norek = norek;
        }

        public String getPaymentAmount() {
            return paymentAmount;
        }

        public void setPaymentAmount(String paymentAmount) {
            this.paymentAmount = paymentAmount;
        }

        public String getRekName() {
            return rekName;
        }

        public void setRekName(String rekName) {
            this.rekName = rekName;
        }

        public String getTrxid() {
            return trxid;
        }

        public void setTrxid(String trxid) {
            this.trxid = trxid;
        }

    }
}
