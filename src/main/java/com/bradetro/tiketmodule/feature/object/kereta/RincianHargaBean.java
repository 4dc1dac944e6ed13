package com.bradetro.tiketmodule.feature.object.kereta;

import java.util.List;

/**
 * The price breakdown of one leg of a train order: a title and its rows (label and amount). A row
 * is an inner class: create it with bean.new SubRincianHarga().
 */
public class RincianHargaBean {
    private String title;
    private List<SubRincianHarga> subRincianHargas;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List<SubRincianHarga> getSubRincianHargas() {
        return subRincianHargas;
    }

    public void setSubRincianHargas(List<SubRincianHarga> subRincianHargas) {
        this.subRincianHargas = subRincianHargas;
    }

    public class SubRincianHarga {
        private String rincianTitle;
        private String value;

        public String getRincianTitle() {
            return rincianTitle;
        }

        public void setRincianTitle(String rincianTitle) {
            this.rincianTitle = rincianTitle;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }
    }
}
