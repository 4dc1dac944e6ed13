package com.galsatro.paybmt;

import androidx.multidex.MultiDexApplication;

import io.realm.Realm;

/**
 * Extends MultiDexApplication so multidex setup runs before application code.
 */
public class Applicat extends MultiDexApplication {

    @Override
    public void onCreate() {
        super.onCreate();
        Realm.init(this);
    }
}
