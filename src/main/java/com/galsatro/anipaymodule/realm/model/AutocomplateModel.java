/*
 * Realm-stored suggestion entry keyed by its text, with an optional type tag that starts as an
 * empty string.
 */
package com.galsatro.anipaymodule.realm.model;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class AutocomplateModel extends RealmObject {

    /**
     * As the primary key, each value can occur once in the Realm, so saving the same text again
     * collides with the existing row.
     */
    @PrimaryKey
    private String value;
    private String tipe = "";

    public AutocomplateModel() {

    }

    public AutocomplateModel(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    /**
     * Returns the bare value, so anything rendering this object through toString shows just the
     * text.
     */
    @Override
    public String toString() {
        return value;
    }

    public String getTipe() {
        return tipe;
    }

    public void setTipe(String tipe) {
        this.tipe = tipe;
    }
}
