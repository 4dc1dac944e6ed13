/*
 * Shows a searchable list of train stations and returns the one the user taps. The full list comes
 * from a Gson JSON cache in PrefManager under "stasiun_list_kereta" when present; otherwise
 * presenter.searchCode() fetches it and onSuccess fills, caches and shows it. listAll holds every
 * station, while listStasiun is the adapter's backing list, rebuilt in place by filter as the
 * query text changes. Presenter callbacks drive LoadingAnipayView, whose retry action calls
 * searchCode again. A tap puts the chosen station into the launching intent under "data" with
 * RESULT_OK and closes the screen.
 */
package com.bradetro.tiketmodule.feature.kereta.stasiun;

import android.os.Bundle;
import android.os.Handler;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.bradetro.appmodule.base.activities.BaseActivity;
import com.bradetro.appmodule.base.adapter.recyclerview.BaseRecyclerAdapter;
import com.galsatro.anipaymodule.widget.LoadingAnipayView;
import com.bradetro.tiketmodule.R;
import com.bradetro.tiketmodule.holder.kereta.StasiunBindView;
import com.bradetro.tiketmodule.object.DaftarStasiunBean;
import com.bradetro.tiketmodule.pojos.kereta.stasiun.response.StasiunResponsePojo;
import com.bradetro.tiketmodule.preference.PrefManager;
import com.bradetro.tiketmodule.presenter.kereta.StatsiunKeretaPresenter;
import com.bradetro.tiketmodule.utilities.StasiunKeretaUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CariStasiunActivity extends BaseActivity<StatsiunKeretaPresenter> implements StatsiunKeretaPresenter.View {
    SearchView searchView;
    RecyclerView recyclerView;
    LoadingAnipayView loadingView;
    Toolbar toolbar;

    private PrefManager prefManager;
    private BaseRecyclerAdapter adapter;
    /**
     * listStasiun is the same instance held by the adapter, so it is only cleared and refilled,
     * never reassigned; listAll is the unfiltered source that filter reads from.
     */
    private List<DaftarStasiunBean> listStasiun, listAll;
    private SearchView.OnQueryTextListener searchListener = new SearchView.OnQueryTextListener() {
        @Override
        public boolean onQueryTextSubmit(final String query) {
            // Submit does nothing here; filtering runs on every text change instead.
            return false;
        }

        @Override
        public boolean onQueryTextChange(final String newText) {
            // Each change schedules its own filter run 200 ms later, and earlier runs are not
            // cancelled, so quick typing filters each intermediate text in order and the last run
            // decides what is shown.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    filter(newText);
                }
            }, 200);
            return true;
        }
    };

    @Override
    protected StatsiunKeretaPresenter initPresenter() {
        return new StatsiunKeretaPresenter(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cari_stasiun);
        onShowSlideLeft();
        searchView = $(R.id.searchView);
        loadingView = $(R.id.loadingView);
        recyclerView = $(R.id.recyclerView);
        toolbar = $(R.id.toolbar);
        initSetup();
    }

    private void initSetup() {
        prefManager = new PrefManager(this);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // The screen title comes from the "title" extra the caller supplies.
        getSupportActionBar().setTitle(getIntent().getStringExtra("title"));
        searchView.setQueryHint(getResources().getString(R.string.text_cari_stasiun));
        searchView.setIconifiedByDefault(false);
        searchView.setOnQueryTextListener(searchListener);
        loadingView.setOnLoadAgain(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry repeats the same station request that runs on first launch.
                presenter.searchCode();
            }
        });
        preparedStatsiunList();
    }

    private void preparedStatsiunList() {
        listStasiun = new ArrayList<>();
        listAll = new ArrayList<>();
        // The adapter is built over listStasiun, so every later notifyDataSetChanged shows that
        // list's current contents.
        adapter = new BaseRecyclerAdapter<>(listStasiun).onCreateVHolder(new StasiunBindView());
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClicked(new BaseRecyclerAdapter.OnItemClickedListener() {
            @Override
            public void onItemClicked(View view, int position, boolean isActived, int layoutPosition) {
                // position indexes the filtered list, so the returned station is the row the user
                // saw; the item is cast to Serializable to go into the intent extra.
                setResult(RESULT_OK, getIntent().putExtra("data", (Serializable) listStasiun.get(position)));
                // The result is set before going back, so it is delivered when the activity
                // finishes.
                onBackPressed();
            }
        });
        // A cached list skips the network entirely; only when the key is absent is searchCode
        // called.
        if (prefManager.checkExist("stasiun_list_kereta")) {
            StasiunKeretaUtils stasiun = new Gson().fromJson(prefManager.grabString("stasiun_list_kereta"), StasiunKeretaUtils.class);
            // If the stored JSON parses to null, the list stays empty and no request is made.
            if (stasiun != null) {
                listStasiun.clear();
                listAll.addAll(stasiun.getData());
                listStasiun.addAll(stasiun.getData());
                adapter.notifyDataSetChanged();
            }
        } else {
            presenter.searchCode();
        }
    }

    private void filter(String query) {
        // Both the query and each station's name and code are lower-cased, so matching ignores
        // case; an empty query matches every station, since contains("") is true, and restores the
        // full list.
        query = query.toLowerCase();
        listStasiun.clear();
        for (DaftarStasiunBean item : listAll) {
            if (item.getNamaStasiun().toLowerCase().contains(query) ||
                    item.getKodeStasiun().toLowerCase().contains(query)) {
                listStasiun.add(item);
            }
        }
        adapter.notifyDataSetChanged();
    }

    @SuppressWarnings("deprecation")
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        onShowSlideRight();
    }

    @Override
    public void onEmpty(String msg) {
        loadingView.showMsgOnly(msg);
    }

    @Override
    public void onSessionExpired() {

    }

    @Override
    public void onUpdateApp() {

    }

    @Override
    public void onShowProgress() {
        loadingView.show();
    }

    @Override
    public void onErrorMsg(String msg) {
        loadingView.onError(msg);
    }

    @Override
    public void onHideProgress() {
        loadingView.hide();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onSuccess(StasiunResponsePojo result) {
        // A null result list adds nothing and leaves the cache untouched.
        if (result.getData().getResult() != null) {
            for (StasiunResponsePojo.Result item : result.getData().getResult()) {
                listAll.add(new DaftarStasiunBean(item.getStationName(), item.getStationCode()));
            }
            // After this the key exists, so the next launch reads the cache instead of calling the
            // presenter.
            simpanDaftarStasiun(listAll);
        }
    }

    private void simpanDaftarStasiun(List<DaftarStasiunBean> list) {
        // The list passed in is listAll itself, so the displayed list becomes a full, unfiltered
        // copy of it.
        listStasiun.clear();
        listStasiun.addAll(list);
        StasiunKeretaUtils stasiun = new StasiunKeretaUtils();
        stasiun.setData(list);
        // The stations are wrapped in StasiunKeretaUtils so they match the shape read back by
        // fromJson in preparedStatsiunList.
        prefManager.save("stasiun_list_kereta", new Gson().toJson(stasiun));
        adapter.notifyDataSetChanged();
    }

}
