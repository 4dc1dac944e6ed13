/*
 * Maps a balance reversal reply to three strings inside data: flag_finish, reverse_card_key and
 * message. Missing keys leave null.
 */
package com.galsatro.anipaymodule.pojos.anipay.emoney;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ReversalSaldoResponse {

    @SerializedName("data")
    @Expose
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {

        /**
         * flag_finish arrives as a string, not a boolean, so callers compare text values.
         */
        @SerializedName("flag_finish")
        @Expose
        private String flagFinish;
        @SerializedName("reverse_card_key")
        @Expose
        private String reverseCardKey;
        @SerializedName("message")
        @Expose
        private String message;

        public String getFlagFinish() {
            return flagFinish;
        }

        public String getReverseCardKey() {
            return reverseCardKey;
        }

        public String getMessage() {
            return message;
        }
    }
}
