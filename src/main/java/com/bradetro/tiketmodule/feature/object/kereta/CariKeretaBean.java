/*
 * Serializable holder for a train search: the origin and destination names and codes, start and
 * end dates as plain strings, a round-trip flag and trnType. It does no validation or date
 * parsing; every getter returns the stored value as it is.
 */
package com.bradetro.tiketmodule.feature.object.kereta;

import java.io.Serializable;

public class CariKeretaBean implements Serializable {
    private String departName, arrivalName, departCode, arrivalCode, startDate, endDate, trnType;
    /**
     * A new search is one-way until set otherwise.
     */
    private boolean isPulangPergi = false;

    /**
     * Leaves every string null and the round-trip flag false, so a caller fills it field by field
     * through the setters.
     */
    public CariKeretaBean() {

    }

    /**
     * Argument order differs from field order: isPulangPergi comes before trnType, so positional
     * calls must follow this signature.
     */
    public CariKeretaBean(String departName, String arrivalName, String departCode, String arrivalCode, String startDate, String endDate, boolean isPulangPergi, String trnType) {
        this.departName = departName;
        this.arrivalName = arrivalName;
        this.departCode = departCode;
        this.arrivalCode = arrivalCode;
        this.startDate = startDate;
        this.endDate = endDate;
        this.isPulangPergi = isPulangPergi;
        this.trnType = trnType;
    }

    public String getDepartName() {
        return departName;
    }

    public void setDepartName(String departName) {
        this.departName = departName;
    }

    public String getArrivalName() {
        return arrivalName;
    }

    public void setArrivalName(String arrivalName) {
        this.arrivalName = arrivalName;
    }

    public String getDepartCode() {
        return departCode;
    }

    public void setDepartCode(String departCode) {
        this.departCode = departCode;
    }

    public String getArrivalCode() {
        return arrivalCode;
    }

    public void setArrivalCode(String arrivalCode) {
        this.arrivalCode = arrivalCode;
    }

    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public boolean isPulangPergi() {
        return isPulangPergi;
    }

    public void setPulangPergi(boolean pulangPergi) {
        isPulangPergi = pulangPergi;
    }

    public String getTrnType() {
        return trnType;
    }

    public void setTrnType(String trnType) {
        this.trnType = trnType;
    }
}
