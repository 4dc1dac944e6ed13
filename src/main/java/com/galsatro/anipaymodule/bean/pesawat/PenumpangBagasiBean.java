package com.galsatro.anipaymodule.bean.pesawat;

/**
 * A passenger in the extra-baggage list: name, the baggage chosen, and whether the row is picked.
 */
public class PenumpangBagasiBean {
    private boolean selected;
    private String namaPenumpang;
    private String deskripsi;

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public String getNamaPenumpang() {
        return namaPenumpang;
    }

    public void setNamaPenumpang(String namaPenumpang) {
        this.namaPenumpang = namaPenumpang;
    }

    public String getDeskripsi() {
        return deskripsi;
    }

    public void setDeskripsi(String deskripsi) {
        this.deskripsi = deskripsi;
    }
}
