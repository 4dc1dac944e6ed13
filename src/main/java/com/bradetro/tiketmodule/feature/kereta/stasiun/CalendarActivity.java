/*
 * Lets the user pick a travel date, or a date range, from today up to 90 days ahead, starting from
 * the TanggalPerjalananBean passed in the launching intent under "tgl_perjalanan". onCreate sets
 * up the toolbar and then calls initSetup, which reads the bean, builds the SlyCalendarData limits
 * and preselection, and attaches the calendar callback. When the calendar saves, the same bean is
 * updated and sent back in the launching intent with RESULT_OK, and the activity finishes. Cancel
 * and the back or up button close the screen without setting a result.
 */
package com.bradetro.tiketmodule.feature.kereta.stasiun;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;

import com.bradetro.appmodule.base.activities.BaseActivity;
import com.bradetro.appmodule.base.presenter.Presenter;
import com.bradetro.tiketmodule.R;
import com.bradetro.tiketmodule.object.TanggalPerjalananBean;

import java.util.Calendar;
import java.util.Date;

import ru.slybeaver.slycalendarview.SlyCalendarData;
import ru.slybeaver.slycalendarview.SlyCalendarDialog;
import ru.slybeaver.slycalendarview.SlyCalendarView;

public class CalendarActivity extends BaseActivity<Presenter> {
    SlyCalendarView slyCalendarView;
    Toolbar toolBar;
    private SlyCalendarData data;
    private boolean isTglPulang;
    /**
     * Bean received from the intent; it is changed in place in onDataSave and returned as the
     * result.
     */
    private TanggalPerjalananBean tglPerjalanan;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_calendar);
        slyCalendarView = $(R.id.slyCalendarView);
        toolBar = $(R.id.toolBar);
        setSupportActionBar(toolBar);
        getSupportActionBar().setTitle(R.string.title_tanggal_perjalanan);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        initSetup();
    }

    @Override
    protected Presenter initPresenter() {
        // No presenter is created, because nothing in this activity calls one.
        return null;
    }

    private void initSetup() {
        // The caller must supply this extra; without it the cast yields null and the getTglPergi
        // call below throws.
        tglPerjalanan = (TanggalPerjalananBean) getIntent().getSerializableExtra("tgl_perjalanan");
        isTglPulang = getIntent().getBooleanExtra("is_tgl_pulang", false);
        Calendar startCalendar = Calendar.getInstance();
        // One Calendar gives both limits: getTime returns a new Date, so the minimum is taken
        // before add moves the same Calendar 90 days forward for the maximum.
        startCalendar.setTime(new Date());
        data = new SlyCalendarData();
        data.setMinDate(startCalendar.getTime());
        startCalendar.add(Calendar.DAY_OF_MONTH, 90);
        data.setMaxDate(startCalendar.getTime());
        data.setShowDate(tglPerjalanan.getTglPergi());
        data.setSelectedStartDate(tglPerjalanan.getTglPergi());
        // Single-date mode unless the bean is a round trip, in which case a start and end range is
        // shown.
        data.setSingle(!tglPerjalanan.isPulangPergi());
        if (tglPerjalanan.isPulangPergi()) {
            // The return date is preselected only for round trips, so a one-way bean never shows
            // an end date.
            data.setSelectedEndDate(tglPerjalanan.getTglPulang());
        }
        slyCalendarView.setSlyCalendarData(data);
        slyCalendarView.setCallback(new SlyCalendarDialog.Callback() {
            @Override
            public void onDataSelected(Calendar firstDate, Calendar secondDate, int hours, int minutes, boolean oneDaySelected) {

            }

            @Override
            public void onDataSave(Calendar firstDate, Calendar secondDate, int hours, int minutes, boolean oneDaySelected) {
                tglPerjalanan.setTglPergi(firstDate.getTime());
                tglPerjalanan.setPulangPergi(!oneDaySelected);
                // With one day selected secondDate is null, so the return date falls back to the
                // departure date and is never left null.
                tglPerjalanan.setTglPulang(secondDate == null ? firstDate.getTime() : secondDate.getTime());
                // The bean goes back in the same intent that launched this screen, under the key
                // it arrived with.
                setResult(RESULT_OK, getIntent().putExtra("tgl_perjalanan", tglPerjalanan));
                finish();
            }

            @Override
            public void onCancelled() {

            }
        });
    }

    @SuppressWarnings("deprecation")
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // The toolbar up arrow behaves exactly like the system back button.
                onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
