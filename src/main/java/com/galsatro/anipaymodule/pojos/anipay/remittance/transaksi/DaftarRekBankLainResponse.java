/*
 * Decodes the list of other banks a transfer can go to. Gson fills data2 from the reply's "data2"
 * key, which holds a banks list (each bank's code and name) beside a description string. Any key
 * absent from the reply leaves its field null, so getData2 and getBanks can return null.
 */
package com.galsatro.anipaymodule.pojos.anipay.remittance.transaksi;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class DaftarRekBankLainResponse {

    @SerializedName("data2")
    @Expose
    private Data2 data2;

    public Data2 getData2() {
        return data2;
    }

    public static class Data2 {

        @SerializedName("banks")
        @Expose
        private List<Bank> banks;
        @SerializedName("description")
        @Expose
        private String description;

        public List<Bank> getBanks() {
            return banks;
        }

        public String getDescription() {
            return description;
        }
    }

    /**
     * Serializable, unlike Data2, so a single bank can go through Java serialization on its own;
     * its two values come from the snake_case keys bank_code and bank_name.
     */
    public static class Bank implements Serializable {

        @SerializedName("bank_code")
        @Expose
        private String bankCode;
        @SerializedName("bank_name")
        @Expose
        private String bankName;

        public String getBankCode() {
            return bankCode;
        }

        public String getBankName() {
            return bankName;
        }
    }
}
