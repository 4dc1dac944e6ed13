/*
 * Serializable holder for one passenger's form data, covering name, identity, birth date, type,
 * title, nationality and passport details. Every String field starts as "" rather than null, so
 * readers can call String methods on a fresh instance. The completeness flag starts false and
 * changes only through setKomplit. Nothing in the class derives it from the other fields.
 */
package com.bradetro.tiketmodule.object;

import java.io.Serializable;

public class PenumpangInfoBean implements Serializable {
    /**
     * Changed only by setKomplit; filling in the other fields does not change it.
     */
    private boolean isKomplit = false;
    /**
     * Set by the two-argument constructor; the no-argument constructor leaves it "".
     */
    private String labelPenumpang = "";
    private String namaLengkap = "";
    private String noIdentitas = "";
    private String tglLahir = "";
    /**
     * No range is enforced; it defaults to 0 unless set by the constructor or setTipe.
     */
    private int tipe;
    private String titel = "";
    private String kewarganegaraan = "";
    private String namaNegara = "";
    private String nomorPaspor = "";
    private String namaBelakang = "";
    private String tglBelakuPaspor = "";
    private String pasporNamaNegara = "";
    private String pasporKodeNegara = "";

    /**
     * Keeps the field defaults: tipe 0, isKomplit false, every String "".
     */
    public PenumpangInfoBean() {

    }

    /**
     * Sets only the label and type; the other fields keep their "" defaults, and isKomplit stays
     * false.
     */
    public PenumpangInfoBean(String labelPenumpang, int tipe) {
        this.labelPenumpang = labelPenumpang;
        this.tipe = tipe;
    }

    public boolean isKomplit() {
        return isKomplit;
    }

    /**
     * The parameter is named komplit and the field isKomplit; the getter is isKomplit() and the
     * setter setKomplit(boolean).
     */
    public void setKomplit(boolean komplit) {
        isKomplit = komplit;
    }

    public String getLabelPenumpang() {
        return labelPenumpang;
    }

    public void setLabelPenumpang(String labelPenumpang) {
        this.labelPenumpang = labelPenumpang;
    }

    public String getNamaLengkap() {
        return namaLengkap;
    }

    public void setNamaLengkap(String namaLengkap) {
        this.namaLengkap = namaLengkap;
    }

    public String getNoIdentitas() {
        return noIdentitas;
    }

    public void setNoIdentitas(String noIdentitas) {
        this.noIdentitas = noIdentitas;
    }

    public String getTglLahir() {
        return tglLahir;
    }

    public void setTglLahir(String tglLahir) {
        this.tglLahir = tglLahir;
    }

    public int getTipe() {
        return tipe;
    }

    public void setTipe(int tipe) {
        this.tipe = tipe;
    }

    public String getTitel() {
        return titel;
    }

    public void setTitel(String titel) {
        this.titel = titel;
    }

    public String getKewarganegaraan() {
        return kewarganegaraan;
    }

    public void setKewarganegaraan(String kewarganegaraan) {
        this.kewarganegaraan = kewarganegaraan;
    }

    public String getNamaNegara() {
        return namaNegara;
    }

    public void setNamaNegara(String namaNegara) {
        this.namaNegara = namaNegara;
    }

    public String getNomorPaspor() {
        return nomorPaspor;
    }

    public void setNomorPaspor(String nomorPaspor) {
        this.nomorPaspor = nomorPaspor;
    }

    public String getNamaBelakang() {
        return namaBelakang;
    }

    public void setNamaBelakang(String namaBelakang) {
        this.namaBelakang = namaBelakang;
    }

    public String getTglBelakuPaspor() {
        return tglBelakuPaspor;
    }

    public void setTglBelakuPaspor(String tglBelakuPaspor) {
        this.tglBelakuPaspor = tglBelakuPaspor;
    }

    public String getPasporNamaNegara() {
        return pasporNamaNegara;
    }

    public void setPasporNamaNegara(String pasporNamaNegara) {
        this.pasporNamaNegara = pasporNamaNegara;
    }

    public String getPasporKodeNegara() {
        return pasporKodeNegara;
    }

    public void setPasporKodeNegara(String pasporKodeNegara) {
        this.pasporKodeNegara = pasporKodeNegara;
    }
}
