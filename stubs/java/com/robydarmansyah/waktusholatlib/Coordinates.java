// Stand-in for com.robydarmansyah.waktusholatlib (not served by any registry): prayer times from
// com.batoulapps.adhan with the Indonesian prayer names and the KEMENAG method the app uses.
package com.robydarmansyah.waktusholatlib;

public class Coordinates extends com.batoulapps.adhan.Coordinates {
    public Coordinates(double latitude, double longitude) {
        super(latitude, longitude);
    }
}
