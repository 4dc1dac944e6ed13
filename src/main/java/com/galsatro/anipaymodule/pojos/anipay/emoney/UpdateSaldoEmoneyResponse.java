/*
 * Maps a card balance update reply. Its data object holds update_card_key, flag_finish and
 * message, each a string or null when the key is absent.
 */
package com.galsatro.anipaymodule.pojos.anipay.emoney;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class UpdateSaldoEmoneyResponse {

    @SerializedName("data")
    @Expose
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {

        /**
         * Same key name as in the balance check reply, read here from the update step's result.
         */
        @SerializedName("update_card_key")
        @Expose
        private String updateCardKey;
        @SerializedName("flag_finish")
        @Expose
        private String flagFinish;
        @SerializedName("message")
        @Expose
        private String message;

        public String getUpdateCardKey() {
            return updateCardKey;
        }

        public String getFlagFinish() {
            return flagFinish;
        }

        public String getMessage() {
            return message;
        }
    }
}
