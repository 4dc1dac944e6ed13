/*
 * Shows a searchable list of countries and hands the one the user taps back to the caller with
 * RESULT_OK. It is returned as the "negara" extra on the launching Intent. onCreate wires the
 * toolbar and search field, then initSetup loads the list, marks and scrolls to the preselected
 * country, and installs the tap handler. Each change of search text calls filter, which rebuilds
 * listKode in place, so a tapped position always refers to a row of the current filtered list.
 * Opening and closing use paired slide animations.
 */
package com.galsatro.anipaymodule.fitur.kode_negara;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.annotation.IdRes;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galsatro.anipaymodule.R;
import com.galsatro.anipaymodule.bean.KodeNegaraAnipayBean;
import com.galsatro.anipaymodule.holder.others.DaftarNegaraBindView;
import com.bradetro.appmodule.base.adapter.recyclerview.BaseRecyclerAdapter;

import java.io.Serializable;
import java.util.List;

public class DaftarNegaraActivity extends AppCompatActivity {

    Toolbar toolbar;
    SearchView searchView;
    RecyclerView recyclerView;

    private List<KodeNegaraAnipayBean> listKode;
    private BaseRecyclerAdapter adapter;

    /**
     * Every keystroke filters the list at once. Submit returns false so the SearchView keeps its
     * default submit handling.
     */
    private SearchView.OnQueryTextListener searchListener = new SearchView.OnQueryTextListener() {
        @Override
        public boolean onQueryTextSubmit(String query) {
            return false;
        }

        @Override
        public boolean onQueryTextChange(String query) {
            filter(query);
            return true;
        }
    };

    private <T extends View> T findView(@IdRes int id){
        return findViewById(id);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_daftar_negara);
        overridePendingTransition(R.anim.slide_up, R.anim.stay_in);

        toolbar = findView(R.id.toolbar);
        searchView = findView(R.id.searchView);
        recyclerView = findView(R.id.recyclerView);

        searchView.setOnQueryTextListener(searchListener);
        searchView.setQueryHint("Cari...");
        searchView.setIconifiedByDefault(false);

        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // The caller may pass "title"; when that extra is absent the fixed default title is used.
        getSupportActionBar().setTitle(getIntent().getStringExtra("title") == null ? "Kewarganegaraan" : getIntent().getStringExtra("title"));

        initSetup();
    }

    private void initSetup() {
        listKode = KodeNegaraAnipayBean.getNegaraList();

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(RecyclerView.VERTICAL);

        recyclerView.setLayoutManager(layoutManager);

        adapter = new BaseRecyclerAdapter<KodeNegaraAnipayBean>(listKode).onCreateVHolder(new DaftarNegaraBindView());
        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(new DividerItemDecoration(this,DividerItemDecoration.VERTICAL));

        // The preselection comes from the "negara" extra. Without one, an Indonesia bean is built
        // and looked up with indexOf, so whether it is found depends on how the bean defines
        // equality.
        KodeNegaraAnipayBean bean = (KodeNegaraAnipayBean)getIntent().getSerializableExtra("negara");
        if (bean == null){
            bean = new KodeNegaraAnipayBean("id", "Indonesia");
        }
        int position = listKode.indexOf(bean);
        adapter.setSelected(position);

        recyclerView.scrollToPosition(position);

        adapter.setOnItemClicked(new BaseRecyclerAdapter.OnItemClickedListener() {
            @Override
            public void onItemClicked(View view, int position, boolean b, int i) {
                // listKode holds the rows currently shown, so position indexes what the user sees.
                // The launching Intent is reused, so any other extras it carried go back
                // unchanged.
                setResult(RESULT_OK, getIntent().putExtra("negara", (Serializable) listKode.get(position)));
                onBackPressed();
            }
        });
    }

    /**
     * Matches a case-insensitive substring of the name only. "ind" keeps "Indonesia" and any other
     * name containing it, and an empty query keeps every country because every string contains "".
     * The same list object passed to the adapter's constructor is cleared and refilled from
     * getNegaraList before the adapter is notified.
     */
    private void filter(String keyword) {
        listKode.clear();
        for(KodeNegaraAnipayBean bean: KodeNegaraAnipayBean.getNegaraList()){
            if (bean.getName().toLowerCase().contains(keyword.toLowerCase())){
                listKode.add(bean);
            }
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Runs after super so the slide-down replaces the default exit animation.
        overridePendingTransition(R.anim.stay_out, R.anim.slide_down);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()){
            // The toolbar's up arrow closes the screen the same way as the back key, with the same
            // animation.
            case android.R.id.home:
                onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
