/*
 * Looks up the provider for a phone number from its first four digits and reports the outcome
 * through the OnPaketResult callback. A known prefix yields onResult with the provider names and a
 * logo drawable the first time that prefix is seen, and onShow when the same prefix repeats. An
 * unknown prefix yields onEmpty. Numbers shorter than four characters trigger no callback at all.
 */
package com.galsatro.anipaymodule.fitur.transaksi.paketdata.paket;

import android.util.Log;

import com.galsatro.anipaymodule.R;
import com.galsatro.anipaymodule.config.PrefixAnipayBean;
import com.galsatro.anipaymodule.config.PrefixProviderPaketDataAnipay;

public class DaftarPaketData {

    /**
     * Last four-digit prefix that matched a provider; starting empty means the first matched
     * prefix always counts as new.
     */
    private String prefixTemp = "";
    private DaftarPaketData.OnPaketResult onPaketResult;

    public DaftarPaketData(DaftarPaketData.OnPaketResult onPaketResult){
        this.onPaketResult = onPaketResult;
    }

    public void getProvider(String nomor){
        if (nomor.length()>=4) {
            Log.d("saldoPrefix", nomor.substring(0, 4));
            PrefixAnipayBean bean = PrefixProviderPaketDataAnipay.getInstance().getPrefixProvider(nomor.substring(0, 4));
            if (bean != null) {
                // Only IM3/MENTARI, SIMPATI/AS and TRI have branches; any other provider gets no
                // callback but still updates prefixTemp below.
                if (bean.getProvider().equals("IM3") || bean.getProvider().equals("MENTARI")) {
                    if (!prefixTemp.equals(nomor.substring(0, 4))) {
                        onPaketResult.onResult(
                                bean.getProvider2(),
                                bean.getProduct(),
                                R.drawable.indosat_ooredoo);
                    } else {
                        onPaketResult.onShow();
                    }
                } else if (bean.getProvider().equals("SIMPATI") || bean.getProvider().equals("AS")) {
                    if (!prefixTemp.equals(nomor.substring(0, 4))) {
                        onPaketResult.onResult(
                                bean.getProvider2(),
                                bean.getProduct(),
                                R.drawable.telkomsel);
                    } else {
                        onPaketResult.onShow();
                    }
                } else if (bean.getProvider().equals("TRI")) {
                    if (!prefixTemp.equals(nomor.substring(0, 4))) {
                        onPaketResult.onResult(
                                bean.getProvider2(),
                                bean.getProduct(),
                                R.drawable.tri);
                    } else {
                        onPaketResult.onShow();
                    }
                }

                // Runs after the branches so their comparison sees the previous prefix; an unknown
                // prefix leaves it unchanged, so the next matched number is still reported as new.
                if (!prefixTemp.equals(nomor.substring(0, 4)))
                    prefixTemp = nomor.substring(0, 4);

            } else {
                onPaketResult.onEmpty();
            }
        }
    }

    public interface OnPaketResult {
        void onResult(String telcoName, String telco, int drawable);

        void onShow();

        void onEmpty();
    }

}
