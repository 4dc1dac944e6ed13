// Stand-in for com.robydarmansyah.waktusholatlib (not served by any registry): prayer times from
// com.batoulapps.adhan with the Indonesian prayer names and the KEMENAG method the app uses.
package com.robydarmansyah.waktusholatlib;

/**
 * Sun angles below the horizon for Fajr and Isha (Shafi'i Asr).
 */
public class CalculationParameters extends com.batoulapps.adhan.CalculationParameters {
    CalculationParameters(double fajrAngle, double ishaAngle) {
        super(fajrAngle, ishaAngle);
    }
}
