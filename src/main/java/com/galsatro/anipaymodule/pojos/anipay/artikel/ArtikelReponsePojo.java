package com.galsatro.anipaymodule.pojos.anipay.artikel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * Articles of the home banner and the article list. Data2 is Serializable: it goes to
 * DetailArtikelActivity as the extra "data"; getText() is HTML, getCreated() ISO-8601 in UTC.
 */
public class ArtikelReponsePojo implements Serializable {

    @SerializedName("data2")
    @Expose
    private List<Data2> data2;

    public List<Data2> getData2() {
        return data2;
    }

    public class Data2 implements Serializable {

        @SerializedName("title")
        @Expose
        private String title;
        @SerializedName("picture")
        @Expose
        private String picture;
        @SerializedName("text")
        @Expose
        private String text;
        @SerializedName("created")
        @Expose
        private String created;

        public String getTitle() {
            return title;
        }

        public String getPicture() {
            return picture;
        }

        public String getText() {
            return text;
        }

        public String getCreated() {
            return created;
        }
    }
}
