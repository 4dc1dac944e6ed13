// Stand-in for com.robydarmansyah.waktusholatlib (not served by any registry): prayer times from
// com.batoulapps.adhan with the Indonesian prayer names and the KEMENAG method the app uses.
package com.robydarmansyah.waktusholatlib;

import java.util.Date;

/**
 * A calendar day (year, month, day) in the device's time zone.
 */
public class DateComponents extends com.batoulapps.adhan.data.DateComponents {
    private DateComponents(int year, int month, int day) {
        super(year, month, day);
    }

    public static DateComponents from(Date date) {
        com.batoulapps.adhan.data.DateComponents day = com.batoulapps.adhan.data.DateComponents.from(date);
        return new DateComponents(day.year, day.month, day.day);
    }
}
