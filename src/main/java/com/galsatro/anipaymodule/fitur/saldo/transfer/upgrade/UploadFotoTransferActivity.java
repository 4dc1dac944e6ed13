/*
 * Runs a three-step photo activation flow inside a custom ViewPager: a KTP page, a selfie page and
 * a submit page, in that order. The pages move through the flow by calling nextViewPager and
 * previousViewPager. They share one AktifasiTransfer through getDataAktifasi and the static
 * TIPE_ID, which is reset on every create. onPageSelected keeps currentPosition and the progress
 * bar in step with the visible page. Back and the up arrow step back one page, and leave the
 * screen only from the first page.
 */
package com.galsatro.anipaymodule.fitur.saldo.transfer.upgrade;

import android.os.Bundle;
import android.view.MenuItem;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import com.galsatro.anipaymodule.R;
import com.galsatro.anipaymodule.adapter.ViewPagerAnipayAdapter;
import com.galsatro.anipaymodule.bean.saldo.transfer.AktifasiTransfer;
import com.galsatro.anipaymodule.fitur.saldo.transfer.upgrade.pages.PageKTPFragment;
import com.galsatro.anipaymodule.fitur.saldo.transfer.upgrade.pages.PageSelfieFragment;
import com.galsatro.anipaymodule.fitur.saldo.transfer.upgrade.pages.PageSubmitFotoFragment;
import com.galsatro.anipaymodule.utility.orders.HideKeyboardAnipayUtility;
import com.galsatro.anipaymodule.utility.orders.ZoomOutPageTransformer;
import com.galsatro.anipaymodule.widget.CustomViewPager;

public class UploadFotoTransferActivity extends AppCompatActivity implements ViewPager.OnPageChangeListener {

    private CustomViewPager viewPager;
    private ViewPagerAnipayAdapter adapter;
    /**
     * Updated only in onPageSelected; before any selection it keeps the field default 0, which
     * matches the first page. Next and previous are computed from it.
     */
    private int currentPosition;
    Toolbar toolBar;
    ProgressBar progresBar;
    private AktifasiTransfer dataAktifasi;

    public static final int RESULT_TAKE_FOTO = 11;
    /**
     * Static, so the pages can read and write it without a reference to this activity; onCreate
     * resets it to 0 so a value from an earlier run does not carry over.
     */
    public static int TIPE_ID;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_upload_transfer);
        overridePendingTransition(R.anim.left_in,R.anim.left_out);

        toolBar = findViewById(R.id.toolBar);
        progresBar = findViewById(R.id.progresBar);

        setSupportActionBar(toolBar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Aktivasi Kirim Saldo");

        TIPE_ID = 0;

        viewPager = findViewById(R.id.viewPager);

        dataAktifasi = new AktifasiTransfer();

        preparedViewPager();

    }

    /**
     * The order of addFragment calls fixes the page indices 0, 1 and 2 that onPageSelected and the
     * progress bar rely on.
     */
    private void preparedViewPager() {
        adapter = new ViewPagerAnipayAdapter(getSupportFragmentManager());
        adapter.addFragment(new PageKTPFragment(), "");
        adapter.addFragment(new PageSelfieFragment(), "");
        adapter.addFragment(new PageSubmitFotoFragment(), "");

        viewPager.setAdapter(adapter);

        viewPager.addOnPageChangeListener(this);
        viewPager.setPageTransformer(true,new ZoomOutPageTransformer());
    }

    /**
     * Passing false jumps straight to the page without a scroll animation.
     */
    public void nextViewPager(){
        viewPager.setCurrentItem(currentPosition + 1,false);
    }

    /**
     * Hides the keyboard before leaving the page so it does not stay open over the previous step.
     */
    public void previousViewPager(){
        HideKeyboardAnipayUtility.getInstance().hideKeyboard(this);
        viewPager.setCurrentItem(currentPosition - 1,false);
    }

    public void setCurrentPosViewPager(int position){
        viewPager.setCurrentItem(0,false);
    }



    /**
     * Only the first page exits the activity, with the reverse slide animation; any later page
     * steps back one page instead.
     */
    @Override
    public void onBackPressed() {
        if (currentPosition == 0){
            super.onBackPressed();
            overridePendingTransition(R.anim.right_in,R.anim.right_out);
        }else {
            previousViewPager();
        }
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {

        if (item.getItemId() == android.R.id.home)
        {
            onBackPressed();
            return true;
        }


        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    /**
     * Progress equals the page index, so the submit page at index 2 shows progress 2.
     */
    @Override
    public void onPageSelected(int position) {
        currentPosition = position;

        if (position == 0)
        {
            progresBar.setProgress(0);
        }else if (position == 1){
            progresBar.setProgress(1);
        }else if (position == 2){
            progresBar.setProgress(2);
        }


    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * Returns the single instance created in onCreate, so every page that calls it fills the same
     * object.
     */
    public AktifasiTransfer getDataAktifasi() {
        return dataAktifasi;
    }
}
