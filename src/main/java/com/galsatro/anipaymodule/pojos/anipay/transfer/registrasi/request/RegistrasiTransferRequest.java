package com.galsatro.anipaymodule.pojos.anipay.transfer.registrasi.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Request body for transfer registration. All four fields are Strings, and any left null are
 * dropped from the JSON under Gson defaults.
 */
public class RegistrasiTransferRequest {
    @SerializedName("method")
    @Expose
    private String method;
    @SerializedName("reg_no")
    @Expose
    private String regNo;
    /**
     * "jenisNik" and "traceNo" are camelCase keys, while "reg_no" is snake_case. Each JSON name
     * must match exactly.
     */
    @SerializedName("jenisNik")
    @Expose
    private String jenisNik;
    @SerializedName("traceNo")
    @Expose
    private String traceNo;

    /**
     * No args constructor for use in serialization
     */
    public RegistrasiTransferRequest() {
    }

    /**
     * @return
     * The method
     */
    public String getMethod() {
        return method;
    }

    /**
     * @param method The method
     */
    public void setMethod(String method) {
        this.method = method;
    }

    /**
     * @return
     * The regNo
     */
    public String getRegNo() {
        return regNo;
    }

    /**
     * @param regNo The reg_no
     */
    public void setRegNo(String regNo) {
        this.regNo = regNo;
    }

    /**
     * @return
     * The jenisNik
     */
    public String getJenisNik() {
        return jenisNik;
    }

    /**
     * @param jenisNik The jenisNik
     */
    public void setJenisNik(String jenisNik) {
        this.jenisNik = jenisNik;
    }

    /**
     * @return
     * The traceNo
     */
    public String getTraceNo() {
        return traceNo;
    }

    /**
     * @param traceNo The traceNo
     */
    public void setTraceNo(String traceNo) {
        this.traceNo = traceNo;
    }

}
