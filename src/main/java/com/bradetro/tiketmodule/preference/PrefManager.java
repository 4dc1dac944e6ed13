/*
 * Wraps the app's private SharedPreferences file, named after the package, with typed save, read,
 * delete and existence-check calls keyed by strings; each call fetches the preferences again from
 * the stored Context.
 */
package com.bradetro.tiketmodule.preference;

import android.content.Context;
import android.content.SharedPreferences;

public class PrefManager {

    private Context context;

    public PrefManager(Context context) {
        this.context = context;
    }

    private SharedPreferences getPref() {
        return this.getContext().getSharedPreferences(getContext().getPackageName(), Context.MODE_PRIVATE);
    }

    /**
     * apply() updates the in-memory values at once and writes to disk in the background.
     */
    public void save(String key, String value) {
        this.getPref().edit().putString(key, value).apply();
    }

    public void save(String key, long value) {
        this.getPref().edit().putLong(key, value).apply();
    }

    public void save(String key, boolean value) {
        this.getPref().edit().putBoolean(key, value).apply();
    }

    public void save(String key, int value) {
        this.getPref().edit().putInt(key, value).apply();
    }

    /**
     * Missing keys read as null, false, 0 or 0L, so checkExist is the way to tell an absent key
     * from a stored zero or false.
     */
    public String grabString(String key) {
        return this.getPref().getString(key, null);
    }

    public boolean grabBoolean(String key) {
        return this.getPref().getBoolean(key, false);
    }

    public int grabInteger(String key) {
        return this.getPref().getInt(key, 0);
    }

    public long grabLong(String key) {
        return this.getPref().getLong(key, (long) 0);
    }

    /**
     * Unlike the save calls, delete uses commit(), which writes to disk before returning.
     */
    public void delete(String key) {
        this.getPref().edit().remove(key).commit();
    }

    public boolean checkExist(String key){
        return this.getPref().contains(key);
    }


    private Context getContext() {
        return context;
    }
}
