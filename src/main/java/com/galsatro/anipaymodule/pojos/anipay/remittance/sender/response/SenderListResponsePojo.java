/*
 * The reply carries fewer fields per sender than registration sends: name, id_type, id_number,
 * pob, dob and noHp only, with no email, address, city, province or country. The phone number
 * comes back under noHp rather than the request's hp key.
 */
package com.galsatro.anipaymodule.pojos.anipay.remittance.sender.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/** Sender list reply (1115): the user's senders under "data2", as the other list replies keep theirs; one row is a Datum_, handed on as extra "dataSender". */
public class SenderListResponsePojo {

    @SerializedName("data2")
    @Expose
    private List<Datum_> data2;

    public List<Datum_> getData2() {
        return data2;
    }

    /**
     * Serializable so a row can go into an Intent as is. Every field is a String, so nothing else
     * needs serializing.
     */
    public static class Datum_ implements Serializable {

        @SerializedName("name")
        @Expose
        private String name;
        @SerializedName("id_type")
        @Expose
        private String idType;
        @SerializedName("id_number")
        @Expose
        private String idNumber;
        @SerializedName("pob")
        @Expose
        private String pob;
        @SerializedName("dob")
        @Expose
        private String dob;
        /**
         * The key differs from the registration request's "hp". Changing either annotation breaks
         * the mapping for that side only.
         */
        @SerializedName("noHp")
        @Expose
        private String noHp;

        public String getName() {
            return name;
        }

        public String getIdType() {
            return idType;
        }

        public String getIdNumber() {
            return idNumber;
        }

        public String getPob() {
            return pob;
        }

        public String getDob() {
            return dob;
        }

        public String getNoHp() {
            return noHp;
        }
    }
}
