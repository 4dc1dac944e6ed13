/*
 * Fragment that shows a paged, searchable list of articles and opens a detail screen when a row is
 * tapped. Every request goes through presenter.getArtikel with the fixed "all" argument, the
 * current search key, a page size of 20 and a running offset. The presenter's callbacks append
 * results, turn further paging on or off, advance the offset and drop the temporary loading row.
 * Submitting a search and pull-to-refresh both clear the list and paging state, then load again
 * from offset 0. The first page is requested at the end of setup.
 */
package com.galsatro.anipaymodule.fitur.home.pages;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.galsatro.anipaymodule.R;
import com.galsatro.anipaymodule.fitur.artikel.DetailArtikelActivity;
import com.galsatro.anipaymodule.fitur.home.HomeAnipayActivity;
import com.galsatro.anipaymodule.holder.artikel.ArtikelBindView;
import com.galsatro.anipaymodule.listener.OnItemClickedListener;
import com.galsatro.anipaymodule.pojos.anipay.artikel.ArtikelReponsePojo;
import com.galsatro.anipaymodule.presenter.artikel.ArtikelPresenter;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.appbar.AppBarLayout;
import com.bradetro.appmodule.base.activities.BaseFragment;
import com.bradetro.appmodule.base.adapter.recyclerview.BaseRecyclerAdapter;
import com.galsatro.anipaymodule.widget.LoadingAnipayView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PageSemuaArtikel extends BaseFragment<ArtikelPresenter> implements ArtikelPresenter.View {
    private HomeAnipayActivity parent;
    RecyclerView recyclerView;
    SwipeRefreshLayout swipeRefresh;
    ShimmerFrameLayout shimmerLayout;
    LoadingAnipayView loadingView;
    private BaseRecyclerAdapter adapter;
    private List<ArtikelReponsePojo.Data2> artikelList;
    /**
     * Serves as both the requested page size and the offset step. A page shorter than this ends
     * paging.
     */
    private final int limit = 20;
    /**
     * offset counts rows already requested and grows only on success. numberToRemove is the index
     * of the null loading row, and 0 means there is no such row.
     */
    private int offset, numberToRemove;
    /**
     * Gates the scroll-end trigger. It stays false until a full page arrives and goes back to
     * false on every reset.
     */
    private boolean loadMore = false;
    /**
     * Reused by load-more and retry, so later pages keep the submitted query. An empty key
     * requests the list without a search term.
     */
    private String key = "";
    Toolbar toolBar;
    SearchView searchView;
    AppBarLayout appBar;

    @Override
    protected ArtikelPresenter initPresenter() {
        return new ArtikelPresenter(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = inflater.inflate(R.layout.activity_semua_artikel, container, false);

        parent = ((HomeAnipayActivity) getActivity());
        shimmerLayout = $(view, R.id.shimmerLayout);
        swipeRefresh = $(view, R.id.swipeRefresh);
        recyclerView = $(view, R.id.recyclerView);
        loadingView = $(view, R.id.loadingView);
        searchView = $(view, R.id.searchView);
        toolBar = $(view, R.id.toolBar);
        appBar = $(view, R.id.appBar);

        initSetup();

        return view;
    }

    private void initSetup() {
        appBar.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Unregisters itself so the margin change runs once, after the first layout pass
                // has given the app bar a real height.
                appBar.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                // Pushes the shimmer and the loading view down by the app bar height so they sit
                // below it. Both casts require these views to have a RelativeLayout parent.
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) shimmerLayout.getLayoutParams();
                params.setMargins(0, appBar.getHeight(), 0, 0);

                ((RelativeLayout.LayoutParams) loadingView.getLayoutParams()).setMargins(0, appBar.getHeight(), 0, 0);
            }
        });

        artikelList = new ArrayList<>();

        adapter = new BaseRecyclerAdapter(artikelList)
                .onCreateVHolder(new ArtikelBindView().setOnClickItemListener(new OnItemClickedListener() {
                    @Override
                    public void onItemClicked(View view, int position) {
                        // The position indexes artikelList directly, which works because the
                        // adapter was built on this same list instance.
                        startActivity(getIntent(DetailArtikelActivity.class).putExtra("data", (Serializable) artikelList.get(position)));
                    }
                }));
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
        adapter.setOnLoadMoreListener(recyclerView, new BaseRecyclerAdapter.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Scroll-end events are ignored before the first page, after a short page and
                // after any reset.
                if (loadMore) {
                    // Defers the list change to a later message so the insert does not happen
                    // inside the adapter's scroll callback.
                    recyclerView.post(new Runnable() {
                        @Override
                        public void run() {
                            // Appends a null row as the loading indicator. With 20 rows loaded it
                            // lands at index 20, which onFinish later removes.
                            artikelList.add(null);
                            numberToRemove = artikelList.size() - 1;
                            adapter.notifyItemInserted(numberToRemove);
                            // Uses the offset already advanced by the last success, for example 20
                            // when requesting the second page.
                            presenter.getArtikel("all", key, String.valueOf(limit), String.valueOf(offset));
                        }
                    });
                }
            }
        });

        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refresh();
            }
        });

        loadingView.setOnLoadAgain(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retries the same page, because offset only advances once a request succeeds.
                presenter.getArtikel("all", key, String.valueOf(limit), String.valueOf(offset));
            }
        });

        searchView.setQueryHint("Pencarian");
        searchView.setIconifiedByDefault(false);
        // Clears focus after the view is attached, so the search field does not start focused.
        searchView.post(new Runnable() {
            @Override
            public void run() {
                searchView.clearFocus();
            }
        });
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Applies the same reset as refresh() but keeps the submitted text as the new key.
                key = query.toString();
                artikelList.clear();
                adapter.notifyDataSetChanged();

                offset = 0;
                loadMore = false;

                numberToRemove = 0;
                presenter.getArtikel("all", key, String.valueOf(limit), String.valueOf(offset));

                return true;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Returning false means typing alone never searches. Only submitting does.
                return false;
            }
        });

        // The initial request uses offset 0 and an empty key.
        presenter.getArtikel("all", key, String.valueOf(limit), String.valueOf(offset));
    }

    public void refresh() {
        // Passing false clears the text without firing the submit listener, so only the single
        // request below is made.
        searchView.setQuery("", false);
        searchView.clearFocus();
        key = "";

        artikelList.clear();
        adapter.notifyDataSetChanged();

        offset = 0;
        loadMore = false;

        numberToRemove = 0;
        presenter.getArtikel("all", key, String.valueOf(limit), String.valueOf(offset));
    }

    /**
     * Visibility and animation are switched together, so a hidden shimmer never keeps animating.
     */
    private void showShimmer(boolean shapBiay) {
        shimmerLayout.setVisibility(shapBiay ? View.VISIBLE : View.GONE);
        if (shapBiay) {
            shimmerLayout.startShimmer();
        } else {
            shimmerLayout.stopShimmer();
        }
    }

    @Override
    public void onShowLoading() {
        // The shimmer is used only for an empty list. Later pages rely on the null loading row
        // instead.
        if(artikelList.isEmpty()) {
            showShimmer(true);
        }
    }

    @Override
    public void onFinish() {
        swipeRefresh.setRefreshing(false);
        // numberToRemove is 0 after a reset or search, so a fresh load removes nothing. New rows
        // are appended after the placeholder, so it stays at index numberToRemove either way.
        // The removed index is notified, e.g. position 20 for the placeholder at 20, and is then
        // cleared so a later retry removes nothing.
        if (numberToRemove > 0) {
            artikelList.remove(numberToRemove);
            adapter.notifyItemRemoved(numberToRemove);
            numberToRemove = 0;
        }
    }

    @Override
    public void onHideProgress() {
    }

    @Override
    public void onHideLoading() {
        loadingView.hide();
        showShimmer(false);
    }

    @Override
    public void onFailure(String appErrorMessage) {
        // Stops the pull spinner and hands the message to the loading view, whose retry calls the
        // listener set in initSetup.
        swipeRefresh.setRefreshing(false);
        loadingView.onError(appErrorMessage);
        showShimmer(false);
    }

    @Override
    public void onShowMsgOnly(String msg) {
        showShimmer(false);
        loadingView.showMsgOnly(msg);
    }

    @Override
    public void onSessionExpired() {
    }

    @Override
    public void onUpdateApp() {

    }

    @Override
    public void onArtikelSucces(ArtikelReponsePojo artikel) {
        // 13 rows means the last page, so loadMore becomes false. Exactly 20 rows keeps it true,
        // which allows one more request that may return nothing.
        if (artikel.getData2().size() < limit) {
            loadMore = false;
        } else {
            loadMore = true;
        }

        adapter.stopLoading();
        artikelList.addAll(artikel.getData2());
        adapter.notifyDataSetChanged();

        // Advances by limit rather than by the rows received, so the offset goes 0, 20, 40.
        offset += limit;
    }

    @Override
    public void onErrorMsg(String msg) {
    }

    @Override
    public void onShowProgress() {
    }
}
