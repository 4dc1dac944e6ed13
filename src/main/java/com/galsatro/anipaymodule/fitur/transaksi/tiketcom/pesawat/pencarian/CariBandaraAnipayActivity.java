/*
 * Lets the user pick an airport from a searchable list and hands the choice back to the calling
 * screen. The full list comes from a Gson-serialized BandaraPesawat cached in PrefManager under
 * "bandara_list". If that key is absent, the presenter's searchCode request fills the list through
 * onSuccess, which also writes the cache for later visits. listAll keeps every airport, and
 * listBandara is the subset the adapter shows. Filtering rebuilds listBandara from listAll, and
 * item clicks read their position from listBandara.
 */
package com.galsatro.anipaymodule.fitur.transaksi.tiketcom.pesawat.pencarian;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galsatro.anipaymodule.R;
import com.galsatro.anipaymodule.bean.pesawat.BandaraPesawat;
import com.galsatro.anipaymodule.fitur.login.VerifikasiLoginActivity;
import com.galsatro.anipaymodule.fitur.transaksi.tiketcom.pesawat.bean.BandaraBean;
import com.galsatro.anipaymodule.holder.pesawat.BandaraBindView;
import com.galsatro.anipaymodule.pojos.anipay.tiket.pesawat.pencarian.response.CariCodeResponse;
import com.galsatro.anipaymodule.preference.PrefManager;
import com.galsatro.anipaymodule.presenter.tiket.pesawat.pencarian.PencarianPesawatPresenter;
import com.galsatro.anipaymodule.widget.LoadingAnipayView;
import com.google.gson.Gson;
import com.bradetro.appmodule.base.activities.BaseActivity;
import com.bradetro.appmodule.base.adapter.recyclerview.BaseRecyclerAdapter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CariBandaraAnipayActivity extends BaseActivity<PencarianPesawatPresenter> implements PencarianPesawatPresenter.View {

    SearchView searchView;
    RecyclerView listView;
    Toolbar toolbar;
    LoadingAnipayView loadingAnipayView;

    /**
     * Each text change schedules a delayed filter pass instead of filtering right away.
     */
    private SearchView.OnQueryTextListener searchListener = new SearchQueryListener();

    /**
     * This is the list object given to the adapter, so it must be cleared and refilled in place,
     * never reassigned, or the adapter keeps showing the old list.
     */
    private List<BandaraBean> listBandara;
    /**
     * Every known airport, unfiltered; filter() always searches this list, so narrowing the query
     * and then widening it brings back airports that were hidden.
     */
    private List<BandaraBean> listAll;
    private BaseRecyclerAdapter adapter;

    @Override
    protected PencarianPesawatPresenter initPresenter() {
        return new PencarianPesawatPresenter(this);
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cari_bandara_anipay);
        searchView      = findViewById(R.id.searchView);
        listView        = findViewById(R.id.listView);
        loadingAnipayView = findViewById(R.id.loadingView);
        toolbar         =  findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // The screen title is supplied by the caller through the "title" extra.
        getSupportActionBar().setTitle(getIntent().getStringExtra("title"));
        searchView.setOnQueryTextListener(searchListener);
        // Keeps the search field expanded so the user can type without first tapping the search
        // icon.
        searchView.setIconifiedByDefault(false);
        initSetup();
    }

    private void initSetup(){
        listBandara        = new ArrayList<>();
        listAll = new ArrayList<>();
        // The adapter shares listBandara, so every change below is followed by
        // notifyDataSetChanged to redraw the rows.
        adapter            =  new BaseRecyclerAdapter(listBandara).onCreateVHolder(new BandaraBindView());
        listView.setLayoutManager(new LinearLayoutManager(this));
        listView.setAdapter(adapter);
        adapter.setOnItemClicked(new BandaraClickListener());

        // A cached list skips the network request entirely, and the same data fills both the full
        // list and the visible list.
        if(PrefManager.checkExist("bandara_list")){
            BandaraPesawat bandaraPesawat = new Gson().fromJson(PrefManager.grabString("bandara_list"), BandaraPesawat.class);
            if(bandaraPesawat!=null){
                listBandara.clear();
                listAll.addAll(bandaraPesawat.getData());
                listBandara.addAll(bandaraPesawat.getData());
                adapter.notifyDataSetChanged();
            }
        }else{
            // If the request fails, the loading view's retry action sends the same searchCode
            // request again.
            loadingAnipayView.setOnLoadAgain(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    presenter.searchCode();
                }
            });

            presenter.searchCode();
        }
    }

    @Override
    public void onShowProgress() {

    }

    @Override
    public void onHideProgress() {

    }

    @Override
    public void onShowLoading() {
        loadingAnipayView.show();
    }

    @Override
    public void onHideLoading() {
        loadingAnipayView.hide();
    }

    @Override
    public void onMsgOnly(String msg) {
        loadingAnipayView.onError(msg);
    }

    @Override
    public void onErrorMsg(String errormessage) {
        loadingAnipayView.onError(errormessage);
    }

    /**
     * Opens the login verification screen when the presenter reports that the session has ended.
     */
    @Override
    public void onSessionExpired() {
        startActivity(new Intent(this, VerifikasiLoginActivity.class));
    }

    @Override
    public void onUpdateApp() {

    }

    @Override
    public void onSuccess(CariCodeResponse cariCodeResponse) {
        // A null result list adds nothing, so the screen stays empty and nothing is cached.
        if(cariCodeResponse.getData().getResult()!=null){
            for(CariCodeResponse.Result result : cariCodeResponse.getData().getResult()){
                listAll.add(new BandaraBean(result.getName(), result.getAirportCode(), result.getCountryCode(), result.getCountryCode()));
            }
            // Each result is appended to listAll first, and the whole list is then shown and
            // cached in one step.
            saveListBandara(listAll);
        }
    }

    class BandaraClickListener implements BaseRecyclerAdapter.OnItemClickedListener{

        @Override
        public void onItemClicked(View v, int position, boolean isLongClick, int action) {
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putSerializable("data", (Serializable) listBandara.get(position));
            intent.putExtras(bundle);
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    class SearchQueryListener implements SearchView.OnQueryTextListener{

        @Override
        public boolean onQueryTextSubmit(String query) {
            return false;
        }

        @Override
        public boolean onQueryTextChange(final String newText) {
            // Every keystroke posts its own run after 200 ms, and none is cancelled. Typing "cg"
            // runs filter("c") and then filter("cg"), and the later pass decides what is finally
            // shown.
            new Handler().postDelayed(new Runnable() {
                @Override public void run() {
                    filter(newText);
                }
            }, 200);
            // Returning true tells the SearchView that the text change has been handled here.
            return true;
        }
    }

    /**
     * Rebuilds listBandara from listAll using a case-insensitive substring match on the airport
     * name or the airport code. With query "CGK", an airport whose code is "cgk" matches. An empty
     * query matches every airport, because contains("") is true.
     */
    private void filter(String text) {
        listBandara.clear();
        for (BandaraBean item : listAll) {
            if (item.getNamaAirport().toLowerCase().contains(text.toLowerCase())
                    || item.getKodeAirport().toLowerCase().contains(text.toLowerCase())) {
                listBandara.add(item);
            }
        }
        adapter.notifyDataSetChanged();
    }

    private void saveListBandara(List<BandaraBean> sukuCadang) {
        // listBandara is not cleared before this call, so it relies on the visible list being
        // empty, as it is after a first load.
        listBandara.addAll(sukuCadang);
        BandaraPesawat bandaraPesawat = new BandaraPesawat();
        bandaraPesawat.setData(sukuCadang);
        // Caches the list as JSON so that initSetup can load it on the next visit without a
        // network request.
        PrefManager.save("bandara_list", new Gson().toJson(bandaraPesawat));
        adapter.notifyDataSetChanged();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();

        // The toolbar's up arrow closes the screen without setting a result.
        if (id == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
