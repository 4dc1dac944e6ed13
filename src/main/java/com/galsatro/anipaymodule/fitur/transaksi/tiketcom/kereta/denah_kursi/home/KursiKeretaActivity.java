/*
 * Shows a train seat-selection screen as a pager of seat pages. The first page is for the
 * departure leg, and a second page for the return leg is added only when the round-trip preference
 * is set. The order, trains, stations, customer data and seat count are read once from the
 * launching intent and exposed through getters. nextViewPager and previousViewPager move between
 * pages and flip the toolbar title between the outbound and return directions. Back and the up
 * arrow step back one page before closing the screen.
 */
package com.galsatro.anipaymodule.fitur.transaksi.tiketcom.kereta.denah_kursi.home;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.text.Html;
import android.view.MenuItem;

import com.galsatro.anipaymodule.R;
import com.galsatro.anipaymodule.adapter.ViewPagerAnipayAdapter;
import com.galsatro.anipaymodule.fitur.transaksi.tiketcom.hotel.order.bean.CustomerInfoAnipayBean;
import com.galsatro.anipaymodule.fitur.transaksi.tiketcom.kereta.bean.CariKeretaAnipayBean;
import com.galsatro.anipaymodule.fitur.transaksi.tiketcom.kereta.denah_kursi.pages.PageKursiKereta;
import com.galsatro.anipaymodule.pojos.anipay.tiket.kereta.order.response.OrderTrainResponse;
import com.galsatro.anipaymodule.pojos.anipay.tiket.kereta.pencarian.response.DaftarKeretaAnipayResponse;
import com.galsatro.anipaymodule.preference.PrefManager;
import com.galsatro.anipaymodule.widget.CustomViewPager;
import com.galsatro.anipaymodule.widget.ProgressDialogLoading;
import com.bradetro.appmodule.base.activities.BaseActivity;
import com.bradetro.appmodule.base.presenter.Presenter;

public class KursiKeretaActivity extends BaseActivity<Presenter> {
    /**
     * No presenter is used; the base class gets null.
     */
    @Override
    protected Presenter initPresenter() {
        return null;
    }

    CustomViewPager viewPager;
    private ViewPagerAnipayAdapter viewPagerAdapter;
    private DaftarKeretaAnipayResponse.DataTrain departureTrain;
    private DaftarKeretaAnipayResponse.DataTrain returnTrain;
    private OrderTrainResponse dataDetailOrder;
    private CustomerInfoAnipayBean customerData;
    private ProgressDialog progressDialog;

    /**
     * Number of seats to pick, read from the intent; it is 0 when the extra is absent.
     */
    private int jumlahKursi;

    private CariKeretaAnipayBean dataStasiun;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The pages keep what they are given only in fields, so the system must not rebuild them
        // after a rotation or a restore; they are made afresh here.
        super.onCreate(null);
        setContentView(R.layout.activity_kursi_kereta);
        overridePendingTransition(R.anim.slide_up, R.anim.stay_in);
        viewPager = $(R.id.viewPager);
        progressDialog = new ProgressDialogLoading(this);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Must run after the pager is bound above, because initSetup sets the pager's adapter.
        initSetup();
    }

    private void initSetup() {
        dataDetailOrder = (OrderTrainResponse) getIntent().getSerializableExtra("data_order");
        departureTrain = (DaftarKeretaAnipayResponse.DataTrain) getIntent().getSerializableExtra("departure");
        returnTrain = (DaftarKeretaAnipayResponse.DataTrain) getIntent().getSerializableExtra("return");
        dataStasiun = (CariKeretaAnipayBean) getIntent().getSerializableExtra("stasiun");
        customerData = (CustomerInfoAnipayBean) getIntent().getSerializableExtra("customerData");
        // The default of 0 applies when the launcher did not send a seat count.
        jumlahKursi = getIntent().getIntExtra("jml_kursi", 0);
        viewPagerAdapter = new ViewPagerAnipayAdapter(getSupportFragmentManager());
        viewPagerAdapter.addFragment(new PageKursiKereta(), "Pergi");
        // Without the flag the pager holds just the departure page; with it, the return page sits
        // at index 1.
        if (PrefManager.grabBoolean("is_kereta_pulang_pergi")) {
            viewPagerAdapter.addFragment(new PageKursiKereta().setKursiPulang(true), "Pulang");
        }
        viewPager.setAdapter(viewPagerAdapter);
        // The pager starts on page 0, the departure leg, so the title starts as origin to
        // destination; dataStasiun must be non-null here.
        setupTitleToolbar();
    }

    private void setupTitleToolbar() {
        // Html.fromHtml turns the arrow entity into an arrow character, giving a title like
        // "Gambir (GMR) → Bandung (BD)".
        getSupportActionBar().setTitle(dataStasiun.getStasiunAsal().getNamaStasiun() + " (" + dataStasiun.getStasiunAsal().getKodeStasiun() + ") " + Html.fromHtml("&rarr") + " " + dataStasiun.getStasiunTujuan().getNamaStasiun()
                + " (" + dataStasiun.getStasiunTujuan().getKodeStasiun() + ")");
    }

    /**
     * Same format with origin and destination swapped, for the return leg.
     */
    private void setupTitleToolbarPulang() {
        getSupportActionBar().setTitle(dataStasiun.getStasiunTujuan().getNamaStasiun() + " (" + dataStasiun.getStasiunTujuan().getKodeStasiun() + ") " + Html.fromHtml("&rarr") + " " + dataStasiun.getStasiunAsal().getNamaStasiun()
                + " (" + dataStasiun.getStasiunAsal().getKodeStasiun() + ")");
    }

    /**
     * The title is switched to the return direction before moving one page forward, which matches
     * the one forward step from departure to return.
     */
    public void nextViewPager() {
        setupTitleToolbarPulang();
        viewPager.setCurrentItem(viewPager.getCurrentItem() + 1, true);
    }

    /**
     * Restores the outbound title while stepping one page back.
     */
    public void previousViewPager() {
        setupTitleToolbar();
        viewPager.setCurrentItem(viewPager.getCurrentItem() - 1, true);
    }

    @Override
    public void onBackPressed() {
        // On the first page the screen closes with the slide-down exit animation; on later pages
        // back only returns to the previous page.
        if (viewPager.getCurrentItem() == 0) {
            super.onBackPressed();
            overridePendingTransition(R.anim.stay_out, R.anim.slide_down);
        } else {
            previousViewPager();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The up arrow goes through onBackPressed, so it steps back through pages the same way
            // the back key does.
            case android.R.id.home:
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    public DaftarKeretaAnipayResponse.DataTrain getDepartureTrain() {
        return departureTrain;
    }

    /**
     * Null when the intent carried no "return" extra, as on a one-way search.
     */
    public DaftarKeretaAnipayResponse.DataTrain getReturnTrain() {
        return returnTrain;
    }

    public CariKeretaAnipayBean getDataStasiun() {
        return dataStasiun;
    }

    public OrderTrainResponse getDataDetailOrder() {
        return dataDetailOrder;
    }

    public CustomerInfoAnipayBean getCustomerData() {
        return customerData;
    }

    public int getJumlahKursi() {
        return jumlahKursi;
    }
}
