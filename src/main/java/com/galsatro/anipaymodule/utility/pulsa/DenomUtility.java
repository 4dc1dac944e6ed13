/*
 * Finds the mobile provider for a phone number from its first four characters, using the
 * PrefixProviderPulsaAnipay table, and reports the result to an OnDenomListener. prefixTemp holds
 * the last four-character prefix the table resolved. When the prefix differs from it, the listener
 * gets onNominalResult with a provider code, display name and logo drawable. When the prefix is
 * the same, the listener gets onShow. A prefix the table does not know gives onNominalEmpty.
 */
package com.galsatro.anipaymodule.utility.pulsa;

import android.util.Log;

import com.galsatro.anipaymodule.R;
import com.galsatro.anipaymodule.config.PrefixAnipayBean;
import com.galsatro.anipaymodule.config.PrefixProviderPulsaAnipay;

public class DenomUtility {
    private OnDenomListener view;
    /**
     * Starts as "", which never equals a four-character prefix, so the first resolved prefix is
     * treated as new.
     */
    private String prefixTemp = "";

    public DenomUtility(OnDenomListener view) {
        this.view = view;
    }

    /**
     * Example: input "08123", table maps "0812" to SIMPATI, prefixTemp is "". The result is
     * onNominalResult("SIMPATI", "SIMPATI", R.drawable.simpati) and prefixTemp becomes "0812".
     * Typing one more digit gives "081234", which has the same prefix, so the call is onShow.
     */
    public void getProvider(String prefix) {
        // Input shorter than four characters produces no callback and leaves prefixTemp unchanged.
        if (prefix.length() >= 4) {
            Log.d("saldoPrefix", prefix.substring(0, 4));
            PrefixAnipayBean p = PrefixProviderPulsaAnipay.getInstance().getPrefixProvider(prefix.substring(0, 4));
            if (p != null) {
                // Provider codes are matched exactly and are case-sensitive. A code that matches
                // no branch gives no callback, but prefixTemp is still updated below.
                if (p.getProvider().equals("IM3")) {
                    if (!prefixTemp.equals(prefix.substring(0, 4))) {
                        view.onNominalResult("IM3", "IM3", R.drawable.im3);
                    } else {
                        view.onShow();
                    }
                } else if (p.getProvider().equals("MENTARI")) {
                    if (!prefixTemp.equals(prefix.substring(0, 4))) {
                        view.onNominalResult("MENTARI", "MENTARI", R.drawable.mentari);
                    } else {
                        view.onShow();
                    }
                } else if (p.getProvider().equals("TRI")) {
                    if (!prefixTemp.equals(prefix.substring(0, 4))) {
                        view.onNominalResult("TRI", "TRI", R.drawable.tri);
                    } else {
                        view.onShow();
                    }
                } else if (p.getProvider().equals("AXIS")) {
                    if (!prefixTemp.equals(prefix.substring(0, 4))) {
                        view.onNominalResult("AXIS", "AXIS", R.drawable.axis);
                    } else {
                        view.onShow();
                    }
                } else if (p.getProvider().equals("XL")) {
                    if (!prefixTemp.equals(prefix.substring(0, 4))) {
                        view.onNominalResult("XL", "XL", R.drawable.xl);
                    } else {
                        view.onShow();
                    }
                } else if (p.getProvider().equals("AS")) {
                    if (!prefixTemp.equals(prefix.substring(0, 4))) {
                        // For AS and SMART the display name passed as changeName differs from the
                        // provider code.
                        view.onNominalResult("AS", "KARTU AS", R.drawable.kartu_as);
                    } else {
                        view.onShow();
                    }
                } else if (p.getProvider().equals("SIMPATI")) {
                    if (!prefixTemp.equals(prefix.substring(0, 4))) {
                        view.onNominalResult("SIMPATI", "SIMPATI", R.drawable.simpati);
                    } else {
                        view.onShow();
                    }
                } else if (p.getProvider().equals("SMART")) {
                    if (!prefixTemp.equals(prefix.substring(0, 4))) {
                        view.onNominalResult("SMART", "smartfren", R.drawable.smartfren);
                    } else {
                        view.onShow();
                    }
                }
                // Runs after the callback, so the branches above compare against the previous
                // prefix. Updating prefixTemp before the branches would make every match look
                // repeated.
                if (!prefixTemp.equals(prefix.substring(0, 4))) {
                    prefixTemp = prefix.substring(0, 4);
                }
            } else {
                // prefixTemp is left alone here. After A resolves, then unknown B, then A again,
                // the last call gives onShow rather than a fresh result.
                view.onNominalEmpty();
            }
        }
    }

    /**
     * onNominalResult fires for a newly resolved prefix, onShow for a repeated one, onNominalEmpty
     * for a prefix the table does not know.
     */
    public interface OnDenomListener {
        void onNominalResult(String provider, String changeName, int logo);

        void onNominalEmpty();

        void onShow();
    }
}
