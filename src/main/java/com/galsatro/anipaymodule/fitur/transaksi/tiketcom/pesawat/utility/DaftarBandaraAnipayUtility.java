/*
 * Keeps one process-wide airport list in a lazily created single instance. Other code stores the
 * list with setDaftarBandaraList and reads it with getDaftarBandaraList, which never returns null:
 * an unset list, or one set to null, is replaced by a new empty list on the next read.
 */
package com.galsatro.anipaymodule.fitur.transaksi.tiketcom.pesawat.utility;

import com.galsatro.anipaymodule.fitur.transaksi.tiketcom.pesawat.bean.BandaraBean;

import java.util.ArrayList;
import java.util.List;

public class DaftarBandaraAnipayUtility {

    private static DaftarBandaraAnipayUtility ourInstance;

    public static DaftarBandaraAnipayUtility getInstance() {
        if (ourInstance==null){
            ourInstance = new DaftarBandaraAnipayUtility();
        }
        return ourInstance;
    }

    private List<BandaraBean> daftarBandaraList;

    public List<BandaraBean> getDaftarBandaraList() {
        if (daftarBandaraList==null)daftarBandaraList = new ArrayList<>();
        return daftarBandaraList;
    }

    public void setDaftarBandaraList(List<BandaraBean> daftarBandaraList) {
        this.daftarBandaraList = daftarBandaraList;
    }
}
