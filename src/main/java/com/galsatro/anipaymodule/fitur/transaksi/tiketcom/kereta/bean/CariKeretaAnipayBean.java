/*
 * A value object for one train search: every field is set only in the constructor and is read
 * afterwards through getters. Serializing it also serializes both station beans, so
 * DaftarStasiunAnipayBean must be Serializable too or passing the search as an extra fails.
 */
package com.galsatro.anipaymodule.fitur.transaksi.tiketcom.kereta.bean;

import java.io.Serializable;

/**
 * A train search: stations, dates (yyyy-MM-dd; endDate empty one way), passenger counts, class
 * ("all") and the dates as shown. Serializable: it travels between the train screens as an extra.
 */
public class CariKeretaAnipayBean implements Serializable {

    private DaftarStasiunAnipayBean stasiunAsal;
    private DaftarStasiunAnipayBean stasiunTujuan;
    private String startDate;
    private String endDate;
    /**
     * Passenger counts are kept as text, so no numeric check happens here; an adult count of 2
     * stays the string "2".
     */
    private String adult;
    private String child;
    private String infant;
    private String classTrain;
    /**
     * Display forms of the dates for titles; dateTitlePulang belongs with endDate for the return
     * leg.
     */
    private String dateTitle;
    private String dateTitlePulang;

    public CariKeretaAnipayBean(DaftarStasiunAnipayBean stasiunAsal, DaftarStasiunAnipayBean stasiunTujuan, String startDate, String endDate, String adult, String child, String infant, String classTrain, String dateTitle, String dateTitlePulang) {
        this.stasiunAsal = stasiunAsal;
        this.stasiunTujuan = stasiunTujuan;
        this.startDate = startDate;
        this.endDate = endDate;
        this.adult = adult;
        this.child = child;
        this.infant = infant;
        this.classTrain = classTrain;
        this.dateTitle = dateTitle;
        this.dateTitlePulang = dateTitlePulang;
    }

    public DaftarStasiunAnipayBean getStasiunAsal() {
        return stasiunAsal;
    }

    public DaftarStasiunAnipayBean getStasiunTujuan() {
        return stasiunTujuan;
    }

    public String getStartDate() {
        return startDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public String getAdult() {
        return adult;
    }

    public String getInfant() {
        return infant;
    }

    public String getClassTrain() {
        return classTrain;
    }

    public String getDateTitle() {
        return dateTitle;
    }

    public String getDateTitlePulang() {
        return dateTitlePulang;
    }
}
