package com.galsatro.anipaymodule.realm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.galsatro.anipaymodule.realm.helper.AutocompleteRealmHelper;
import com.galsatro.anipaymodule.realm.model.AutocomplateModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import io.realm.Realm;

/**
 * Payment screens save each number paid to and offer it again later, also after the app was
 * closed.
 */
@RunWith(RobolectricTestRunner.class)
public class AutocompleteRealmHelperTest {

    private static List<String> values(AutocompleteRealmHelper helper) {
        List<String> values = new ArrayList<>();
        for (AutocomplateModel model : helper.valueList()) values.add(model.getValue());
        return values;
    }

    @Test
    public void savedNumbersAreOfferedAgainInANewProcessOnceEach() {
        AutocompleteRealmHelper helper = new AutocompleteRealmHelper();
        helper.simpanValue(new AutocomplateModel("081234567890"));
        helper.simpanValue(new AutocomplateModel("32123456789"));
        helper.simpanValue(new AutocomplateModel("081234567890"));

        // A new process: the application starts Realm again and a screen makes a new helper.
        Realm.init(RuntimeEnvironment.getApplication());
        AutocompleteRealmHelper later = new AutocompleteRealmHelper();
        List<String> offered = values(later);
        assertEquals(2, offered.size());
        assertTrue(offered.containsAll(List.of("081234567890", "32123456789")));
    }
}
