/*
 * Models one passenger with a name, a tipe string and a list of title/value detail pairs. The
 * detail list starts as null with the no-argument constructor and is otherwise whatever list the
 * caller hands in. The list is stored by reference, not copied.
 */
package com.galsatro.anipaymodule.bean.pesawat;

import java.util.List;

public class PenumpangPesawatBean {

    /**
     * Stays null until set, so callers must check for null before iterating it.
     */
    private List<DetailPenumpang> detailList = null;
    private String namaPenumpang;
    private String tipe;

    public PenumpangPesawatBean() {

    }

    public PenumpangPesawatBean(String namaPenumpang, String tipe, List<DetailPenumpang> detailList) {
        this.namaPenumpang = namaPenumpang;
        this.tipe = tipe;
        this.detailList = detailList;
    }

    public List<DetailPenumpang> getDetailList() {
        return detailList;
    }

    public void setDetailList(List<DetailPenumpang> detailList) {
        this.detailList = detailList;
    }

    public String getNamaPenumpang() {
        return namaPenumpang;
    }

    public void setNamaPenumpang(String namaPenumpang) {
        this.namaPenumpang = namaPenumpang;
    }

    public String getTipe() {
        return tipe;
    }

    public void setTipe(String tipe) {
        this.tipe = tipe;
    }

    /**
     * DetailPenumpang is a non-static inner class, so each instance needs an enclosing
     * PenumpangPesawatBean, as in outer.new DetailPenumpang(title, value). It cannot be created
     * from a static context without one.
     */
    public class DetailPenumpang {
        /**
         * Both fields are null after the no-argument constructor until their setters run.
         */
        private  String title, value;

        public DetailPenumpang() {

        }

        public DetailPenumpang(String title, String value) {
            this.title = title;
            this.value = value;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }
    }
}
