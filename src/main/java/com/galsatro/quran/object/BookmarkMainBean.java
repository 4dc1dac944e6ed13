/*
 * Holds one bookmark group's row state; after construction only the edit and selected flags can
 * change.
 */
package com.galsatro.quran.object;

import com.galsatro.quran.dao.SurahDao;

import java.util.List;

/**
 * One bookmark group (checked 22, favorite 33 or notes 44) with its verses and its expanded and
 * editing state.
 */
public class BookmarkMainBean {

    private int imageIcon;
    private String title;
    /**
     * Both flags start at the values given to the constructor and are the only fields with
     * setters.
     */
    private boolean isEdit;
    /**
     * The list passed in is kept by reference, not copied, so later changes to it show here.
     */
    private List<SurahDao> surahList;
    private int tipe;
    private boolean isSelected;

    public BookmarkMainBean(int imageIcon, String title, boolean isEdit, List<SurahDao> surahList, int tipe, boolean isSelected) {
        this.imageIcon = imageIcon;
        this.title = title;
        this.isEdit = isEdit;
        this.surahList = surahList;
        this.tipe = tipe;
        this.isSelected = isSelected;
    }

    public int getImageIcon() {
        return imageIcon;
    }

    public String getTitle() {
        return title;
    }

    public boolean isEdit() {
        return isEdit;
    }

    public void setEdit(boolean edit) {
        isEdit = edit;
    }

    public List<SurahDao> getSurahList() {
        return surahList;
    }

    public int getTipe() {
        return tipe;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }
}
