package com.galsatro.anipaymodule.template;

/**
 * Header of a transfer receipt: date and time as ddMMyyHHmmss, terminal id, trace number and
 * billing code.
 */
public class PrintHeader {
    private String dateTime;
    private String tIdTrx;
    private String traceNo;
    private String billingCode;

    public String getDateTime() {
        return dateTime;
    }

    public void setDateTime(String dateTime) {
        this.dateTime = dateTime;
    }

    public String gettIdTrx() {
        return tIdTrx;
    }

    public void settIdTrx(String tIdTrx) {
        this.tIdTrx = tIdTrx;
    }

    public String getTraceNo() {
        return traceNo;
    }

    public void setTraceNo(String traceNo) {
        this.traceNo = traceNo;
    }

    public String getBillingCode() {
        return billingCode;
    }

    public void setBillingCode(String billingCode) {
        this.billingCode = billingCode;
    }
}
