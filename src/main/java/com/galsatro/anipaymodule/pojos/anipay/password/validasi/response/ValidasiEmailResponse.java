/*
 * Maps an email validation reply. The data object carries an otp string, and data2 is a list of
 * rows each holding an email. Either part is null when its key is absent.
 */
package com.galsatro.anipaymodule.pojos.anipay.password.validasi.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ValidasiEmailResponse {

    @SerializedName("data")
    @Expose
    private Data data;
    @SerializedName("data2")
    @Expose
    private List<Data2> data2;

    public Data getData() {
        return data;
    }

    public List<Data2> getData2() {
        return data2;
    }

    public static class Data {

        @SerializedName("otp")
        @Expose
        private String otp;

        public String getOtp() {
            return otp;
        }
    }

    /**
     * Rows arrive as a list, so a reply may hold several email entries.
     */
    public static class Data2 {

        @SerializedName("email")
        @Expose
        private String email;

        public String getEmail() {
            return email;
        }
    }
}
