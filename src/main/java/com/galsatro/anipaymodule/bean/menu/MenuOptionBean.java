package com.galsatro.anipaymodule.bean.menu;

/**
 * A drawer option: the drawable id of its icon and its title.
 */
public class MenuOptionBean {
    private int icon;
    private String title;

    public MenuOptionBean(int icon, String title) {
        this.icon = icon;
        this.title = title;
    }

    public int getIcon() {
        return icon;
    }

    public String getTitle() {
        return title;
    }
}
