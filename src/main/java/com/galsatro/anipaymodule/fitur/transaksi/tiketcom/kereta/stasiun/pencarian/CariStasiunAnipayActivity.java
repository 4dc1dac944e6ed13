/*
 * Lets the user pick a train station from a searchable list and returns the pick to the calling
 * activity. The full list comes from a JSON copy saved in PrefManager under "stasiun_list" or,
 * when none exists, from PencarianKeretaPresenter, whose onSuccess fills listAll and saves it.
 * listAll holds every station and listStasiun holds the ones shown. Typing in the SearchView
 * refills listStasiun from listAll after a 200 ms delay, and tapping a row puts that station in
 * the result Intent under "data" and closes the screen.
 */
package com.galsatro.anipaymodule.fitur.transaksi.tiketcom.kereta.stasiun.pencarian;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galsatro.anipaymodule.R;
import com.galsatro.anipaymodule.bean.stasiun.StasiunKereta;
import com.galsatro.anipaymodule.fitur.login.VerifikasiLoginActivity;
import com.galsatro.anipaymodule.fitur.transaksi.tiketcom.kereta.bean.DaftarStasiunAnipayBean;
import com.galsatro.anipaymodule.holder.kereta.StasiunBindView;
import com.galsatro.anipaymodule.pojos.anipay.tiket.hotel.response.TiketAnipayResponse;
import com.galsatro.anipaymodule.preference.PrefManager;
import com.galsatro.anipaymodule.presenter.tiket.kereta.pencarian.PencarianKeretaPresenter;
import com.galsatro.anipaymodule.widget.LoadingAnipayView;
import com.google.gson.Gson;
import com.bradetro.appmodule.base.activities.BaseActivity;
import com.bradetro.appmodule.base.adapter.recyclerview.BaseRecyclerAdapter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CariStasiunAnipayActivity extends BaseActivity<PencarianKeretaPresenter> implements PencarianKeretaPresenter.View {

    SearchView searchView;
    LoadingAnipayView loadingAnipayView;
    RecyclerView recyclerView;
    Toolbar toolbar;

    private BaseRecyclerAdapter adapter;
    /**
     * Rows on screen; the adapter is created over this list object, and every refresh mutates it
     * in place before notifying the adapter.
     */
    private List<DaftarStasiunAnipayBean> listStasiun;
    /**
     * Every loaded station and the source that filter searches; it is filled from the saved JSON
     * or from onSuccess.
     */
    private List<DaftarStasiunAnipayBean> listAll;

    @Override
    protected PencarianKeretaPresenter initPresenter() {
        return new PencarianKeretaPresenter(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cari_stasiun_anipay);
        searchView = $(R.id.searchView);
        loadingAnipayView = $(R.id.loadingView);
        recyclerView = $(R.id.recyclerView);
        toolbar = $(R.id.toolbar);

        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // The title is the "title" extra the caller put in the Intent.
        getSupportActionBar().setTitle(getIntent().getStringExtra("title"));

        searchView.setQueryHint("Cari stasiun atau kota");
        searchView.setIconifiedByDefault(false);
        searchView.setOnQueryTextListener(searchListener);
        // Retrying from the error view asks the presenter again, and its answer arrives in
        // onSuccess, onEmpty or onErrorMsg.
        loadingAnipayView.setOnLoadAgain(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.searchCode();
            }
        });

        // Runs after the views are bound because it attaches the adapter to recyclerView.
        preparedStatsiunList();
    }

    @Override
    public void onSuccess(TiketAnipayResponse model) {
        // A null result list leaves both lists and the saved copy untouched.
        if (model.getData().getResult() != null) {
            for (TiketAnipayResponse.ResultDataAnipay resultDataAnipay : model.getData().getResult()) {
                listAll.add(new DaftarStasiunAnipayBean(resultDataAnipay.getCityName(),
                        resultDataAnipay.getStationName(),
                        resultDataAnipay.getStationCode(),
                        resultDataAnipay.getLatitude(),
                        resultDataAnipay.getLongitude()
                ));
            }

            // Saving happens only after the whole response is copied into listAll, so the stored
            // JSON holds every station from it.
            saveListStasiun(listAll);
        }
    }

    @Override
    public void onEmpty(String msg) {
        loadingAnipayView.showMsgOnly(msg);
    }

    @Override
    public void onShowProgress() {
        loadingAnipayView.show();
    }

    @Override
    public void onErrorMsg(String errorMsg) {
        loadingAnipayView.onError(errorMsg);
    }

    @Override
    public void onHideProgress() {
        loadingAnipayView.hide();
    }

    @Override
    public void onSessionExpired() {
        // Opens the login check screen on top; this screen is not finished and stays in the back
        // stack.
        startActivity(new Intent(this, VerifikasiLoginActivity.class));
    }

    private SearchView.OnQueryTextListener searchListener = new SearchQueryListener();

    class SearchQueryListener implements SearchView.OnQueryTextListener {

        @Override
        public boolean onQueryTextSubmit(String query) {
            // Returning false leaves submit to SearchView's default handling, since filtering
            // already happens on each change.
            return false;
        }

        @Override
        public boolean onQueryTextChange(String newText) {
            // Each change posts its own delayed filter, so typing "ab" runs filter("a") and then
            // filter("ab") about 200 ms after each key, and the later run decides what stays on
            // screen. Returning true marks the change as handled.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    filter(newText);
                }
            }, 200);
            return true;
        }
    }

    /**
     * Rebuilds listStasiun as the stations of listAll whose name, city or code contains the query,
     * ignoring case. For query "BD", lowerQuery is "bd", and a station with code "BD" matches
     * through its lowered code. An empty query matches every station and restores the full list.
     */
    private void filter(String query) {
        // station fields are lower-cased, so the query must be too
        String lowerQuery = query.toLowerCase();
        listStasiun.clear();
        for (DaftarStasiunAnipayBean anipayBean : listAll) {
            if (anipayBean.getNamaStasiun().toLowerCase().contains(lowerQuery) ||
                    anipayBean.getNamaKota().toLowerCase().contains(lowerQuery)
                    || anipayBean.getKodeStasiun().toLowerCase().contains(lowerQuery)) {
                listStasiun.add(anipayBean);
            }
        }
        adapter.notifyDataSetChanged();
    }

    private void preparedStatsiunList() {
        listStasiun = new ArrayList<>();
        listAll = new ArrayList<>();
        adapter = new BaseRecyclerAdapter<>(listStasiun).onCreateVHolder(new StasiunBindView());
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClicked(new ItemClickListener());

        // When a saved copy exists the presenter is not called at all.
        if (PrefManager.checkExist("stasiun_list")) {
            StasiunKereta bean = new Gson().fromJson(PrefManager.grabString("stasiun_list"), StasiunKereta.class);
            if (bean != null) {
                // Both lists get the same decoded data, so the screen starts unfiltered.
                listStasiun.clear();
                listAll.addAll(bean.getData());
                listStasiun.addAll(bean.getData());
                adapter.notifyDataSetChanged();
            }
        } else {
            presenter.searchCode();
        }
    }

    /**
     * Called with listAll itself; it shows those stations and stores them wrapped in StasiunKereta
     * as JSON, the form preparedStatsiunList reads back.
     */
    private void saveListStasiun(List<DaftarStasiunAnipayBean> data) {
        listStasiun.addAll(data);
        StasiunKereta bean = new StasiunKereta();
        bean.setData(data);
        PrefManager.save("stasiun_list", new Gson().toJson(bean));
        adapter.notifyDataSetChanged();
    }

    class ItemClickListener implements BaseRecyclerAdapter.OnItemClickedListener {
        @Override
        public void onItemClicked(View view, int position, boolean isSelected, int objectId) {
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            // position indexes listStasiun, the filtered list on screen, so the returned bean is
            // the row the user tapped even while a filter is active. The cast needs
            // DaftarStasiunAnipayBean to be Serializable.
            bundle.putSerializable("data", (Serializable) listStasiun.get(position));
            intent.putExtras(bundle);
            setResult(RESULT_OK, intent);
            // Leaving through onBackPressed hands the RESULT_OK result set just above to the
            // caller.
            onBackPressed();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The toolbar up arrow acts like back; without a tap on a row no result is set, so the
            // caller gets the default cancelled result.
            case android.R.id.home:
                onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onUpdateApp() {

    }
}
