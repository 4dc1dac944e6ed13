/*
 * Shows the Quran as a pager with one page per chapter row, opening at a chapter chosen from
 * intent extras. initSetup reads whether the call comes from a juz list or from a bookmark.
 * initSetupAdapter then works out the starting page, builds every page fragment with the same juz
 * and bookmark settings, and sets the title and a "Juz" subtitle. A page change listener keeps the
 * title and subtitle in step with the chapter shown.
 */
package com.galsatro.quran.feature;

import android.os.Bundle;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.galsatro.quran.Quran;
import com.galsatro.quran.R;
import com.galsatro.anipaymodule.adapter.ViewPagerAnipayAdapter;
import com.galsatro.quran.dao.ChaptersDao;
import com.galsatro.quran.dao.JuzDao;
import com.galsatro.quran.dao.JuzDaoDao;
import com.galsatro.quran.dao.SurahDao;
import com.galsatro.quran.dao.SurahDaoDao;
import com.galsatro.quran.feature.pages.PageReadQuran;
import com.galsatro.quran.utilities.verticalviewpager.DummyViewPager;
import com.bradetro.appmodule.base.activities.BaseActivity;
import com.bradetro.appmodule.base.presenter.Presenter;

import java.util.ArrayList;
import java.util.List;

public class ReadQuranActivity extends BaseActivity<Presenter> {

    DummyViewPager viewPager;
    RecyclerView recyclerView;
    Toolbar toolBar;

    private ViewPagerAnipayAdapter pagerAdapter;

    private boolean isJuz, isFromBookmark;
    private int index, idSurah, idJuz;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_read_quran);

        toolBar      = findViewById(R.id.toolBar);
        recyclerView = findViewById(R.id.recyclerView);
        viewPager    = findViewById(R.id.viewPager);

        setSupportActionBar(toolBar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        initSetup();
    }

    private void initSetup() {
        isFromBookmark = getIntent().getBooleanExtra("from_bookmark", false);
        isJuz   = getIntent().getBooleanExtra("is_juz", false);
        // The juz id travels as a long and is narrowed to int here.
        idJuz   = new Long(getIntent().getLongExtra("juz_id", 0)).intValue();
        idSurah = getIntent().getIntExtra("id_surah", 0);

        initSetupAdapter();

    }

    void initSetupAdapter(){
        if(isJuz){
            // From a bookmark, the caller supplies the page index directly.
            if(isFromBookmark) {
                index = getIntent().getIntExtra("index", 0);
            } else {
                JuzDao dao = Quran.getDaoSession().getJuzDaoDao()
                        .queryBuilder()
                        .where(JuzDaoDao.Properties.Id.eq(idJuz))
                        .unique();
                // The juz row stores a chapter number as a string; subtracting 1 gives the
                // zero-based page, so "2" opens page 1.
                index = Integer.parseInt(dao.getSurah()) - 1;
            }
        } else {
            index = getIntent().getIntExtra("index", 0);
        }

        pagerAdapter = new ViewPagerAnipayAdapter(getSupportFragmentManager());
        // Page order follows the order in which loadAll returns chapter rows, and index is a
        // position in this list.
        List<ChaptersDao> chapterList = new ArrayList<>(Quran.getDaoSession().loadAll(ChaptersDao.class));
        for(ChaptersDao dao : chapterList){
            PageReadQuran readQuran = new PageReadQuran();
            // Every page gets the same juz id, bookmark flag and verse id, so pages differ only by
            // their chapter number.
            pagerAdapter.addFragment(readQuran.setupData(dao.getSura(), viewPager, isJuz, String.valueOf(idJuz), isFromBookmark, idSurah), "");
        }
        viewPager.setAdapter(pagerAdapter);
        viewPager.setCurrentItem(index);
        viewPager.setOverScrollMode(ViewPager.OVER_SCROLL_NEVER);
        getSupportActionBar().setTitle(chapterList.get(index).getSurahName());

        if(isJuz) {
            // In juz mode the subtitle shows the requested juz number.
            getSupportActionBar().setSubtitle("Juz "+idJuz);
        } else {
            // From a bookmark, the juz comes from the bookmarked verse found by idSurah; otherwise
            // it comes from verse 1 of the starting chapter.
            SurahDao dao = isFromBookmark ? Quran.getDaoSession().getSurahDaoDao().queryBuilder()
                    .where(SurahDaoDao.Properties.Id.eq(idSurah))
                    .unique() : Quran.getDaoSession().getSurahDaoDao().queryBuilder()
                    .where(SurahDaoDao.Properties.Surah.eq(chapterList.get(index).getSura()),
                            SurahDaoDao.Properties.Ayat.eq(1))
                    .unique();
            getSupportActionBar().setSubtitle("Juz "+ dao.getJuz());
        }


        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                getSupportActionBar().setTitle(chapterList.get(position).getSurahName());
                // On each page change the juz is read from verse 1 of the newly shown chapter,
                // whatever the launch mode.
                SurahDao dao = Quran.getDaoSession().getSurahDaoDao().queryBuilder()
                        .where(SurahDaoDao.Properties.Surah.eq(chapterList.get(position).getSura()),
                                SurahDaoDao.Properties.Ayat.eq(1))
                        .unique();
                // The title changes at once, while the subtitle is set 350 ms later.
                viewPager.postDelayed(() -> {
                    getSupportActionBar().setSubtitle("Juz " + dao.getJuz());
                }, 350);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return super.onSupportNavigateUp();
    }

    @Override
    protected Presenter initPresenter() {
        // This screen uses no presenter.
        return null;
    }

}
