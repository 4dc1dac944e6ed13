// Stand-in for the slybeaver SlyCalendarView library (not served by any registry): only the
// callback through which a SlyCalendarView reports.
package ru.slybeaver.slycalendarview;

import java.util.Calendar;

public class SlyCalendarDialog {

    public interface Callback {
        void onCancelled();

        /** A day was tapped; secondDate is null while only one day is selected. */
        void onDataSelected(Calendar firstDate, Calendar secondDate, int hours, int minutes, boolean oneDaySelected);

        /** "Simpan" was tapped with the current selection. */
        void onDataSave(Calendar firstDate, Calendar secondDate, int hours, int minutes, boolean oneDaySelected);
    }
}
