/*
 * Maps a bank list reply whose banks sit under data2.banks. Each row holds a single "bank" string.
 */
package com.galsatro.anipaymodule.pojos.anipay.bankotomatis;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class BankResponse {

    @SerializedName("data2")
    @Expose
    private Data2 data2;

    public Data2 getData2() {
        return data2;
    }

    /**
     * Data.Bank is a separate type from Data2.Bank, and getBanks returns Data2.Bank rows.
     */
    public static class Data {

        public static class Bank {
        }
    }

    public static class Data2 {

        @SerializedName("banks")
        @Expose
        private List<Bank> banks;

        public List<Bank> getBanks() {
            return banks;
        }

        /**
         * Serializable, so a row can be put into an Intent or Bundle as it is.
         */
        public static class Bank implements Serializable {

            @SerializedName("bank")
            @Expose
            private String bank;

            public String getBank() {
                return bank;
            }
        }
    }
}
