/*
 * Plain holder for five text fields with no Gson annotations or Serializable marker; if passed to
 * Gson, the keys default to the field names, underscores included.
 */
package com.galsatro.anipaymodule.pojos.anipay;

public class rekeningdb {
    /**
     * id is a String, so any sort or comparison on it is textual: "10" orders before "9".
     */
    private String id;
    private String nama_owner;
    private String norek_owner;
    private String nama_bank;
    private String kode_bank;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getNama_owner() {
        return nama_owner;
    }

    public void setNama_owner(String nama_owner) {
        this.nama_owner = nama_owner;
    }

    public String getNorek_owner() {
        return norek_owner;
    }

    public void setNorek_owner(String norek_owner) {
        this.norek_owner = norek_owner;
    }

    public String getNama_bank() {
        return nama_bank;
    }

    public void setNama_bank(String nama_bank) {
        this.nama_bank = nama_bank;
    }

    public String getKode_bank() {
        return kode_bank;
    }

    public void setKode_bank(String kode_bank) {
        this.kode_bank = kode_bank;
    }
}
