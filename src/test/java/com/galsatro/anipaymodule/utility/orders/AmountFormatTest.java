/*
 * Tests thousands grouping, using the grouping separator of the default locale.
 * NumberTextWatcherForThousandAnipay regroups an EditText on every change, keeps the cursor at the
 * end, and reports each new length to its callback. NumberFormatiUtility formats receipt amounts
 * from a String or a double, with no decimals.
 */
package com.galsatro.anipaymodule.utility.orders;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.List;

/**
 * Amount fields group digits by thousands as they are typed, and screens send the amount after
 * removing the separators again; receipts show amounts the same way.
 */
@RunWith(RobolectricTestRunner.class)
public class AmountFormatTest {
    /**
     * Taken from the default locale, so the expected strings hold whether the separator is a dot
     * or a comma.
     */
    private final String sep = String.valueOf(DecimalFormatSymbols.getInstance().getGroupingSeparator());

    @Test
    public void amountFieldGroupsWhatIsTypedAndGivesTheDigitsBack() {
        EditText field = new EditText(RuntimeEnvironment.getApplication());
        List<Integer> lengths = new ArrayList<>();
        field.addTextChangedListener(new NumberTextWatcherForThousandAnipay(field, lengths::add));

        field.setText("150000");
        // Appending one digit to 150000 gives 1500000, which is regrouped as 1,500,000 (with the
        // locale's separator).
        field.append("0");
        assertEquals("1" + sep + "500" + sep + "000", field.getText().toString());
        assertEquals(field.length(), field.getSelectionStart());
        assertEquals("1500000", field.getText().toString().replace(",", "").replace(".", ""));

        // Separators in the wrong places are dropped and the digits regrouped: 12,345,678,9
        // becomes 123456789, shown as 123,456,789.
        field.setText("12" + sep + "345" + sep + "678" + sep + "9");
        assertEquals("123" + sep + "456" + sep + "789", field.getText().toString());

        field.setText("");
        assertEquals(0, (int) lengths.get(lengths.size() - 1));
        // The watcher reported 11 for "123,456,789", which is 9 digits plus 2 separators, and then
        // 0 for the cleared field.
        assertEquals(11, (int) lengths.get(lengths.size() - 2));
    }

    @Test
    public void receiptAmountsAreGroupedWithoutDecimals() {
        // Leading zeros are dropped: "000150000" becomes 150000, shown as 150,000.
        assertEquals("150" + sep + "000", NumberFormatiUtility.formatDouble("000150000"));
        assertEquals("2" + sep + "500", NumberFormatiUtility.formatDouble(2500.0));
        assertEquals("0", NumberFormatiUtility.formatDouble("0"));
    }
}
