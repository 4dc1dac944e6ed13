/*
 * Tests how three listeners react to numbers as they are typed: the prepaid denomination picker,
 * the postpaid operator lookup, and the data-package list. The test feeds each one a sequence of
 * partial numbers and records every callback in the shared list heard. It then compares the whole
 * sequence, so both order and silence matter.
 */
package com.galsatro.anipaymodule.utility;

import static org.junit.Assert.assertEquals;

import com.galsatro.anipaymodule.R;
import com.galsatro.anipaymodule.fitur.transaksi.paketdata.paket.DaftarPaketData;
import com.galsatro.anipaymodule.fitur.transaksi.pulsa.utility.pascabayar.PascaBayarUtility;
import com.galsatro.anipaymodule.utility.pulsa.DenomUtility;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * The pulsa, postpaid and data-package screens pick the operator from the number's first four
 * digits.
 */
@RunWith(RobolectricTestRunner.class)
public class PrefixProviderTest {
    /**
     * JUnit makes a new instance for each test method, so every test starts with an empty list.
     */
    private final List<String> heard = new ArrayList<>();

    @Test
    public void prepaidPulsaNamesTheCardOnceAPrefix() {
        DenomUtility denom = new DenomUtility(new DenomUtility.OnDenomListener() {
            @Override
            public void onNominalResult(String provider, String changeName, int logo) {
                // Turns the logo resource id into a short word so the list can be compared as
                // text. An unknown id shows as "?".
                heard.add(provider + "/" + changeName + "/" + (logo == R.drawable.kartu_as ? "as" : logo == R.drawable.smartfren ? "smartfren" : logo == R.drawable.xl ? "xl" : "?"));
            }

            @Override
            public void onNominalEmpty() {
                heard.add("empty");
            }

            @Override
            public void onShow() {
                heard.add("show");
            }
        });
        // Six inputs give five events. "081" has fewer than four digits and gives nothing. "0852"
        // names a card. "085212" repeats the same prefix and gives only onShow. "0881234" names a
        // card. "0800" gives onNominalEmpty. "0859" names a card.
        denom.getProvider("081");
        denom.getProvider("0852");
        denom.getProvider("085212");
        denom.getProvider("0881234");
        denom.getProvider("0800");
        denom.getProvider("0859");
        assertEquals(List.of("AS/KARTU AS/as", "show", "SMART/smartfren/smartfren", "empty", "XL/XL/xl"), heard);
    }

    @Test
    public void postpaidPulsaNamesTheOperator() {
        PascaBayarUtility pasca = new PascaBayarUtility(new PascaBayarUtility.PascabayarProviderResult() {
            @Override
            public void onResult(String namaProvider, int iconProvider) {
                heard.add(namaProvider + (iconProvider == R.drawable.mentari ? "/mentari" : iconProvider == R.drawable.simpati ? "/simpati" : ""));
            }

            @Override
            public void onEmpty() {
                heard.add("empty");
            }
        });
        // Unlike the prepaid picker, this lookup answers the short "081" with onEmpty. An unknown
        // prefix such as "0700111" also gives onEmpty. "0838" finds an operator whose icon is
        // neither of the two checked, so no suffix is added.
        for (String number : new String[]{"08581234", "0812", "0838", "081", "0700111"}) {
            pasca.getProvider(number);
        }
        assertEquals(List.of("INDOSAT/mentari", "TELKOMSEL/simpati", "AXIS", "empty", "empty"), heard);
    }

    @Test
    public void dataPackagesKnowOnlyIndosatTelkomselAndTri() {
        DaftarPaketData paket = new DaftarPaketData(new DaftarPaketData.OnPaketResult() {
            @Override
            public void onResult(String telcoName, String telco, int drawable) {
                heard.add(telcoName + "/" + telco + (drawable == R.drawable.telkomsel ? "/telkomsel" : ""));
            }

            @Override
            public void onShow() {
                heard.add("show");
            }

            @Override
            public void onEmpty() {
                heard.add("empty");
            }
        });
        // "08231" repeats the prefix of "0823" and gives only onShow. "0817" gets onEmpty, because
        // only these three operators are known.
        for (String number : new String[]{"0823", "08231", "0856", "0899", "0817"}) {
            paket.getProvider(number);
        }
        assertEquals(List.of("TELKOMSEL DATA/TSELDATA/telkomsel", "show", "INDOSAT DATA/ISATDATA", "TRI DATA/TRIDATA", "empty"), heard);
    }
}
