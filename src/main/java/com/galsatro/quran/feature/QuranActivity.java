/*
 * Sets up the screen once in onCreate. It loads the layout, sets the action bar title with an Up
 * arrow, then fills a pager adapter with three page fragments whose titles label the tabs. It has
 * no presenter, and Up goes through the Back path.
 */
package com.galsatro.quran.feature;

import android.os.Bundle;

import androidx.viewpager.widget.ViewPager;

import com.galsatro.quran.R;
import com.galsatro.anipaymodule.adapter.ViewPagerAnipayAdapter;
import com.galsatro.quran.feature.pages.PageBookmark;
import com.galsatro.quran.feature.pages.PageJuz;
import com.galsatro.quran.feature.pages.PageSurah;
import com.bradetro.appmodule.base.activities.BaseActivity;
import com.bradetro.appmodule.base.presenter.Presenter;
import com.google.android.material.tabs.TabLayout;

/**
 * The Quran's home: the Surah, Juz and Bookmark pages under tabs.
 */
public class QuranActivity extends BaseActivity<Presenter> {

    /**
     * Looked up from activity_quran in onCreate.
     */
    TabLayout tabLayout;
    ViewPager viewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quran);
        // Requires a theme that provides an action bar; otherwise getSupportActionBar returns null
        // here.
        getSupportActionBar().setTitle(R.string.quran);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        tabLayout = $(R.id.tabLayout);
        viewPager = $(R.id.viewPager);

        ViewPagerAnipayAdapter adapter = new ViewPagerAnipayAdapter(getSupportFragmentManager());
        // Insertion order is the page and tab order: Surah first, Bookmark last.
        adapter.addFragment(new PageSurah(), getString(R.string.surah));
        adapter.addFragment(new PageJuz(), getString(R.string.juz));
        adapter.addFragment(new PageBookmark(), getString(R.string.bookmark));
        viewPager.setAdapter(adapter);
        // All three pages stay created, so the bookmark page is ready when its tab is picked.
        viewPager.setOffscreenPageLimit(2);
        // Called after the adapter is set, so the tabs are built from its three pages at once.
        tabLayout.setupWithViewPager(viewPager);
    }

    @Override
    protected Presenter initPresenter() {
        return null;
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return super.onSupportNavigateUp();
    }
}
