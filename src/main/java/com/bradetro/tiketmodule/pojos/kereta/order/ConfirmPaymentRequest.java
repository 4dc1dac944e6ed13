/*
 * Holds the fields of a request body that Gson writes as JSON: product, registration, trace and
 * billing identifiers, amount, timestamp, customer email and name, a method, a passenger list
 * typed by OrderKeretaResponsePojo, and a nested TrxData block. Several Java names differ from
 * their JSON keys, so the @SerializedName values, not the field names, decide the wire format.
 */
package com.bradetro.tiketmodule.pojos.kereta.order;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ConfirmPaymentRequest {


    @SerializedName("product")
    @Expose
    private String product;
    /**
     * The JSON keys here use snake_case (reg_no, processing_code, billing_code) while the
     * neighbouring traceNo keeps camelCase; renaming a Java field leaves the JSON unchanged, but
     * editing an annotation string changes the request.
     */
    @SerializedName("reg_no")
    @Expose
    private String regNo;
    @SerializedName("traceNo")
    @Expose
    private String traceNo;
    @SerializedName("processing_code")
    @Expose
    private String processingCode;
    @SerializedName("billing_code")
    @Expose
    private String billingCode;

    /**
     * Uses the nested PassengerListPax type from OrderKeretaResponsePojo, so a change to that type
     * also changes what this request sends under "passengerListPax".
     */
    @SerializedName("passengerListPax")
    @Expose
    private OrderKeretaResponsePojo.PassengerListPax passengerListPax;

    public OrderKeretaResponsePojo.PassengerListPax getPassengerListPax() {
        return passengerListPax;
    }

    public void setPassengerListPax(OrderKeretaResponsePojo.PassengerListPax passengerListPax) {
        this.passengerListPax = passengerListPax;
    }



    /**
     * amount is a String, so whatever format the caller sets is sent as it is, with no numeric
     * formatting in this class.
     */
    @SerializedName("amount")
    @Expose
    private String amount;
    @SerializedName("trxdatetime")
    @Expose
    private String trxdatetime;
    @SerializedName("email")
    @Expose
    private String email;
    @SerializedName("nama")
    @Expose
    private String nama;
    /**
     * This top-level method and TrxData's own method are independent fields under the same key
     * name at different nesting levels; setting one never updates the other.
     */
    @SerializedName("method")
    @Expose
    private String method;
    @SerializedName("trxData")
    @Expose
    private TrxData trxData;

    public String getMethod() {
        return method;
    }

    public void setMethod(String method) {
        this.method = method;
    }

    public String getRegNo() {
        return regNo;
    }

    public void setRegNo(String regNo) {
        this.regNo = regNo;
    }

    public String getTraceNo() {
        return traceNo;
    }

    public void setTraceNo(String traceNo) {
        this.traceNo = traceNo;
    }

    public String getProcessingCode() {
        return processingCode;
    }

    public void setProcessingCode(String processingCode) {
        this.processingCode = processingCode;
    }

    public String getProduct() {
        return product;
    }

    public void setProduct(String product) {
        this.product = product;
    }

    public String getBillingCode() {
        return billingCode;
    }

    public void setBillingCode(String billingCode) {
        this.billingCode = billingCode;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getTrxdatetime() {
        return trxdatetime;
    }

    public void setTrxdatetime(String trxdatetime) {
        this.trxdatetime = trxdatetime;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getNama() {
        return nama;
    }

    public void setNama(String nama) {
        this.nama = nama;
    }

    public TrxData getTrxData() {
        return trxData;
    }

    public void setTrxData(TrxData trxData) {
        this.trxData = trxData;
    }

    /**
     * Non-static inner class, so building one needs an existing request, as in request.new
     * TrxData(), and the result is then attached with setTrxData.
     */
    public class TrxData {

        @SerializedName("date")
        @Expose
        private String date;
        @SerializedName("token")
        @Expose
        private String token;
        @SerializedName("orderId")
        @Expose
        private String orderId;
        @SerializedName("note")
        @Expose
        private String note;
        @SerializedName("method")
        @Expose
        private String method;

        public String getMethod() {
            return method;
        }

        public void setMethod(String method) {
            this.method = method;
        }

        public String getOrderId() {
            return orderId;
        }

        public void setOrderId(String orderId) {
            this.orderId = orderId;
        }

        public String getNote() {
            return note;
        }

        public void setNote(String note) {
            this.note = note;
        }

        public String getDate() {
            return date;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public String getToken() {
            return token;
        }

        public void setToken(String token) {
            this.token = token;
        }

    }

}
