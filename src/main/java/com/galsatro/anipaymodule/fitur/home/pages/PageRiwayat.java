/*
 * Shows transaction history in pages of limit rows (20), each fetched through
 * RiwayatAnipayPresenter.getTransactionList(date, limit, offset, field, query). The first load,
 * pull-to-refresh, search submit, the retry button and the adapter's load-more callback all send
 * requests. Results come back through onSuccess, onEmpty, onErrorMsg and onFinish. Browse mode
 * sends field "ALL" with an empty query. Search mode sends the semicolon-separated field list plus
 * the SearchView text. Load-more appends a null placeholder row, and onFinish later removes it by
 * its saved index. The state shared by these paths is list, offset, loadMore, isSearch,
 * isLoadFirst and numberToremove.
 */
package com.galsatro.anipaymodule.fitur.home.pages;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.galsatro.anipaymodule.R;
import com.galsatro.anipaymodule.adapter.RiwayatTransaksiAdapter;
import com.galsatro.anipaymodule.fitur.detail.DetailRiwayatActivity;
import com.galsatro.anipaymodule.fitur.home.HomeAnipayActivity;
import com.galsatro.anipaymodule.fitur.login.VerifikasiLoginActivity;
import com.galsatro.anipaymodule.listener.OnItemClickedListener;
import com.galsatro.anipaymodule.listener.OnLoadMoreListener;
import com.galsatro.anipaymodule.pojos.anipay.transaction.riwayat_trx.response.RiwayatTrxAnipayResponse;
import com.galsatro.anipaymodule.presenter.riwayat.RiwayatAnipayPresenter;
import com.google.gson.Gson;
import com.bradetro.appmodule.base.activities.BaseFragment;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class PageRiwayat extends BaseFragment<RiwayatAnipayPresenter> implements RiwayatAnipayPresenter.View {

    RecyclerView recyclerView;
    private RiwayatTransaksiAdapter adapter;
    private LinearLayoutManager linearLayoutManager;
    /**
     * The same list object is given to the adapter, so clear, add and remove calls change what the
     * adapter shows.
     */
    private List<RiwayatTrxAnipayResponse.DataRiwayatTrxAnipay> list;

    SwipeRefreshLayout swipeRefresh;
    TextView kosongTxt;

    RelativeLayout loadingLayout;
    LinearLayout progresLayout, buttonLayout;
    TextView pesanTxt, loadingTxt;
    Button muatUlangBtn;

    /**
     * limit is the page size, sent as a string. offset advances by limit after each successful
     * page. currentData holds the size of the last page.
     */
    private int limit = 20, currentData, offset;

    /**
     * The cast assumes the hosting activity is HomeAnipayActivity; any other host would throw
     * ClassCastException.
     */
    private HomeAnipayActivity parent;

    /**
     * Formats today's date as year-month-day, and every request sends it as its date argument.
     */
    private SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");

    @Override
    protected RiwayatAnipayPresenter initPresenter() {
        return new RiwayatAnipayPresenter(this);
    }

    SearchView searchView;
    Toolbar toolBar;

    /**
     * Column list, joined by semicolons, that is sent as the field argument in search mode only.
     */
    private String field = "produk;traceNo;kodeProduk;jenisProduk;dateTransaction;kredit;billingCode";
    private boolean isSearch = false;
    /**
     * Stays false until the first successful page. Until then, onShowProgress shows the full
     * loading overlay.
     */
    private boolean isLoadFirst = false;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        View view = inflater.inflate(R.layout.activity_riwayat_anipay, container, false);
        parent = (HomeAnipayActivity) getActivity();

        recyclerView = $(view, R.id.recyclerView);
        swipeRefresh = $(view, R.id.swipeRefresh);
        kosongTxt = $(view, R.id.kosongTxt);
        loadingLayout = $(view, R.id.loadingLayout);
        progresLayout = $(view, R.id.progresLayout);
        buttonLayout = $(view, R.id.buttonLayout);
        pesanTxt = $(view, R.id.pesanTxt);
        muatUlangBtn = $(view, R.id.muatUlangBtn);
        searchView = $(view, R.id.searchView);
        toolBar = $(view, R.id.toolBar);

        loadingTxt = $(view, R.id.loadingTxt);
        loadingTxt.setText("Memuat");

        muatUlangBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The retry button returns to browse mode but keeps the current offset, so it
                // requests the page at the position where loading failed.
                isSearch = false;
                presenter.getTransactionList(sdf.format(new Date()), "" + limit, "" + offset, "ALL", "");
            }
        });

        searchView.setQueryHint("Masukan kata kunci disini...");
        searchView.setIconifiedByDefault(false);
        // clearFocus is posted so it runs after the view is attached. This stops the
        // always-expanded search field from holding focus when the page opens.
        searchView.post(new Runnable() {
            @Override
            public void run() {
                searchView.clearFocus();
            }
        });

        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                searchView.clearFocus();

                // Starting a search resets all paging state like refreshList does, but it sets
                // isSearch and keeps the typed query.
                list.clear();
                adapter.notifyDataSetChanged();

                loadMore = false;
                isLoadFirst = false;
                isSearch = true;
                currentData = 0;
                offset = 0;
                numberToremove = 0;
                upBtn.setVisibility(View.GONE);
                kosongTxt.setVisibility(View.GONE);

                presenter.getTransactionList(sdf.format(new Date()), "" + limit, "" + offset, field, query);
                return true;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Returning false means typing alone sends no request; only a submit does.
                return false;
            }
        });

        // Assigned before initSetup, because initSetup attaches a click listener to upBtn.
        upBtn = view.findViewById(R.id.upBtn);
        upBtn.setVisibility(View.GONE);
        kosongTxt.setVisibility(View.GONE);

        // setup adapter
        initSetup();

        // The first page is requested in browse mode with offset 0.
        presenter.getTransactionList(sdf.format(new Date()), "" + limit, "" + offset, "ALL", "");

        return view;
    }


    ImageButton upBtn;

    private boolean loadMore = false;
    private int numberToremove;

    private void initSetup() {
        Log.d("initSetup", new Gson().toJson(list));

        list = new ArrayList<>();
        linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        adapter = new RiwayatTransaksiAdapter(recyclerView, list);
        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL));

        // mengatur load more, limit = 20

        adapter.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // loadMore is true only after a full page arrives, so a short page stops any
                // further requests.
                if (loadMore) {

                    // The insert is posted so it happens outside the RecyclerView callback that
                    // triggered load-more.
                    recyclerView.post(new Runnable() {
                        @Override
                        public void run() {
                            list.add(null);
                            adapter.notifyItemInserted(list.size() - 1);

                            // Remembers the placeholder's index for onFinish. For example, after
                            // 20 loaded rows the null sits at index 20, so numberToremove becomes
                            // 20.
                            numberToremove = list.size() - 1;

                            // In search mode, the next page reuses whatever text is currently in
                            // the SearchView.
                            if (isSearch) {
                                presenter.getTransactionList(sdf.format(new Date()), "" +
                                        limit, "" + offset, field, searchView.getQuery().toString());
                            } else {
                                presenter.getTransactionList(sdf.format(new Date()), "" +
                                        limit, "" + offset, "ALL", "");
                            }
                        }
                    });
                }
            }
        });

        adapter.setOnItemClickedListener(new OnItemClickedListener() {
            @Override
            public void onItemClicked(View view, int position) {
                Intent intent = new Intent(getContext(), DetailRiwayatActivity.class);
                Bundle bundle = new Bundle();
                // The tapped row is passed to the detail screen as the serializable "data" extra.
                bundle.putSerializable("data", (Serializable) list.get(position));

                intent.putExtras(bundle);
                startActivity(intent);
            }
        });

        adapter.setOnButtonUp(new RiwayatTransaksiAdapter.OnButtonUpShow() {
            @Override
            public void onShow(boolean isVisible) {
                if (isVisible) {
                    upBtn.setVisibility(View.VISIBLE);
                } else {
                    upBtn.setVisibility(View.GONE);
                }
            }
        });

        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshList();
            }
        });

        upBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Jumping to row 10 first means the smooth scroll to the top animates across ten
                // rows at most.
                recyclerView.scrollToPosition(10);
                recyclerView.smoothScrollToPosition(0);
            }
        });

    }

    /**
     * Clears the rows, the query and all paging state, then reloads the first page in browse mode.
     */
    private void refreshList() {
        list.clear();
        adapter.notifyDataSetChanged();
        searchView.setQuery("", false);
        searchView.clearFocus();

        loadMore = false;
        isLoadFirst = false;
        isSearch = false;
        currentData = 0;
        numberToremove = 0;
        offset = 0;
        upBtn.setVisibility(View.GONE);
        kosongTxt.setVisibility(View.GONE);

        presenter.getTransactionList(sdf.format(new Date()), "" +
                limit, "" + offset, "ALL", "");
    }

    @Override
    public void onSuccess(RiwayatTrxAnipayResponse body) {
        if (!isLoadFirst) {
            isLoadFirst = true;
        }
        List<RiwayatTrxAnipayResponse.DataRiwayatTrxAnipay> datas = body.getData2();
        // A page of exactly 20 rows sets loadMore to true and moves offset from 0 to 20. A page of
        // 7 rows sets it to false.
        if (datas.size() < limit) {
            loadMore = false;
        } else {
            loadMore = true;
        }
        list.addAll(datas);

        adapter.stopLoading();

        currentData = datas.size();
        // offset grows by limit rather than by the number of rows received.
        offset += limit;
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onUpdateApp() {

    }

    @Override
    public void onFinish() {
        swipeRefresh.setRefreshing(false);

        // Zero means no placeholder was added. A placeholder can only sit at index 20 or higher,
        // because load-more needs a full first page. New rows are appended after the placeholder,
        // so removing at the saved index takes out the null row.
        if (numberToremove > 0) {
            list.remove(numberToremove);
            adapter.notifyItemRemoved(numberToremove);
        }
    }

    @Override
    public void onEmpty() {
        // The empty message appears only when nothing has been loaded at all. An empty later page
        // leaves the existing rows on screen.
        if (list.isEmpty()) {
            kosongTxt.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onShowProgress() {
        // The full overlay is used only before the first success. Later loads show only the
        // placeholder row or the swipe indicator.
        if (!isLoadFirst) {
            kosongTxt.setVisibility(View.GONE);
            loadingLayout.setVisibility(View.VISIBLE);
            progresLayout.setVisibility(View.VISIBLE);
            buttonLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onErrorMsg(String msg) {
        swipeRefresh.setRefreshing(false);
        kosongTxt.setVisibility(View.GONE);
        // The overlay switches from the spinner to the error message and the retry button.
        muatUlangBtn.setVisibility(View.VISIBLE);
        progresLayout.setVisibility(View.GONE);
        buttonLayout.setVisibility(View.VISIBLE);

        pesanTxt.setText(msg);
    }

    @Override
    public void onHideProgress() {
        loadingLayout.setVisibility(View.GONE);
    }

    @Override
    public void onSessionExpired() {
        // Opens the verification screen without leaving this page.
        Intent intent = new Intent(getContext(), VerifikasiLoginActivity.class);
        startActivity(intent);
    }
}
