/*
 * Lets the user pick a phone country code from a searchable list and returns it as the "kode"
 * string extra with RESULT_OK. onCreate sets up the action bar and search field, then
 * setupKodeNegaraList fills the adapter from the full code list and installs the tap handler. Text
 * changes go to SearchQueryListener, which runs filter after 200 ms. filter refills listKode in
 * place, so a tapped position refers to the current filtered row.
 */
package com.galsatro.anipaymodule.fitur.kode_negara;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galsatro.anipaymodule.R;
import com.galsatro.anipaymodule.bean.KodeNegaraAnipayBean;
import com.galsatro.anipaymodule.holder.others.KodeNegaraBindView;
import com.galsatro.anipaymodule.utility.orders.HideKeyboardAnipayUtility;
import com.bradetro.appmodule.base.activities.BaseActivity;
import com.bradetro.appmodule.base.adapter.recyclerview.BaseRecyclerAdapter;
import com.bradetro.appmodule.base.presenter.Presenter;

import java.util.List;

public class KodeNegaraAnipayActivity extends BaseActivity<Presenter> {

    SearchView searchView;
    RecyclerView recyclerView;

    private BaseRecyclerAdapter adapter;
    private List<KodeNegaraAnipayBean> listKode;

    private SearchView.OnQueryTextListener searchListener = new SearchQueryListener();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_kode_negara_anipay);

        overridePendingTransition(R.anim.slide_up, R.anim.stay_in);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Pilih Kode Negara");
        searchView = $(R.id.searchView);
        recyclerView = $(R.id.recyclerView);

        searchView.setOnQueryTextListener(searchListener);
        searchView.setQueryHint("Cari...");
        searchView.setIconifiedByDefault(false);
        // Posted so it runs after the view is attached. The search field is expanded by default,
        // and this keeps it from holding focus when the screen opens.
        searchView.post(new Runnable() {
            @Override
            public void run() {
                searchView.clearFocus();
            }
        });

        setupKodeNegaraList();
    }

    private void setupKodeNegaraList() {
        listKode = KodeNegaraAnipayBean.getKodeNegaraList();

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(RecyclerView.VERTICAL);

        recyclerView.setLayoutManager(layoutManager);

        adapter = new BaseRecyclerAdapter<KodeNegaraAnipayBean>(listKode).onCreateVHolder(new KodeNegaraBindView());
        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(new DividerItemDecoration(this,DividerItemDecoration.VERTICAL));

        adapter.setOnItemClicked(new BaseRecyclerAdapter.OnItemClickedListener() {
            @Override
            public void onItemClicked(View view, int position, boolean b, int i) {
                // The keyboard is hidden before leaving so it does not stay open over the calling
                // screen.
                HideKeyboardAnipayUtility.getInstance().hideKeyboard(KodeNegaraAnipayActivity.this);

                Intent intent = getIntent();
                // Only the phone code string is returned, not the whole bean; the launching Intent
                // carries it back along with any extras it already had.
                intent.putExtra("kode", listKode.get(position).getPhoneCode());
                setResult(RESULT_OK, intent);
                onBackPressed();
            }
        });
    }

    /**
     * A row is kept when the query appears, ignoring case, in its name, its name code or its phone
     * code. For example, "62" can match by phone code and "id" by name code. The query is
     * lowercased once, outside the loop. An empty query keeps every row because every string
     * contains "".
     */
    private void filter(String keyword) {
        listKode.clear();
        String query = keyword.toLowerCase();
        for(KodeNegaraAnipayBean bean: KodeNegaraAnipayBean.getKodeNegaraList()){
            if (bean.getName().toLowerCase().contains(query) || bean.getNameCode().toLowerCase().contains(query) || bean.getPhoneCode().toLowerCase().contains(query)){
                listKode.add(bean);
            }
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.stay_out, R.anim.slide_down);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()){
            case android.R.id.home:
                onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected Presenter initPresenter() {
        // This screen uses no presenter, so null is handed to the base class.
        return null;
    }

    class SearchQueryListener implements SearchView.OnQueryTextListener{
        @Override
        public boolean onQueryTextSubmit(String query) {
            // Submit returns false so the SearchView keeps its default handling; filtering happens
            // only on text changes.
            return false;
        }

        @Override
        public boolean onQueryTextChange(String query) {
            // filter after a short delay while the user is typing
            Handler handler = new Handler();
            // Each text change posts its own run with the same 200 ms delay, and earlier runs are
            // not cancelled. Because the delays are equal, the runs execute in posting order, so
            // the last one applies the latest query and the list settles on it.
            Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    filter(query);
                }
            };
            handler.postDelayed(runnable, 200);
            return true;
        }
    }
}
