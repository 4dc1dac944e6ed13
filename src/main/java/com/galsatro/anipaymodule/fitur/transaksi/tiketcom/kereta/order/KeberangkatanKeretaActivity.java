/*
 * Shows read-only departure details for one train passed under the "DataTrain" extra, and puts the
 * caller's "title" extra into the status label. The action bar shows the route as departure
 * station name and code, an arrow, then arrival station name and code. Departure and arrival
 * timestamps, in seconds, are converted to milliseconds and formatted. Any exception while filling
 * the views is caught and printed, so the fields set before it keep their text and the rest stay
 * at their layout defaults.
 */
package com.galsatro.anipaymodule.fitur.transaksi.tiketcom.kereta.order;

import android.os.Bundle;
import android.text.Html;
import android.view.MenuItem;
import android.widget.TextView;

import com.galsatro.anipaymodule.R;
import com.galsatro.anipaymodule.pojos.anipay.tiket.kereta.pencarian.response.DaftarKeretaAnipayResponse;
import com.bradetro.appmodule.base.activities.BaseActivity;
import com.bradetro.appmodule.base.presenter.Presenter;

import java.text.SimpleDateFormat;
import java.util.Date;

public class KeberangkatanKeretaActivity extends BaseActivity<Presenter> {

    private DaftarKeretaAnipayResponse.DataTrain DataTrain;

    TextView tglTxt, keretaTxt, kelasTxt, jamBerangkatTxt, tglBerangkatTxt;
    TextView jamTibaTxt, tglTibaTxt, stasiunAwalTxt, stasiunAkhirTxt;
    TextView durasiTxt, statusTxt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_keberangkatan_kereta);
        onShowSlideLeft();
        DataTrain = (DaftarKeretaAnipayResponse.DataTrain) getIntent().getSerializableExtra("DataTrain");
        // Station names and codes are joined with an arrow produced by Html.fromHtml, e.g.
        // "Station A (AAA) → Station B (BBB)".
        getSupportActionBar().setTitle(DataTrain.getDepartureStationName() + " (" + DataTrain.getDepartureStation() + ") " + Html.fromHtml("&rarr") + " " + DataTrain.getArrivalStationName() + " (" + DataTrain.getArrivalStation() + ")");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        tglTxt = $(R.id.tglTxt);
        keretaTxt = $(R.id.keretaTxt);
        kelasTxt = $(R.id.kelasTxt);
        jamBerangkatTxt = $(R.id.jamBerangkatTxt);
        tglBerangkatTxt = $(R.id.tglBerangkatTxt);
        jamTibaTxt = $(R.id.jamTibaTxt);
        tglTibaTxt = $(R.id.tglTibaTxt);
        stasiunAwalTxt = $(R.id.stasiunAwalTxt);
        stasiunAkhirTxt = $(R.id.stasiunAkhirTxt);
        durasiTxt = $(R.id.durasiTxt);
        statusTxt = $(R.id.statusTxt);
        setupDataInit();
    }

    private void setupDataInit() {
        try {
            // The embedded newline puts the weekday, day and month on one line and the year on the
            // next.
            SimpleDateFormat sdf = new SimpleDateFormat("EEE, dd MMM\nyyyy");
            statusTxt.setText(getIntent().getStringExtra("title"));
            keretaTxt.setText(DataTrain.getTrainName() + " (" + DataTrain.getTrainId() + ")");
            kelasTxt.setText(DataTrain.getClassNameLang() + " (" + DataTrain.getSubclassName() + ")");
            tglTxt.setText(DataTrain.getFormattedScheduleDate());

            jamBerangkatTxt.setText(DataTrain.getDepartureTime());
            // Multiplying by 1000L converts seconds to the milliseconds Date expects, and keeps
            // the product in long arithmetic.
            tglBerangkatTxt.setText(sdf.format(new Date(DataTrain.getDepartureTimestamp() * 1000L)));

            jamTibaTxt.setText(DataTrain.getArrivalTime());
            tglTibaTxt.setText(sdf.format(new Date(DataTrain.getArrivalTimestamp() * 1000L)));

            stasiunAwalTxt.setText(DataTrain.getDepartureStationName() + " (" + DataTrain.getDepartureStation() + ")");
            stasiunAkhirTxt.setText(DataTrain.getArrivalStationName() + " (" + DataTrain.getArrivalStation() + ")");
            durasiTxt.setText(DataTrain.getDuration());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Plays the slide-right animation pair after the back navigation.
        overridePendingTransition(R.anim.right_in, R.anim.right_out);
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow enabled in onCreate behaves like the back key.
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected Presenter initPresenter() {
        // The screen uses no presenter.
        return null;
    }
}
