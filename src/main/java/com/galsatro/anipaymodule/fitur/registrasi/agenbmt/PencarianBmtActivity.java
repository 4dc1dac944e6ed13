/*
 * Shows a searchable, paged list of either BMTs or agents and returns the item the user taps to
 * the calling activity. The "tipe" extra selects the request method (1 for the BMT list, 2 for the
 * agent list). Every BmtPresenter.generateDataList call sends that method with "idBmt", the page
 * size, the current offset and the search text. onSuccess appends each page and advances the
 * offset, while typing a query, pulling to refresh, retrying and scrolling to the end all call the
 * presenter again using the shared fields. A tap puts the chosen item in the "data" extra and
 * closes the screen with RESULT_OK.
 */
package com.galsatro.anipaymodule.fitur.registrasi.agenbmt;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.galsatro.anipaymodule.R;
import com.galsatro.anipaymodule.adapter.AgenBmtAdapter;
import com.galsatro.anipaymodule.listener.OnItemClickedListener;
import com.galsatro.anipaymodule.listener.OnLoadMoreListener;
import com.galsatro.anipaymodule.pojos.anipay.bmtadmin.response.AdminBmtResponse;
import com.galsatro.anipaymodule.presenter.bmt.BmtPresenter;
import com.galsatro.anipaymodule.utility.anipay_utility.ProcodeAnipay;
import com.galsatro.anipaymodule.utility.orders.HideKeyboardAnipayUtility;
import com.galsatro.anipaymodule.widget.LoadingAnipayView;
import com.bradetro.appmodule.base.activities.BaseActivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PencarianBmtActivity extends BaseActivity<BmtPresenter> implements BmtPresenter.View {


    SearchView searchView;
    RecyclerView recyclerView;
    LoadingAnipayView loadingAnipayView;
    SwipeRefreshLayout swipeRefresh;

    private Toolbar toolbar;
    /**
     * Only the values 1 and 2 set methode; any other value leaves it unchanged.
     */
    private int tipeCari;
    private List<AdminBmtResponse.Data> list;
    private AgenBmtAdapter adapter;
    /**
     * Set by refreshList so that the next onSuccess replaces the list instead of appending to it,
     * and cleared again after that success.
     */
    private boolean refresh = false;
    /**
     * Size of the last page received; load more goes ahead only when it reached limit.
     */
    private int currentData;
    /**
     * Offset sent with the next request. onSuccess adds limit after each page (0, 20, 40, and so
     * on), and a refresh or a new query resets it to 0.
     */
    private int offside;
    /**
     * Page size sent as the limit of every request.
     */
    private int limit = 20;
    private String idBmt;
    private String methode = "";

    @Override
    protected BmtPresenter initPresenter() {
        return new BmtPresenter(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pencarian_bmt);
        overridePendingTransition(R.anim.slide_up, R.anim.stay_in);
        toolbar = $(R.id.toolbar);
        searchView = $(R.id.searchView);
        recyclerView = $(R.id.recyclerView);
        loadingAnipayView = $(R.id.loadingView);
        swipeRefresh = $(R.id.swipeRefresh);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_close_white_24dp);
        list = new ArrayList<>();
        Intent i = getIntent();
        tipeCari = i.getIntExtra("tipe", 0);
        idBmt = i.getStringExtra("idBmt");
        getSupportActionBar().setTitle(i.getStringExtra("title"));
        searchView.setQueryHint("Cari...");
        searchView.setIconifiedByDefault(false);
        // Posted so it runs after layout: with the search view expanded by default, the field is
        // left unfocused when the screen opens.
        searchView.post(new Runnable() {
            @Override
            public void run() {
                searchView.clearFocus();
            }
        });

        swipeRefresh.setOnRefreshListener(new RefreshListener());
        searchView.setOnQueryTextListener(new QueryTextListener());
        setupRecycleView();
        loadingAnipayView.setOnLoadAgain(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Retrying from the loading view repeats the request with the current offset and
                // query.
                if (tipeCari == 1) {
                    methode = ProcodeAnipay.GET_DAFTAR_BMT;
                } else if (tipeCari == 2) {
                    methode = ProcodeAnipay.GET_DAFTAR_AGEN;
                }
                presenter.generateDataList(methode, idBmt, String.valueOf(limit), String.valueOf(offside), searchView.getQuery().toString());
            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        HideKeyboardAnipayUtility.getInstance().hideKeyboard(this);
        overridePendingTransition(R.anim.stay_out, R.anim.slide_down);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                break;
            default:
                return super.onOptionsItemSelected(item);
        }
        return true;
    }

    private void setupRecycleView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new AgenBmtAdapter(recyclerView, list);
        recyclerView.setAdapter(adapter);
        RecyclerView.ItemDecoration itemDecoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        recyclerView.addItemDecoration(itemDecoration);
        adapter.setOnLoadMoreListener(new LoadMoreListener());
        adapter.setOnItemClickedListener(new ItemClickListener());

        if (tipeCari == 1) {
            methode = ProcodeAnipay.GET_DAFTAR_BMT;
        } else if (tipeCari == 2) {
            methode = ProcodeAnipay.GET_DAFTAR_AGEN;
        }
        // Loads the first page, at offset 0, as soon as the list and adapter exist.
        presenter.generateDataList(methode, idBmt, String.valueOf(limit), String.valueOf(offside), searchView.getQuery().toString());
    }

    @Override
    public void onSuccess(AdminBmtResponse response) {
        // After a pull-to-refresh, the old rows stay visible until the new first page arrives and
        // are replaced here.
        if (refresh) {
            list.clear();
        }

        List<AdminBmtResponse.Data> datas = response.getListData();
        list.addAll(datas);
        // For example, with limit 20 a full page sets currentData to 20 and moves offside from 0
        // to 20, so another page may be loaded; a page of 13 items stops further loading.
        currentData = datas.size();
        offside += limit;
        refresh = false;
        adapter.notifyDataSetChanged();
        adapter.stopLoading();
    }

    @Override
    public void onSessionExpired() {

    }

    @Override
    public void onUpdateApp() {

    }

    @Override
    public void onFinish() {
        // Stops the pull-to-refresh spinner.
        swipeRefresh.setRefreshing(false);
    }

    @Override
    public void onMsgOnly(String msg) {
        loadingAnipayView.showMsgOnly(msg);
    }

    @Override
    public void onShowProgress() {
        // The full loading view appears only for an empty list, so paging and refreshing keep the
        // current rows on screen.
        if (list.isEmpty()) {
            loadingAnipayView.show();
        }
    }

    @Override
    public void onErrorMsg(String msg) {
        loadingAnipayView.onError(msg);
    }

    @Override
    public void onHideProgress() {
        loadingAnipayView.hide();
    }

    private void refreshList() {
        refresh = true;
        currentData = 0;
        offside = 0;
        // The listener is removed while the query is cleared so onQueryTextChange does not fire,
        // which would empty the list at once and send a second request.
        searchView.setOnQueryTextListener(null);
        searchView.setQuery("", false);
        searchView.setOnQueryTextListener(new QueryTextListener());
        if (tipeCari == 1) {
            methode = ProcodeAnipay.GET_DAFTAR_BMT;
        } else if (tipeCari == 2) {
            methode = ProcodeAnipay.GET_DAFTAR_AGEN;
        }
        presenter.generateDataList(methode, idBmt, String.valueOf(limit), String.valueOf(offside), searchView.getQuery().toString());
    }

    class QueryTextListener implements SearchView.OnQueryTextListener {
        @Override
        public boolean onQueryTextSubmit(String s) {
            HideKeyboardAnipayUtility.getInstance().hideKeyboard(PencarianBmtActivity.this);
            // Submitting only hides the keyboard, because the search already runs on each text
            // change.
            return true;
        }

        @Override
        public boolean onQueryTextChange(String s) {
            // Every keystroke restarts from the first page, empties the list at once and drops the
            // replies still awaited for earlier text, so stale results never mix with new ones.
            presenter.getSubcription().clear();
            currentData = 0;
            offside = 0;
            list.clear();
            adapter.notifyDataSetChanged();
            if (tipeCari == 1) {
                methode = ProcodeAnipay.GET_DAFTAR_BMT;
            } else if (tipeCari == 2) {
                methode = ProcodeAnipay.GET_DAFTAR_AGEN;
            }
            presenter.generateDataList(methode, idBmt, String.valueOf(limit), String.valueOf(offside), searchView.getQuery().toString());
            return false;
        }
    }

    class ItemClickListener implements OnItemClickedListener {

        @Override
        public void onItemClicked(View view, int position) {
            Bundle bundle = new Bundle();
            // The item is cast to Serializable for the bundle, so AdminBmtResponse.Data must
            // implement it or the cast throws.
            bundle.putSerializable("data", (Serializable) list.get(position));
            Intent intent = new Intent();
            intent.putExtras(bundle);
            setResult(RESULT_OK, intent);
            // Closes through onBackPressed, so the result set above is delivered with the keyboard
            // hidden and the slide-down animation.
            onBackPressed();
        }
    }

    class RefreshListener implements SwipeRefreshLayout.OnRefreshListener {

        @Override
        public void onRefresh() {
            refreshList();
        }
    }

    class LoadMoreListener implements OnLoadMoreListener {

        @Override
        public void onLoadMore() {

            // Only a full previous page suggests more data; a shorter one means the end was
            // reached. The work is posted so adapter changes run after the current scroll callback
            // returns.
            if (currentData >= limit) {
                recyclerView.post(new LoadMoreRunnable());
            }
        }

        class LoadMoreRunnable implements Runnable {

            @Override
            public void run() {
                // A null row is inserted and removed again before the request, so the list ends up
                // as it was.
                list.add(null);
                adapter.notifyItemInserted(list.size() - 1);
                list.remove(list.size() - 1);
                adapter.notifyItemRemoved(list.size());
                if (tipeCari == 1) {
                    methode = ProcodeAnipay.GET_DAFTAR_BMT;
                } else if (tipeCari == 2) {
                    methode = ProcodeAnipay.GET_DAFTAR_AGEN;
                }
                // Requests the next page at the offset that onSuccess already advanced.
                presenter.generateDataList(methode, idBmt, String.valueOf(limit), String.valueOf(offside), searchView.getQuery().toString());
            }
        }
    }
}
