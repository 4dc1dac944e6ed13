package com.galsatro.paybmt;

import androidx.multidex.MultiDexApplication;

import com.galsatro.quran.Quran;
import io.realm.Realm;

/**
 * Extends MultiDexApplication so multidex setup runs before application code.
 */
public class Applicat extends MultiDexApplication {

    @Override
    public void onCreate() {
        super.onCreate();
        // Opens the Quran database (copied from the assets on first start) for the Quran and tasbih screens.
        Quran.init(this);
        Realm.init(this);
    }
}
