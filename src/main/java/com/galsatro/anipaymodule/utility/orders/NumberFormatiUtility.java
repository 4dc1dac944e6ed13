package com.galsatro.anipaymodule.utility.orders;

import java.text.DecimalFormat;

/**
 * Shows an amount grouped by thousands without decimals, e.g. "000150000" as "150.000" (the
 * separator is the locale's).
 */
public class NumberFormatiUtility {

    public static String formatDouble(String value) {
        return formatDouble(Double.valueOf(value));
    }

    public static String formatDouble(Double value) {
        return new DecimalFormat("#,###,###").format(value);
    }
}
