/*
 * Lets the user pick train filters with seven checkboxes (four hour slots plus Bisnis, Ekonomi and
 * Eksekutif) and hands the choice back to the screen that opened it. The starting state comes from
 * a FilterKeretaBean in the "filter" intent extra. Tapping terapkanBtn writes the checkbox states
 * into that same bean and returns it under the same key with RESULT_OK. The slide-up entry and
 * slide-down exit animations are set as a pair.
 */
package com.galsatro.anipaymodule.fitur.transaksi.tiketcom.kereta.stasiun.daftar_kereta.filter;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;

import com.galsatro.anipaymodule.R;
import com.galsatro.anipaymodule.fitur.transaksi.tiketcom.kereta.bean.FilterKeretaBean;
import com.bradetro.appmodule.base.activities.BaseActivity;
import com.bradetro.appmodule.base.presenter.Presenter;

public class FilterKeretaAnipayActivity extends BaseActivity<Presenter>{

    CheckBox checkboxJam1;
    CheckBox checkboxJam2;
    CheckBox checkboxJam3;
    CheckBox checkboxJam4;
    CheckBox checkboxBisnis;
    CheckBox checkboxEkonomi;
    CheckBox checkboxEksekutif;
    RelativeLayout terapkanBtn;

    /**
     * Read from the "filter" extra in initSetup, then updated in place by the apply button and
     * sent back as the result.
     */
    private FilterKeretaBean filterBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_filter_kereta_anipay);

        // This is the entry animation; onBackPressed plays the matching slide-down exit.
        overridePendingTransition(R.anim.slide_up, R.anim.stay_in);

        checkboxJam1 = $(R.id.checkboxJam1);
        checkboxJam2 = $(R.id.checkboxJam2);
        checkboxJam3 = $(R.id.checkboxJam3);
        checkboxJam4 = $(R.id.checkboxJam4);
        checkboxBisnis = $(R.id.checkboxBisnis);
        checkboxEkonomi = $(R.id.checkboxEkonomi);
        checkboxEksekutif = $(R.id.checkboxEksekutif);
        terapkanBtn = $(R.id.terapkanBtn);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Filter");
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_close_white_24dp);

        // Has to run after the $(...) lookups above, because it sets the checked state on those
        // views.
        initSetup();

        terapkanBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                filterBean.setCheckJam1(checkboxJam1.isChecked());
                filterBean.setCheckJam2(checkboxJam2.isChecked());
                filterBean.setCheckJam3(checkboxJam3.isChecked());
                filterBean.setCheckJam4(checkboxJam4.isChecked());
                filterBean.setCheckBisnis(checkboxBisnis.isChecked());
                filterBean.setCheckEkonomi(checkboxEkonomi.isChecked());
                filterBean.setCheckEksekutif(checkboxEksekutif.isChecked());

                // Reuses the launching intent as the result data, so its "filter" extra is
                // replaced by the updated bean before the screen closes.
                setResult(RESULT_OK, getIntent().putExtra("filter", filterBean));
                // Closes through onBackPressed so the slide-down exit animation runs once the
                // result has been set.
                onBackPressed();
            }
        });
    }

    /**
     * Copies each flag of the incoming bean onto its checkbox, so the screen reopens with the
     * previously applied filter.
     */
    private void initSetup() {
        filterBean = (FilterKeretaBean) getIntent().getSerializableExtra("filter");
        checkboxJam1.setChecked(filterBean.isCheckJam1());
        checkboxJam2.setChecked(filterBean.isCheckJam2());
        checkboxJam3.setChecked(filterBean.isCheckJam3());
        checkboxJam4.setChecked(filterBean.isCheckJam4());
        checkboxBisnis.setChecked(filterBean.isCheckBisnis());
        checkboxEkonomi.setChecked(filterBean.isCheckEkonomi());
        checkboxEksekutif.setChecked(filterBean.isCheckEksekutif());
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Called after super.onBackPressed so the exit animation applies to this activity's
        // finish.
        overridePendingTransition(R.anim.stay_out, R.anim.slide_down);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The close icon in the toolbar acts as back without setting a result, so the caller gets
        // Android's default RESULT_CANCELED.
        if (item.getItemId() == android.R.id.home)
            onBackPressed();
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected Presenter initPresenter() {
        // No presenter, since this screen only edits local state.
        return null;
    }
}
