// Stand-in for the slybeaver SlyCalendarView library (not served by any registry): the settings
// and the selection of a SlyCalendarView.
package ru.slybeaver.slycalendarview;

import java.util.Date;

public class SlyCalendarData {

    Date minDate;
    Date maxDate;
    Date showDate;
    Date selectedStartDate;
    Date selectedEndDate;
    boolean single;

    public void setMinDate(Date minDate) {
        this.minDate = minDate;
    }

    public void setMaxDate(Date maxDate) {
        this.maxDate = maxDate;
    }

    public void setShowDate(Date showDate) {
        this.showDate = showDate;
    }

    public void setSelectedStartDate(Date selectedStartDate) {
        this.selectedStartDate = selectedStartDate;
    }

    public void setSelectedEndDate(Date selectedEndDate) {
        this.selectedEndDate = selectedEndDate;
    }

    public void setSingle(boolean single) {
        this.single = single;
    }
}
