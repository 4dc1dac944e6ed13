/*
 * Serializable holder for one chosen train and its route, so it can travel between screens as an
 * extra. It keeps class and subclass, adult and infant fares, train number and name, and departure
 * and arrival date and time, together with the route names, codes and start and end dates. Every
 * value is a String, stored and returned as given, with no parsing, validation or derived fields.
 */
package com.bradetro.tiketmodule.feature.object.kereta;

import java.io.Serializable;

public class DetailKeretaBean implements Serializable {
    /**
     * Fares, dates and times are kept as text, so any arithmetic or date handling happens in the
     * callers after parsing.
     */
    private String departName, arrivalName, departCode, arrivalCode, startDate, endDate,
            trainClassId, trainClass, trainSubClass, adultFare, infantFare, trainNo, trainNm,
            depDate, arrvDate, depTime, arrvTime;

    /**
     * Every field stays null until set through a setter.
     */
    public DetailKeretaBean() {

    }

    /**
     * Parameters come train-first and route-last, unlike the field declaration order, and all are
     * Strings, so a swapped argument still compiles; callers must match this exact sequence.
     */
    public DetailKeretaBean(String trainClassId, String trainClass, String trainSubClass, String adultFare, String infantFare, String trainNo, String trainNm, String depDate, String arrvDate, String depTime, String arrvTime, String departName, String arrivalName, String departCode, String arrivalCode, String startDate, String endDate) {
        this.trainClassId = trainClassId;
        this.trainClass = trainClass;
        this.trainSubClass = trainSubClass;
        this.adultFare = adultFare;
        this.infantFare = infantFare;
        this.trainNo = trainNo;
        this.trainNm = trainNm;
        this.depDate = depDate;
        this.arrvDate = arrvDate;
        this.depTime = depTime;
        this.arrvTime = arrvTime;
        this.departName = departName;
        this.arrivalName = arrivalName;
        this.departCode = departCode;
        this.arrivalCode = arrivalCode;
        this.startDate = startDate;
        this.endDate = endDate;
    }

    public String getTrainClassId() {
        return trainClassId;
    }

    public void setTrainClassId(String trainClassId) {
        this.trainClassId = trainClassId;
    }

    public String getTrainClass() {
        return trainClass;
    }

    public void setTrainClass(String trainClass) {
        this.trainClass = trainClass;
    }

    public String getTrainSubClass() {
        return trainSubClass;
    }

    public void setTrainSubClass(String trainSubClass) {
        this.trainSubClass = trainSubClass;
    }

    /**
     * The fare is returned as the raw string it was given; a caller needing a number must parse it
     * and handle null or non-numeric text.
     */
    public String getAdultFare() {
        return adultFare;
    }

    public void setAdultFare(String adultFare) {
        this.adultFare = adultFare;
    }

    public String getInfantFare() {
        return infantFare;
    }

    public void setInfantFare(String infantFare) {
        this.infantFare = infantFare;
    }

    public String getTrainNo() {
        return trainNo;
    }

    public void setTrainNo(String trainNo) {
        this.trainNo = trainNo;
    }

    public String getTrainNm() {
        return trainNm;
    }

    public void setTrainNm(String trainNm) {
        this.trainNm = trainNm;
    }

    /**
     * depDate and startDate are separate fields; setting one never changes the other.
     */
    public String getDepDate() {
        return depDate;
    }

    public void setDepDate(String depDate) {
        this.depDate = depDate;
    }

    public String getArrvDate() {
        return arrvDate;
    }

    public void setArrvDate(String arrvDate) {
        this.arrvDate = arrvDate;
    }

    public String getDepTime() {
        return depTime;
    }

    public void setDepTime(String depTime) {
        this.depTime = depTime;
    }

    public String getArrvTime() {
        return arrvTime;
    }

    public void setArrvTime(String arrvTime) {
        this.arrvTime = arrvTime;
    }

    /**
     * The route fields have the same names as those in CariKeretaBean, so search values can be
     * copied across one to one.
     */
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
}
