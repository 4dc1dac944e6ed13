/*
 * Maps a public price list reply to data2 rows of kodeProduk and harga_public.
 */
package com.galsatro.anipaymodule.pojos.anipay.pulsa;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class HargaPublicResponsePojo {

    @SerializedName("data2")
    @Expose
    private List<Data2> data2;

    public List<Data2> getData2() {
        return data2;
    }

    public static class Data2 {

        @SerializedName("kodeProduk")
        @Expose
        private String kodeProduk;
        /**
         * Boxed Double, so it stays null when harga_public is absent, and unboxing it then throws.
         */
        @SerializedName("harga_public")
        @Expose
        private Double hargaPublic;
        private boolean selected;

        public String getKodeProduk() {
            return kodeProduk;
        }

        public Double getHargaPublic() {
            return hargaPublic;
        }

        public boolean isSelected() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }
    }
}
