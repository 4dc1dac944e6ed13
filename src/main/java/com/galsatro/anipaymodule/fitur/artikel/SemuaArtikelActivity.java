/*
 * Lists articles from ArtikelPresenter in pages of limit items, with search and pull-to-refresh.
 * Every request sends the current key and offset. On success the page is appended, offset advances
 * by limit, and loadMore is set only when a full page came back. When the adapter reports the end
 * of the list and loadMore is true, a null row is appended and its index is saved in
 * numberToRemove; onFinish later removes that row. Submitting a search or refreshing clears the
 * list and resets offset, loadMore and numberToRemove before requesting the first page again.
 * Tapping a row opens DetailArtikelActivity with that item as "data".
 */
package com.galsatro.anipaymodule.fitur.artikel;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.galsatro.anipaymodule.R;
import com.galsatro.anipaymodule.holder.artikel.ArtikelBindView;
import com.galsatro.anipaymodule.listener.OnItemClickedListener;
import com.galsatro.anipaymodule.pojos.anipay.artikel.ArtikelReponsePojo;
import com.galsatro.anipaymodule.presenter.artikel.ArtikelPresenter;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.appbar.AppBarLayout;
import com.bradetro.appmodule.base.activities.BaseActivity;
import com.bradetro.appmodule.base.adapter.recyclerview.BaseRecyclerAdapter;
import com.galsatro.anipaymodule.widget.LoadingAnipayView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SemuaArtikelActivity extends BaseActivity<ArtikelPresenter> implements ArtikelPresenter.View {
    SearchView searchView;
    AppBarLayout appBar;
    ShimmerFrameLayout shimmerLayout;
    SwipeRefreshLayout swipeRefresh;
    RecyclerView recyclerView;
    LoadingAnipayView loadingView;
    Toolbar toolBar;
    /**
     * Sent as the page size and compared with the returned count to decide whether another page
     * may exist.
     */
    private final int limit=20;
    /**
     * Index of the null loading row added by onLoadMore, which onFinish uses to remove it.
     */
    private int numberToRemove;
    /**
     * Count of items already requested; it grows by limit after each success, so the third page is
     * requested with offset 40.
     */
    private int offset;
    /**
     * Gates onLoadMore, so further pages are fetched only after a page came back full.
     */
    private boolean loadMore = false;
    /**
     * Search text sent with every request; an empty string asks for the unfiltered list.
     */
    private String key="";
    private BaseRecyclerAdapter adapter;
    private List<ArtikelReponsePojo.Data2> artikelList;
    @Override
    protected ArtikelPresenter initPresenter() {
        return new ArtikelPresenter(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_semua_artikel);
        onShowSlideLeft();
        shimmerLayout=$(R.id.shimmerLayout);
        swipeRefresh=$(R.id.swipeRefresh);
        recyclerView=$(R.id.recyclerView);
        loadingView=$(R.id.loadingView);
        searchView=$(R.id.searchView);
        toolBar=$(R.id.toolBar);
        appBar=$(R.id.appBar);
        setSupportActionBar(toolBar);
        getSupportActionBar().setTitle(R.string.titel_semua_artikel);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        initSetup();
    }

    private void initSetup() {
        // The margins need appBar's measured height, which exists only after layout; the listener
        // removes itself so the margins are set once.
        appBar.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                appBar.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) shimmerLayout.getLayoutParams();
                params.setMargins(0,appBar.getHeight(),0,0);
                RelativeLayout.LayoutParams params2 = (RelativeLayout.LayoutParams) loadingView.getLayoutParams();
                params2.setMargins(0,appBar.getHeight(),0,0);
            }
        });
        artikelList=new ArrayList<>();
        adapter = new BaseRecyclerAdapter(artikelList)
                .onCreateVHolder(new ArtikelBindView().setOnClickItemListener(new OnItemClickedListener() {
                    @Override
                    public void onItemClicked(View view, int position) {
                        // position indexes artikelList directly because the adapter was built on
                        // that same list; the cast requires Data2 to be Serializable.
                        startActivity(getIntent(DetailArtikelActivity.class)
                                .putExtra("data",(Serializable) artikelList.get(position)));
                    }
                }));
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        adapter.setOnLoadMoreListener(recyclerView, new BaseRecyclerAdapter.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                if (loadMore){
                    // Posting defers the list change out of the scroll callback that triggered it.
                    recyclerView.post(new Runnable() {
                        @Override
                        public void run() {
                            // The null entry is the loading row at the last position, for example
                            // index 20 after one full page.
                            artikelList.add(null);
                            numberToRemove=artikelList.size()-1;
                            adapter.notifyItemInserted(numberToRemove);
                            // offset was already advanced by the previous success, so this asks
                            // for the next page.
                            presenter.getArtikel("all", key, String.valueOf(limit), ""+offset);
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
                // A retry resends the same key and offset, because offset only advances on
                // success.
                presenter.getArtikel("all", key, String.valueOf(limit), ""+offset);
            }
        });
        searchView.setQueryHint("Pencarian");
        searchView.setIconifiedByDefault(false);
        // Focus is cleared on a later pass, after the expanded search field has been set up.
        searchView.post(new Runnable() {
            @Override
            public void run() {
                searchView.clearFocus();
            }
        });
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String s) {
                // A new query restarts paging from offset 0 on an empty list, dropping any pending
                // loading row.
                key=s.toString();
                artikelList.clear();
                adapter.notifyDataSetChanged();
                offset=0;
                loadMore = false;
                numberToRemove = 0;
                presenter.getArtikel("all", key, String.valueOf(limit), ""+offset);
                return true;
            }

            @Override
            public boolean onQueryTextChange(String s) {
                // Returning false means typing alone sends no request; only a submit searches.
                return false;
            }
        });
        presenter.getArtikel("all", key, String.valueOf(limit), ""+offset);
    }
    public void refresh(){
        // Refresh also empties the search field, so the reloaded list matches the cleared key.
        searchView.setQuery("",false);
        searchView.clearFocus();
        key="";
        artikelList.clear();
        adapter.notifyDataSetChanged();
        offset=0;
        loadMore = false;
        numberToRemove = 0;
        presenter.getArtikel("all", key, String.valueOf(limit), ""+offset);
    }

    private void showShimmer(boolean show){
        shimmerLayout.setVisibility(show?View.VISIBLE:View.GONE);
        if (show){
            shimmerLayout.startShimmer();
        }else{
            shimmerLayout.stopShimmer();
        }
    }
    @Override
    public void onFailure(String message) {
        swipeRefresh.setRefreshing(false);
        loadingView.onError(message);
        showShimmer(false);
    }

    @Override
    public void onShowProgress() {

    }

    @Override
    public void onHideProgress() {

    }

    @Override
    public void onErrorMsg(String msg) {

    }

    @Override
    public void onShowLoading() {
        // The shimmer covers only a first load; later pages show the null loading row instead.
        if (artikelList.isEmpty()){
            showShimmer(true);
        }
    }

    @Override
    public void onFinish() {
        swipeRefresh.setRefreshing(false);
        // A zero value means no placeholder row was added. The removed index is the position
        // notified, and it is cleared so a later retry removes nothing.
        if (numberToRemove>0){
            artikelList.remove(numberToRemove);
            adapter.notifyItemRemoved(numberToRemove);
            numberToRemove = 0;
        }
    }

    @Override
    public void onHideLoading() {
        loadingView.hide();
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
    public void onArtikelSucces(ArtikelReponsePojo artikelReponsePojo) {
        // A page of 20 keeps loading enabled, while a page of 7 ends it; a final page of exactly
        // 20 leads to one more request that returns fewer items.
        if (artikelReponsePojo.getData2().size()<limit){
            loadMore = false;
        }else{
            loadMore=true;
        }
        adapter.stopLoading();
        artikelList.addAll(artikelReponsePojo.getData2());
        adapter.notifyDataSetChanged();
        // offset grows by limit whatever count came back, matching the page size used in the
        // request.
        offset=offset+limit;
    }
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        onShowSlideRight();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow is routed through onBackPressed so that it also plays the slide-right
        // animation.
        if (item.getItemId()== android.R.id.home){
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
