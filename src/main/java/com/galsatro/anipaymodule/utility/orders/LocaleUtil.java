package com.galsatro.anipaymodule.utility.orders;

import android.content.Context;
import android.content.res.Configuration;

import java.util.Locale;

/**
 * Switches the app to Indonesian, so dates (day and month names) and numbers show in Indonesian.
 */
public class LocaleUtil {

    public static void setLocaleID(Context context) {
        Locale locale = new Locale("in", "ID");
        Locale.setDefault(locale);
        Configuration config = context.getResources().getConfiguration();
        config.setLocale(locale);
        context.getResources().updateConfiguration(config, context.getResources().getDisplayMetrics());
    }
}
