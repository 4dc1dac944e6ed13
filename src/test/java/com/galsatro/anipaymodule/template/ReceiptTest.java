/*
 * Tests both forms of a transaction receipt, built from one history record. One form is the
 * printer byte stream from StrukPrintUtil, decoded to text. The other is a PDF from TemplatePdf,
 * saved under Downloads and read back with PdfTextExtractor. Each test builds a record with Gson,
 * stores the merchant id in PrefManager, and checks that each expected field appears in each form.
 */
package com.galsatro.anipaymodule.template;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Environment;

import com.galsatro.anipaymodule.pojos.anipay.transaction.riwayat_trx.response.RiwayatTrxAnipayResponse;
import com.galsatro.anipaymodule.preference.PrefManager;
import com.galsatro.paybmt.AppRule;
import com.google.gson.Gson;
import com.lowagie.text.pdf.PdfReader;
import com.lowagie.text.pdf.parser.PdfTextExtractor;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;

@RunWith(RobolectricTestRunner.class)
public class ReceiptTest {
    @Rule
    public AppRule appRule = new AppRule();

    /**
     * Names are unquoted and values use single quotes, which Gson's fromJson accepts. In col1 the
     * parts are joined by underscores, and the test expects the product code and the phone number
     * from those parts in the output. The dateTransaction value must come out day-first with
     * slashes, with the time kept separate.
     */
    private static final String PREPAID = "{produk:'Telkomsel',jenisProduk:'prepaid',namaLoket:'Loket Barokah',"
            + "dateTransaction:'2024-03-15 10:15:00',tidTransaction:'T0001',traceNo:'TR77',billAmount:'10500',"
            + "col1:'150324101500_TSEL10_081234567890_10000',col7:'REF5521',respon_flag:'1'}";
    /**
     * The bill's col1 carries the customer number, the name and the amounts. The test looks for
     * the leading digits of the amounts ("150", "152") so that the result does not depend on how
     * they are grouped.
     */
    private static final String BILL = "{produk:'BPJS',jenisProduk:'BPJS',namaLoket:'Loket Barokah',"
            + "dateTransaction:'2024-03-15 10:15:00',tidTransaction:'T0002',traceNo:'TR78',billAmount:'152500',"
            + "col1:'150324101500_BPJS_0001234567890_SITI AMINAH_150000_2500_152500',respon_flag:'1'}";

    private static RiwayatTrxAnipayResponse.DataRiwayatTrxAnipay record(String json) {
        return new Gson().fromJson(json, RiwayatTrxAnipayResponse.DataRiwayatTrxAnipay.class);
    }

    private static String printed(RiwayatTrxAnipayResponse.DataRiwayatTrxAnipay data) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (byte[] chunk : StrukPrintUtil.generatePrintStruk(data, new PrintHeader())) out.write(chunk, 0, chunk.length);
        return new String(out.toByteArray(), StandardCharsets.ISO_8859_1);
    }

    private static String pdfText(String body, String product) throws Exception {
        // Downloads is created first, because the PDF is written into a package-named folder under
        // it.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).mkdirs();
        String[] saved = new String[1];
        // The listener records the file name it is given. The name must be the product in lower
        // case plus ".pdf", so "pulsa_prepaid" becomes pulsa_prepaid.pdf.
        new TemplatePdf(activity, name -> saved[0] = name).createPdf(body, product, true);
        assertEquals(product.toLowerCase() + ".pdf", saved[0]);
        File file = new File(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), activity.getPackageName()), saved[0]);
        return new PdfTextExtractor(new PdfReader(file.getPath())).getTextFromPage(1);
    }

    private static void assertHas(String text, String... fields) {
        // The failure message includes the whole extracted text, so a missing field can be found
        // quickly.
        for (String field : fields) assertTrue(field + " in\n" + text, text.contains(field));
    }

    @Test
    public void prepaidReceiptPrintsAndWritesPdfWithItsFields() throws Exception {
        // The printed receipt takes the merchant id from preferences, while the PDF body receives
        // it as an argument below.
        PrefManager.save("merchant_id", "M-3201");
        RiwayatTrxAnipayResponse.DataRiwayatTrxAnipay data = record(PREPAID);

        String printed = printed(data);
        assertHas(printed, "\u001Dv0", "Loket Barokah", "15/03/2024", "10:15:00", "T0001", "TR77", "M-3201",
                "PULSA TSEL10", "081234567890", "REF5521");
        // This TemplatePdf, built with nulls, is used only to produce the body text. A second
        // instance, with an activity, writes the file.
        assertHas(pdfText(new TemplatePdf(null, null).strukPulsa(data, "M-3201"), "pulsa_prepaid"),
                "Loket Barokah", "15/03/2024", "T0001", "TR77", "M-3201", "PULSA TSEL10", "081234567890", "REF5521");
    }

    @Test
    public void billReceiptPrintsAndWritesPdfWithItsFields() throws Exception {
        PrefManager.save("merchant_id", "M-3201");
        RiwayatTrxAnipayResponse.DataRiwayatTrxAnipay data = record(BILL);

        assertHas(printed(data), "Loket Barokah", "T0002", "TR78", "M-3201", "BPJS KESEHATAN", "0001234567890",
                "SITI AMINAH", "150", "152");
        // The product "BPJS" gives the file name bpjs.pdf.
        assertHas(pdfText(new TemplatePdf(null, null).strukBpjs(data, "M-3201"), data.getProduk()),
                "Loket Barokah", "T0002", "TR78", "BPJS KESEHATAN", "0001234567890", "SITI AMINAH", "152");
    }
}
