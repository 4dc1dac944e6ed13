package com.galsatro.quran.listener;

import android.view.View;

import com.galsatro.quran.dao.SurahDao;

public interface OnClickItemListener {
    /**
     * data is null for a click that concerns no single verse, such as a group header.
     */
    void onClicked(View view, int position, SurahDao data);
}
