/*
 * Shows every chapter row from the DAO session as a vertical, divided list inside a fragment, and
 * tapping a row opens the reading screen. onCreateView inflates the layout and finds the
 * RecyclerView before initAdapter runs, because initAdapter configures that view.
 */
package com.galsatro.quran.feature.pages;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galsatro.quran.Quran;
import com.galsatro.quran.R;
import com.galsatro.quran.dao.ChaptersDao;
import com.galsatro.quran.feature.ReadQuranActivity;
import com.galsatro.quran.holder.ChapterBindView;
import com.bradetro.appmodule.base.activities.BaseFragment;
import com.bradetro.appmodule.base.adapter.recyclerview.BaseRecyclerAdapter;
import com.bradetro.appmodule.base.presenter.Presenter;

import java.util.ArrayList;
import java.util.List;

public class PageSurah extends BaseFragment<Presenter> {

    RecyclerView recyclerView;

    private BaseRecyclerAdapter adapter;

    private List<ChaptersDao> chapterList;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_page_surah, container, false);
        recyclerView = view.findViewById(R.id.recyclerView);

        initAdapter();

        return view;
    }

    private void initAdapter() {
        // Copies all ChaptersDao rows into a new list, so the adapter holds its own list in the
        // order loadAll returned them.
        chapterList = new ArrayList<>(Quran.getDaoSession().loadAll(ChaptersDao.class));
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // ChapterBindView supplies both the row layout and the binding for each ChaptersDao.
        adapter = new BaseRecyclerAdapter<ChaptersDao>(chapterList).onCreateVHolder(new ChapterBindView());
        recyclerView.setAdapter(adapter);

        adapter.setOnItemClicked((view, index, viewType, item) -> {
            // The row's adapter position, not its sura number, is sent as the "index" extra, so
            // row 0 is the first loaded chapter.
            startActivity(getIntent(ReadQuranActivity.class).putExtra("index", index));
        });

        recyclerView.addItemDecoration(new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL));
    }

    @Override
    protected Presenter initPresenter() {
        return null;
    }
}
