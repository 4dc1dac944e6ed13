/*
 * Represents one bank as a code and a name. Two beans are equal when both fields match, the hash
 * is built from the same two fields, and toString yields the name for display.
 */
package com.galsatro.anipaymodule.bean.remittance;

import java.io.Serializable;

public class DaftarBankAnipayBean implements Serializable {
    private String kodeBank;
    private String namaBank;

    public DaftarBankAnipayBean(String kodeBank, String namaBank) {
        this.kodeBank = kodeBank;
        this.namaBank = namaBank;
    }

    @Override
    public String toString() {
        return namaBank;
    }

    /**
     * Both the name and the code must match. This call needs the other bean's namaBank and
     * kodeBank to be non-null, because equals is invoked on them directly.
     */
    @Override
    public boolean equals(Object o) {
        if (o instanceof DaftarBankAnipayBean) {
            DaftarBankAnipayBean bean = (DaftarBankAnipayBean)o;
            if (bean.getNamaBank().equals(this.namaBank) && bean.getKodeBank().equals(this.kodeBank)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Combines both fields as 31 * hash(namaBank) + hash(kodeBank), with a null field counting as
     * 0. Because equals compares the same two fields, equal beans always get equal hashes.
     */
    @Override
    public int hashCode() {
        int result = namaBank != null ? namaBank.hashCode() : 0;
        result = 31 * result + (kodeBank != null ? kodeBank.hashCode() : 0);
        return result;
    }

    public String getKodeBank() {
        return kodeBank;
    }

    public void setKodeBank(String kodeBank) {
        this.kodeBank = kodeBank;
    }

    public String getNamaBank() {
        return namaBank;
    }

    public void setNamaBank(String namaBank) {
        this.namaBank = namaBank;
    }
}
