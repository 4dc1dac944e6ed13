// Stand-in for com.robydarmansyah.waktusholatlib (not served by any registry): prayer times from
// com.batoulapps.adhan with the Indonesian prayer names and the KEMENAG method the app uses.
package com.robydarmansyah.waktusholatlib;

public enum CalculationMethod {
    /** Kementerian Agama (Indonesia): Fajr at 20 degrees, Isha at 18 degrees. */
    KEMENAG;

    public CalculationParameters getParameters() {
        return new CalculationParameters(20, 18);
    }
}
