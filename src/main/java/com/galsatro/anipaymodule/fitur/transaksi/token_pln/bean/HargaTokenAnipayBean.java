/*
 * Holds two integer amounts, nominal and nominalJual, which the constructor sets together and
 * which each have a getter and setter. The class implements Serializable, so instances can be
 * written with standard Java serialization.
 */
package com.galsatro.anipaymodule.fitur.transaksi.token_pln.bean;

import java.io.Serializable;

public class HargaTokenAnipayBean implements Serializable{
    private int nominal;
    private int nominalJual;

    public HargaTokenAnipayBean(int nominal,int nominalJual) {
        this.nominal = nominal;
        this.nominalJual=nominalJual;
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



}
