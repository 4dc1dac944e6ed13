/*
 * Serializable price option holding a nominal amount, a selling amount and a selection flag that
 * starts unselected.
 */
package com.galsatro.anipaymodule.bean;

import java.io.Serializable;

public class NominalHargaAnipayBean implements Serializable {
    private int nominal;
    private int nominalJual;
    private int selected = 0;//0 => Tidak selected; 1 => selected;

    /**
     * The constructor does not touch selected, so every new instance stays at 0 until setSelected
     * changes it.
     */
    public NominalHargaAnipayBean(int nominal, int nominalJual) {
        this.nominal = nominal;
        this.nominalJual = nominalJual;
    }

    public int getNominal() {
        return nominal;
    }

    public void setNominal(int nominal) {
        this.nominal = nominal;
    }

    public int getNominalJual() {
        return nominalJual;
    }

    public void setNominalJual(int nominalJual) {
        this.nominalJual = nominalJual;
    }

    public int getSelected() {
        return selected;
    }

    public void setSelected(int selected) {
        this.selected = selected;
    }
}
