package com.galsatro.anipaymodule.utility.orders;

import android.util.Patterns;

/**
 * Tells whether a text is an e-mail address.
 */
public class EmailValidasiAnipay {

    public static boolean isValid(String email) {
        return email != null && Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }
}
