// Stand-in for com.robydarmansyah.waktusholatlib (not served by any registry): prayer times from
// com.batoulapps.adhan with the Indonesian prayer names and the KEMENAG method the app uses.
package com.robydarmansyah.waktusholatlib;

/**
 * The five daily prayers in day order; NONE before Subuh (for currentPrayer) or after Isya (for
 * nextPrayer).
 */
public enum Prayer {
    NONE, Subuh, Dzuhur, Ashar, Maghrib, Isya
}
