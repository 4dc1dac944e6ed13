// Stand-in for the slybeaver SlyCalendarView library (not served by any registry): a month calendar
// (Android's CalendarView) bounded by the data's min and max dates, that selects one day, or in
// range mode a first and a last day (a tap before the first day starts again), shows the selection
// and reports it through SlyCalendarDialog.Callback on each tap, on "Simpan" and on "Batal".
package ru.slybeaver.slycalendarview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.Button;
import android.widget.CalendarView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class SlyCalendarView extends LinearLayout {

    private final CalendarView calendarView;
    private final TextView selectionTxt;
    private SlyCalendarData data = new SlyCalendarData();
    private SlyCalendarDialog.Callback callback;
    private Calendar first;
    private Calendar second;

    public SlyCalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        calendarView = new CalendarView(context);
        addView(calendarView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        selectionTxt = new TextView(context);
        selectionTxt.setGravity(Gravity.CENTER);
        selectionTxt.setPadding(0, 16, 0, 16);
        addView(selectionTxt, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        LinearLayout buttons = new LinearLayout(context);
        buttons.addView(button("Batal", () -> {
            if (callback != null) callback.onCancelled();
        }), new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        buttons.addView(button("Simpan", () -> {
            if (callback != null && first != null) report(true);
        }), new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        addView(buttons, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        calendarView.setOnDateChangeListener((view, year, month, day) -> {
            Calendar tapped = Calendar.getInstance();
            tapped.clear();
            tapped.set(year, month, day);
            if (data.single || first == null || second != null || tapped.before(first)) {
                first = tapped;
                second = null;
            } else if (tapped.after(first)) {
                second = tapped;
            }
            data.setSelectedStartDate(first.getTime());
            data.setSelectedEndDate(second == null ? null : second.getTime());
            showSelection();
            if (callback != null) report(false);
        });
    }

    private Button button(String text, Runnable onClick) {
        Button button = new Button(getContext());
        button.setText(text);
        button.setOnClickListener(v -> onClick.run());
        return button;
    }

    private void report(boolean save) {
        int hours = first.get(Calendar.HOUR_OF_DAY);
        int minutes = first.get(Calendar.MINUTE);
        if (save) {
            callback.onDataSave(first, second, hours, minutes, second == null);
        } else {
            callback.onDataSelected(first, second, hours, minutes, second == null);
        }
    }

    public void setSlyCalendarData(SlyCalendarData data) {
        this.data = data;
        if (data.minDate != null) calendarView.setMinDate(data.minDate.getTime());
        if (data.maxDate != null) calendarView.setMaxDate(data.maxDate.getTime());
        first = calendarOf(data.selectedStartDate);
        second = data.single ? null : calendarOf(data.selectedEndDate);
        if (second != null && !second.after(first)) second = null;
        java.util.Date show = data.showDate != null ? data.showDate : data.selectedStartDate;
        if (show != null) calendarView.setDate(show.getTime(), false, true);
        showSelection();
    }

    public void setCallback(SlyCalendarDialog.Callback callback) {
        this.callback = callback;
    }

    private static Calendar calendarOf(java.util.Date date) {
        if (date == null) return null;
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        return calendar;
    }

    private void showSelection() {
        SimpleDateFormat format = new SimpleDateFormat("EEE, dd MMM yyyy", new Locale("in", "ID"));
        if (first == null) {
            selectionTxt.setText("");
        } else if (second == null) {
            selectionTxt.setText(format.format(first.getTime()));
        } else {
            selectionTxt.setText(format.format(first.getTime()) + " - " + format.format(second.getTime()));
        }
    }
}
