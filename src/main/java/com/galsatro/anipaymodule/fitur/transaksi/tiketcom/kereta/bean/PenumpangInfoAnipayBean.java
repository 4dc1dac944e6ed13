/*
 * Serializable record of one passenger's form data: a label and a numeric type given at
 * construction, identity and passport text fields, a completeness flag, baggage choices as
 * strings, and two optional extra-baggage objects from the order response. Every String field
 * starts as an empty string rather than null, so reading one before it is filled returns empty
 * text, while the two baggage objects start null. The class computes nothing: isKomplit only
 * reports what setKomplit last stored, so whoever fills the fields must also update the flag.
 */
package com.galsatro.anipaymodule.fitur.transaksi.tiketcom.kereta.bean;

import com.galsatro.anipaymodule.pojos.anipay.tiket.pesawat.add_order.response.AddOrderPesawatResponse;

import java.io.Serializable;

public class PenumpangInfoAnipayBean implements Serializable{

    private String labelPenumpang = "";
    /**
     * tipe has no default and no range check; any int passed to the constructor or setter is kept.
     */
    private int tipe;
    private String titel = "";
    private String namaLengkap = "";
    private String noIdentitas = "";
    /**
     * The field is named isKomplit, but the accessors are isKomplit and setKomplit, so bean tools
     * see this property as komplit.
     */
    private boolean isKomplit = false;
    private String tglLahir = "";
    private String kewarganegaraan = "";
    private String namaNegara = "";
    private String nomorPaspor = "";
    private String namaBelakang = "";
    private String tglBelakuPaspor = "";
    private String pasporNamaNegara = "";
    private String pasporKodeNegara = "";
    /**
     * Baggage choices for each leg are held as free text, separate from the structured
     * extra-baggage objects below.
     */
    private String departureBagasi = "";
    private String returnBagasi = "";
    /**
     * Both extra-baggage fields, Pergi and Pulang, use the same ReturnBaggage type. Unlike the
     * string fields, they stay null until set.
     */
    private AddOrderPesawatResponse.ReturnBaggage bagasiTambahanPergi;
    private AddOrderPesawatResponse.ReturnBaggage bagasiTambahanPulang;

    /**
     * Only the label and type are taken here; every other field keeps its default until a setter
     * runs.
     */
    public PenumpangInfoAnipayBean(String labelPenumpang, int tipe) {
        this.labelPenumpang = labelPenumpang;
        this.tipe = tipe;
    }

    public String getLabelPenumpang() {
        return labelPenumpang;
    }

    public void setLabelPenumpang(String labelPenumpang) {
        this.labelPenumpang = labelPenumpang;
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

    public String getNamaLengkap() {
        return namaLengkap;
    }

    /**
     * Setters accept null, which replaces the empty-string default, so later readers cannot assume
     * a non-null value once a setter has run.
     */
    public void setNamaLengkap(String namaLengkap) {
        this.namaLengkap = namaLengkap;
    }

    public String getNoIdentitas() {
        return noIdentitas;
    }

    public void setNoIdentitas(String noIdentitas) {
        this.noIdentitas = noIdentitas;
    }

    /**
     * Returns only the stored flag; it does not check whether the name or identity fields are
     * filled.
     */
    public boolean isKomplit() {
        return isKomplit;
    }

    public void setKomplit(boolean komplit) {
        isKomplit = komplit;
    }

    public String getTglLahir() {
        return tglLahir;
    }

    public void setTglLahir(String tglLahir) {
        this.tglLahir = tglLahir;
    }

    public String getKewarganegaraan() {
        return kewarganegaraan;
    }

    public void setKewarganegaraan(String kewarganegaraan) {
        this.kewarganegaraan = kewarganegaraan;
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

    /**
     * The passport validity date and the birth date are plain strings, with no format enforced
     * here.
     */
    public void setTglBelakuPaspor(String tglBelakuPaspor) {
        this.tglBelakuPaspor = tglBelakuPaspor;
    }

    public String getPasporNamaNegara() {
        return pasporNamaNegara;
    }

    public void setPasporNamaNegara(String pasporNamaNegara) {
        this.pasporNamaNegara = pasporNamaNegara;
    }

    public String getNamaNegara() {
        return namaNegara;
    }

    public void setNamaNegara(String namaNegara) {
        this.namaNegara = namaNegara;
    }

    public String getPasporKodeNegara() {
        return pasporKodeNegara;
    }

    public void setPasporKodeNegara(String pasporKodeNegara) {
        this.pasporKodeNegara = pasporKodeNegara;
    }

    public String getDepartureBagasi() {
        return departureBagasi;
    }

    public void setDepartureBagasi(String departureBagasi) {
        this.departureBagasi = departureBagasi;
    }

    public String getReturnBagasi() {
        return returnBagasi;
    }

    public void setReturnBagasi(String returnBagasi) {
        this.returnBagasi = returnBagasi;
    }

    public AddOrderPesawatResponse.ReturnBaggage getBagasiTambahanPergi() {
        return bagasiTambahanPergi;
    }

    /**
     * Stores the reference as given, so later changes to that ReturnBaggage object show through
     * this getter.
     */
    public void setBagasiTambahanPergi(AddOrderPesawatResponse.ReturnBaggage bagasiTambahanPergi) {
        this.bagasiTambahanPergi = bagasiTambahanPergi;
    }

    public AddOrderPesawatResponse.ReturnBaggage getBagasiTambahanPulang() {
        return bagasiTambahanPulang;
    }

    public void setBagasiTambahanPulang(AddOrderPesawatResponse.ReturnBaggage bagasiTambahanPulang) {
        this.bagasiTambahanPulang = bagasiTambahanPulang;
    }
}
