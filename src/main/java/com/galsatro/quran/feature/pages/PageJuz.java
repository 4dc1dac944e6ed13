/*
 * Shows every juz as a cell in a three-column grid. setup loads all juz rows, pairs each one with
 * the chapter whose surah number it starts in, and wraps them in JuzBeans for the adapter. Tapping
 * a cell opens the reader in juz mode at that juz.
 */
package com.galsatro.quran.feature.pages;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galsatro.quran.Quran;
import com.galsatro.quran.R;
import com.galsatro.quran.dao.ChaptersDao;
import com.galsatro.quran.dao.ChaptersDaoDao;
import com.galsatro.quran.dao.JuzDao;
import com.galsatro.quran.feature.ReadQuranActivity;
import com.galsatro.quran.holder.JuzBindView;
import com.galsatro.quran.object.JuzBean;
import com.galsatro.quran.utilities.SpacesItemDecoration;
import com.bradetro.appmodule.base.activities.BaseFragment;
import com.bradetro.appmodule.base.adapter.recyclerview.BaseRecyclerAdapter;
import com.bradetro.appmodule.base.presenter.Presenter;

import java.util.ArrayList;
import java.util.List;

public class PageJuz extends BaseFragment<Presenter> {

    RecyclerView recyclerView;
    private BaseRecyclerAdapter adapter;
    private List<JuzBean> juzList;

    public PageJuz() {
        // Required empty public constructor
    }



    @Nullable
    @Override
    protected Presenter initPresenter() {
        return null;
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View fragment = inflater.inflate(R.layout.fragment_page_juz, container, false);
        recyclerView = fragment.findViewById(R.id.recyclerView);
        initSetup();
        return fragment;
    }

    private void initSetup() {
        juzList = new ArrayList<>();
        // One chapter query runs per juz row, matched on surah number. unique() expects at most
        // one chapter for each number.
        List<JuzDao> daoList = new ArrayList<>(Quran.getDaoSession().loadAll(JuzDao.class));
        for (JuzDao dao : daoList) {
            ChaptersDao chaptersDao = Quran.getDaoSession().getChaptersDaoDao().queryBuilder().where(ChaptersDaoDao.Properties.Sura.eq(dao.getSurah())).unique();
            juzList.add(new JuzBean(dao.getId(), dao.getAyat(), dao.getSurahName(), chaptersDao));
        }
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));
        adapter = new BaseRecyclerAdapter<>(juzList).onCreateVHolder(new JuzBindView());
        recyclerView.setAdapter(adapter);
        // The index extra is the cell's position in juzList, which follows the order loadAll
        // returned the rows in.
        adapter.setOnItemClicked((view, position, flag, data) -> {
            startActivity(getIntent(ReadQuranActivity.class)
                    .putExtra("juz_id", juzList.get(position).getId())
                    .putExtra("index", position)
                    .putExtra("is_juz", true));
        });
        // Adds even spacing between the grid cells, sized from a dimension resource.
        recyclerView.addItemDecoration(new SpacesItemDecoration(getResources().getDimensionPixelSize(R.dimen._10sdp)));
    }

}
