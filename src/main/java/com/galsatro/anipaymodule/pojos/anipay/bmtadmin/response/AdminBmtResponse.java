/*
 * Maps an admin BMT list reply to list_data rows, each holding an id and a nama. getListData() is
 * null when the key is absent.
 */
package com.galsatro.anipaymodule.pojos.anipay.bmtadmin.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class AdminBmtResponse {

    @SerializedName("list_data")
    @Expose
    private List<Data> listData;

    public List<Data> getListData() {
        return listData;
    }

    /**
     * Serializable, so a chosen row can be handed to another screen as an extra.
     */
    public static class Data implements Serializable {

        @SerializedName("id")
        @Expose
        private String id;
        @SerializedName("nama")
        @Expose
        private String nama;

        public String getId() {
            return id;
        }

        public String getNama() {
            return nama;
        }
    }
}
