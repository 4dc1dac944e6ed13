package com.galsatro.quran.listener;

import android.view.View;

import com.galsatro.quran.dao.SurahDao;

public interface OnDeleteItemListener {
    /**
     * type is the bookmark group's code (22 checked, 33 favorite, 44 notes).
     */
    void onClicked(View view, int position, SurahDao dao, int type);
}
