package com.galsatro.anipaymodule.bean;

import java.util.List;

/**
 * One train car of the seat map: its code, the name shown in the car picker, its number and its
 * seats.
 */
public class SeatMapBean {
    private String kodeGerbong;
    private String namaGerbong;
    private int noGerbong;
    private List<StrukturKursi> strukturList;

    public SeatMapBean() {
    }

    public SeatMapBean(String kodeGerbong, String namaGerbong, int noGerbong, List<StrukturKursi> strukturList) {
        this.kodeGerbong = kodeGerbong;
        this.namaGerbong = namaGerbong;
        this.noGerbong = noGerbong;
        this.strukturList = strukturList;
    }

    public String getKodeGerbong() {
        return kodeGerbong;
    }

    public String getNamaGerbong() {
        return namaGerbong;
    }

    public int getNoGerbong() {
        return noGerbong;
    }

    public List<StrukturKursi> getStrukturList() {
        return strukturList;
    }

    /**
     * The car picker shows each car by its name.
     */
    @Override
    public String toString() {
        return namaGerbong;
    }

    /**
     * A seat: its cell in the grid (baris, kolom, from 1), its number (seatRow with the letter
     * seatCol), its subclass, its status (0 = free) and whether the passenger picked it.
     */
    public class StrukturKursi {
        private int baris;
        private int kolom;
        private int seatRow;
        private String seatCol;
        private String subclass;
        private int status;
        private boolean selected;

        public int getBaris() {
            return baris;
        }

        public void setBaris(int baris) {
            this.baris = baris;
        }

        public int getKolom() {
            return kolom;
        }

        public void setKolom(int kolom) {
            this.kolom = kolom;
        }

        public int getSeatRow() {
            return seatRow;
        }

        public void setSeatRow(int seatRow) {
            this.seatRow = seatRow;
        }

        public String getSeatCol() {
            return seatCol;
        }

        public void setSeatCol(String seatCol) {
            this.seatCol = seatCol;
        }

        public void setSubclass(String subclass) {
            this.subclass = subclass;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public boolean isSelected() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }
    }
}
