// Stand-in for the mikesu HorizontalExpCalendar library (not served by any registry): a strip with
// the seven days of the selected date's week and arrows to the weeks before and after.
package com.mikesu.horizontalexpcalendar;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mikesu.horizontalexpcalendar.common.Config;

import org.joda.time.DateTime;

public class HorizontalExpCalendar extends LinearLayout {

    public interface HorizontalExpCalListener {
        void onCalendarScroll(DateTime dateTime);

        void onDateSelected(DateTime dateTime);

        /**
         * This stub never calls it, since it only shows weeks; the library calls it when its
         * calendar switches between month and week pages.
         */
        void onChangeViewPager(Config.ViewPagerType viewPagerType);
    }

    private HorizontalExpCalListener listener;
    private DateTime selected = new DateTime();
    private DateTime weekStart;

    public HorizontalExpCalendar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        addView(cell("\u2039", v -> scroll(-7)));
        for (int i = 0; i < 7; i++) {
            final int day = i;
            addView(cell("", v -> select(weekStart.plusDays(day))));
        }
        addView(cell("\u203A", v -> scroll(7)));
        setSeletectedDate(selected);
    }

    private TextView cell(String text, OnClickListener onClick) {
        TextView cell = new TextView(getContext());
        cell.setLayoutParams(new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        cell.setGravity(Gravity.CENTER);
        cell.setPadding(0, 16, 0, 16);
        cell.setText(text);
        cell.setOnClickListener(onClick);
        return cell;
    }

    /**
     * Selects the date and shows its week; the listener is not told.
     */
    public void setSeletectedDate(DateTime dateTime) {
        selected = dateTime;
        weekStart = dateTime.withDayOfWeek(1).withTimeAtStartOfDay();
        show();
    }

    public void setHorizontalExpCalListener(HorizontalExpCalListener listener) {
        this.listener = listener;
    }

    private void select(DateTime dateTime) {
        selected = dateTime;
        show();
        if (listener != null) listener.onDateSelected(dateTime);
    }

    private void scroll(int days) {
        weekStart = weekStart.plusDays(days);
        show();
        if (listener != null) listener.onCalendarScroll(weekStart);
    }

    private void show() {
        for (int i = 0; i < 7; i++) {
            DateTime day = weekStart.plusDays(i);
            boolean isSelected = day.toLocalDate().equals(selected.toLocalDate());
            TextView cell = (TextView) getChildAt(i + 1);
            cell.setText(day.toString("EEE\nd MMM"));
            cell.setTextColor(isSelected ? Color.WHITE : Color.DKGRAY);
            cell.setBackgroundColor(isSelected ? 0xFF0093E2 : Color.TRANSPARENT);
        }
    }
}
