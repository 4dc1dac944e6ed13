package com.galsatro.anipaymodule.pojos.anipay.transaction.remittance.trx.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Request body for a remittance transaction. Every field is a String, so amount and trxdatetime go
 * out exactly as set, with no number or date formatting here. Under Gson's default settings,
 * fields left null are left out of the JSON.
 */
public class RemittanceAnipayPojo {
    @SerializedName("method")
    @Expose
    private String method;
    @SerializedName("reg_no")
    @Expose
    private String regNo;
    /**
     * This key is camelCase while its neighbours use snake_case. The JSON name must stay "traceNo"
     * whatever the field is called.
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
    /**
     * The request sends "billing_code", but the remittance response reads "billingCode", so the
     * two classes cannot share one mapping.
     */
    @SerializedName("billing_code")
    @Expose
    private String billingCode;
    @SerializedName("bank_code")
    @Expose
    private String bankCode;
    /**
     * Kept as a String, so a value such as "150000" is sent quoted. Any decimal or grouping format
     * is up to the caller.
     */
    @SerializedName("amount")
    @Expose
    private String amount;
    @SerializedName("trxdatetime")
    @Expose
    private String trxdatetime;
    @SerializedName("dest_name")
    @Expose
    private String destName;
    @SerializedName("bank_city")
    @Expose
    private String bankCity;
    @SerializedName("dest_city")
    @Expose
    private String destCity;

    /**
     * No args constructor for use in serialization
     */
    public RemittanceAnipayPojo() {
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

    /**
     * @return
     * The processingCode
     */
    public String getProcessingCode() {
        return processingCode;
    }

    /**
     * @param processingCode The processing_code
     */
    public void setProcessingCode(String processingCode) {
        this.processingCode = processingCode;
    }

    /**
     * @return
     * The product
     */
    public String getProduct() {
        return product;
    }

    /**
     * @param product The product
     */
    public void setProduct(String product) {
        this.product = product;
    }

    /**
     * @return
     * The billingCode
     */
    public String getBillingCode() {
        return billingCode;
    }

    /**
     * @param billingCode The billing_code
     */
    public void setBillingCode(String billingCode) {
        this.billingCode = billingCode;
    }

    /**
     * @return
     * The bankCode
     */
    public String getBankCode() {
        return bankCode;
    }

    /**
     * @param bankCode The bank_code
     */
    public void setBankCode(String bankCode) {
        this.bankCode = bankCode;
    }

    /**
     * @return
     * The amount
     */
    public String getAmount() {
        return amount;
    }

    /**
     * @param amount The amount
     */
    public void setAmount(String amount) {
        this.amount = amount;
    }

    /**
     * @return
     * The trxdatetime
     */
    public String getTrxdatetime() {
        return trxdatetime;
    }

    /**
     * @param trxdatetime The trxdatetime
     */
    public void setTrxdatetime(String trxdatetime) {
        this.trxdatetime = trxdatetime;
    }

    /**
     * @return
     * The destName
     */
    public String getDestName() {
        return destName;
    }

    /**
     * @param destName The dest_name
     */
    public void setDestName(String destName) {
        this.destName = destName;
    }

    /**
     * @return
     * The bankCity
     */
    public String getBankCity() {
        return bankCity;
    }

    /**
     * @param bankCity The bank_city
     */
    public void setBankCity(String bankCity) {
        this.bankCity = bankCity;
    }


    /**
     * @return
     * The destCity
     */
    public String getDestCity() {
        return destCity;
    }

    /**
     * @param destCity The dest_city
     */
    public void setDestCity(String destCity) {
        this.destCity = destCity;
    }

}
