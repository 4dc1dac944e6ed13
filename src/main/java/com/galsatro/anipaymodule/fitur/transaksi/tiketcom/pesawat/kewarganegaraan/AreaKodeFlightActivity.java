/*
 * Lets the user pick a flight country code from a list passed in through the "data" intent extra,
 * and returns the chosen value to the caller. onCreate sets up the toolbar and search field, then
 * initSetup builds two copies of the list: a full list that is never changed and a working list
 * that the adapter shows. Each text change schedules filter, which refills the working list from
 * the full one. A tap reads the working list at the tapped position, puts its value under "kode"
 * on the incoming intent and finishes with RESULT_OK.
 */
package com.galsatro.anipaymodule.fitur.transaksi.tiketcom.pesawat.kewarganegaraan;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galsatro.anipaymodule.R;
import com.galsatro.anipaymodule.holder.others.KodeNegaraFlightBindView;
import com.galsatro.anipaymodule.pojos.anipay.tiket.pesawat.add_order.response.AddOrderPesawatResponse;
import com.bradetro.appmodule.base.activities.BaseActivity;
import com.bradetro.appmodule.base.adapter.recyclerview.BaseRecyclerAdapter;
import com.bradetro.appmodule.base.presenter.Presenter;

import java.util.ArrayList;
import java.util.List;

public class AreaKodeFlightActivity extends BaseActivity<Presenter> {

    private Toolbar toolBar;
    private SearchView searchView;
    private RecyclerView recyclerView;


    private BaseRecyclerAdapter adapter;
    /**
     * areaCodeAllList is the unfiltered source that filter reads; areaCodeList is the shown subset
     * that filter rewrites in place and the click handler indexes.
     */
    private List<AddOrderPesawatResponse.AreaCode> areaCodeList, areaCodeAllList;

    @Override
    protected Presenter initPresenter() {
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_kode_negara_flight);
        recyclerView = $(R.id.recyclerView);
        searchView = $(R.id.searchView);
        toolBar = $(R.id.toolBar);
        setSupportActionBar(toolBar);
        getSupportActionBar().setTitle("Kode Negara");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Filter slightly later so typing stays responsive
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // This runs 200 ms after the keystroke on the main thread's looper; the
                        // queued calls run in the order they were posted, so the text from the
                        // last keystroke decides the final list.
                        filter(newText);
                    }
                }, 200);

                return true;
            }
        });
        searchView.setQueryHint("Cari...");
        searchView.setIconifiedByDefault(false);
        // Posted so that clearFocus runs after the view is attached, which leaves the search field
        // unfocused when the screen opens.
        searchView.post(new Runnable() {
            @Override
            public void run() {
                searchView.clearFocus();
            }
        });
        initSetup();
    }

    private void initSetup() {
        // Both lists are separate copies of the same extra, so clearing the working list never
        // empties the source; if "data" is missing, the ArrayList constructor throws on null.
        areaCodeAllList = new ArrayList<>((ArrayList<AddOrderPesawatResponse.AreaCode>) getIntent().getSerializableExtra("data"));
        areaCodeList = new ArrayList<>((ArrayList<AddOrderPesawatResponse.AreaCode>) getIntent().getSerializableExtra("data"));
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new BaseRecyclerAdapter(areaCodeList).onCreateVHolder(new KodeNegaraFlightBindView());
        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        adapter.setOnItemClicked((view, pos, isLongClicked, type) -> {
            // pos indexes the filtered list, so after typing "indo" the first row maps to the
            // first matching item, not to the first item of the full list.
            setResult(Activity.RESULT_OK, getIntent().putExtra("kode", areaCodeList.get(pos).getValue()));
            finish();
        });
    }

    private void filter(String text) {
        // Matching is a case-insensitive substring test on name, label or value; an empty query
        // matches every item and so restores the full list.
        String query = text.toLowerCase();
        areaCodeList.clear();
        for (AddOrderPesawatResponse.AreaCode item : areaCodeAllList) {
            if (item.getName().toLowerCase().contains(query) || item.getLabel().toLowerCase().contains(query) || item.getValue().toLowerCase().contains(query)) {
                areaCodeList.add(item);
            }
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public boolean onSupportNavigateUp() {
        // The toolbar up arrow takes the same path as the system back button.
        onBackPressed();
        return super.onSupportNavigateUp();
    }
}
