/*
 * Menu entry that pairs a display name with an int icon value. The values are set either through
 * the two-argument constructor or through setters after the empty one.
 */
package com.galsatro.anipaymodule.bean;

public class MenuItemAnipayBean {
    private String namaItem;
    private int iconImg;

    public MenuItemAnipayBean() {
    }

    public MenuItemAnipayBean(String namaItem, int iconImg) {
        this.namaItem = namaItem;
        this.iconImg = iconImg;
    }

    public String getNamaItem() {
        return namaItem;
    }

    public void setNamaItem(String namaItem) {
        this.namaItem = namaItem;
    }

    public int getIconImg() {
        return iconImg;
    }

    public void setIconImg(int iconImg) {
        this.iconImg = iconImg;
    }
}
