/*
 * Activity that shows one account, passed as the serializable "data" extra, and then loads its
 * mutation list. The account kind string picks the layout. "tab" shows name, number and balance.
 * "dep" and "pby" fill their own detail panels, with dates rewritten from yyyyMMdd to dd-MM-yyyy.
 * For every kind, the account number placed in simpcode is then sent to presenter.GET_LIST_MUTASI,
 * and each result is appended to list2, which MutasiAdapter displays. The presenter callbacks
 * switch between the loading overlay, the empty text and the error view, and isLoadFirst decides
 * whether the overlay appears. Pull-to-refresh clears the list and requests again.
 */
package com.galsatro.anipaymodule.fitur.info_rekening;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.galsatro.anipaymodule.R;
import com.galsatro.anipaymodule.adapter.MutasiAdapter;
import com.galsatro.anipaymodule.app.AppReflection;
import com.galsatro.anipaymodule.bean.listRekeningBean;
import com.galsatro.anipaymodule.pojos.anipay.mutasi.MutasiResponse;
import com.galsatro.anipaymodule.pojos.anipay.transaction.riwayat_trx.response.RiwayatTrxAnipayResponse;
import com.galsatro.anipaymodule.popup.DataDisplayAnipayPopup;
import com.galsatro.anipaymodule.presenter.mutasi.MutasiAnipayPresenter;
import com.galsatro.anipaymodule.realm.helper.AutocompleteRealmHelper;
import com.google.gson.Gson;
import com.bradetro.appmodule.base.activities.BaseActivity;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class InfoRekeningActivity extends BaseActivity<MutasiAnipayPresenter> implements MutasiAnipayPresenter.View, View.OnClickListener {
    /**
     * Text fields with a DEP suffix belong to the deposit panel, those with a PBY suffix to the
     * financing panel, and the rest to the shared header.
     */
    TextView
            simpanannama, simpcode, saldotv, trxlastTxt, nobilyetDEP, nomawalDEP, tgljtempoDEP, jwPBY, mdlawalPBY, mgnawalPBY, nokontrakPBY,
    namaPBY,collPBY,osmdlcPBY,osmgncPBY,tgleffPBY,tglexpPBY,sisatagihanPBY,kdlocPBY,kdprdPBY,ketPBY,pembiayaanPBY,
            nodepDEP,nomrpDEP,nocifDEP,namaDEP,ketDEP,kdlocDEP,kdprdDEP,nocifPBY,stsrecPBY;
    SearchView searchView;
    AutoCompleteTextView noIdTxt;
    SwipeRefreshLayout swipeRefresh;
    RecyclerView recyclerView;
    LinearLayout trxlay,depositolayout,PBYlayout;
    private MutasiAdapter adapter;
    private LinearLayoutManager linearLayoutManager;
    private List<MutasiResponse.ListMutasi> list2;
    private List<RiwayatTrxAnipayResponse.DataRiwayatTrxAnipay> list;
    /**
     * loadMore is reset alongside the other paging fields before each load.
     */
    private boolean loadMore = false;
    private final int limit = 20;
    /**
     * offset grows by limit on each success and currentData holds the size of the latest page. The
     * request shown here takes only the account number, so neither value is passed to it.
     */
    private int offset, numberToremove, currentData;
    TextView kosongTxt,namalengkaptxt;
    LinearLayout tabunganlay1;
    Toolbar toolBar;
    /**
     * isLoadFirst stays false until the first success. While it is false, onShowProgress shows the
     * full loading overlay.
     */
    private boolean isSearch = false, isLoadFirst = false;
    RelativeLayout loadingLayout;
    LinearLayout progresLayout, buttonLayout;
    Button muatUlangBtn;
    TextView pesanTxt;
    LinearLayout saldoLay;
    ImageButton upBtn;
    private AutocompleteRealmHelper realmHelper;
    private ArrayAdapter<String> spinnerAdapter;
    private DataDisplayAnipayPopup dataDisplayPopup;
    String namaprd, namalengkap, tipe, kontrak, saldo;
    Spinner tvSpinner;
    private ArrayAdapter<String> autocomplateAdapter;
    private List<String> autocomplateList, listData;
    private ProgressDialog progressDialog;
    private listRekeningBean rekeningList;
    Button lanjutBtn;
    private final SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");

    @Override
    protected MutasiAnipayPresenter initPresenter() {
        return new MutasiAnipayPresenter(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_info_rekening);

        noIdTxt = $(R.id.noIdTxt);
        toolBar = $(R.id.toolBar);
        simpanannama = $(R.id.simpanannama);
        simpcode = $(R.id.simpcode);
        saldotv = $(R.id.saldotv);
        recyclerView = $(R.id.recyclerView);
        swipeRefresh = $(R.id.swipeRefresh);
        trxlay = $(R.id.trxlay);
        namalengkaptxt = $(R.id.namalengkaptxt);

        kosongTxt = $(R.id.kosongTxt);
        loadingLayout = $(R.id.loadingLayout);
        progresLayout = $(R.id.progresLayout);
        buttonLayout = $(R.id.buttonLayout);
        pesanTxt = $(R.id.pesanTxt);
        muatUlangBtn = $(R.id.muatUlangBtn);
        trxlastTxt = $(R.id.trxlastTxt);
        saldoLay = $(R.id.saldoLay);
        tabunganlay1 = $(R.id.tabunganlay1);

        depositolayout = $(R.id.depositolayout);
        PBYlayout = $(R.id.PBYlayout);
        pembiayaanPBY = $(R.id.pembiayaanPBY);
        kdlocDEP = $(R.id.kdlocDEP);
        kdprdDEP = $(R.id.kdprdDEP);
        ketDEP = $(R.id.ketDEP);
        namaDEP = $(R.id.namaDEP);
        nobilyetDEP = $(R.id.nobilyetDEP);
        nocifDEP = $(R.id.nocifDEP);
        nodepDEP = $(R.id.nodepDEP);
        nomawalDEP = $(R.id.nomawalDEP);
        nomrpDEP = $(R.id.nomrpDEP);
        tgljtempoDEP = $(R.id.tgljtempoDEP);

        sisatagihanPBY = $(R.id.sisatagihanPBY);
        collPBY = $(R.id.collPBY);
        jwPBY = $(R.id.jwPBY);
        kdlocPBY = $(R.id.kdlocPBY);
        kdprdPBY = $(R.id.kdprdPBY);
        ketPBY = $(R.id.ketPBY);
        mdlawalPBY = $(R.id.mdlawalPBY);
        mgnawalPBY = $(R.id.mgnawalPBY);
        namaPBY = $(R.id.namaPBY);
        nocifPBY = $(R.id.nocifPBY);
        nokontrakPBY = $(R.id.nokontrakPBY);
        osmdlcPBY = $(R.id.osmdlcPBY);
        osmgncPBY = $(R.id.osmgncPBY);
        stsrecPBY = $(R.id.stsrecPBY);
        tgleffPBY = $(R.id.tgleffPBY);
        tglexpPBY = $(R.id.tglexpPBY);

        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getString(R.string.msg_mohon_tunggu));
        progressDialog.setCancelable(false);

        // If the extra is missing, the cast yields null and the next getJenisSimpanan call throws
        // a NullPointerException.
        rekeningList = (listRekeningBean) getIntent().getSerializableExtra("data");
        Log.d("rekeningList", new Gson().toJson(rekeningList));

        // The three kind checks are independent, case-sensitive equals calls. A value matching
        // none of them leaves the layout's default visibility and texts.
        if (rekeningList.getJenisSimpanan().equals("tab")) {
            tabunganlay1.setVisibility(View.VISIBLE);
            simpanannama.setText(rekeningList.getTABnama());
            simpcode.setText(rekeningList.getTABnotab());
            saldotv.setText(rekeningList.getTABsahirrp());

            namalengkaptxt.setText(rekeningList.getTABnama());
            trxlay.setVisibility(View.VISIBLE);
        }
        // Deposits hide the balance row and the transaction area, then fill the deposit panel.
        if (rekeningList.getJenisSimpanan().equals("dep")) {
            saldoLay.setVisibility(View.GONE);
            tabunganlay1.setVisibility(View.GONE);
            depositolayout.setVisibility(View.VISIBLE);
            simpanannama.setText(rekeningList.getDepkdPrd());
            simpcode.setText(rekeningList.getDepNodep());

            namalengkaptxt.setText(rekeningList.getDeNama());
            trxlay.setVisibility(View.GONE);
            trxlastTxt.setVisibility(View.GONE);
            deposito_vak();
        }
        // Financing hides the balance, savings and deposit sections and shows its own panel
        // instead.
        if (rekeningList.getJenisSimpanan().equals("pby")) {
            saldoLay.setVisibility(View.GONE);
            tabunganlay1.setVisibility(View.GONE);
            depositolayout.setVisibility(View.GONE);
            simpanannama.setText(rekeningList.getPBYkdprd());
            simpcode.setText(rekeningList.getPBYnokontrak());

            namalengkaptxt.setText(rekeningList.getPBYnama());
            trxlay.setVisibility(View.GONE);
            trxlastTxt.setVisibility(View.GONE);
            PBYlayout.setVisibility(View.VISIBLE);
            PBY_vak();
        }

        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshList();
            }
        });
        // Sets the toolbar as the action bar. A close icon replaces the usual up arrow, and
        // tapping it is routed through onOptionsItemSelected.
        setSupportActionBar(toolBar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Info Rekening");
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_close_white_24dp);
        upBtn = findViewById(R.id.upBtn);
        upBtn.setVisibility(View.GONE);

        kosongTxt.setVisibility(View.GONE);
        initSetup();
        // Resets paging state before the first request. The list itself was just created empty by
        // initSetup.
        loadMore = false;
        isLoadFirst = false;
        isSearch = true;
        currentData = 0;
        offset = 0;
        numberToremove = 0;
        // Reads the number back from simpcode, so the key is TABnotab, DepNodep or PBYnokontrak
        // depending on the account kind.
        presenter.GET_LIST_MUTASI(simpcode.getText().toString());
    }

    /**
     * Clears and notifies the adapter before resetting flags. Resetting isLoadFirst to false makes
     * the next onShowProgress show the full overlay again.
     */
    private void refreshList() {
        list2.clear();
        adapter.notifyDataSetChanged();

        loadMore = false;
        isLoadFirst = false;
        isSearch = false;
        currentData = 0;
        numberToremove = 0;
        offset = 0;

        kosongTxt.setVisibility(View.GONE);
        presenter.GET_LIST_MUTASI(simpcode.getText().toString());
    }

    /**
     * Parses the due date with the compact year-month-day pattern and shows it as day-month-year
     * joined by dashes.
     */
    private void deposito_vak() {

        sdf1 = new SimpleDateFormat("yyyyMMdd");
        sdf2 = new SimpleDateFormat("dd-MM-yyyy");
        String tgljtempo = rekeningList.getDepTgljtempo();

        ketDEP.setText(rekeningList.getDePket());
        namaDEP.setText(rekeningList.getDeNama());
        nobilyetDEP.setText(rekeningList.getDepNobilyet());
        nomrpDEP.setText(rekeningList.getDepNomrp());
        try {
            // On a ParseException the field keeps its layout text. A null date string makes parse
            // throw a NullPointerException, which this catch does not handle.
            tgljtempoDEP.setText(sdf2.format(sdf1.parse(tgljtempo)));
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    /**
     * Shared by both panel fillers, and each filler reassigns them before use.
     */
    private SimpleDateFormat sdf1, sdf2;

    private void PBY_vak() {

        sdf1 = new SimpleDateFormat("yyyyMMdd");
        sdf2 = new SimpleDateFormat("dd-MM-yyyy");

        collPBY.setText(rekeningList.getPBYcoll());
        jwPBY.setText(rekeningList.getPBYjw());
        pembiayaanPBY.setText(rekeningList.getPembayaran());
        sisatagihanPBY.setText(rekeningList.getSisaTagihan());
        ketPBY.setText(rekeningList.getPBYket());
        namaPBY.setText(rekeningList.getPBYnama());
        nokontrakPBY.setText(rekeningList.getPBYnokontrak());

        String tglEFF = rekeningList.getPBYtgleff();
        String tgLEXP = rekeningList.getPBYtglexp();

        // Each date is parsed in its own try, so a bad effective date still lets the expiry date
        // be shown.
        try {
            tgleffPBY.setText(sdf2.format(sdf1.parse(tglEFF)));
        } catch (ParseException e) {
            e.printStackTrace();
        }

        try {
            tglexpPBY.setText(sdf2.format(sdf1.parse(tgLEXP)));
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    private void initSetup() {
        Log.d("initSetup", new Gson().toJson(list2));

        // list2 is assigned here, and onSuccess and refreshList rely on this same instance, which
        // the adapter also holds.
        list2 = new ArrayList<>();
        // Both the layout manager and the divider use the context returned by AppReflection rather
        // than this activity.
        linearLayoutManager = new LinearLayoutManager(AppReflection.getContext());
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        // The adapter receives the RecyclerView together with the live list, so later changes only
        // need a notify call.
        adapter = new MutasiAdapter(recyclerView, list2);
        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(new DividerItemDecoration(AppReflection.getContext(), RecyclerView.VERTICAL));
    }

    private void setupOnClick() {

    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        onShowSlideDown();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The toolbar close icon behaves like the back button, so onShowSlideDown runs for both.
        if(id == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onSessionExpired() {

    }

    @Override
    public void onUpdateApp() {

    }

    @Override
    public void onSuccess(MutasiResponse response) {
        Log.d("onSuccess", new Gson().toJson(list2));
        // The first success flips this flag, so later progress callbacks leave the overlay hidden.
        if (isLoadFirst == false) {
            isLoadFirst = true;
        }
        loadingLayout.setVisibility(View.GONE);
        // Appends rather than replaces. A second page of 20 after 20 existing rows brings list2 to
        // 40.
        List<MutasiResponse.ListMutasi> temp = response.getData().getListMutasi();
        list2.addAll(temp);
        adapter.stopLoading();

        Log.d("onSuccess2", new Gson().toJson(list2));
        // Stores only the latest page's size, not the total shown.
        currentData = temp.size();
        offset += limit;
        adapter.notifyDataSetChanged();

    }

    @Override
    public void onEmpty() {
        // Hides the overlay and shows the empty text, leaving any rows already in list2 unchanged.
        loadingLayout.setVisibility(View.GONE);
        kosongTxt.setVisibility(View.VISIBLE);
    }

    @Override
    public void onFinish() {
        // Only stops the pull-to-refresh spinner. Overlay changes happen in the other callbacks.
        swipeRefresh.setRefreshing(false);
    }

    @Override
    public void onShowProgress() {
        // Before the first success, shows the overlay with its progress part visible and its
        // button part hidden.
        if (isLoadFirst == false) {
            kosongTxt.setVisibility(View.GONE);
            loadingLayout.setVisibility(View.VISIBLE);
            progresLayout.setVisibility(View.VISIBLE);
            buttonLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onErrorMsg(String msg) {
        // Replaces the progress part with the button part and the message, and stops the pull
        // spinner.
        swipeRefresh.setRefreshing(false);
        kosongTxt.setVisibility(View.GONE);
        muatUlangBtn.setVisibility(View.VISIBLE);
        progresLayout.setVisibility(View.GONE);
        buttonLayout.setVisibility(View.VISIBLE);
        pesanTxt.setText(msg);
    }

    @Override
    public void onHideProgress() {

    }
}
