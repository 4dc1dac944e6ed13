/*
 * Lets the user pick one date on a calendar and returns it to the calling screen as an activity
 * result. onCreate reads the starting date, an optional lower bound and an optional day count for
 * the upper bound from the launching intent, then configures the calendar view. The confirm button
 * writes the selected date back into that same intent under "calendar" and closes the screen.
 * Back, the up arrow and confirm all finish through onBackPressed, so every exit plays the same
 * closing animation.
 */
package com.galsatro.anipaymodule.fitur.transaksi.tiketcom.hotel.tanggal;

import android.app.Activity;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

import com.galsatro.anipaymodule.R;
import com.galsatro.anipaymodule.utility.orders.LocaleUtil;
import com.applandeo.materialcalendarview.CalendarView;
import com.applandeo.materialcalendarview.exceptions.OutOfDateRangeException;

import java.util.Calendar;
import java.util.Date;

public class CalendarAnipayActivity extends AppCompatActivity {

    CalendarView calendarView;
    private Calendar calendar;
    /**
     * A separate copy of the start date, so that adding the day limit to it leaves calendar
     * unchanged.
     */
    private Calendar calendarMax;
    Button pilihBtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_calendar_anipay);
        overridePendingTransition(R.anim.left_in, R.anim.left_out);
        LocaleUtil.setLocaleID(this);
        calendarView = findViewById(R.id.calendarView);
        pilihBtn = findViewById(R.id.pilihBtn);
        getSupportActionBar().setTitle(getIntent().getStringExtra("title"));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // The caller must pass a Calendar under "calendar"; if it is absent, the getTime call
        // below fails.
        Calendar calendarX = (Calendar) getIntent().getSerializableExtra("calendar");
        calendar = Calendar.getInstance();
        calendar.setTime(calendarX.getTime());
        calendarMax = Calendar.getInstance();
        calendarMax.setTime(calendarX.getTime());
        int maxDate = getIntent().getIntExtra("maxDate",0);
        Calendar caleMin = (Calendar) getIntent().getSerializableExtra("minDate");

        try {
            // An OutOfDateRangeException from setDate is only printed, and setup goes on with the
            // view's own date.
            calendarView.setDate(calendar);
        } catch (OutOfDateRangeException e) {
            e.printStackTrace();
        }

        if(caleMin!=null){
            Calendar m = Calendar.getInstance();
            m.setTime(caleMin.getTime());
            calendarView.setMinimumDate(m);
        }else{
            Calendar m = Calendar.getInstance();
            m.setTime(new Date());
            // With no minDate extra, the bound is this moment minus one day, so today stays
            // selectable.
            m.add(Calendar.DAY_OF_MONTH,-1);
            calendarView.setMinimumDate(m);
        }

        // maxDate counts days after the start date. A start of 10 March with maxDate 30 gives a
        // limit of 9 April. Zero, a negative value or a missing extra leaves no upper limit.
        if(maxDate>0){
            calendarMax.add(Calendar.DAY_OF_MONTH,maxDate);
            calendarView.setMaximumDate(calendarMax);
        }

        pilihBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The result has to be set before onBackPressed finishes the activity. The
                // "calendar" extra now holds a Date, not the Calendar the caller passed in.
                setResult(Activity.RESULT_OK,getIntent()
                        .putExtra("calendar",
                                calendarView.getSelectedDate().getTime()));
                onBackPressed();
            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The closing animation is set after super finishes the activity, so it replaces the
        // default close transition.
        overridePendingTransition(R.anim.right_in, R.anim.right_out);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            // The up arrow follows the same path as the back key and consumes the event by
            // returning true.
            case android.R.id.home:
                onBackPressed();
                break;
            default:
                return super.onOptionsItemSelected(item);
        }
        return true;
    }
}
