// Stand-in for the mikesu HorizontalExpCalendar library (not served by any registry).
package com.mikesu.horizontalexpcalendar.common;

public class Config {
    /** How the calendar pages: this stand-in shows one week at a time. */
    public enum ViewPagerType {
        WEEK
    }
}
