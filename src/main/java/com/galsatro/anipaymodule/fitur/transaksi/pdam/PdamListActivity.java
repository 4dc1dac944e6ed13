/*
 * Shows a searchable list of PDAM entries fetched by DaftarPdamPresenter and opens
 * PdamAnipayActivity for a tapped row. onCreate binds the views and search box, then initSetup
 * builds the adapter before requesting data, because the presenter's View callbacks fill the lists
 * the adapter reads. onSuccess loads the entries and caches the response as JSON under
 * "pdam_list". onFailed reuses that cache when it exists. listAllData keeps the full set, while
 * listData holds what is currently shown.
 */
package com.galsatro.anipaymodule.fitur.transaksi.pdam;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galsatro.anipaymodule.R;
import com.galsatro.anipaymodule.fitur.login.VerifikasiLoginActivity;
import com.galsatro.anipaymodule.holder.others.ProdukListBindView;
import com.galsatro.anipaymodule.pojos.anipay.pdam.PdamListResponse;
import com.galsatro.anipaymodule.preference.PrefManager;
import com.galsatro.anipaymodule.presenter.pdam.DaftarPdamPresenter;
import com.google.gson.Gson;
import com.bradetro.appmodule.base.activities.BaseActivity;
import com.bradetro.appmodule.base.adapter.recyclerview.BaseRecyclerAdapter;
import com.galsatro.anipaymodule.widget.LoadingAnipayView;

import java.util.ArrayList;
import java.util.List;

public class PdamListActivity extends BaseActivity<DaftarPdamPresenter> implements DaftarPdamPresenter.View {

    RecyclerView recyclerView;
    SearchView searchView;
    Toolbar toolBar;
    private BaseRecyclerAdapter adapter;
    /**
     * The same list instance handed to the adapter in initAdapter; every update here clears and
     * refills it in place rather than assigning a new list.
     */
    private List<PdamListResponse.Data2> listData;
    /**
     * The unfiltered entries; filter always rebuilds listData from this list, so deleting search
     * text brings back hidden rows.
     */
    private List<PdamListResponse.Data2> listAllData;
    LoadingAnipayView loadingView;

    @Override
    protected DaftarPdamPresenter initPresenter() {
        return new DaftarPdamPresenter(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pdam_list);
        overridePendingTransition(R.anim.slide_up, R.anim.stay_in);

        recyclerView = $(R.id.recyclerView);
        searchView = $(R.id.searchView);
        toolBar = $(R.id.toolBar);
        loadingView = $(R.id.loadingView);

        setSupportActionBar(toolBar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        getSupportActionBar().setTitle(R.string.title_pdam_activity);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_close_white_24dp);

        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String newText) {
                // Returning false leaves submit to SearchView's default handling, since filtering
                // already runs on every text change.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                filter(newText);
                return true;
            }
        });

        searchView.setQueryHint("Cari...");
        searchView.setIconifiedByDefault(false);
        // Posting defers clearFocus until the view is laid out, so the expanded search box does
        // not start focused.
        searchView.post(new Runnable() {
            @Override
            public void run() {
                searchView.clearFocus();
            }
        });

        initSetup();
    }

    private void initSetup() {
        initAdapter();

        // initAdapter must run before this request, because the callbacks it triggers clear and
        // fill listData, listAllData and the adapter.
        presenter.getDaftarPdam();

        // The loading view's retry repeats the same request.
        loadingView.setOnLoadAgain(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                presenter.getDaftarPdam();
            }
        });
    }

    /**
     * Case-insensitive substring match on getKode: the text "ab" keeps kode "xAbc" because "xabc"
     * contains "ab". Empty text matches every item and restores the full list.
     */
    private void filter(String text) {
        listData.clear();

        for (PdamListResponse.Data2 item : listAllData) {
            if (item.getKode().toLowerCase().contains(text.toLowerCase()))
                listData.add(item);
        }

        adapter.notifyDataSetChanged();
    }

    private void initAdapter() {
        listData = new ArrayList<>();
        listAllData = new ArrayList<>();
        adapter = new BaseRecyclerAdapter(listData)
                .onCreateVHolder(new ProdukListBindView());
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(
                new DividerItemDecoration(this, DividerItemDecoration.VERTICAL)
        );

        // position indexes listData, the filtered list, so the extras come from the visible row:
        // "title" carries getKode and "kode" carries getJenisProduk.
        adapter.setOnItemClicked(new BaseRecyclerAdapter.OnItemClickedListener() {
            @Override
            public void onItemClicked(View view, int position, boolean isLongClick, int row) {
                startActivity(
                        getIntent(PdamAnipayActivity.class)
                                .putExtra("title", listData.get(position).getKode())
                                .putExtra("kode", listData.get(position).getJenisProduk())
                );
            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Applied after the back handling to reverse the slide-up animation used in onCreate.
        overridePendingTransition(R.anim.stay_out, R.anim.slide_down);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home button shows a close icon and goes through onBackPressed so the exit animation
        // plays.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onErrorMsg(String message) {

    }

    @Override
    public void onUpdateApp() {

    }

    @Override
    public void onSessionExpired() {
        showLoginExpired(VerifikasiLoginActivity.class);
    }

    @Override
    public void onShowProgress() {

    }

    @Override
    public void onHideProgress() {

    }

    @Override
    public void onSuccess(PdamListResponse response) {
        // Both lists are replaced with the new data. Text already in the search box is not
        // reapplied, so all entries show until the query changes. The whole response is then saved
        // so onFailed can rebuild it later.
        listData.clear();
        listAllData.clear();
        listData.addAll(response.getData2());
        listAllData.addAll(response.getData2());
        adapter.notifyDataChanged();

        // save response, take for fallback
        PrefManager.save("pdam_list", new Gson().toJson(response));
    }

    @Override
    public void onShowLoading() {
        loadingView.show();
    }

    @Override
    public void onHideLoading() {
        loadingView.hide();
    }

    @Override
    public void onFailed(String msg) {
        /* Cek respon lama dulu,
         * jika ada ambil respon lama */
        if (PrefManager.checkExist("pdam_list")) {
            // The last successful response is restored exactly as onSuccess would load it, and the
            // loading view is hidden. Without a cache, the message goes to loadingView.onError
            // instead.
            PdamListResponse productListResponse = new Gson()
                    .fromJson(PrefManager.grabString("pdam_list"),
                            PdamListResponse.class);

            listData.clear();
            listAllData.clear();
            listData.addAll(productListResponse.getData2());
            listAllData.addAll(productListResponse.getData2());
            adapter.notifyDataChanged();

            loadingView.hide();
        } else {
            loadingView.onError(msg);
        }
    }

    @Override
    public void onMsgOnly(String msg) {
        // Shows the message in the loading view without touching the lists.
        loadingView.showMsgOnly(msg);
    }
}
