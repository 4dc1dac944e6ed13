/*
 * Holds one wagon's seat layout: a wagon code and number, a maximum column count and a list of
 * seat-structure entries. The nested StrukturKursi describes one seat position with column, row,
 * column label, subclass, status and selected and active flags. Unlike the other beans here it
 * does not implement Serializable, so it cannot be put into an intent extra as it stands.
 */
package com.bradetro.tiketmodule.feature.object.kereta;

import java.util.List;

public class SeatmapBean {
    private String kodeGerbong;
    private String noGerbong;
    /**
     * Maximum column count for the whole wagon; StrukturKursi keeps its own separate maxKolom.
     */
    private int maxKolom;
    /**
     * Typed as List<Object>, so entries are unchecked and each reader must cast them to the type
     * it expects.
     */
    private List<Object> strukturKusis;

    public String getKodeGerbong() {
        return kodeGerbong;
    }

    public void setKodeGerbong(String kodeGerbong) {
        this.kodeGerbong = kodeGerbong;
    }

    public String getNoGerbong() {
        return noGerbong;
    }

    public void setNoGerbong(String noGerbong) {
        this.noGerbong = noGerbong;
    }

    public int getMaxKolom() {
        return maxKolom;
    }

    public void setMaxKolom(int maxKolom) {
        this.maxKolom = maxKolom;
    }

    /**
     * Returns the stored list reference itself, so changes made through it change this bean's
     * list.
     */
    public List<Object> getStrukturKusis() {
        return strukturKusis;
    }

    public void setStrukturKusis(List<Object> strukturKusis) {
        this.strukturKusis = strukturKusis;
    }

    /**
     * A non-static inner class, so each instance needs an enclosing SeatmapBean and is created as
     * outer.new StrukturKursi().
     */
    public class StrukturKursi {
        private int kolom;
        private int seatRow;
        /**
         * Independent of the outer maxKolom; setting one does not update the other.
         */
        private int maxKolom;
        private String seatCol;
        private String subclass;
        /**
         * Plain int status with no allowed values defined here; 0 is also what an unset status
         * reads as.
         */
        private int status;
        /**
         * Both flags start false and are changed only through their setters.
         */
        private boolean selected = false;
        private boolean actived = false;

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

        public String getSubclass() {
            return subclass;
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

        public int getMaxKolom() {
            return maxKolom;
        }

        public void setMaxKolom(int maxKolom) {
            this.maxKolom = maxKolom;
        }

        public boolean isActived() {
            return actived;
        }

        public void setActived(boolean actived) {
            this.actived = actived;
        }
    }
}
