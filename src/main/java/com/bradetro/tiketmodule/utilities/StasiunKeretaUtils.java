package com.bradetro.tiketmodule.utilities;

import com.bradetro.tiketmodule.object.DaftarStasiunBean;

import java.util.List;

/**
 * The station list as it is cached in the preferences, as JSON.
 */
public class StasiunKeretaUtils {
    private List<DaftarStasiunBean> data;

    public List<DaftarStasiunBean> getData() {
        return data;
    }

    public void setData(List<DaftarStasiunBean> data) {
        this.data = data;
    }
}
