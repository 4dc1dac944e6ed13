package com.galsatro.anipaymodule.realm.helper;

import com.galsatro.anipaymodule.realm.model.AutocomplateModel;

import java.util.List;

import io.realm.Realm;

/**
 * The numbers a payment screen offers as suggestions, kept in the default Realm. A value saved
 * again replaces the earlier one, since the value is the primary key.
 */
public class AutocompleteRealmHelper {
    private Realm realm;

    public AutocompleteRealmHelper() {
        realm = Realm.getDefaultInstance();
    }

    public List<AutocomplateModel> valueList() {
        return realm.where(AutocomplateModel.class).findAll();
    }

    public void simpanValue(final AutocomplateModel model) {
        realm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                realm.copyToRealmOrUpdate(model);
            }
        });
    }
}
