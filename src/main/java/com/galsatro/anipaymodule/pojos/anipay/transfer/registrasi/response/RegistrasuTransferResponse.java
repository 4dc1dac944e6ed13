package com.galsatro.anipaymodule.pojos.anipay.transfer.registrasi.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Reply of the transfer registration upload, in plain JSON (not in a ResponseTrx envelope).
 */
public class RegistrasuTransferResponse {

    @SerializedName("status")
    @Expose
    private String status;
    @SerializedName("description")
    @Expose
    private String description;

    public String getStatus() {
        return status;
    }

    public String getDescription() {
        return description;
    }
}
