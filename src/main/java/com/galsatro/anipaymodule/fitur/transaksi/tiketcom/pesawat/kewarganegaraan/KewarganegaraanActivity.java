/*
 * Shows a country list built from the area codes in stored option data and marks one entry as
 * selected. initSetup parses the JSON saved under "option_data" with Gson and copies its area
 * codes into the list the adapter shows. It then selects and scrolls to the entry equal to the
 * "negara" extra, or to a default Indonesia bean when that extra is absent. Typing in the search
 * field reaches filter but leaves the list as it is, and tapping a row closes the screen through
 * the back path.
 */
package com.galsatro.anipaymodule.fitur.transaksi.tiketcom.pesawat.kewarganegaraan;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galsatro.anipaymodule.R;
import com.galsatro.anipaymodule.bean.KodeNegaraAnipayBean;
import com.galsatro.anipaymodule.holder.others.DaftarNegaraBindView;
import com.galsatro.anipaymodule.pojos.anipay.tiket.pesawat.add_order.response.AddOrderPesawatResponse;
import com.galsatro.anipaymodule.preference.PrefManager;
import com.google.gson.Gson;
import com.bradetro.appmodule.base.activities.BaseActivity;
import com.bradetro.appmodule.base.adapter.recyclerview.BaseRecyclerAdapter;
import com.bradetro.appmodule.base.presenter.Presenter;

import java.util.ArrayList;
import java.util.List;

public class KewarganegaraanActivity extends BaseActivity<Presenter> {

    Toolbar toolbar;
    SearchView searchView;
    RecyclerView recyclerView;
    private BaseRecyclerAdapter adapter;
    private List<AddOrderPesawatResponse.AreaCode> listnegara;


    @Override
    protected Presenter initPresenter() {
        return null;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_kewarganegaraan);
        toolbar = $(R.id.toolbar);
        searchView = $(R.id.searchView);
        recyclerView = $(R.id.recyclerView);
        searchView.setOnQueryTextListener(searchListener);
        searchView.setQueryHint("Cari...");
        searchView.setIconifiedByDefault(false);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Kewarganegaraan");
        initSetup();
    }

    private void initSetup() {
        // The parsed OptionData must be non-null, or getAreaCode on the next line throws.
        AddOrderPesawatResponse.OptionData optionData = new Gson().fromJson(PrefManager.grabString("option_data"), AddOrderPesawatResponse.OptionData.class);

        // Copied into a new list, so the list the adapter shows is separate from the parsed
        // OptionData.
        listnegara = new ArrayList<>(optionData.getAreaCode());
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new BaseRecyclerAdapter(listnegara).onCreateVHolder(new DaftarNegaraBindView());
        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        KodeNegaraAnipayBean negara = (KodeNegaraAnipayBean) getIntent().getSerializableExtra("negara");
        if (negara == null)
            negara = new KodeNegaraAnipayBean("id", "Indonesia");
        // indexOf compares with equals and gives -1 when no list entry matches; that value is
        // passed unchanged to setSelected and scrollToPosition.
        int posisi = listnegara.indexOf(negara);
        adapter.setSelected(posisi);
        recyclerView.scrollToPosition(posisi);
        adapter.setOnItemClicked(new BaseRecyclerAdapter.OnItemClickedListener() {
            @Override
            public void onItemClicked(View view, int pos, boolean isLongClicked, int type) {
                // The tapped position is not read here; every row leads back the same way.
                onBackPressed();
            }
        });
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return super.onSupportNavigateUp();
    }

    private void filter(String text) {
        // Search does not change this list
    }

    /**
     * Each text change goes straight to filter with no delay; returning true marks the change as
     * handled.
     */
    private SearchView.OnQueryTextListener searchListener = new SearchView.OnQueryTextListener() {
        @Override
        public boolean onQueryTextSubmit(String query) {
            return false;
        }

        @Override
        public boolean onQueryTextChange(String newText) {
            filter(newText);
            return true;
        }
    };
}
