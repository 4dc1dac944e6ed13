/*
 * Serializable data-package option with a name, a nominal kept as a String, and a 0/1 selection
 * flag like the one in NominalHargaAnipayBean.
 */
package com.galsatro.anipaymodule.bean;

import java.io.Serializable;

public class PaketDataAnipayBean implements Serializable {
    private String namaPaket;
    private String nominal;
    private int selected = 0;//0 => Tidak selected; 1 => selected;

    /**
     * Nominal is stored as text, so callers must parse it before doing arithmetic. selected stays
     * at 0 because the constructor never sets it.
     */
    public PaketDataAnipayBean(String namaPaket, String nominal) {
        this.namaPaket = namaPaket;
        this.nominal = nominal;
    }

    public String getNamaPaket() {
        return namaPaket;
    }

    public void setNamaPaket(String namaPaket) {
        this.namaPaket = namaPaket;
    }

    public String getNominal() {
        return nominal;
    }

    public void setNominal(String nominal) {
        this.nominal = nominal;
    }

    public int getSelected() {
        return selected;
    }

    public void setSelected(int selected) {
        this.selected = selected;
    }
}
