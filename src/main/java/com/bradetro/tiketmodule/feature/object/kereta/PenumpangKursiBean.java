/*
 * Serializable link between a passenger name and one seat: pager, row and seat indexes, a column
 * label, and wagon number and code. An actived flag starts false. Values are stored as given, with
 * no range or consistency checks.
 */
package com.bradetro.tiketmodule.feature.object.kereta;

import java.io.Serializable;

public class PenumpangKursiBean implements Serializable {
    private String namaPenumpang;
    /**
     * The int positions default to 0, so a position that was never set cannot be told apart from
     * an explicit 0.
     */
    private int pagerIndex;
    private int seatRow;
    private int seatIndex;
    /**
     * The column is a String while the row is an int, so the two are compared or combined
     * differently by callers.
     */
    private String seatColumn;
    private String wagonNo;
    private String wagonCode;
    /**
     * Starts false for every new instance.
     */
    private boolean actived = false;

    public String getNamaPenumpang() {
        return namaPenumpang;
    }

    public void setNamaPenumpang(String namaPenumpang) {
        this.namaPenumpang = namaPenumpang;
    }

    public int getSeatRow() {
        return seatRow;
    }

    public void setSeatRow(int seatRow) {
        this.seatRow = seatRow;
    }

    public String getWagonNo() {
        return wagonNo;
    }

    public void setWagonNo(String wagonNo) {
        this.wagonNo = wagonNo;
    }

    public boolean isActived() {
        return actived;
    }

    public void setActived(boolean actived) {
        this.actived = actived;
    }

    public int getSeatIndex() {
        return seatIndex;
    }

    public void setSeatIndex(int seatIndex) {
        this.seatIndex = seatIndex;
    }

    public int getPagerIndex() {
        return pagerIndex;
    }

    public void setPagerIndex(int pagerIndex) {
        this.pagerIndex = pagerIndex;
    }

    public String getWagonCode() {
        return wagonCode;
    }

    public void setWagonCode(String wagonCode) {
        this.wagonCode = wagonCode;
    }

    public String getSeatColumn() {
        return seatColumn;
    }

    public void setSeatColumn(String seatColumn) {
        this.seatColumn = seatColumn;
    }

}
