/*
 * Holds a code and a product name as a mutable pair of strings, with equality and hashing both
 * based on the two values together.
 */
package com.galsatro.anipaymodule.fitur.transaksi.multi_finance.bean;

public class PdamAnipayBean {
    private String kode;
    private String namaProduct;

    public PdamAnipayBean(String kode, String namaProduct) {
        this.kode = kode;
        this.namaProduct = namaProduct;
    }

    public String getKode() {
        return kode;
    }

    public void setKode(String kode) {
        this.kode = kode;
    }

    public String getNamaProduct() {
        return namaProduct;
    }

    public void setNamaProduct(String namaProduct) {
        this.namaProduct = namaProduct;
    }

    @Override
    public String toString() {
        // Returns the product name alone, so any display that relies on toString shows the name
        // without the code.
        return namaProduct;
    }

    @Override
    public boolean equals(Object obj) {
        // Equal only when both the product names and the codes match; any object of another type
        // gives false.
        if (obj instanceof PdamAnipayBean) {
            PdamAnipayBean pdamAnipayBean = (PdamAnipayBean) obj;
            if (pdamAnipayBean.getNamaProduct().equals(namaProduct)
                && pdamAnipayBean.getKode().equals(kode))
                return true;
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Computes 31 * hash(kode) + hash(namaProduct), counting a null field as 0, so beans that
        // are equal get the same hash.
        int result = kode != null ? kode.hashCode() : 0;
        result = 31 * result + (namaProduct != null ? namaProduct.hashCode() : 0);
        return result;
    }
}
