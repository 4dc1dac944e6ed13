/*
 * Shows the seat maps for a train order, passed in the intent extra "data", as pages in a pager
 * under a toolbar whose title is the train name and number and whose subtitle is the origin and
 * destination station codes. initSetup builds the departure page, and adds a return page only when
 * the "is_kereta_pulang_pergi" preference is true. Selecting a page swaps the title, subtitle and
 * home icon. Back or home on the second page goes to the first page, and back on the first page
 * closes the screen. finish always hands the same order object back as a RESULT_OK result.
 */
package com.bradetro.tiketmodule.feature.kereta.kursi;

import android.os.Bundle;
import android.text.Html;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import com.bradetro.appmodule.base.activities.BaseActivity;
import com.bradetro.appmodule.base.presenter.Presenter;
import com.bradetro.tiketmodule.R;
import com.galsatro.anipaymodule.adapter.ViewPagerAnipayAdapter;
import com.bradetro.tiketmodule.feature.kereta.kursi.pages.PageSeatPergiMain;
import com.bradetro.tiketmodule.pojos.kereta.order.OrderKeretaResponsePojo;
import com.bradetro.tiketmodule.preference.PrefManager;
import com.galsatro.anipaymodule.widget.CustomViewPager;

import java.util.HashMap;
import java.util.Map;

public class SeatMapKeretaActivity extends BaseActivity<Presenter> {
    Toolbar toolBar;
    CustomViewPager viewPager;
    TextView titleTxt, subtitleTxt;

    private ViewPagerAnipayAdapter viewPagerAdapter;
    private OrderKeretaResponsePojo dataOrder;
    private PrefManager prefManager;
    /**
     * Always holds "titlePergi" and "subtitlePergi". It holds "titlePulang" and "subtitlePulang"
     * only for round trips, so without them setupTitlePulang sets null text.
     */
    private Map<String, String> mapTitle;

    @Override
    protected Presenter initPresenter() {
        // This screen does nothing through a presenter, so none is made.
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The seat pages keep what setup gives them only in fields, so the system must not rebuild
        // them after a rotation or a restore; initSetup makes them afresh from the intent.
        super.onCreate(null);
        setContentView(R.layout.activity_seat_map_kereta);
        // Paired with onShowSlideDown, which runs when back closes the screen from the first page.
        onShowSlideUp();
        viewPager = $(R.id.viewPager);
        toolBar = $(R.id.toolBar);
        titleTxt = $(R.id.titleTxt);
        subtitleTxt = $(R.id.subtitleTxt);

        setSupportActionBar(toolBar);
        // The built-in title is hidden because titleTxt and subtitleTxt show the text instead.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Page 0 opens first and uses the close icon; onPageSelected switches to the back arrow on
        // the other page.
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_close_white_24dp);

        initSetup();
    }

    private void initSetup(){
        mapTitle = new HashMap<>();
        prefManager = new PrefManager(this);
        // The extra must be present: a null order throws in the very next steps. finish writes the
        // result back under the same "data" key.
        dataOrder = (OrderKeretaResponsePojo) getIntent().getSerializableExtra("data");
        viewPagerAdapter = new ViewPagerAnipayAdapter(getSupportFragmentManager());

        mapTitle.put("titlePergi", dataOrder.getData().getDepartures().getTrainNm() + " (" + dataOrder.getData().getDepartures().getTrainNo() + ")");
        // Concatenating the Spanned from Html.fromHtml keeps only its plain text between the two
        // station codes.
        mapTitle.put("subtitlePergi", dataOrder.getData().getDepartures().getOrgStationCode() + " " + Html.fromHtml("&rarr") + " " + dataOrder.getData().getDepartures().getDestStationCode());

        setupTitlePergi();
        // The departure page is always at position 0 and gets 1 from setup; the return page, when
        // added, is at position 1 and gets 2.
        viewPagerAdapter.addFragment(new PageSeatPergiMain().setup(1), "Seatmap Pergi");
        // getReturns is read only inside this branch, so a one-way order without return data still
        // works.
        if(prefManager.grabBoolean("is_kereta_pulang_pergi")) {
            viewPagerAdapter.addFragment(new PageSeatPergiMain().setup(2), "Seatmap Pulang");
            mapTitle.put("titlePulang", dataOrder.getData().getReturns().getTrainNm() + " (" + dataOrder.getData().getReturns().getTrainNo() + ")");
            mapTitle.put("subtitlePulang", dataOrder.getData().getReturns().getOrgStationCode() + " " + Html.fromHtml("&rarr") + " " + dataOrder.getData().getReturns().getDestStationCode());
        }
        viewPager.setAdapter(viewPagerAdapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Any position other than 0 counts as the return page, which holds because at most
                // two pages are added.
                if(position == 0){
                    getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_close_white_24dp);
                    setupTitlePergi();
                } else {
                    getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_arrow_back_white_24dp);
                    setupTitlePulang();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    public void nextPager(){
        // Moving to position 1 fires onPageSelected, which shows the return titles and the back
        // arrow.
        viewPager.setCurrentItem(1);
    }

    private void setupTitlePergi(){
        titleTxt.setText(mapTitle.get("titlePergi"));
        subtitleTxt.setText(mapTitle.get("subtitlePergi"));
    }

    private void setupTitlePulang(){
        titleTxt.setText(mapTitle.get("titlePulang"));
        subtitleTxt.setText(mapTitle.get("subtitlePulang"));
    }

    @Override
    public void onBackPressed() {
        // On the return page, back goes to the departure page instead of leaving.
        if(viewPager.getCurrentItem() == 0) {
            super.onBackPressed();
            onShowSlideDown();
        } else {
            viewPager.setCurrentItem(0);
        }
    }

    @Override
    public void finish() {
        // This is the same instance that getDataOrder hands out, so changes made through that
        // getter reach the caller.
        setResult(RESULT_OK, getIntent().putExtra("data", dataOrder));
        super.finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()){
            case android.R.id.home:
                // Home behaves exactly like back: it closes the screen on page 0 and goes back one
                // page otherwise.
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Returns the field itself, not a copy.
     */
    public OrderKeretaResponsePojo getDataOrder() {
        return dataOrder;
    }
}
