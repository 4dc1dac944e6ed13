/*
 * Builds a donation request carrying the user's reg_no, a trace number, a processing code, the
 * product, the amount, a note, the transaction time and the transaction PIN. All values are
 * strings and are serialized by Gson from the fields, since there are no getters.
 */
package com.galsatro.anipaymodule.pojos.anipay.donasi.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class DonasiAnipayRequest {

    @SerializedName("method")
    @Expose
    private String method;
    @SerializedName("reg_no")
    @Expose
    private String regNo;
    @SerializedName("traceNo")
    @Expose
    private String traceNo;
    @SerializedName("processing_code")
    @Expose
    private String processingCode;
    @SerializedName("product")
    @Expose
    private String product;
    /**
     * Amount travels as text. setAmount("50000") sends "amount":"50000", so the caller formats the
     * number before setting it.
     */
    @SerializedName("amount")
    @Expose
    private String amount;
    @SerializedName("keterangan")
    @Expose
    private String keterangan;
    /**
     * The time format is whatever string the caller passes in; nothing here checks or builds it.
     */
    @SerializedName("trxdatetime")
    @Expose
    private String trxdatetime;
    @SerializedName("pin_trx")
    @Expose
    private String pintrx;

    public void setMethod(String method) {
        this.method = method;
    }

    public void setRegNo(String regNo) {
        this.regNo = regNo;
    }

    public void setTraceNo(String traceNo) {
        this.traceNo = traceNo;
    }

    public void setProcessingCode(String processingCode) {
        this.processingCode = processingCode;
    }

    public void setProduct(String product) {
        this.product = product;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setKeterangan(String keterangan) {
        this.keterangan = keterangan;
    }

    public void setTrxdatetime(String trxdatetime) {
        this.trxdatetime = trxdatetime;
    }

    public void setPintrx(String pintrx) {
        this.pintrx = pintrx;
    }
}
