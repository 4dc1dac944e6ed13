package com.galsatro.quran.utilities;

public class TextUtils {

    /**
     * Writes Western digits as Arabic-Indic ones, e.g. "286" becomes "٢٨٦"; other characters stay.
     */
    public static String ArabicNumber(String number) {
        StringBuilder arabic = new StringBuilder();
        for (char c : number.toCharArray()) {
            arabic.append(c >= '0' && c <= '9' ? (char) ('\u0660' + c - '0') : c);
        }
        return arabic.toString();
    }
}
