/*
 * Holds one station list shared by every caller of getInstance, created on first use.
 * getDaftarStasiunList creates an empty list when none is set, and setDaftarStasiunList stores the
 * caller's own list object, so later changes through either reference are visible to both.
 */
package com.galsatro.anipaymodule.fitur.transaksi.tiketcom.kereta.utility;

import com.galsatro.anipaymodule.fitur.transaksi.tiketcom.kereta.bean.DaftarStasiunAnipayBean;

import java.util.ArrayList;
import java.util.List;

public class DaftarStasiunAnipayUtility {

    private static DaftarStasiunAnipayUtility ourInstance;

    public static DaftarStasiunAnipayUtility getInstance() {
        if (ourInstance == null) {
            ourInstance = new DaftarStasiunAnipayUtility();
        }
        return ourInstance;
    }

    public List<DaftarStasiunAnipayBean> getDaftarStasiunList() {
        if (daftarStasiunList == null) {
            daftarStasiunList = new ArrayList<>();
        }
        return daftarStasiunList;
    }

    public void setDaftarStasiunList(List<DaftarStasiunAnipayBean> daftarStasiunList) {
        this.daftarStasiunList = daftarStasiunList;
    }

    private List<DaftarStasiunAnipayBean> daftarStasiunList;
}
