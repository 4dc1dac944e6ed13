/*
 * Holds one account-listing record as thirty-three String fields in three prefixed groups:
 * unprefixed and dep/de-prefixed fields, PBY-prefixed fields, and TAB-prefixed fields. The single
 * constructor fills every field by position. Each getter and setter stores or returns its value
 * unchanged, with no parsing, trimming or null checks. Because the class implements Serializable
 * and every field is a String, a whole instance can go through Java object serialization.
 */
package com.galsatro.anipaymodule.bean;

import java.io.Serializable;

/**
 * Instances are mutable and expose no defensive copies. A setter call on a shared reference
 * changes the record for every holder of that reference. There is no no-argument constructor, so
 * code that builds instances reflectively without arguments cannot create this class.
 */
public class listRekeningBean implements Serializable {

    /**
     * This field belongs to none of the prefixed groups and is the first constructor argument.
     */
    private String jenisSimpanan;
    private String depkdLoc;
    private String depkdPrd;
    private String dePket;
    private String deNama;
    private String depNobilyet;
    private String depNocif;
    private String depNodep;
    private String depNomawal;
    private String depNomrp;
    private String depTgljtempo;
    /**
     * This field and sisaTagihan are declared with the dep/de group but are the last two
     * constructor arguments. When calling the constructor, follow the parameter list, not this
     * declaration order.
     */
    private String pembayaran;
    private String sisaTagihan;

    /**
     * The fifteen PBY-prefixed fields are constructor arguments twelve through twenty-six, in the
     * same order as declared here.
     */
    private String PBYcoll;
    private String PBYjw;
    private String PBYkdloc;
    private String PBYkdprd;
    private String PBYket;
    private String PBYmdlawal;
    private String PBYmgnawal;
    private String PBYnama;
    private String PBYnocif;
    private String PBYnokontrak;
    private String PBYosmdlc;
    private String PBYosmgnc;
    private String PBYstsrec;
    private String PBYtgleff;
    private String PBYtglexp;

    /**
     * The five TAB-prefixed fields are constructor arguments twenty-seven through thirty-one, just
     * before pembayaran and sisaTagihan.
     */
    private String TABkodeprd;
    private String TABnama;
    private String TABnamaprd;
    private String TABnotab;
    private String TABsahirrp;

    /**
     * Each accessor below returns whatever the constructor or the last setter stored, including
     * null if null was passed in.
     */
    public String getJenisSimpanan() {
        return jenisSimpanan;
    }

    public void setJenisSimpanan(String jenisSimpanan) {
        this.jenisSimpanan = jenisSimpanan;
    }

    public String getDepkdLoc() {
        return depkdLoc;
    }

    public void setDepkdLoc(String depkdLoc) {
        this.depkdLoc = depkdLoc;
    }

    public String getDepkdPrd() {
        return depkdPrd;
    }

    public void setDepkdPrd(String depkdPrd) {
        this.depkdPrd = depkdPrd;
    }

    public String getDePket() {
        return dePket;
    }

    public void setDePket(String dePket) {
        this.dePket = dePket;
    }

    public String getDeNama() {
        return deNama;
    }

    public void setDeNama(String deNama) {
        this.deNama = deNama;
    }

    public String getDepNobilyet() {
        return depNobilyet;
    }

    public void setDepNobilyet(String depNobilyet) {
        this.depNobilyet = depNobilyet;
    }

    public String getDepNocif() {
        return depNocif;
    }

    public void setDepNocif(String depNocif) {
        this.depNocif = depNocif;
    }

    public String getDepNodep() {
        return depNodep;
    }

    public void setDepNodep(String depNodep) {
        this.depNodep = depNodep;
    }

    public String getDepNomawal() {
        return depNomawal;
    }

    public void setDepNomawal(String depNomawal) {
        this.depNomawal = depNomawal;
    }

    public String getDepNomrp() {
        return depNomrp;
    }

    public void setDepNomrp(String depNomrp) {
        this.depNomrp = depNomrp;
    }

    public String getDepTgljtempo() {
        return depTgljtempo;
    }

    public void setDepTgljtempo(String depTgljtempo) {
        this.depTgljtempo = depTgljtempo;
    }

    public String getPembayaran() {
        return pembayaran;
    }

    public void setPembayaran(String pembayaran) {
        this.pembayaran = pembayaran;
    }

    public String getSisaTagihan() {
        return sisaTagihan;
    }

    public void setSisaTagihan(String sisaTagihan) {
        this.sisaTagihan = sisaTagihan;
    }

    public String getPBYcoll() {
        return PBYcoll;
    }

    public void setPBYcoll(String PBYcoll) {
        this.PBYcoll = PBYcoll;
    }

    public String getPBYjw() {
        return PBYjw;
    }

    public void setPBYjw(String PBYjw) {
        this.PBYjw = PBYjw;
    }

    public String getPBYkdloc() {
        return PBYkdloc;
    }

    public void setPBYkdloc(String PBYkdloc) {
        this.PBYkdloc = PBYkdloc;
    }

    public String getPBYkdprd() {
        return PBYkdprd;
    }

    public void setPBYkdprd(String PBYkdprd) {
        this.PBYkdprd = PBYkdprd;
    }

    public String getPBYket() {
        return PBYket;
    }

    public void setPBYket(String PBYket) {
        this.PBYket = PBYket;
    }

    public String getPBYmdlawal() {
        return PBYmdlawal;
    }

    public void setPBYmdlawal(String PBYmdlawal) {
        this.PBYmdlawal = PBYmdlawal;
    }

    public String getPBYmgnawal() {
        return PBYmgnawal;
    }

    public void setPBYmgnawal(String PBYmgnawal) {
        this.PBYmgnawal = PBYmgnawal;
    }

    public String getPBYnama() {
        return PBYnama;
    }

    public void setPBYnama(String PBYnama) {
        this.PBYnama = PBYnama;
    }

    public String getPBYnocif() {
        return PBYnocif;
    }

    public void setPBYnocif(String PBYnocif) {
        this.PBYnocif = PBYnocif;
    }

    public String getPBYnokontrak() {
        return PBYnokontrak;
    }

    public void setPBYnokontrak(String PBYnokontrak) {
        this.PBYnokontrak = PBYnokontrak;
    }

    public String getPBYosmdlc() {
        return PBYosmdlc;
    }

    public void setPBYosmdlc(String PBYosmdlc) {
        this.PBYosmdlc = PBYosmdlc;
    }

    public String getPBYosmgnc() {
        return PBYosmgnc;
    }

    public void setPBYosmgnc(String PBYosmgnc) {
        this.PBYosmgnc = PBYosmgnc;
    }

    public String getPBYstsrec() {
        return PBYstsrec;
    }

    public void setPBYstsrec(String PBYstsrec) {
        this.PBYstsrec = PBYstsrec;
    }

    public String getPBYtgleff() {
        return PBYtgleff;
    }

    public void setPBYtgleff(String PBYtgleff) {
        this.PBYtgleff = PBYtgleff;
    }

    public String getPBYtglexp() {
        return PBYtglexp;
    }

    public void setPBYtglexp(String PBYtglexp) {
        this.PBYtglexp = PBYtglexp;
    }

    public String getTABkodeprd() {
        return TABkodeprd;
    }

    public void setTABkodeprd(String TABkodeprd) {
        this.TABkodeprd = TABkodeprd;
    }

    public String getTABnama() {
        return TABnama;
    }

    public void setTABnama(String TABnama) {
        this.TABnama = TABnama;
    }

    public String getTABnamaprd() {
        return TABnamaprd;
    }

    public void setTABnamaprd(String TABnamaprd) {
        this.TABnamaprd = TABnamaprd;
    }

    public String getTABnotab() {
        return TABnotab;
    }

    public void setTABnotab(String TABnotab) {
        this.TABnotab = TABnotab;
    }

    public String getTABsahirrp() {
        return TABsahirrp;
    }

    public void setTABsahirrp(String TABsahirrp) {
        this.TABsahirrp = TABsahirrp;
    }

    /**
     * All thirty-three parameters are Strings, so the compiler cannot catch a swapped or shifted
     * argument. For example, passing pembayaran twelfth, in its declaration position, would store
     * it in PBYcoll and shift every later value by one. Count arguments against this list when
     * adding or removing a field.
     */
    public listRekeningBean(String jenisSimpanan, String depkdLoc, String depkdPrd, String dePket, String deNama, String depNobilyet, String depNocif, String depNodep, String depNomawal, String depNomrp, String depTgljtempo, String PBYcoll, String PBYjw, String PBYkdloc, String PBYkdprd, String PBYket, String PBYmdlawal, String PBYmgnawal, String PBYnama, String PBYnocif, String PBYnokontrak, String PBYosmdlc, String PBYosmgnc, String PBYstsrec, String PBYtgleff, String PBYtglexp,  String TABkodeprd, String TABnama, String TABnamaprd, String TABnotab, String TABsahirrp, String pembayaran, String sisaTagihan) {
        this.jenisSimpanan = jenisSimpanan;
        this.depkdLoc = depkdLoc;
        this.depkdPrd = depkdPrd;
        this.dePket = dePket;
        this.deNama = deNama;
        this.depNobilyet = depNobilyet;
        this.depNocif = depNocif;
        this.depNodep = depNodep;
        this.depNomawal = depNomawal;
        this.depNomrp = depNomrp;
        this.depTgljtempo = depTgljtempo;
        // The assignments follow field declaration order rather than parameter order. This is
        // harmless because each assignment is independent.
        this.pembayaran = pembayaran;
        this.sisaTagihan = sisaTagihan;
        this.PBYcoll = PBYcoll;
        this.PBYjw = PBYjw;
        this.PBYkdloc = PBYkdloc;
        this.PBYkdprd = PBYkdprd;
        this.PBYket  = PBYket;
        this.PBYmdlawal = PBYmdlawal;
        this.PBYmgnawal = PBYmgnawal;
        this.PBYnama = PBYnama;
        this.PBYnocif = PBYnocif;
        this.PBYnokontrak = PBYnokontrak;
        this.PBYosmdlc = PBYosmdlc;
        this.PBYosmgnc = PBYosmgnc;
        this.PBYstsrec = PBYstsrec;
        this.PBYtgleff = PBYtgleff;
        this.PBYtglexp = PBYtglexp;
        this.TABkodeprd = TABkodeprd;
        this.TABnama = TABnama;
        this.TABnamaprd = TABnamaprd;
        this.TABnotab = TABnotab;
        this.TABsahirrp = TABsahirrp;
    }
}
