package com.galsatro.anipaymodule.bean;

/**
 * A menu tile: its name and the drawable id of its icon.
 */
public class ItemAnipayBean {
    private String namaItem;
    private int image;

    public ItemAnipayBean(String namaItem, int image) {
        this.namaItem = namaItem;
        this.image = image;
    }

    public String getNamaItem() {
        return namaItem;
    }

    public int getImage() {
        return image;
    }
}
