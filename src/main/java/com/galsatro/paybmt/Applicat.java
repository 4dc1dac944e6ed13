package com.galsatro.paybmt;

import androidx.multidex.MultiDexApplication;

/**
 * Extends MultiDexApplication so multidex setup runs before application code.
 */
public class Applicat extends MultiDexApplication {

    @Override
    public void onCreate() {
        super.onCreate();
    }
}
