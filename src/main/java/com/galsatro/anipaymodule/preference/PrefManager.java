/*
 * Saves and reads single typed values in the app's private SharedPreferences file, which is named
 * after the package name of the context that AppReflection returns. Each call looks that file up
 * again, so the helpers share no cached state.
 */
package com.galsatro.anipaymodule.preference;

import android.content.Context;
import android.content.SharedPreferences;

import com.galsatro.anipaymodule.app.AppReflection;

public class PrefManager {

    private static SharedPreferences getPref() {
        return AppReflection.getContext().getSharedPreferences(AppReflection.getContext().getPackageName(), Context.MODE_PRIVATE);
    }

    public static void save(String key, String value) {
        // apply() changes the in-memory values at once and writes to disk in the background, so a
        // save returns before the file is written.
        getPref().edit().putString(key, value).apply();
    }

    public static void save(String key, long value) {
        getPref().edit().putLong(key, value).apply();
    }

    public static void save(String key, boolean value) {
        getPref().edit().putBoolean(key, value).apply();
    }

    public static void save(String key, int value) {
        getPref().edit().putInt(key, value).apply();
    }

    public static String grabString(String key) {
        // An absent key gives null here, and false, 0 and 0L in the other getters, so a stored
        // zero or false looks the same as a missing key unless checkExist is used.
        return getPref().getString(key, null);
    }

    public static boolean grabBoolean(String key) {
        return getPref().getBoolean(key, false);
    }

    public static int grabInteger(String key) {
        return getPref().getInt(key, 0);
    }

    public static long grabLong(String key) {
        return getPref().getLong(key, 0);
    }

    public static void clearAll() {
        // Removes a fixed set of eleven keys, each with its own synchronous commit. Keys saved
        // under any other name stay.
        getPref().edit().remove("fullname").commit();
        getPref().edit().remove("scretkey").commit();
        getPref().edit().remove("sessionid").commit();
        getPref().edit().remove("username").commit();
        getPref().edit().remove("no_rek_bmt").commit();
        getPref().edit().remove("loket_name").commit();
        getPref().edit().remove("active_flag").commit();
        getPref().edit().remove("transfer_flag").commit();
        getPref().edit().remove("foto_path").commit();
        getPref().edit().remove("logo_bmt").commit();
        getPref().edit().remove("status_VA").commit();
    }

    public static void delete(String key){
        getPref().edit().remove(key).commit();
    }

    public static boolean checkExist(String key){
        return getPref().contains(key);
    }
}
