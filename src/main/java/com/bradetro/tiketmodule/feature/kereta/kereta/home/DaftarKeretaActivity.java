/*
 * Lists the trains found by a search and splits them into ViewPager pages: an outbound page, plus
 * a return page when the round-trip preference is set. The search criteria arrive as a
 * CariKeretaBean in the "data" intent extra. These criteria are sent to CariKeretaPresenter on
 * start and again when a retry is tapped in the loading view. The presenter reports back through
 * the View callbacks. onSuccess stores the departure and return lists and adds the pages, which
 * read the results, the criteria and keretaMap through the public getters. The toolbar title
 * follows the selected page, and back steps to the previous page before it closes the screen.
 */
package com.bradetro.tiketmodule.feature.kereta.kereta.home;

import android.os.Bundle;
import android.text.Html;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import com.bradetro.appmodule.base.activities.BaseActivity;
import com.galsatro.anipaymodule.widget.LoadingAnipayView;
import com.bradetro.tiketmodule.R;
import com.galsatro.anipaymodule.adapter.ViewPagerAnipayAdapter;
import com.bradetro.tiketmodule.feature.kereta.kereta.pages.PageDaftarKeretaPergi;
import com.bradetro.tiketmodule.feature.kereta.kereta.pages.PageDaftarKeretaPulang;
import com.bradetro.tiketmodule.feature.object.kereta.CariKeretaBean;
import com.bradetro.tiketmodule.feature.object.kereta.DetailKeretaBean;
import com.bradetro.tiketmodule.pojos.kereta.daftar_kereta.response.DaftarKeretaResponsePojo;
import com.bradetro.tiketmodule.preference.PrefManager;
import com.bradetro.tiketmodule.presenter.kereta.CariKeretaPresenter;
import com.galsatro.anipaymodule.widget.CustomViewPager;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.HashMap;

public class DaftarKeretaActivity extends BaseActivity<CariKeretaPresenter> implements CariKeretaPresenter.View, ViewPager.OnPageChangeListener {

    LoadingAnipayView loadingView;
    CustomViewPager viewPager;
    Toolbar toolBar;
    TextView titleTxt;
    TextView subtitleTxt;

    private ViewPagerAnipayAdapter viewPagerAdapter;
    private CariKeretaBean data;
    private PrefManager prefManager;
    private SimpleDateFormat sdf1, sdf2;
    /**
     * Starts out empty and can be replaced as a whole through setKeretaMap. The map is shared with
     * the pages through the getter rather than copied.
     */
    private HashMap<Integer, DetailKeretaBean> keretaMap = new HashMap<>();

    /**
     * Both lists stay null until onSuccess runs, and dataKeretaPulang is only set when the
     * round-trip preference is true.
     */
    private DaftarKeretaResponsePojo.DataTrain dataKeretaPergi;
    private DaftarKeretaResponsePojo.DataTrain dataKeretaPulang;

    @Override
    protected CariKeretaPresenter initPresenter() {
        return new CariKeretaPresenter(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_daftar_kereta);

        onShowSlideLeft();

        loadingView = $(R.id.loadingView);
        viewPager = $(R.id.viewPager);
        toolBar = $(R.id.toolBar);
        titleTxt = $(R.id.titleTxt);
        subtitleTxt = $(R.id.subtitleTxt);

        setSupportActionBar(toolBar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        initSetup();
    }

    private void initSetup() {
        prefManager = new PrefManager(this);
        data = (CariKeretaBean) getIntent().getSerializableExtra("data");
        viewPagerAdapter = new ViewPagerAnipayAdapter(getSupportFragmentManager());

        viewPager.setAdapter(viewPagerAdapter);
        viewPager.addOnPageChangeListener(this);

        // A retry sends the same criteria again.
        loadingView.setOnLoadAgain(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.cariKereta(getData());
            }
        });

        // The outbound title is shown before the search starts, since the pager opens on page 0.
        setTitlePergi();
        presenter.cariKereta(getData());
    }

    private void setTitlePergi() {
        sdf1 = new SimpleDateFormat("yyyyMMdd");
        sdf2 = new SimpleDateFormat("EEE, dd MMM yyyy");

        String depart = getData().getDepartName() + " (" + getData().getDepartCode() + ") ";
        String arrival = getData().getArrivalName() + " (" + getData().getArrivalCode() + ") ";

        try {
            titleTxt.setText(Html.fromHtml(depart + Html.fromHtml("&rarr") + " " + arrival));
            subtitleTxt.setText(Html.fromHtml(sdf2.format(sdf1.parse(getData().getStartDate()))));
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    /**
     * Swaps the two stations and uses the end date, so it describes the return leg.
     */
    private void setTitlePulang() {
        sdf1 = new SimpleDateFormat("yyyyMMdd");
        sdf2 = new SimpleDateFormat("EEE, dd MMM yyyy");

        String depart = getData().getArrivalName() + " (" + getData().getArrivalCode() + ") ";
        String arrival = getData().getDepartName() + " (" + getData().getDepartCode() + ") ";

        try {
            titleTxt.setText(Html.fromHtml(depart + Html.fromHtml("&rarr") + " " + arrival));
            subtitleTxt.setText(Html.fromHtml(sdf2.format(sdf1.parse(getData().getEndDate()))));
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    /**
     * Page 0 is always the outbound page and page 1 the return page, because onSuccess adds them
     * in that order.
     */
    @Override
    public void onPageSelected(int position) {
        if (position == 0) {
            setTitlePergi();
        } else if (position == 1) {
            setTitlePulang();
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * ViewPager clamps the target index, so moving past the last page or before the first one
     * leaves the current page in place.
     */
    public void nextViewPager() {
        viewPager.setCurrentItem(viewPager.getCurrentItem() + 1, true);
    }

    public void previousViewPager() {
        viewPager.setCurrentItem(viewPager.getCurrentItem() - 1, true);
    }

    /**
     * Each call appends new pages without clearing the earlier ones, so the page order depends on
     * this method being the one that adds them.
     */
    @Override
    public void onSuccess(DaftarKeretaResponsePojo pojo) {
        dataKeretaPergi = pojo.getData().getDepartures();

        viewPagerAdapter.addFragment(new PageDaftarKeretaPergi(), "");

        // The return page is added only when the round trip was chosen. Otherwise the pager has
        // just one page.
        if(prefManager.grabBoolean("is_kereta_pulang_pergi")) {
            dataKeretaPulang = pojo.getData().getReturns();
            viewPagerAdapter.addFragment(new PageDaftarKeretaPulang(), "");
        }

        viewPagerAdapter.notifyDataSetChanged();
    }

    @Override
    public void onShowProgress() {
        loadingView.show();
    }

    @Override
    public void onErrorMsg(String msg) {
        loadingView.onError(msg);
    }

    @Override
    public void onHideProgress() {
        loadingView.hide();
    }

    @Override
    public void onEmpty(String msg) {
        loadingView.showMsgOnly(msg);
    }

    @Override
    public void onUpdateApp() {

    }

    @Override
    public void onSessionExpired() {

    }

    /**
     * From page 0 the activity closes with the slide-right transition; from any later page back
     * moves one page left instead.
     */
    @Override
    public void onBackPressed() {
        if (viewPager.getCurrentItem() == 0) {
            super.onBackPressed();
            onShowSlideRight();
        } else {
            previousViewPager();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Returns the criteria from the intent; the title methods and the search read them through
     * this getter.
     */
    public CariKeretaBean getData() {
        return data;
    }

    public HashMap<Integer, DetailKeretaBean> getKeretaMap() {
        return keretaMap;
    }

    public void setKeretaMap(HashMap<Integer, DetailKeretaBean> keretaMap) {
        this.keretaMap = keretaMap;
    }

    public DaftarKeretaResponsePojo.DataTrain getDataKeretaPergi() {
        return dataKeretaPergi;
    }

    public DaftarKeretaResponsePojo.DataTrain getDataKeretaPulang() {
        return dataKeretaPulang;
    }
}
