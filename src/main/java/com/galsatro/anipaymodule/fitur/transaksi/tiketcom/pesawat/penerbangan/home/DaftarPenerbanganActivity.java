/*
 * Shows the flight search results for a search passed in the intent on a pager, with a departure
 * page and, for round trips, a return page. On creation it reads the search, builds an empty pager
 * and asks the presenter to fetch flights. The presenter reports back through the View callbacks,
 * and onSuccess adds the pages. The toolbar title follows the selected page. Back and the up arrow
 * step back one page before leaving the screen. Public getters and setters expose the search, a
 * chosen departure and a return list, and the next and previous methods move the pager.
 */
package com.galsatro.anipaymodule.fitur.transaksi.tiketcom.pesawat.penerbangan.home;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.MenuItem;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.galsatro.anipaymodule.R;
import com.galsatro.anipaymodule.adapter.ViewPagerAnipayAdapter;
import com.galsatro.anipaymodule.fitur.login.VerifikasiLoginActivity;
import com.galsatro.anipaymodule.fitur.transaksi.tiketcom.pesawat.bean.CariPenerbanganAnipayBean;
import com.galsatro.anipaymodule.fitur.transaksi.tiketcom.pesawat.penerbangan.pages.PageFlightPergi;
import com.galsatro.anipaymodule.pojos.anipay.tiket.pesawat.add_order.response.AddOrderPesawatResponse;
import com.galsatro.anipaymodule.pojos.anipay.tiket.pesawat.pencarian.response.PenerbanganAnipayResponse;
import com.galsatro.anipaymodule.preference.PrefManager;
import com.galsatro.anipaymodule.presenter.tiket.pesawat.penerbangan.DaftarPenerbanganPresenter;
import com.galsatro.anipaymodule.widget.CustomViewPager;
import com.galsatro.anipaymodule.widget.LoadingAnipayView;
import com.bradetro.appmodule.base.activities.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class DaftarPenerbanganActivity extends BaseActivity<DaftarPenerbanganPresenter> implements DaftarPenerbanganPresenter.View {
    CustomViewPager viewPager;
    private ViewPagerAnipayAdapter viewPagerAdapter;
    LoadingAnipayView loadingAnipayView;
    private CariPenerbanganAnipayBean data;
    /**
     * Set only through setDepatureData; this class itself never reads it apart from the getter.
     */
    private AddOrderPesawatResponse.ItemDetail depatureData;
    /**
     * Created empty in initSetup and handed out as the same list by getReturnList, so callers fill
     * it in place.
     */
    private List<AddOrderPesawatResponse.ItemDetail> returnList;

    @Override
    protected DaftarPenerbanganPresenter initPresenter() {
        return new DaftarPenerbanganPresenter(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The pages keep what they are given only in fields, so the system must not rebuild them
        // after a rotation or a restore; they are made afresh here.
        super.onCreate(null);
        setContentView(R.layout.activity_daftar_penerbangan);
        overridePendingTransition(R.anim.left_in, R.anim.left_out);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        viewPager = findViewById(R.id.viewPager);
        loadingAnipayView = findViewById(R.id.loadingView);
        initSetup();
    }

    private void initSetup() {
        returnList = new ArrayList<>();
        // The search comes from the "data" extra; without it, setupTitleToolbar a few lines below
        // throws a NullPointerException.
        data = (CariPenerbanganAnipayBean) getIntent().getSerializableExtra("data");

        setViewPagerAdapter(new ViewPagerAnipayAdapter(getSupportFragmentManager()));
        // A limit of 2 keeps both possible pages attached, so the departure page is not destroyed
        // while the return page shows.
        viewPager.setOffscreenPageLimit(2);
        viewPager.setAdapter(getViewPagerAdapter());
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // Page 0 is the departure list and page 1 the return list; any other index leaves
                // the title unchanged.
                if (i == 0) {
                    setupTitleToolbar();
                } else if (i == 1) {
                    setupTitleToolbarPulang();
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        // Sets the departure title for the first page before any page change happens.
        setupTitleToolbar();

        loadingAnipayView.setOnLoadAgain(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry repeats the same request with the unchanged search.
                presenter.generateDaftarPenerbangan(getData());
            }
        });
        // Results arrive later in onSuccess or in one of the error callbacks.
        presenter.generateDaftarPenerbangan(getData());
    }

    private void setupTitleToolbar() {
        CariPenerbanganAnipayBean data = getData();
        String origin = data.getBandaraAsal().getNamaAirport();
        String destination = data.getBandaraTujuan().getNamaAirport();

        String text1 = " (" + data.getBandaraAsal().getKodeAirport() + ") ";
        // Html.fromHtml turns the entity into an arrow, giving titles such as "Jakarta (CGK) →
        // Denpasar (DPS)".
        String text2 = Html.fromHtml("&rarr") + " ";
        String text3 = " (" + data.getBandaraTujuan().getKodeAirport() + ")";
        getSupportActionBar().setTitle(origin + text1 + text2 + destination + text3);
        // A round trip shows both dates joined by " - "; a one-way search shows only the departure
        // date.
        getSupportActionBar().setSubtitle(data.isPulangPergi() ? data.getDateTitle() + " - " + data.getDateTitlePulang() : data.getDateTitle());
    }

    private void setupTitleToolbarPulang() {
        CariPenerbanganAnipayBean data = getData();
        String origin = data.getBandaraAsal().getNamaAirport();
        String destination = data.getBandaraTujuan().getNamaAirport();

        // The codes are swapped so the title reads from destination back to origin, while the
        // subtitle stays the same as on the departure page.
        String text1 = " (" + data.getBandaraTujuan().getKodeAirport() + ") ";
        String text2 = Html.fromHtml("&rarr") + " ";
        String text3 = " (" + data.getBandaraAsal().getKodeAirport() + ")";
        getSupportActionBar().setTitle(destination + text1 + text2 + origin + text3);
        getSupportActionBar().setSubtitle(data.isPulangPergi() ? data.getDateTitle() + " - " + data.getDateTitlePulang() : data.getDateTitle());
    }

    @Override
    public void onSuccess(PenerbanganAnipayResponse data) {
        // The second argument is 1 for the departure list and 2 for the return list. Each call
        // appends pages, so a later successful retry adds more.
        getViewPagerAdapter().addFragment(new PageFlightPergi().setupData(data.getData().getDepartures(),1), "Keberangkatan");
        // The return page depends on this stored preference, not on isPulangPergi of the search,
        // so the two can disagree.
        if (PrefManager.grabBoolean("is_pesawat_pulang_pergi")){
            getViewPagerAdapter().addFragment(new PageFlightPergi().setupData(data.getData().getReturns(),2), "Kepulangan");
        }
        // Without this notify the pager would not pick up the newly added pages.
        getViewPagerAdapter().notifyDataSetChanged();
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
        loadingAnipayView.showMsgOnly(msg);
    }

    @Override
    public void onUpdateApp() {

    }

    @Override
    public void onErrorMsg(String msg) {
        loadingAnipayView.onError(msg);
    }

    @Override
    public void onSessionExpired() {
        // Opens login verification on top; this screen stays in the back stack.
        startActivity(new Intent(this, VerifikasiLoginActivity.class));
    }

    public void nextViewPager() {
        // The pager clamps the index to its page count, so calling this on the last page keeps it
        // there.
        viewPager.setCurrentItem(viewPager.getCurrentItem() + 1, true);
    }

    public void previousViewPager() {
        viewPager.setCurrentItem(viewPager.getCurrentItem() - 1, true);
    }

    @Override
    public void onBackPressed() {
        // Only the first page leaves the screen, with the reverse slide animation; any later page
        // steps back one page instead.
        if (viewPager.getCurrentItem() == 0){
            super.onBackPressed();
            overridePendingTransition(R.anim.right_in, R.anim.right_out);
        }else {
            previousViewPager();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == android.R.id.home){
            // The up arrow follows the same page-by-page back rules.
            onBackPressed();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    public List<AddOrderPesawatResponse.ItemDetail> getReturnList() {
        return returnList;
    }

    public CariPenerbanganAnipayBean getData() {
        return data;
    }

    public ViewPagerAnipayAdapter getViewPagerAdapter() {
        return viewPagerAdapter;
    }

    public void setViewPagerAdapter(ViewPagerAnipayAdapter viewPagerAdapter) {
        this.viewPagerAdapter = viewPagerAdapter;
    }

    public AddOrderPesawatResponse.ItemDetail getDepatureData() {
        return depatureData;
    }

    public void setDepatureData(AddOrderPesawatResponse.ItemDetail depatureData) {
        this.depatureData = depatureData;
    }
}
