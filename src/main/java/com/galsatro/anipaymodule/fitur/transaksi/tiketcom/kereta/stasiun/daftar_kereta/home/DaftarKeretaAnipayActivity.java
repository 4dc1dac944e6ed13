/*
 * Shows the trains found for a search, which arrives as a CariKeretaAnipayBean in the "data"
 * extra. They appear in a view pager with a departure page and, when the "is_kereta_pulang_pergi"
 * preference is true, a return page. onCreate builds the empty pager and asks
 * DaftarKeretaPresenter for results. The presenter answers through the View callbacks, and
 * onSuccess fills the departure and return lists that the public getters expose, then adds the
 * pages. nextViewPager stores the chosen departure train and moves forward. Back moves to the
 * previous page before it closes the screen, and the toolbar title flips direction on the return
 * page.
 */
package com.galsatro.anipaymodule.fitur.transaksi.tiketcom.kereta.stasiun.daftar_kereta.home;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.MenuItem;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.galsatro.anipaymodule.R;
import com.galsatro.anipaymodule.adapter.ViewPagerAnipayAdapter;
import com.galsatro.anipaymodule.fitur.login.VerifikasiLoginActivity;
import com.galsatro.anipaymodule.fitur.transaksi.tiketcom.kereta.bean.CariKeretaAnipayBean;
import com.galsatro.anipaymodule.fitur.transaksi.tiketcom.kereta.stasiun.daftar_kereta.pages.PageKerataPulang;
import com.galsatro.anipaymodule.fitur.transaksi.tiketcom.kereta.stasiun.daftar_kereta.pages.PageKeretaPergi;
import com.galsatro.anipaymodule.pojos.anipay.tiket.kereta.pencarian.response.DaftarKeretaAnipayResponse;
import com.galsatro.anipaymodule.preference.PrefManager;
import com.galsatro.anipaymodule.presenter.tiket.kereta.stasiun.DaftarKeretaPresenter;
import com.galsatro.anipaymodule.widget.CustomViewPager;
import com.galsatro.anipaymodule.widget.LoadingAnipayView;
import com.bradetro.appmodule.base.activities.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class DaftarKeretaAnipayActivity extends BaseActivity<DaftarKeretaPresenter> implements DaftarKeretaPresenter.View {

    LoadingAnipayView loadingAnipayView;
    CustomViewPager viewPager;
    private ViewPagerAnipayAdapter viewPagerAdapter;
    private int currentPosition;
    /**
     * Set by nextViewPager when a departure is chosen and exposed through getDepartureTrain.
     */
    private DaftarKeretaAnipayResponse.DataTrain departureTrain;
    /**
     * Created once in onCreate and then refilled in place by onSuccess, so the list references
     * returned by the getters stay the same objects.
     */
    private List<DaftarKeretaAnipayResponse.DataTrain> departuresList;
    private List<DaftarKeretaAnipayResponse.DataTrain> returnsList;

    private CariKeretaAnipayBean data;

    @Override
    protected DaftarKeretaPresenter initPresenter() {
        return new DaftarKeretaPresenter(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_daftar_kereta_anipay);

        // Paired with onShowSlideRight, which runs when the screen is closed from the first page.
        onShowSlideLeft();
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        data = (CariKeretaAnipayBean) getIntent().getSerializableExtra("data");
        loadingAnipayView = $(R.id.loadingView);
        viewPager = $(R.id.viewPager);

        departuresList = new ArrayList<>();
        returnsList = new ArrayList<>();

        // Needs data from the intent, so it must come after data is assigned.
        setupTitleToolbar();
        setupViewPager();

        // The retry action in the loading view repeats the same search request.
        loadingAnipayView.setOnLoadAgain(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.generateDaftarKereta(getData());
            }
        });

        presenter.generateDaftarKereta(getData());
    }

    @Override
    public void onSuccess(DaftarKeretaAnipayResponse response) {
        // Clears the list and then adds all results, so repeated successes replace the contents
        // instead of adding to them.
        getDeparturesList().clear();
        getDeparturesList().addAll(response.getData().getDeparturesList());

        // The return list is only changed for round trips; if the response has a null or empty
        // return list, it is left empty.
        if (PrefManager.grabBoolean("is_kereta_pulang_pergi")) {
            getReturnsList().clear();
            if (response.getData().getReturnsList() != null) {
                if (!response.getData().getReturnsList().isEmpty()) {
                    getReturnsList().addAll(response.getData().getReturnsList());
                }
            }
        }

        // The departure page goes first at index 0 and the return page at index 1, which matches
        // the title switch in PageChangeListener.
        viewPagerAdapter.addFragment(new PageKeretaPergi(), "Pergi");

        if (PrefManager.grabBoolean("is_kereta_pulang_pergi"))
            viewPagerAdapter.addFragment(new PageKerataPulang(), "Pulang");

        viewPagerAdapter.notifyDataSetChanged();
    }

    @Override
    public void onEmpty(String message) {
        loadingAnipayView.showMsgOnly(message);
    }

    @Override
    public void onShowProgress() {
        loadingAnipayView.show();
    }

    @Override
    public void onErrorMsg(String message) {
        loadingAnipayView.onError(message);
    }

    @Override
    public void onHideProgress() {
        loadingAnipayView.hide();
    }

    @Override
    public void onSessionExpired() {
        // Opens the login screen without finishing this activity.
        startActivity(new Intent(this, VerifikasiLoginActivity.class));
    }

    @Override
    public void onUpdateApp() {

    }

    private void setupViewPager() {
        viewPagerAdapter = new ViewPagerAnipayAdapter(getSupportFragmentManager());
        viewPager.setAdapter(viewPagerAdapter);
        viewPager.addOnPageChangeListener(new PageChangeListener());
    }

    /**
     * Saves the chosen departure, then moves one page forward, for example from page 0 (Pergi) to
     * page 1 (Pulang).
     */
    public void nextViewPager(DaftarKeretaAnipayResponse.DataTrain dataTrain) {
        this.departureTrain = dataTrain;
        viewPager.setCurrentItem(viewPager.getCurrentItem() + 1, true);
    }

    public void previousViewPager() {
        viewPager.setCurrentItem(viewPager.getCurrentItem() - 1, true);
    }

    class PageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrollStateChanged(int position) {

        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        /**
         * Page 0 shows origin to destination with getDateTitle, and page 1 shows the reversed
         * route with getDateTitlePulang.
         */
        @Override
        public void onPageSelected(int position) {
            if (position == 0) {
                setupTitleToolbar();
            } else if (position == 1) {
                setupTitleToolbarPulang();
            }
        }
    }

    private void setupTitleToolbar() {
        // Each station becomes its name followed by its code in parentheses and a trailing space.
        String stasiunAsal = getData().getStasiunAsal().getNamaStasiun() + " ("
                + getData().getStasiunAsal().getKodeStasiun() + ") ";
        String stasiunTujuan = getData().getStasiunTujuan().getNamaStasiun() + " ("
                + getData().getStasiunTujuan().getKodeStasiun() + ") ";
        // The separator comes from Html.fromHtml and turns into plain text when it is joined to
        // the station strings.
        getSupportActionBar().setTitle(stasiunAsal + Html.fromHtml("&rarr") + " " + stasiunTujuan);
        getSupportActionBar().setSubtitle(getData().getDateTitle());
    }

    private void setupTitleToolbarPulang() {
        String stasiunAsal = getData().getStasiunAsal().getNamaStasiun() + " ("
                + getData().getStasiunAsal().getKodeStasiun() + ") ";
        String stasiunTujuan = getData().getStasiunTujuan().getNamaStasiun() + " ("
                + getData().getStasiunTujuan().getKodeStasiun() + ") ";

        // The same two strings as the departure title, in the opposite order, for the return leg.
        getSupportActionBar().setTitle(stasiunTujuan + Html.fromHtml("&rarr") + " " + stasiunAsal);
        getSupportActionBar().setSubtitle(getData().getDateTitlePulang());
    }

    @Override
    public void onBackPressed() {
        // Only the first page closes the screen; from the return page, back goes to the departure
        // list.
        if (viewPager.getCurrentItem() == 0) {
            super.onBackPressed();
            onShowSlideRight();
        } else {
            previousViewPager();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean b = false;

        switch (item.getItemId()) {
            case android.R.id.home:
                // Returns true because the home press is handled here, instead of passing it on to
                // the superclass.
                b = true;
                onBackPressed();
                break;

            default:
                b = super.onOptionsItemSelected(item);
                break;
        }

        return b;
    }

    public CariKeretaAnipayBean getData() {
        return data;
    }

    public List<DaftarKeretaAnipayResponse.DataTrain> getDeparturesList() {
        return departuresList;
    }

    public DaftarKeretaAnipayResponse.DataTrain getDepartureTrain() {
        return departureTrain;
    }

    public List<DaftarKeretaAnipayResponse.DataTrain> getReturnsList() {
        return returnsList;
    }
}
