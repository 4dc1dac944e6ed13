/*
 * Wraps a list of BandaraBean under one data property. getData returns null until setData stores a
 * list reference.
 */
package com.galsatro.anipaymodule.bean.pesawat;

import com.galsatro.anipaymodule.fitur.transaksi.tiketcom.pesawat.bean.BandaraBean;

import java.util.List;

public class BandaraPesawat {
    private List<BandaraBean> data = null;

    public List<BandaraBean> getData() {
        return data;
    }

    public void setData(List<BandaraBean> data) {
        this.data = data;
    }
}
