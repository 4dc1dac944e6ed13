/*
 * Body of a remittance payment: the same fields and JSON keys as the inquiry body, plus pin_trx. A
 * caller fills it through setters and Gson writes it out by reading the private fields. There are
 * no getters, and every value is a String. An unset field stays null, which Gson's default
 * settings omit from the JSON.
 */
package com.galsatro.anipaymodule.pojos.anipay.remittance.transaksi.payment.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class RemittancePayRequestPojo {

    @SerializedName("method")
    @Expose
    private String method;
    @SerializedName("reg_no")
    @Expose
    private String regNo;
    /**
     * Unlike the snake_case keys around it, this key is "traceNo"; changing the string would send
     * the value under a different name.
     */
    @SerializedName("traceNo")
    @Expose
    private String traceNo;
    @SerializedName("processing_code")
    @Expose
    private String processingCode;
    @SerializedName("product")
    @Expose
    private String product;
    @SerializedName("billing_code")
    @Expose
    private String billingCode;
    @SerializedName("bank_code")
    @Expose
    private String bankCode;
    /**
     * Kept as text, so an amount such as 150000 leaves as "150000", quoted, not as a JSON number.
     */
    @SerializedName("amount")
    @Expose
    private String amount;
    @SerializedName("trxdatetime")
    @Expose
    private String trxdatetime;
    @SerializedName("sender_id")
    @Expose
    private String senderID;
    @SerializedName("sender_name")
    @Expose
    private String senderName;
    @SerializedName("sender_currency")
    @Expose
    private String senderCurrency;
    @SerializedName("sender_amount")
    @Expose
    private String senderAmount;
    @SerializedName("news")
    @Expose
    private String news;
    @SerializedName("sof")
    @Expose
    private String sof;
    /**
     * Sent under the key pin_trx; the Java name drops the underscore, so only the annotation ties
     * the field to its wire name.
     */
    @SerializedName("pin_trx")
    @Expose
    private String pintrx;

    /**
     * Setters only: each one overwrites its field, so calling one twice keeps the last value.
     */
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

    public void setBillingCode(String billingCode) {
        this.billingCode = billingCode;
    }

    public void setBankCode(String bankCode) {
        this.bankCode = bankCode;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setTrxdatetime(String trxdatetime) {
        this.trxdatetime = trxdatetime;
    }

    public void setSenderID(String senderID) {
        this.senderID = senderID;
    }

    public void setSenderName(String senderName) {
        this.senderName = senderName;
    }

    public void setSenderCurrency(String senderCurrency) {
        this.senderCurrency = senderCurrency;
    }

    public void setSenderAmount(String senderAmount) {
        this.senderAmount = senderAmount;
    }

    public void setNews(String news) {
        this.news = news;
    }

    public void setSof(String sof) {
        this.sof = sof;
    }

    public void setPintrx(String pintrx) {
        this.pintrx = pintrx;
    }
}
