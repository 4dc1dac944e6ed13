// Stand-in for com.robydarmansyah.waktusholatlib (not served by any registry): prayer times from
// com.batoulapps.adhan with the Indonesian prayer names and the KEMENAG method the app uses.
package com.robydarmansyah.waktusholatlib;

import java.util.Date;

/**
 * The prayer times of one day at one place, computed by adhan.
 */
public class PrayerTimes {
    public final Date fajr;
    public final Date sunrise;
    public final Date dhuhr;
    public final Date asr;
    public final Date maghrib;
    public final Date isha;

    public PrayerTimes(Coordinates coordinates, DateComponents date, CalculationParameters parameters) {
        com.batoulapps.adhan.PrayerTimes times = new com.batoulapps.adhan.PrayerTimes(coordinates, date, parameters);
        fajr = times.fajr;
        sunrise = times.sunrise;
        dhuhr = times.dhuhr;
        asr = times.asr;
        maghrib = times.maghrib;
        isha = times.isha;
    }

    /**
     * The latest prayer whose time has come, or NONE before Subuh.
     */
    public Prayer currentPrayer() {
        Prayer current = Prayer.NONE;
        for (Prayer prayer : Prayer.values()) {
            if (prayer != Prayer.NONE && !timeForPrayer(prayer).after(new Date())) current = prayer;
        }
        return current;
    }

    /**
     * The first prayer still to come today, or NONE after Isya.
     */
    public Prayer nextPrayer() {
        for (Prayer prayer : Prayer.values()) {
            if (prayer != Prayer.NONE && timeForPrayer(prayer).after(new Date())) return prayer;
        }
        return Prayer.NONE;
    }

    /**
     * The time of the prayer; null for NONE.
     */
    public Date timeForPrayer(Prayer prayer) {
        switch (prayer) {
            case Subuh: return fajr;
            case Dzuhur: return dhuhr;
            case Ashar: return asr;
            case Maghrib: return maghrib;
            case Isya: return isha;
            default: return null;
        }
    }
}
