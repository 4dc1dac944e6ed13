/*
 * Holds the parameters of one detail request as plain String fields that Gson writes to a JSON
 * object, each under the key named in its @SerializedName annotation. Callers fill it through the
 * setters before serializing. Nothing is checked or converted, so every value, the dates included,
 * goes out as the exact string that was set.
 */
package com.galsatro.anipaymodule.pojos.anipay.tiket.pesawat.detail.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ViewDetailPesawatRequest {

    @SerializedName("method")
    @Expose
    private String method;
    @SerializedName("processing_code")
    @Expose
    private String processingCode;
    @SerializedName("flight_id")
    @Expose
    private String flightId;
    /**
     * The keys startdate and enddate are lowercase with no separator, while flight_id and
     * ret_flight_id use underscores, so each annotation must match its remote key exactly.
     */
    @SerializedName("startdate")
    @Expose
    private String startdate;
    @SerializedName("ret_flight_id")
    @Expose
    private String retFlightId;
    @SerializedName("enddate")
    @Expose
    private String enddate;
    @SerializedName("token")
    @Expose
    private String token;

    public String getMethod() {
        return method;
    }

    public void setMethod(String method) {
        this.method = method;
    }

    public String getProcessingCode() {
        return processingCode;
    }

    public void setProcessingCode(String processingCode) {
        this.processingCode = processingCode;
    }

    public String getFlightId() {
        return flightId;
    }

    public void setFlightId(String flightId) {
        this.flightId = flightId;
    }

    public String getStartdate() {
        return startdate;
    }

    public void setStartdate(String startdate) {
        this.startdate = startdate;
    }

    public String getRetFlightId() {
        return retFlightId;
    }

    public void setRetFlightId(String retFlightId) {
        this.retFlightId = retFlightId;
    }

    public String getEnddate() {
        return enddate;
    }

    public void setEnddate(String enddate) {
        this.enddate = enddate;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
