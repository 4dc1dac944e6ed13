/*
 * Shows the transaction history as a paged list loaded through RiwayatAnipayPresenter, twenty rows
 * per request, with today's date sent as yyyy-MM-dd. Each request is either unfiltered ("ALL") or
 * filtered by a search term over the names in field. The presenter reports back through the View
 * callbacks, and the fields offset, loadMore, isSearch and isLoadFirst carry the paging state
 * between those calls. A search or a pull-to-refresh resets that state and empties the list before
 * asking for the first page again. When the adapter calls onLoadMore, a null placeholder row is
 * added, and onFinish removes it again.
 */
package com.galsatro.anipaymodule.fitur.riwayat;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.galsatro.anipaymodule.R;
import com.galsatro.anipaymodule.adapter.RiwayatTransaksiAdapter;
import com.galsatro.anipaymodule.fitur.detail.DetailRiwayatActivity;
import com.galsatro.anipaymodule.fitur.login.VerifikasiLoginActivity;
import com.galsatro.anipaymodule.listener.OnItemClickedListener;
import com.galsatro.anipaymodule.listener.OnLoadMoreListener;
import com.galsatro.anipaymodule.pojos.anipay.transaction.riwayat_trx.response.RiwayatTrxAnipayResponse;
import com.galsatro.anipaymodule.presenter.riwayat.RiwayatAnipayPresenter;
import com.bradetro.appmodule.base.activities.BaseActivity;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class RiwayatAnipayActivity extends BaseActivity<RiwayatAnipayPresenter> implements RiwayatAnipayPresenter.View {

    /**
     * The page size, used both as the request size and to detect the last page.
     */
    private int limit = 20;
    /**
     * offset is the start of the next page and grows only on success. numberToremove is the index
     * of the loading placeholder, and currentData is the size of the last page received.
     */
    private int offset,numberToremove,currentData;
    RecyclerView recyclerView;
    SwipeRefreshLayout swipeRefresh;
    TextView kosongTxt,loadingTxt,pesanTxt;
    RelativeLayout loadingLayout;
    LinearLayout progresLayout,buttonLayout;
    Button muatUlangBtn;
    SearchView searchView;
    Toolbar toolBar;
    private RiwayatTransaksiAdapter adapter;
    private List<RiwayatTrxAnipayResponse.DataRiwayatTrxAnipay> list;
    private LinearLayoutManager linearLayoutManager;
    private SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
    /**
     * Semicolon-separated field names sent as the filter during a search; "ALL" is sent instead
     * when not searching.
     */
    private String field = "produk;traceNo;kodeProduk;jenisProduk;dateTransaction;kredit;billingCode";
    /**
     * isSearch decides which request a load-more repeats. isLoadFirst limits the full-screen
     * loader to the time before the first page arrives. loadMore is true only after a full page.
     */
    private boolean isSearch = false,isLoadFirst=false,loadMore=false;
    ImageButton upBtn;

    @Override
    protected RiwayatAnipayPresenter initPresenter() {
        return new RiwayatAnipayPresenter(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_riwayat_anipay);
        overridePendingTransition(R.anim.slide_up, R.anim.stay_in);
        recyclerView = $(R.id.recyclerView);
        swipeRefresh = $(R.id.swipeRefresh);
        kosongTxt = $(R.id.kosongTxt);
        loadingLayout = $(R.id.loadingLayout);
        progresLayout = $(R.id.progresLayout);
        buttonLayout = $(R.id.buttonLayout);
        pesanTxt = $(R.id.pesanTxt);
        muatUlangBtn = $(R.id.muatUlangBtn);
        searchView = $(R.id.searchView);
        toolBar = $(R.id.toolBar);
        loadingTxt = $(R.id.loadingTxt);
        setSupportActionBar(toolBar);
        getSupportActionBar().setTitle("Riwayat Transaksi");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_close_white_24dp);
        loadingTxt.setText("Memuat");
        muatUlangBtn.setOnClickListener(view -> {
            isSearch = false;
            // Retry keeps the current offset, which advances only in onSuccess, so it asks for the
            // same page that failed, always unfiltered.
            presenter.getTransactionList(sdf.format(new Date()),""+limit,""+offset,"ALL","");
        });
        searchView.setQueryHint("Masukan kata kunci disini...");
        searchView.setIconifiedByDefault(false);
        // Posted so it runs after layout, so the expanded search field does not keep focus when
        // the screen opens.
        searchView.post(new Runnable() {
            @Override
            public void run() {
                searchView.clearFocus();
            }
        });
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String trySearch) {
                searchView.clearFocus();
                // A new search starts from page one, so the list and all paging state are reset
                // before the request.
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
                presenter.getTransactionList(sdf.format(new Date()),""+limit,""+offset,field,trySearch);
                return true;
            }

            @Override
            public boolean onQueryTextChange(String s) {
                // Returning false means nothing is filtered while typing; only a submitted query
                // triggers a request.
                return false;
            }
        });
        upBtn = findViewById(R.id.upBtn);
        upBtn.setVisibility(View.GONE);
        kosongTxt.setVisibility(View.GONE);
        initSetup();
        presenter.getTransactionList(sdf.format(new Date()),""+limit,""+offset,"ALL","");
    }

    private void initSetup() {
        list = new ArrayList<>();
        linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        adapter = new RiwayatTransaksiAdapter(recyclerView,list);
        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(new DividerItemDecoration(this,DividerItemDecoration.VERTICAL));
        adapter.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // After a short page loadMore is false, so scrolling to the end sends no request
                // past the last page.
                if (loadMore) {
                    // Posted so the insert happens after the RecyclerView's current pass rather
                    // than inside its callback.
                    recyclerView.post(new Runnable() {
                        @Override
                        public void run() {
                            // The null row is the loading placeholder. With 20 rows listed it sits
                            // at index 20, and numberToremove records that index for onFinish.
                            list.add(null);
                            adapter.notifyItemInserted(list.size() - 1);
                            numberToremove = (list.size() - 1);
                            if (isSearch) {
                                // A search page is continued with the query text currently in the
                                // field.
                                presenter.getTransactionList(sdf.format(new Date()),""+limit,""+offset,field,searchView.getQuery().toString());
                            } else {
                                presenter.getTransactionList(sdf.format(new Date()),""+limit,""+offset,"ALL","");
                            }
                        }
                    });
                }
            }
        });
        adapter.setOnItemClickedListener(new OnItemClickedListener() {
            @Override
            public void onItemClicked(View v, int position) {
                Intent intent = new Intent(RiwayatAnipayActivity.this, DetailRiwayatActivity.class);
                Bundle bundle = new Bundle();
                // The item is passed to the detail screen as a Serializable under the key "data".
                bundle.putSerializable("data",(Serializable)list.get(position));
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
        adapter.setOnButtonUp(new RiwayatTransaksiAdapter.OnButtonUpShow() {
            @Override
            public void onShow(boolean b) {
                if (b) {
                    upBtn.setVisibility(View.VISIBLE);
                }else{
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
        upBtn.setOnClickListener(item->{
            // Jumping to row 10 first means the smooth scroll to row 0 animates only the last
            // stretch rather than the whole list.
            recyclerView.scrollToPosition(10);
            recyclerView.smoothScrollToPosition(0);
        });
    }

    /**
     * Pull-to-refresh also clears the query, so the reload is always unfiltered from offset 0.
     */
    private void refreshList() {
        list.clear();
        adapter.notifyDataSetChanged();
        searchView.setQuery("",false);
        searchView.clearFocus();
        loadMore = false;
        isLoadFirst = false;
        isSearch = false;
        currentData = 0;
        numberToremove = 0;
        offset = 0;
        upBtn.setVisibility(View.GONE);
        kosongTxt.setVisibility(View.GONE);
        presenter.getTransactionList(sdf.format(new Date()),""+limit,""+offset,"ALL","");
    }

    @Override
    public void onSuccess(RiwayatTrxAnipayResponse response) {
        if (!isLoadFirst) {
            isLoadFirst = true;
        }
        List<RiwayatTrxAnipayResponse.DataRiwayatTrxAnipay> tmp = response.getData2();
        // A full page means there may be more rows: 20 rows set loadMore to true, while 13 set it
        // to false. If the last page is exactly full, one more request is made.
        if (tmp.size() < limit) {
            loadMore = false;
        }else{
            loadMore = true;
        }
        // New rows are appended behind the placeholder, so it stays at index numberToremove and
        // onFinish can still remove it by that index.
        list.addAll(tmp);
        adapter.stopLoading();
        currentData = tmp.size();
        // The offset advances by the page size whatever the row count, for example 0 to 20 to 40.
        offset = offset + limit;
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onFinish() {
       swipeRefresh.setRefreshing(false);
        // numberToremove is zero after a reset, so a first-page load or a search removes nothing
        // here.
        if (numberToremove > 0) {
            list.remove(numberToremove);
            adapter.notifyItemRemoved(numberToremove);
        }
    }

    @Override
    public void onEmpty() {
        // The empty message appears only when nothing is listed, so an empty later page keeps the
        // rows already shown.
        if (list.isEmpty()) {
            kosongTxt.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onShowProgress() {
        // Later pages show only the placeholder row; the full loading layout appears just until
        // the first page succeeds.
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
        // The error state swaps the progress view for the message and the retry button.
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
    public void onUpdateApp() { }

    @Override
    public void onSessionExpired() {
        // Opens login verification without finishing this activity.
        startActivity(new Intent(this,VerifikasiLoginActivity.class));
    }
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The closing animation mirrors the slide_up used when opening.
        overridePendingTransition(R.anim.stay_out,R.anim.slide_down);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar close icon goes through onBackPressed so the same closing animation plays.
        if (item.getItemId() == android.R.id.home){
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
