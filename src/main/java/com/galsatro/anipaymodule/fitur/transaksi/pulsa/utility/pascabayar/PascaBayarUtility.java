/*
 * Resolves a phone number's carrier by taking its first four characters, looking them up in the
 * shared prefix table singleton, and translating the stored provider code into a carrier name and
 * drawable icon. Results are reported through the listener passed to the constructor rather than
 * returned.
 */
package com.galsatro.anipaymodule.fitur.transaksi.pulsa.utility.pascabayar;

import android.util.Log;

import com.galsatro.anipaymodule.R;
import com.galsatro.anipaymodule.config.PrefixAnipayBean;
import com.galsatro.anipaymodule.config.PrefixProviderPulsaAnipay;

public class PascaBayarUtility {
    /**
     * Receives every lookup outcome; it is set once and reused for every call.
     */
    private PascabayarProviderResult listener;

    public PascaBayarUtility(PascabayarProviderResult listener) {
        this.listener = listener;
    }


    public void getProvider(String nomorHp) {
        // Shorter input cannot form a prefix and reports onEmpty. For example, "081234567" gives
        // the lookup key "0812".
        if (nomorHp.length() >= 4) {
            String saldoPrefix = nomorHp.substring(0, 4);
            Log.d("saldoPrefix", nomorHp.substring(0, 4));
            PrefixAnipayBean prefixAnipayBean = PrefixProviderPulsaAnipay.getInstance().getPrefixProvider(saldoPrefix);
            if (prefixAnipayBean != null) {
                // Several codes share one carrier name and differ only in icon; IM3 and MENTARI
                // both report INDOSAT. A code outside this chain triggers neither callback.
                if (prefixAnipayBean.getProvider().equals("IM3")) {
                    listener.onResult("INDOSAT", R.drawable.im3);
                } else if (prefixAnipayBean.getProvider().equals("MENTARI")) {
                    listener.onResult("INDOSAT", R.drawable.mentari);
                } else if (prefixAnipayBean.getProvider().equals("TRI")) {
                    listener.onResult("TRI", R.drawable.tri);
                } else if (prefixAnipayBean.getProvider().equals("AXIS")) {
                    listener.onResult("AXIS", R.drawable.axis);
                } else if (prefixAnipayBean.getProvider().equals("XL")) {
                    listener.onResult("XL", R.drawable.xl);
                } else if (prefixAnipayBean.getProvider().equals("AS")) {
                    listener.onResult("TELKOMSEL", R.drawable.kartu_as);
                } else if (prefixAnipayBean.getProvider().equals("SIMPATI")) {
                    listener.onResult("TELKOMSEL", R.drawable.simpati);
                } else if (prefixAnipayBean.getProvider().equals("SMART")) {
                    listener.onResult("SMARTFREN", R.drawable.smartfren);
                }
            } else {
                listener.onEmpty();
            }
        } else {
            listener.onEmpty();
        }
    }


    /**
     * onResult receives the display carrier name and a drawable resource id.
     */
    public interface PascabayarProviderResult {
        void onResult(String namaProvider, int iconProvider);

        void onEmpty();
    }
}
