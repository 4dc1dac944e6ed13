/*
 * Maps a card balance check reply. Its data object holds the card number, balance and pending
 * amount, card attributes and info, the card UUID, an update_card_key, a session value,
 * institution and source references, merchant data and the applet type. The whole reply implements
 * Serializable, so it can travel between screens as one extra.
 */
package com.galsatro.anipaymodule.pojos.anipay.emoney;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CekSaldoEmoneyResponse implements Serializable {

    @SerializedName("data")
    @Expose
    private Data data;

    public Data getData() {
        return data;
    }

    /**
     * Must stay Serializable too. Java serialization of the outer object writes this nested
     * object, and a non-Serializable type here would throw NotSerializableException whenever data
     * is set.
     */
    public static class Data implements Serializable {

        @SerializedName("card_no")
        @Expose
        private String cardNo;
        /**
         * Primitive long, so a missing card_balance yields 0, not null. Gson also accepts a
         * numeric string such as "15000" here.
         */
        @SerializedName("card_balance")
        @Expose
        private long cardBalance;
        @SerializedName("card_attribute")
        @Expose
        private String cardAttribute;
        @SerializedName("card_info")
        @Expose
        private String cardInfo;
        @SerializedName("card_uuid")
        @Expose
        private String cardUuid;
        /**
         * Kept as an opaque string and returned unchanged by getUpdateCardKey.
         */
        @SerializedName("update_card_key")
        @Expose
        private String updateCardKey;
        @SerializedName("session")
        @Expose
        private String session;
        @SerializedName("institution_reff")
        @Expose
        private String institutionReff;
        @SerializedName("source_of_account")
        @Expose
        private String sourceOfAccount;
        /**
         * Primitive int, so an absent pending_amount reads as 0, which looks the same as a real
         * zero.
         */
        @SerializedName("pending_amount")
        @Expose
        private int pendingAmount;
        @SerializedName("merchant_data")
        @Expose
        private String merchantData;
        @SerializedName("applet_type")
        @Expose
        private String appletType;

        public String getCardNo() {
            return cardNo;
        }

        public long getCardBalance() {
            return cardBalance;
        }

        public String getCardAttribute() {
            return cardAttribute;
        }

        public String getCardInfo() {
            return cardInfo;
        }

        public String getCardUuid() {
            return cardUuid;
        }

        public String getUpdateCardKey() {
            return updateCardKey;
        }

        public String getSession() {
            return session;
        }

        public String getInstitutionReff() {
            return institutionReff;
        }

        public String getSourceOfAccount() {
            return sourceOfAccount;
        }

        public int getPendingAmount() {
            return pendingAmount;
        }

        public String getMerchantData() {
            return merchantData;
        }

        public String getAppletType() {
            return appletType;
        }
    }
}
