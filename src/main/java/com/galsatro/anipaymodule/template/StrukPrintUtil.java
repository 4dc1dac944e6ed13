/*
 * Each generate method hands one TemplatePrint call to build. build runs it and turns any
 * exception into an empty list, so callers get printer byte chunks or nothing. Most templates
 * receive the name stored under loket_name and the asset logo; the three electricity templates
 * receive only the data. generatePrintStruk instead picks a template from a history record's
 * product and type, and passes merchant_id where the other methods pass the outlet name.
 */
package com.galsatro.anipaymodule.template;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.galsatro.anipaymodule.app.AppReflection;
import com.galsatro.anipaymodule.pojos.anipay.donasi.response.DonasiAnipayResponse;
import com.galsatro.anipaymodule.pojos.anipay.paketdata.response.PaketDataAnipayResponse;
import com.galsatro.anipaymodule.pojos.anipay.sedekah.SedekahResponse;
import com.galsatro.anipaymodule.pojos.anipay.transaction.post_trx.response.TransactionAnipayResponse;
import com.galsatro.anipaymodule.pojos.anipay.transaction.riwayat_trx.response.RiwayatTrxAnipayResponse;
import com.galsatro.anipaymodule.preference.PrefManager;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * The receipts of TemplatePrint with the outlet's name and logo. Each returns an empty list when
 * the receipt cannot be built from the data, and callers then print nothing.
 */
public class StrukPrintUtil {

    /**
     * The receipt logo, asset logo_print.png, or null when it cannot be read.
     */
    public static Bitmap icon() {
        // try-with-resources closes the asset stream whether decoding succeeds or fails.
        try (InputStream in = AppReflection.getContext().getAssets().open("logo_print.png")) {
            // decodeStream returns null for data it cannot decode, and that null goes on to the
            // templates unchanged.
            return BitmapFactory.decodeStream(in);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Read again for every receipt, so a changed outlet name appears on the next print.
     */
    private static String loket() {
        return PrefManager.grabString("loket_name");
    }

    /**
     * A Callable is used so templates may throw checked exceptions. Any exception, including a
     * runtime one from missing data, gives a fresh empty ArrayList.
     */
    private static List<byte[]> build(Callable<List<byte[]>> template) {
        try {
            return template.call();
        } catch (Exception e) {
            e.printStackTrace();
            return new ArrayList<>();
        }
    }

    /**
     * This overload prints a prepaid airtime receipt. The overload below with the same name takes
     * a data-package response and uses a different template.
     */
    public static List<byte[]> generatePulsaPrabayar(TransactionAnipayResponse.DataTransactionAnipay data) {
        return build(() -> TemplatePrint.printPulsaPrabayar(data, loket(), icon()));
    }

    /**
     * Same name as above, but routes to printPaketDataPrabayar for a data-package response.
     */
    public static List<byte[]> generatePulsaPrabayar(PaketDataAnipayResponse.DataTransactionAnipay data) {
        return build(() -> TemplatePrint.printPaketDataPrabayar(data, loket(), icon()));
    }

    public static List<byte[]> generatePulsaPascaBayar(TransactionAnipayResponse.DataTransactionAnipay data) {
        return build(() -> TemplatePrint.printPulsaPascabayar(data, loket(), icon()));
    }

    public static List<byte[]> generatetelkomTelpon(TransactionAnipayResponse.DataTransactionAnipay data) {
        return build(() -> TemplatePrint.printTelkomTelpon(data, loket(), icon()));
    }

    public static List<byte[]> generatetelkomSpeedy(TransactionAnipayResponse.DataTransactionAnipay data) {
        return build(() -> TemplatePrint.printTelkomSpeedy(data, loket(), icon()));
    }

    /**
     * The electricity receipts get neither an outlet name nor a logo.
     */
    public static List<byte[]> generateTokenPln(TransactionAnipayResponse.DataTransactionAnipay data) {
        return build(() -> TemplatePrint.printListrikPrabayar(data));
    }

    public static List<byte[]> generateListrikPascabayar(TransactionAnipayResponse.DataTransactionAnipay data) {
        return build(() -> TemplatePrint.printListrikPascabayar(data));
    }

    public static List<byte[]> generateListrikNonTaglis(TransactionAnipayResponse.DataTransactionAnipay data) {
        return build(() -> TemplatePrint.printListrikNonTaglis(data));
    }

    public static List<byte[]> generatePdam(TransactionAnipayResponse.DataTransactionAnipay data) {
        return build(() -> TemplatePrint.printPdam(data, loket(), icon()));
    }

    public static List<byte[]> generateMultifinance(TransactionAnipayResponse.DataTransactionAnipay data) {
        return build(() -> TemplatePrint.printMultifinance(data, loket(), icon()));
    }

    public static List<byte[]> generateBpjs(TransactionAnipayResponse.DataTransactionAnipay data) {
        return build(() -> TemplatePrint.printBpjs(data, loket(), icon()));
    }

    /**
     * The merchant id stands beside the trace number, where the other receipts print it.
     */
    public static List<byte[]> generateDonasi(DonasiAnipayResponse data) {
        return build(() -> TemplatePrint.printDonasi(data, loket(), PrefManager.grabString("merchant_id"), icon()));
    }

    public static List<byte[]> generateSedekahPrabayar(SedekahResponse.Data data) {
        return build(() -> TemplatePrint.printSedekahStruk(data, loket(), icon()));
    }

    /**
     * A history record's receipt, picked by product and product type as the PDF of
     * DetailRiwayatActivity is. E-wallet and e-money records have no history receipt: empty.
     */
    public static ArrayList<byte[]> generatePrintStruk(RiwayatTrxAnipayResponse.DataRiwayatTrxAnipay data, PrintHeader header) {
        // The list from build is copied so the method can return an ArrayList. An exception
        // anywhere in the lambda, such as a null product or type, gives an empty one.
        return new ArrayList<>(build(() -> {
            // Product and type are both lower-cased, so matching ignores case. For example,
            // "Telkomsel" with "POSTPAID" selects the postpaid phone receipt.
            String produk = data.getProduk().toLowerCase();
            String jenis = data.getJenisProduk().toLowerCase();
            String merchantId = PrefManager.grabString("merchant_id");
            switch (produk) {
                case "indosat": case "telkomsel": case "xl": case "tri": case "smart": case "axis":
                    // Any type other than postpaid, including an unknown one, gets the prepaid
                    // phone receipt.
                    return jenis.equals("postpaid") ? TemplatePrint.printPulsaPascabayar(data, merchantId, icon())
                            : TemplatePrint.printPulsaPrabayar(data, merchantId, icon());
                case "pln":
                    if (jenis.equals("prepaid")) return TemplatePrint.printListrikPrabayar(data);
                    if (jenis.equals("postpaid")) return TemplatePrint.printListrikPascabayar(data);
                    // Unlike the phone and telkom cases, an unknown pln type prints nothing.
                    return jenis.equals("nontaglis") ? TemplatePrint.printListrikNonTaglis(data) : new ArrayList<>();
                case "telkom":
                    // Only type tel gets the phone receipt; every other telkom type falls to the
                    // Speedy one.
                    return jenis.equals("tel") ? TemplatePrint.printTelkomTelpon(data, merchantId, icon())
                            : TemplatePrint.printTelkomSpeedy(data, merchantId, icon());
                case "pdam":
                    return TemplatePrint.printPdam(data, merchantId, icon());
                case "baf": case "adira": case "fif": case "maf": case "mcf": case "wom":
                    return TemplatePrint.printMultifinance(data, merchantId, icon());
                case "bpjs":
                    return TemplatePrint.printBpjs(data, merchantId, icon());
                case "donasi":
                    return TemplatePrint.printDonasi(data, merchantId, icon());
                case "remittance":
                    // Remittance is the only case that uses header. It takes the outlet name and
                    // col1 from the record itself instead of merchant_id.
                    return TemplatePrint.generateRemittanceStruk("", data.getNamaLoket(), data.getCol1(), header);
                case "tv":
                    return TemplatePrint.printTv(data, merchantId, icon());
                // Both balance products share this branch. Type transfer bmt picks the BMT layout,
                // and any other type picks the plain one.
                case "add balance": case "subs balance":
                    // add balance names the sender (action 0), subs balance the recipient
                    return jenis.equals("transfer bmt") ? TemplatePrint.vaBalanceBmt(data, icon(), produk.equals("add balance") ? 0 : 1, merchantId)
                            : TemplatePrint.vaBalance(data, icon(), produk.equals("add balance") ? 0 : 1, merchantId);
                // va records use printAddBalance, a different template from the add balance
                // product above.
                case "va":
                    return TemplatePrint.printAddBalance(data, merchantId, icon());
                default:
                    return new ArrayList<>();
            }
        }));
    }
}
