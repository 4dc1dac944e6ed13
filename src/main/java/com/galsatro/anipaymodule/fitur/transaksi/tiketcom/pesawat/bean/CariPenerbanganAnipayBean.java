package com.galsatro.anipaymodule.fitur.transaksi.tiketcom.pesawat.bean;

import java.io.Serializable;

/**
 * A flight search: dates (endDate empty one way), passenger counts, the search version the list
 * request sends, the airports, the dates as shown and whether it is a round trip. Serializable: it
 * goes to the flight list as an extra.
 */
public class CariPenerbanganAnipayBean implements Serializable {

    private String startDate;
    private String endDate;
    private String adult;
    private String child;
    private String infant;
    private String version;
    private BandaraBean bandaraAsal;
    private BandaraBean bandaraTujuan;
    private String dateTitle;
    private String dateTitlePulang;
    private boolean pulangPergi;

    public CariPenerbanganAnipayBean(String startDate, String endDate, String adult, String child, String infant, String version, BandaraBean bandaraAsal, BandaraBean bandaraTujuan, String dateTitle, String dateTitlePulang, boolean pulangPergi) {
        this.startDate = startDate;
        this.endDate = endDate;
        this.adult = adult;
        this.child = child;
        this.infant = infant;
        this.version = version;
        this.bandaraAsal = bandaraAsal;
        this.bandaraTujuan = bandaraTujuan;
        this.dateTitle = dateTitle;
        this.dateTitlePulang = dateTitlePulang;
        this.pulangPergi = pulangPergi;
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

    public String getChild() {
        return child;
    }

    public String getInfant() {
        return infant;
    }

    public String getVersion() {
        return version;
    }

    public BandaraBean getBandaraAsal() {
        return bandaraAsal;
    }

    public BandaraBean getBandaraTujuan() {
        return bandaraTujuan;
    }

    public String getDateTitle() {
        return dateTitle;
    }

    public String getDateTitlePulang() {
        return dateTitlePulang;
    }

    public boolean isPulangPergi() {
        return pulangPergi;
    }
}
