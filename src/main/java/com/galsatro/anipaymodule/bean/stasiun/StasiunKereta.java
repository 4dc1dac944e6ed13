/*
 * Wraps a list of DaftarStasiunAnipayBean under the field data; it stays null until setData is
 * called, so getData can return null.
 */
package com.galsatro.anipaymodule.bean.stasiun;

import com.galsatro.anipaymodule.fitur.transaksi.tiketcom.kereta.bean.DaftarStasiunAnipayBean;

import java.util.List;

public class StasiunKereta {

    private List<DaftarStasiunAnipayBean> data = null;

    public List<DaftarStasiunAnipayBean> getData() {
        return data;
    }

    public void setData(List<DaftarStasiunAnipayBean> data) {
        this.data = data;
    }

}
