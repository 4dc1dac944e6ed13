/*
 * Turns one transaction-history record into an HTML receipt, and renders such HTML into a narrow
 * single-page PDF. Most receipt methods split the record's underscore-joined col1 text into
 * positional fields. They pick fields by index and join them with fixed Indonesian labels into
 * inline-styled markup. Amounts go through formatDouble or NumberFormatiUtility.formatDouble, and
 * dates through the parseTgl, parseJam or parseTglPrint helpers. The receipt methods only return
 * strings; a caller passes one to createPdf with a product name. createPdf measures the markup in
 * a dry run, sizes a 184-point-wide page to that height, writes the file into a Downloads
 * subfolder named after the app package, and only then reports the file name to the listener given
 * to the constructor.
 */
package com.galsatro.anipaymodule.template;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Environment;
import android.util.Log;

import com.galsatro.anipaymodule.listener.OnCreatedPdfListener;
import com.galsatro.anipaymodule.pojos.anipay.transaction.riwayat_trx.response.RiwayatTrxAnipayResponse;
import com.galsatro.anipaymodule.preference.PrefManager;
import com.galsatro.anipaymodule.utility.orders.NumberFormatiUtility;
import com.itextpdf.text.Document;
import com.itextpdf.text.DocumentException;
import com.itextpdf.text.Element;
import com.itextpdf.text.Paragraph;
import com.itextpdf.text.Rectangle;
import com.itextpdf.text.pdf.ColumnText;
import com.itextpdf.text.pdf.PdfWriter;
import com.itextpdf.tool.xml.ElementList;
import com.itextpdf.tool.xml.XMLWorkerHelper;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.UUID;

/**
 * Instances carry only the Activity and the listener, and the receipt builders read neither, so
 * any instance can build receipts; only createPdf needs both. Every SimpleDateFormat and
 * DecimalFormat is created inside the method that uses it, so no formatter is shared between calls
 * or threads.
 */
public class TemplatePdf {
    /**
     * Receives the bare file name, such as "pulsa.pdf" for product name "PULSA", not the full
     * path, once createPdf has closed the document; it is not called when a caught exception ends
     * createPdf.
     */
    private OnCreatedPdfListener onCreatedPdfListener;

    /**
     * Used by createPdf for two things: its base context's package name becomes the Downloads
     * subfolder name, and its asset manager supplies logo_print.png.
     */
    private Activity activity;

    /**
     * Stores both references as given; nothing is checked here, and createPdf dereferences both.
     */
    public TemplatePdf(Activity activity, OnCreatedPdfListener onCreatedPdfListener) {
        this.activity = activity;
        this.onCreatedPdfListener = onCreatedPdfListener;
    }

    /**
     * Builds the prepaid-credit receipt. In this form of the header, which most methods taking s
     * share, the store name is centred, the dateTransaction date (dd/MM/yyyy) floats left and its
     * time floats right, and tidTransaction, traceNo and s fill a three-cell row, each printing as
     * empty text when null. col1 field 1 completes the title, field 2 is the phone number and
     * field 3 the denomination, so col1 needs at least four fields or indexing throws
     * ArrayIndexOutOfBoundsException.
     */
    public String strukPulsa(RiwayatTrxAnipayResponse.DataRiwayatTrxAnipay data, String s) {
        // Trimming first keeps surrounding spaces off the first and last fields. String.split
        // drops trailing empty strings, so "h_T5_555_" yields only three fields and reading field
        // 3 throws, whereas " h_T5_555_5000 " yields h, T5, 555 and 5000, printing title "PULSA
        // T5", number 555 and denomination 5000.
        String[] col1 = data.getCol1().trim().split("_");

        // TOTAL BAYAR comes from billAmount, not from col1; it must be non-null numeric text
        // because formatDouble parses it, so "25000" prints as "Rp. 25,000" under comma grouping.
        // REF is col7 printed verbatim, or empty when null.
        return "<div style='width:100%;font-size:10px;padding:10px'>"
                + "<div style='text-align: center;font-size: 13px;font-weight: bold;'>"
                + ((data.getNamaLoket()) == null ? "" : data.getNamaLoket())
                + "</div>"
                + "<br/>"
                + "<br/>"
                + "<div style='overflow: hidden'>"
                + "<div style='float:left'>" + (data.getDateTransaction() == null ? "" : parseTgl(data.getDateTransaction())) + "</div>"
                + "<div style='float:right'>" + (data.getDateTransaction() == null ? "" : parseJam(data.getDateTransaction())) + "</div>"
                + "</div>"
                + "<div>"
                + "<table style='width:100%;font-size:8px;'>"
                + "<tr>"
                + "<td style='width: 33.3%'>" + (data.getTidTransaction() == null ? "" : data.getTidTransaction()) + "</td>"
                + "<td align='center' style='width: 33.3%'>" + (data.getTraceNo() == null ? "" : data.getTraceNo()) + "</td>"
                + "<td align='right' style='width: 33.3%'>" + (s == null ? "" : s) + "</td>"
                + "</tr>"
                + "</table>"
                + "</div>"
                + "<br/>"
                + "<div style='font-weight: bold;'>PULSA " + (col1[1] == null ? "" : col1[1]) + "</div>"
                + "<br/>"
                + "<div>"
                + "<table style='font-size:10px'>"
                + "<tr><td style='width:70px'>NO. PONSEL</td><td>:</td><td>" + (col1[2] == null ? "" : col1[2]) + "</td></tr>"
                + "<tr><td>DENOM</td><td>:</td><td>" + (col1[3] == null ? "0" : col1[3]) + "</td></tr>"
                + "<tr><td>TOTAL BAYAR</td><td>:</td><td>Rp. " + formatDouble(data.getBillAmount().trim()) + "</td></tr>"
                + "<tr><td>REF</td><td>:</td><td>" + (data.getCol7() != null ? data.getCol7() : "") + "</td></tr>"
                + "</table>"
                + "</div>"
                + "<br/>"
                + "<br/>"
                + "<div style='text-align: center;'>"
                +"Simpan tanda terima ini sebagai<br/>bukti transaksi yang sah"
                + "<br/>"
                + "<br/>"
                + "____***____"
                + "</div>"
                + "</div>";
    }

    /**
     * Same header, layout and field positions as the prepaid-credit receipt: field 1 follows "TOP
     * UP " in the title, field 2 is the customer number and field 3 fills the SALDO row
     * unformatted. The total still comes from billAmount through formatDouble. col1 needs at least
     * four fields.
     */
    public String strukShopee(RiwayatTrxAnipayResponse.DataRiwayatTrxAnipay data, String s) {
        String[] col1 = data.getCol1().trim().split("_");

        return "<div style='width:100%;font-size:10px;padding:10px'>"
                + "<div style='text-align: center;font-size: 13px;font-weight: bold;'>"
                + ((data.getNamaLoket()) == null ? "" : data.getNamaLoket())
                + "</div>"
                + "<br/>"
                + "<br/>"
                + "<div style='overflow: hidden'>"
                + "<div style='float:left'>" + (data.getDateTransaction() == null ? "" : parseTgl(data.getDateTransaction())) + "</div>"
                + "<div style='float:right'>" + (data.getDateTransaction() == null ? "" : parseJam(data.getDateTransaction())) + "</div>"
                + "</div>"
                + "<div>"
                + "<table style='width:100%;font-size:8px;'>"
                + "<tr>"
                + "<td style='width: 33.3%'>" + (data.getTidTransaction() == null ? "" : data.getTidTransaction()) + "</td>"
                + "<td align='center' style='width: 33.3%'>" + (data.getTraceNo() == null ? "" : data.getTraceNo()) + "</td>"
                + "<td align='right' style='width: 33.3%'>" + (s == null ? "" : s) + "</td>"
                + "</tr>"
                + "</table>"
                + "</div>"
                + "<br/>"
                + "<div style='font-weight: bold;'>TOP UP " + (col1[1] == null ? "" : col1[1]) + "</div>"
                + "<br/>"
                + "<div>"
                + "<table style='font-size:10px'>"
                + "<tr><td style='width:70px'>NO PELANGGAN</td><td>:</td><td>" + (col1[2] == null ? "" : col1[2]) + "</td></tr>"
                + "<tr><td>SALDO</td><td>:</td><td>" + (col1[3] == null ? "0" : col1[3]) + "</td></tr>"
                + "<tr><td>TOTAL BAYAR</td><td>:</td><td>Rp. " + formatDouble(data.getBillAmount().trim()) + "</td></tr>"
                + "<tr><td>REF</td><td>:</td><td>" + (data.getCol7() != null ? data.getCol7() : "") + "</td></tr>"
                + "</table>"
                + "</div>"
                + "<br/>"
                + "<br/>"
                + "<div style='text-align: center;'>"
                +"Simpan tanda terima ini sebagai<br/>bukti transaksi yang sah"
                + "<br/>"
                + "<br/>"
                + "____***____"
                + "</div>"
                + "</div>";
    }

    /**
     * Same structure as strukPulsa, but the bold title is field 1 on its own and field 3 is the
     * package text. billAmount is passed untrimmed and the formatted result is trimmed instead;
     * Double.parseDouble ignores leading and trailing whitespace, so " 15000 " still formats as
     * "15,000" under comma grouping.
     */
    public String strukPaketData(RiwayatTrxAnipayResponse.DataRiwayatTrxAnipay data, String s) {
        String[] col1 = data.getCol1().trim().split("_");

        return "<div style='width:100%;font-size:10px;padding:10px'>"
                + "<div style='text-align: center;font-size: 13px;font-weight: bold;'>"
                + ((data.getNamaLoket()) == null ? "" : data.getNamaLoket())
                + "</div>"
                + "<br/>"
                + "<br/>"
                + "<div style='overflow: hidden'>"
                + "<div style='float:left'>" + (data.getDateTransaction() == null ? "" : parseTgl(data.getDateTransaction())) + "</div>"
                + "<div style='float:right'>" + (data.getDateTransaction() == null ? "" : parseJam(data.getDateTransaction())) + "</div>"
                + "</div>"
                + "<div>"
                + "<table style='width:100%;font-size:8px;'>"
                + "<tr>"
                + "<td style='width: 33.3%'>" + (data.getTidTransaction() == null ? "" : data.getTidTransaction()) + "</td>"
                + "<td align='center' style='width: 33.3%'>" + (data.getTraceNo() == null ? "" : data.getTraceNo()) + "</td>"
                + "<td align='right' style='width: 33.3%'>" + (s == null ? "" : s) + "</td>"
                + "</tr>"
                + "</table>"
                + "</div>"
                + "<br/>"
                + "<div style='font-weight: bold;'>" + (col1[1] == null ? "" : col1[1]) + "</div>"
                + "<br/>"
                + "<div>"
                + "<table style='font-size:10px'>"
                + "<tr><td style='width:70px'>NO. PONSEL</td><td>:</td><td>" + (col1[2] == null ? "" : col1[2]) + "</td></tr>"
                + "<tr><td>PAKET</td><td>:</td><td>" + (col1[3] == null ? "0" : col1[3]) + "</td></tr>"
                + "<tr><td>TOTAL BAYAR</td><td>:</td><td>Rp. " + formatDouble(data.getBillAmount()).trim() + "</td></tr>"
                + "<tr><td>REF</td><td>:</td><td>" + (data.getCol7() != null ? data.getCol7() : "") + "</td></tr>"
                + "</table>"
                + "</div>"
                + "<br/>"
                + "<br/>"
                + "<div style='text-align: center;'>"
                +"Simpan tanda terima ini sebagai<br/>bukti transaksi yang sah"
                + "<br/>"
                + "<br/>"
                + "____***____"
                + "</div>"
                + "</div>";
    }

    /**
     * Donation receipt. In this header only the store name is guarded: dateTransaction goes
     * straight to parseTgl and parseJam, whose SimpleDateFormat.parse throws NullPointerException
     * on null, so it must be present, and tidTransaction, traceNo and s are concatenated as they
     * are. Field 1 is the bold title, field 2 the amount, field 3 the description, and trxCode
     * comes from the record, so col1 needs at least four fields.
     */
    public String strukDonasi(RiwayatTrxAnipayResponse.DataRiwayatTrxAnipay data, String s) {
        // Field 2 is trimmed and parsed by formatDouble, so "50000" prints as "Rp 50,000" under
        // comma grouping; an empty or non-numeric field 2 throws NumberFormatException out of this
        // method.
        String[] temp = data.getCol1().trim().split("_");
        return "<div style='width:100%;font-size:10px;padding:10px'>"
                + "<div style='text-align: center;font-size: 13px;font-weight: bold;'>"
                + (data.getNamaLoket() == null ? "" : data.getNamaLoket())
                + "</div>"
                + "<br/>"
                + "<br/>"
                + "<div style='overflow: hidden'>"
                + "<div style='float:left'>" + parseTgl(data.getDateTransaction()) + "</div>"
                + "<div style='float:right'>" + parseJam(data.getDateTransaction()) + "</div>"
                + "</div>"
                + "<div>"
                + "<table style='width:100%;font-size:8px;'>"
                + "<tr>"
                + "<td style='width: 33.3%'>" + data.getTidTransaction() + "</td>"
                + "<td align='center' style='width: 33.3%'>" + data.getTraceNo() + "</td>"
                + "<td align='right' style='width: 33.3%'>" + s + "</td>"
                + "</tr>"
                + "</table>"
                + "</div>"
                + "<br/>"
                + "<div style='font-weight: bold;'>" + temp[1] + "</div>"
                + "<br/>"
                + "<div>"
                + "<table style='font-size:10px'>"
                + "<tr><td style='width:80px'>NOMINAL</td><td>:</td>"
                + "<td>" + " Rp " + (formatDouble(temp[2].trim())) + "</td></tr>"
                + "<tr><td>TRX CODE</td><td>:</td><td>" + data.getTrxCode() + "</td></tr>"
                + "<tr><td>KETERANGAN</td><td>:</td><td>" + temp[3] + "</td></tr>"
                + "</table>"
                + "</div>"
                + "<br/>"
                + "<br/>"
                + "<div style='text-align: center;'>"
                + "Simpan tanda terima ini sebagai<br/>bukti transaksi yang sah"
                + "<br/>"
                + "<br/>"
                + "____***____"
                + "</div>"
                + "</div>";
    }

    /**
     * Prepaid electricity receipt with a fixed two-line heading instead of the store header, so no
     * date, terminal or trace row appears. Fields 4, 5 and 7 give meter number, customer number
     * and tariff; 10 to 16 are amounts through formatDouble; 17 is the kWh figure; 19 the token;
     * 21 to 23 footer lines. Field 23 is read unconditionally, so col1 needs at least 24 fields.
     * Every amount field must be numeric except field 14, which may also be empty.
     */
    public String strukListrikPrabayar(RiwayatTrxAnipayResponse.DataRiwayatTrxAnipay data) {
        // The split keeps empty inner fields, so an empty field 14 between two underscores arrives
        // as "" and is mapped to "0" below, because formatDouble("") would throw
        // NumberFormatException.
        String[] temp = data.getCol1().trim().split("_");
        // The closing tags of the admin row depend on the field count. With exactly 24 fields both
        // conditionals yield "", and the fixed "</td></tr>" after them closes the admin row. With
        // 25 or more, the first conditional closes the admin row and opens the TOTAL BAYAR row,
        // the second prints field 24 formatted, and the same fixed "</td></tr>" closes that new
        // row instead. The STROOM/TOKEN row has an empty value cell; the token follows in the bold
        // centred block, taken from field 19 with every "#" removed.
        return "<div style='width:100%;font-size:10px;padding:10px'>"
                + "<div style='text-align: center;font-size: 13px;font-weight: bold;'>"
                + "STRUK PEMBELIAN LISTRIK"
                + "<br/>"
                + "PRABAYAR"
                + "</div>"
                + "<br/>"
                + "<div>"
                + "<table style='font-size:10px'>"
                + "<tr><td style='width:100px'>NO. METER</td><td style='width:5px'>:</td><td>" + (temp[4] == null ? "" : temp[4]) + "</td></tr>"
                + "<tr><td>NO. PELANGGAN</td><td>:</td><td>" + (temp[5] == null ? "" : temp[5]) + "</td></tr>"
                + "<tr><td>TARIF/DAYA</td><td>:</td><td>" + (temp[7] == null ? "" : temp[7]) + "</td></tr>"
                + "<tr><td>REF</td><td>:</td><td>" + (data.getCol7() == null ? "" : data.getCol7()) + "</td></tr>"
                + "<tr><td>RP BAYAR</td><td>:</td><td>Rp " + formatDouble((temp[10] == null ? "0" : temp[10]).trim()) + "</td></tr>"
                + "<tr><td>BIAYA ADMIN</td><td>:</td><td>Rp " + formatDouble((temp[11] == null ? "0" : temp[11]).trim())
                // the total row is only present when the response carries a 25th field
                + (temp.length > 24 ? "</td></tr><tr><td>TOTAL BAYAR</td><td>:</td><td>Rp " : "")
                + (temp.length > 24 ? formatDouble((temp[24] == null ? "0" : temp[24]).trim()) : "") + "</td></tr>"
                + "<tr><td>METERAI</td><td>:</td><td>Rp " + formatDouble((temp[12] == null ? "0" : temp[12]).trim()) + "</td></tr>"
                + "<tr><td>PPn</td><td>:</td><td>Rp " + formatDouble((temp[13] == null ? "0" : temp[13]).trim()) + "</td></tr>"
                + "<tr><td>PPj</td><td>:</td><td>Rp " + formatDouble(((temp[14] == null || temp[14].equals("")) ? "0" : temp[14]).trim()) + "</td></tr>"
                + "<tr><td>ANGSURAN</td><td>:</td><td>Rp " + formatDouble((temp[15] == null ? "0" : temp[15]).trim()) + "</td></tr>"
                + "<tr><td>RP STROOM/TOKEN</td><td>:</td><td>Rp " + formatDouble(((temp[16] != null ? temp[16] : "0")).trim()) + "</td></tr>"
                + "<tr><td>JML KWH</td><td>:</td><td>" + (temp[17] == null ? "" : temp[17]) + "</td></tr>"
                + "<tr><td>STROOM/TOKEN</td><td>:</td><td></td></tr>"
                + "</table>"
                + "</div>"
                + "<div style='text-align: center;font-size: 13px;font-weight: bold;'>"
                + (temp[19] == null ? "" : temp[19]).replace("#", "")
                + "</div>"
                + "<br/>"
                + "<div style='text-align: center;'>"
                + (temp[21] == null ? " " : temp[21]).trim()
                + "<br/>"
                + (temp[22] == null ? " " : temp[22]).trim()
                + "<br/>"
                + ((temp[23] != null ? temp[23] : " ")).trim()
                + "<br/>"
                + "<br/>"
                + "<br/>"
                + "____***____"
                + "</div>"
                + "</div>";
    }

    /**
     * Postpaid electricity bill receipt, again with a fixed heading and no store header. Fields 4
     * to 8 give customer number, name, tariff, period and meter number; 9, 16 and 17 are amounts;
     * 10 holds the reference; 19 to 21 are footer lines and 22 an optional extra line. Field 21 is
     * read unconditionally, so col1 needs at least 22 fields.
     */
    public String strukListrikPascaBayar(RiwayatTrxAnipayResponse.DataRiwayatTrxAnipay data) {
        SimpleDateFormat formatter = new SimpleDateFormat("MMyy");
        String[] temp = data.getCol1().trim().split("_");
        // ippn holds the last part of the footer. It is chosen before the markup is built, so the
        // 22-field case and the case with 23 or more fields differ only in this string and two
        // inline conditionals.
        StringBuilder ippn = new StringBuilder();
        // With 22 fields the block is a single line break; with 23 or more it is field 22 followed
        // by two breaks, placing that line directly above the closing marker.
        if (temp.length > 0 && temp.length < 23) {
            ippn.append("<br/>");
        } else {
            // Trimming comes before "#" removal, so " # X" becomes "# X" and then " X", keeping
            // the inner space.
            ippn.append((temp[22] == null ? " " : temp[22]).trim().replace("#", ""))
                    .append("<br/>")
                    .append("<br/>");
        }

        // The REF row prints an empty value cell and puts field 10 on its own full-width line,
        // with every "REF" and every ":" removed and the rest trimmed, so " REF : 12AB " becomes
        // "12AB". In the footer, fields 19, 20 and 21 appear in both cases, but the blank line
        // moves: with 22 fields it follows field 19, and with 23 or more it follows field 20.
        return "<div style='width:100%;font-size:10px;padding:10px'>"
                + "<div style='text-align: center;font-size: 13px;font-weight: bold;'>"
                + "STRUK PEMBAYARAN TAGIHAN"
                + "<br/>"
                + "LISTRIK"
                + "</div>"
                + "<br/>"
                + "<div>"
                + "<table style='font-size:10px'>"
                + "<tr><td style='width:90px'>NO. PELANGGAN</td><td>:</td><td>" + (temp[4] == null ? "" : temp[4]) + "</td></tr>"
                + "<tr><td>NAMA</td><td>:</td><td>" + (temp[5] == null ? "" : temp[5]) + "</td></tr>"
                + "<tr><td>TARIF/DAYA</td><td>:</td><td>" + (temp[6] == null ? "" : temp[6]) + "</td></tr>"
                + "<tr><td>BL/TH</td><td>:</td><td>" + (temp[7] == null ? "" : temp[7]) + "</td></tr>"
                + "<tr><td style='width:90px'>NO. METER</td><td style='width:5px'>:</td><td>" + (temp[8] == null ? "" : temp[8]) + "</td></tr>"
                + "<tr><td>RP TAG PLN</td><td>:</td><td>Rp " + formatDouble((temp[9] == null ? "0" : temp[9]).trim()) + "</td></tr>"
                + "<tr><td>REF</td><td>:</td><td></td></tr>"
                + "<tr><td colspan='3' style='font-size: 9px;'>" + (temp[10] == null ? "" : temp[10]).replace("REF", "").replace(":", "").trim() + "</td></tr>"
                + "</table>"
                + "<div style='font-weight: bold;text-align: center;'>"
                + " "
                + "<br/>"
                + "PLN menyatakan struk ini"
                + "<br/>"
                + "sebagai bukti pembayaran"
                + "<br/>"
                + "yang sah"
                + "<br/>"
                + "<br/>"
                + "</div>"
                + "<table style='font-size:10px'>"
                + "<tr><td style='width:90px'>BIAYA ADMIN</td><td>:</td><td>Rp " + formatDouble((temp[16] == null ? "0" : temp[16]).trim()) + "</td></tr>"
                + "<tr><td>TOTAL BAYAR</td><td>:</td><td>Rp " + formatDouble((temp[17] != null ? temp[17] : "0").trim()) + "</td></tr>"
                + "</table>"
                + "</div>"
                + "<br/>"
                + "<br/>"
                + "<div style='text-align: center;'>"
                + (temp[19] == null ? " " : temp[19]).trim().replace("#", "")
                + ((temp.length > 0 && temp.length < 23) ? "<br/><br/>" : "<br/>")
                + (temp[20] == null ? " " : temp[20]).trim().replace("#", "")
                + "<br/>"
                + ((temp.length > 0 && temp.length < 23) ? "" : "<br/>")
                + (temp[21] == null ? " " : temp[21]).trim().replace("#", "")
                + "<br/>"
                + ippn.toString()
                + "____***____"
                + "</div>"
                + "</div>";
    }

    /**
     * Non-bill electricity receipt with a fixed heading. Fields 4 to 8 give transaction type,
     * registration number, registration date, name and customer number. Field 9 is the fee, field
     * 10 a full-width line, fields 15 and 16 the admin fee and total, and 19 to 21 the footer,
     * with 20 and 21 joined by a space on one line. col1 needs at least 22 fields, and fields 9,
     * 15 and 16 must be numeric.
     */
    public String strukListrikNontaglis(RiwayatTrxAnipayResponse.DataRiwayatTrxAnipay data) {
        String[] temp = data.getCol1().trim().split("_");

        return "<div style='width:100%;font-size:10px;padding:10px'>"
                + "<div style='text-align: center;font-size: 13px;font-weight: bold;'>"
                + "STRUK NON TAGIHAN"
                + "<br/>"
                + "LISTRIK"
                + "</div>"
                + "<div>"
                + "<br/>"
                + "<br/>"
                + "<table style='font-size:10px'>"
                + "<tr><td style='width:90px'>TRANSAKSI</td><td>:</td><td>" + (temp[4] == null ? "" : temp[4]) + "</td></tr>"
                + "<tr><td >" + "NO. REGISTRASI" + "</td><td style='width:5px'>:</td><td>" + (temp[5] == null ? "" : temp[5]) + "</td></tr>"
                + "<tr><td>" + "TGL REGISTRASI" + "</td><td style='width:5px'>:</td><td>" + (temp[6] == null ? "" : temp[6]) + "</td></tr>"
                + "<tr><td>NAMA</td><td style='width:5px'>:</td><td>" + (temp[7] == null ? "" : temp[7]) + "</td></tr>"
                + "<tr><td>NO. PELANGGAN</td><td style='width:5px'>:</td><td>" + (temp[8] == null ? "" : temp[8]) + "</td></tr>"
                + "<tr><td>BIAYA PLN</td><td style='width:5px'>:</td><td>Rp " + formatDouble((temp[9] == null ? "0" : temp[9]).trim()) + "</td></tr>"
                + "<tr><td colspan='3'>" + (temp[10] == null ? "" : temp[10]) + "</td></tr>"
                + "</table>"
                + "</div>"
                + "<div style='font-weight: bold;text-align: center;'>"
                + " "
                + "<br/>"
                + "PLN menyatakan struk ini"
                + "<br/>"
                + "sebagai bukti pembayaran"
                + "<br/>"
                + "yang sah"
                + "<br/>"
                + "<br/>"
                + "</div>"
                + "<table style='font-size:10px'>"
                + "<tr><td style='width:90px'>BIAYA ADMIN</td><td>:</td><td>Rp " + formatDouble((temp[15] == null ? "0" : temp[15]).trim()) + "</td></tr>"
                + "<tr><td>TOTAL BAYAR</td><td>:</td><td>Rp " + formatDouble(((temp[16] != null) ? temp[16] : "0").trim()) + "</td></tr>"
                + "</table>"
                + "<br/>"
                + "<br/>"
                + "<div style='text-align: center;'>"
                + (temp[19] == null ? " " : temp[19]).trim().replace("#", "")
                + "<br/>"
                + (temp[20] == null ? " " : temp[20]).trim().replace("#", "")
                + " "
                + (temp[21] == null ? " " : temp[21]).trim().replace("#", "")
                + "<br/>"
                + "<br/>"
                + "____***____"
                + "</div>"
                + "</div>";
    }

    /**
     * Telephone bill receipt with the guarded header. The title appends "TELEPON" when jenisProduk
     * equals "tel" ignoring case, otherwise jenisProduk itself, or nothing when it is null. Fields
     * 2 and 3 give customer number and name, and REF is col7. Fields 8 to 10 are three bill-detail
     * lines, and 12, 13 and 15 are bill, admin fee and total through formatDouble, so col1 needs
     * at least 16 fields.
     */
    public String strukTelkomTelpon(RiwayatTrxAnipayResponse.DataRiwayatTrxAnipay data, String s) {
        String[] temp = data.getCol1().trim().split("_");

        return "<div style='width:100%;font-size:10px;padding:10px'>"
                + "<div style='text-align: center;font-size: 13px;font-weight: bold;'>"
                + (data.getNamaLoket() == null ? "" : data.getNamaLoket())
                + "</div>"
                + "<br/>"
                + "<br/>"
                + "<div style='overflow: hidden'>"
                + "<div style='float:left'>" + (data.getDateTransaction() == null ? "" : parseTgl(data.getDateTransaction())) + "</div>"
                + "<div style='float:right'>" + (data.getDateTransaction() == null ? "" : parseJam(data.getDateTransaction())) + "</div>"
                + "</div>"
                + "<div>"
                + "<table style='width:100%;font-size:8px;'>"
                + "<tr>"
                + "<td style='width: 33.3%'>" + (data.getTidTransaction() == null ? "" : data.getTidTransaction()) + "</td>"
                + "<td align='center' style='width: 33.3%'>" + (data.getTraceNo() == null ? "" : data.getTraceNo()) + "</td>"
                + "<td align='right' style='width: 33.3%'>" + (s == null ? "" : s) + "</td>"
                + "</tr>"
                + "</table>"
                + "</div>"
                + "<br/>"
                + "<div style='font-weight: bold;'>"
                + "STRUK PEMBAYARAN TELKOM "
                + (((data.getJenisProduk() == null ? "" : data.getJenisProduk()).toLowerCase()).equals("tel") ? "TELEPON" : ((data.getJenisProduk() == null ? "" : data.getJenisProduk())))
                + "</div>"
                + "<br/>"
                + "<div>"
                + "<table style='font-size:10px'>"
                + "<tr><td style='width:90px'>NO. PELANGGAN</td><td style='width:5px'>:</td><td>" + (temp[2] == null ? "" : temp[2]) + "</td></tr>"
                + "<tr><td>NAMA</td><td>:</td><td>" + (temp[3] == null ? "" : temp[3]) + "</td></tr>"
                + "<tr><td>REF</td><td>:</td><td>" + (data.getCol7() == null ? "" : data.getCol7()) + "</td></tr>"
                + "</table>"
                + "</div>"
                + "<br/>"
                + "<br/>"
                + "<div>"
                + " DETAIL TAGIHAN"
                + " </div>"
                + "<div>"
                + "- " + (temp[8] == null ? "" : temp[8]) + "<br/>"
                + "- " + (temp[9] == null ? "" : temp[9]) + "<br/>"
                + "- " + (temp[10] == null ? "" : temp[10])
                + "</div>"
                + "<br/>"
                + "<table style='font-size:10px'>"
                + "<tr><td style='width:90px'>TOTAL TAGIHAN</td><td style='width:5px'>:</td><td>" + " Rp " + (formatDouble(temp[12] == null ? "0" : temp[12])) + "</td></tr>"
                + "<tr><td style='width:90px'>BIAYA ADMIN</td><td style='width:5px'>:</td><td>" + "Rp " + (formatDouble(temp[13] == null ? "0" : temp[13])) + "</td></tr>"
                + "<tr><td style='width:90px'>TOTAL BAYAR</td><td style='width:5px'>:</td><td>" + "Rp " + formatDouble(temp[15] != null ? temp[15] : "0") + "</td></tr>"
                + "</table>"
                + "<br/>"
                + "<br/>"
                + "<div style='text-align: center;'>"
                + "Simpan tanda terima ini sebagai<br/>bukti pembayaran yang sah"
                + "<br/>"
                + "<br/>"
                + "____***____"
                + "</div>"
                + "</div>";
    }

    /**
     * Same layout and field positions as the telephone receipt above, with two differences: field
     * 1 is appended to the title without a null guard, and REF comes from field 5 instead of col7.
     * col1 needs at least 16 fields, with 12, 13 and 15 numeric.
     */
    public String strukTelkomSpeedy(RiwayatTrxAnipayResponse.DataRiwayatTrxAnipay data1, String s) {
        String[] temp = data1.getCol1().trim().split("_");

        return "<div style='width:100%;font-size:10px;padding:10px'>"
                + "<div style='text-align: center;font-size: 13px;font-weight: bold;'>"
                + (data1.getNamaLoket() == null ? "" : data1.getNamaLoket())
                + "</div>"
                + "<br/>"
                + "<br/>"
                + "<div style='overflow: hidden'>"
                + "<div style='float:left'>" + (data1.getDateTransaction() == null ? "" : parseTgl(data1.getDateTransaction())) + "</div>"
                + "<div style='float:right'>" + (data1.getDateTransaction() == null ? "" : parseJam(data1.getDateTransaction())) + "</div>"
                + "</div>"
                + "<div>"
                + "<table style='width:100%;font-size:8px;'>"
                + "<tr>"
                + "<td style='width: 33.3%'>" + (data1.getTidTransaction() == null ? "" : data1.getTidTransaction()) + "</td>"
                + "<td align='center' style='width: 33.3%'>" + (data1.getTraceNo() == null ? "" : data1.getTraceNo()) + "</td>"
                + "<td align='right' style='width: 33.3%'>" + (s == null ? "" : s) + "</td>"
                + "</tr>"
                + "</table>"
                + "</div>"
                + "<br/>"
                + "<div style='font-weight: bold;'>"
                + "STRUK PEMBAYARAN TELKOM "
                + temp[1]
                + "</div>"
                + "<br/>"
                + "<div>"
                + "<table style='font-size:10px'>"
                + "<tr><td style='width:90px'>NO. PELANGGAN</td><td style='width:5px'>:</td><td>" + (temp[2] == null ? "" : temp[2]) + "</td></tr>"
                + "<tr><td>NAMA</td><td>:</td><td>" + (temp[3] == null ? "" : temp[3]) + "</td></tr>"
                + "<tr><td>REF</td><td>:</td><td>" + (temp[5] == null ? "" : temp[5]) + "</td></tr>"
                + "</table>"
                + "</div>"
                + "<br/>"
                + "<br/>"
                + "<div>"
                + " DETAIL TAGIHAN"
                + " </div>"
                + "<div>"
                + "- " + (temp[8] == null ? "" : temp[8]) + "<br/>"
                + "- " + (temp[9] == null ? "" : temp[9]) + "<br/>"
                + "- " + (temp[10] == null ? "" : temp[10])
                + "</div>"
                + "<br/>"
                + "<table style='font-size:10px'>"
                + "<tr><td style='width:90px'>TOTAL TAGIHAN</td><td style='width:5px'>:</td><td>" + " Rp " + (formatDouble(temp[12] == null ? "0" : temp[12])) + "</td></tr>"
                + "<tr><td style='width:90px'>BIAYA ADMIN</td><td style='width:5px'>:</td><td>" + "Rp " + (formatDouble(temp[13] == null ? "0" : temp[13])) + "</td></tr>"
                + "<tr><td style='width:90px'>TOTAL BAYAR</td><td style='width:5px'>:</td><td>" + "Rp " + formatDouble(temp[15] != null ? temp[15] : "0") + "</td></tr>"
                + "</table>"
                + "<br/>"
                + "<br/>"
                + "<div style='text-align: center;'>"
                + "Simpan tanda terima ini sebagai<br/>bukti pembayaran yang sah"
                + "<br/>"
                + "<br/>"
                + "____***____"
                + "</div>"
                + "</div>";
    }

    /**
     * Bill receipt with a fixed bold title and the guarded header. Fields 2 and 3 give customer
     * number and name, and fields 4, 5 and 6 are bill, admin fee and total through formatDouble.
     * col1 therefore needs at least seven fields, the last three of them numeric, and no REF row
     * is printed.
     */
    public String strukBpjs(RiwayatTrxAnipayResponse.DataRiwayatTrxAnipay data1, String s) {
        String[] temp = data1.getCol1().trim().split("_");

        return "<div style='width:100%;font-size:10px;padding:10px'>"
                + "<div style='text-align: center;font-size: 13px;font-weight: bold;'>"
                + (data1.getNamaLoket() == null ? "" : data1.getNamaLoket())
                + "</div>"
                + "<br/>"
                + "<br/>"
                + "<div style='overflow: hidden'>"
                + "<div style='float:left'>" + (data1.getDateTransaction() == null ? "" : parseTgl(data1.getDateTransaction())) + "</div>"
                + "<div style='float:right'>" + (data1.getDateTransaction() == null ? "" : parseJam(data1.getDateTransaction())) + "</div>"
                + "</div>"
                + "<div>"
                + "<table style='width:100%;font-size:8px;'>"
                + "<tr>"
                + "<td style='width: 33.3%'>" + (data1.getTidTransaction() == null ? "" : data1.getTidTransaction()) + "</td>"
                + "<td align='center' style='width: 33.3%'>" + (data1.getTraceNo() == null ? "" : data1.getTraceNo()) + "</td>"
                + "<td align='right' style='width: 33.3%'>" + (s == null ? "" : s) + "</td>"
                + "</tr>"
                + "</table>"
                + "</div>"
                + "<br/>"
                + "<div style='font-weight: bold;'>"
                + "STRUK PEMBAYARAN TAGIHAN BPJS KESEHATAN"
                + "</div>"
                + "<br/>"
                + "<div>"
                + "<table style='font-size:10px'>"
                + "<tr><td style='width:90px'>NO. PELANGGAN</td><td style='width:5px'>:</td><td>" + (temp[2] == null ? "" : temp[2]) + "</td></tr>"
                + "<tr><td>NAMA</td><td>:</td><td>" + (temp[3] != null ? temp[3] : "") + "</td></tr>"
                + "<tr><td style='width:90px'>TOTAL TAGIHAN</td><td style='width:5px'>:</td><td>" + " Rp " + (formatDouble(temp[4] == null ? "0" : temp[4])) + "</td></tr>"
                + "<tr><td style='width:90px'>BIAYA ADMIN</td><td style='width:5px'>:</td><td>" + "Rp " + (formatDouble(temp[5] == null ? "0" : temp[5])) + "</td></tr>"
                + "<tr><td style='width:90px'>TOTAL BAYAR</td><td style='width:5px'>:</td><td>" + "Rp " + formatDouble(temp[6] != null ? temp[6] : "0") + "</td></tr>"
                + "</table>"
                + "</div>"
                + "<br/>"
                + "<br/>"
                + "<div style='text-align: center;'>"
                + "Simpan tanda terima ini sebagai<br/>bukti pembayaran yang sah"
                + "<br/>"
                + "<br/>"
                + "____***____"
                + "</div>"
                + "</div>";
    }

    /**
     * Postpaid phone bill receipt. Field 1 completes the title, and fields 2, 3 and 4 give phone
     * number, name and receipt number. Field 5 is skipped, and field 6 sits on a full-width line
     * under an empty REF row. Fields 7, 8 and 9 are bill, admin fee and total, so col1 needs at
     * least ten fields.
     */
    public String pulsaPascaBayar(RiwayatTrxAnipayResponse.DataRiwayatTrxAnipay data, String s) {
        String[] temp = data.getCol1().trim().split("_");

        return "<div style='width:100%;font-size:10px;padding:10px'>"
                + "<div style='text-align: center;font-size: 13px;font-weight: bold;'>"
                + (data.getNamaLoket() == null ? "" : data.getNamaLoket())
                + "</div>"
                + "<br/>"
                + "<br/>"
                + "<div style='overflow: hidden'>"
                + "<div style='float:left'>" + (data.getDateTransaction() == null ? "" : parseTgl(data.getDateTransaction())) + "</div>"
                + "<div style='float:right'>" + (data.getDateTransaction() == null ? "" : parseJam(data.getDateTransaction())) + "</div>"
                + "</div>"
                + "<div>"
                + "<table style='width:100%;font-size:8px;'>"
                + "<tr>"
                + "<td style='width: 33.3%'>" + (data.getTidTransaction() == null ? "" : data.getTidTransaction()) + "</td>"
                + "<td align='center' style='width: 33.3%'>" + (data.getTraceNo() == null ? "" : data.getTraceNo()) + "</td>"
                + "<td align='right' style='width: 33.3%'>" + (s == null ? "" : s) + "</td>"
                + "</tr>"
                + "</table>"
                + "</div>"
                + "<br/>"
                + "<div style='font-weight: bold;'>"
                + "STRUK PEMBAYARAN TAGIHAN PONSEL PASCABAYAR "
                + (temp[1] == null ? "" : temp[1])
                + "</div>"
                + "<br/>"
                + "<div>"
                + "<table style='font-size:10px'>"
                + "<tr><td style='width:90px'>NO PONSEL</td><td style='width:5px'>:</td><td>" + (temp[2] == null ? "" : temp[2]) + "</td></tr>"
                + "<tr><td>NAMA</td><td>:</td><td>" + (temp[3] == null ? "" : temp[3]) + "</td></tr>"
                + "<tr><td style='width:90px'>NO RESI</td><td style='width:5px'>:</td><td>" + (temp[4] == null ? "" : temp[4]) + "</td></tr>"
                + "<tr><td style='width:90px'>REF</td><td style='width:5px'>:</td><td></td></tr>"
                + "<tr><td colspan='3'>" + (temp[6] != null ? temp[6] : "") + "</td></tr>"
                + "<tr><td style='width:90px'>TOTAL TAGIHAN</td><td style='width:5px'>:</td><td>" + " Rp " + (formatDouble(temp[7] == null ? "0" : temp[7])) + "</td></tr>"
                + "<tr><td style='width:90px'>BIAYA ADMIN</td><td style='width:5px'>:</td><td>" + "Rp " + (formatDouble(temp[8] == null ? "0" : temp[8])) + "</td></tr>"
                + "<tr><td style='width:90px'>TOTAL BAYAR</td><td style='width:5px'>:</td><td>" + "Rp " + formatDouble(temp[9] != null ? temp[9] : "0") + "</td></tr>"
                + "</table>"
                + "</div>"
                + "<br/>"
                + "<br/>"
                + "<div style='text-align: center;'>"
                + "Simpan tanda terima ini sebagai<br/>bukti pembayaran yang sah"
                + "<br/>"
                + "<br/>"
                + "____***____"
                + "</div>"
                + "</div>";
    }

    /**
     * Bill receipt whose title appends field 1. Fields 2 to 5 give account number, period, name
     * and payment date, and field 7 is printed full-width under the IPN label; field 6 and fields
     * 8 to 11 are not read. Fields 12, 13 and 14 are bill, admin fee and total, with field 13
     * passed to formatDouble without a "0" fallback. col1 needs at least 15 fields, and 12 to 14
     * must be numeric.
     */
    public String strukPdam(RiwayatTrxAnipayResponse.DataRiwayatTrxAnipay data, String s) {
        String[] temp = data.getCol1().trim().split("_");

        return "<div style='width:100%;font-size:10px;padding:10px'>"
                + "<div style='text-align: center;font-size: 13px;font-weight: bold;'>"
                + (data.getNamaLoket() == null ? "" : data.getNamaLoket())
                + "</div>"
                + "<br/>"
                + "<br/>"
                + "<div style='overflow: hidden'>"
                + "<div style='float:left'>" + (data.getDateTransaction() == null ? "" : parseTgl(data.getDateTransaction())) + "</div>"
                + "<div style='float:right'>" + (data.getDateTransaction() == null ? "" : parseJam(data.getDateTransaction())) + "</div>"
                + "</div>"
                + "<div>"
                + "<table style='width:100%;font-size:8px;'>"
                + "<tr>"
                + "<td style='width: 33.3%'>" + (data.getTidTransaction() == null ? "" : data.getTidTransaction()) + "</td>"
                + "<td align='center' style='width: 33.3%'>" + (data.getTraceNo() == null ? "" : data.getTraceNo()) + "</td>"
                + "<td align='right' style='width: 33.3%'>" + (s == null ? "" : s) + "</td>"
                + "</tr>"
                + "</table>"
                + "</div>"
                + "<br/>"
                + "<div style='font-weight: bold;'>"
                + "STRUK PEMBAYARAN TAGIHAN "
                + (temp[1] == null ? "" : temp[1])
                + "</div>"
                + "<div>"
                + "<table style='font-size:10px'>"
                + "<tr><td style='width:90px'>NO. REKENING</td><td style='width:5px'>:</td><td>" + (temp[2] == null ? "" : temp[2]) + "</td></tr>"
                + "<tr><td style='width:90px'>BLN/THN</td><td style='width:5px'>:</td><td>" + (temp[3] == null ? "" : temp[3]) + "</td></tr>"
                + "<tr><td>NAMA</td><td>:</td><td>" + (temp[4] == null ? "" : temp[4]) + "</td></tr>"
                + "<tr><td style='width:90px'>TGL LUNAS</td><td style='width:5px'>:</td><td>" + (temp[5] == null ? "" : temp[5]) + "</td></tr>"
                + "<tr><td>IPN</td><td>:</td><td ></td></tr>"
                + "<tr><td colspan='3'>" + (temp[7] != null ? temp[7] : "") + "</td></tr>"
                + "</table>"
                + "<div style='font-weight: bold;text-align: center;'>"
                + " "
                + "<br/>"
                + "PDAM menyatakan struk ini sebagai"
                + "<br/>"
                + "bukti pembayaran yang sah"
                + "<br/>"
                + "<br/>"
                + "</div>"
                + "<table style='font-size:10px'>"
                + "<tr><td style='width:90px'>RP TAG</td><td style='width:5px'>:</td><td>" + " Rp " + (formatDouble(temp[12] == null ? "0" : temp[12])) + "</td></tr>"
                + "<tr><td style='width:90px'>BIAYA ADMIN</td><td style='width:5px'>:</td><td>" + "Rp " + formatDouble(temp[13]) + "</td></tr>"
                + "<tr><td style='width:90px'>TOTAL BAYAR</td><td style='width:5px'>:</td><td>" + "Rp " + formatDouble((temp[14] != null ? temp[14] : "0")) + "</td></tr>"
                + "</table>"
                + "</div>"
                + "<br/>"
                + "<br/>"
                + "<div style='text-align: center;'>"
                + "Simpan tanda terima ini sebagai<br/>bukti pembayaran yang sah"
                + "<br/>"
                + "<br/>"
                + "____***____"
                + "</div>"
                + "</div>";
    }

    /**
     * Financing instalment receipt. Field 1 completes the title and field 2 fills an unlabelled
     * full-width line. Fields 3 to 9 are contract number, name, plate number, vehicle, instalment
     * number, remaining tenor and due date, printed verbatim. Fields 10 to 16 are amounts, each
     * trimmed before the "-" check, so " - " also prints as "Rp 0", while other non-numeric text
     * throws NumberFormatException. col1 needs at least 17 fields.
     */
    public String strukMultifinance(RiwayatTrxAnipayResponse.DataRiwayatTrxAnipay data1, String s) {
        String[] temp = data1.getCol1().trim().split("_");

        return "<div style='width:100%;font-size:10px;padding:10px'>"
                + "<div style='text-align: center;font-size: 13px;font-weight: bold;'>"
                + (data1.getNamaLoket() == null ? "" : data1.getNamaLoket())
                + "</div>"
                + "<br/>"
                + "<br/>"
                + "<div style='overflow: hidden'>"
                + "<div style='float:left'>" + (data1.getDateTransaction() == null ? "" : parseTgl(data1.getDateTransaction())) + "</div>"
                + "<div style='float:right'>" + (data1.getDateTransaction() == null ? "" : parseJam(data1.getDateTransaction())) + "</div>"
                + "</div>"
                + "<div>"
                + "<table style='width:100%;font-size:8px;'>"
                + "<tr>"
                + "<td style='width: 33.3%'>" + (data1.getTidTransaction() == null ? "" : data1.getTidTransaction()) + "</td>"
                + "<td align='center' style='width: 33.3%'>" + (data1.getTraceNo() == null ? "" : data1.getTraceNo()) + "</td>"
                + "<td align='right' style='width: 33.3%'>" + (s == null ? "" : s) + "</td>"
                + "</tr>"
                + "</table>"
                + "</div>"
                + "<br/>"
                + "<div style='font-weight: bold;'>"
                + "STRUK PEMBAYARAN "
                + (temp[1] == null ? "" : temp[1])
                + "</div>"
                + "<br/>"
                + "<div>"
                + "<table style='font-size:10px'>"
                + "<tr><td colspan='3'>" + (temp[2] == null ? "" : temp[2]) + "</td></tr>"
                + "<tr><td style='width:90px'>NO. KONTRAK</td><td style='width:5px'>:</td><td>" + (temp[3] == null ? "" : temp[3]) + "</td></tr>"
                + "<tr><td style='width:90px'>NAMA</td><td style='width:5px'>:</td><td>" + (temp[4] == null ? "" : temp[4]) + "</td></tr>"
                + "<tr><td style='width:90px'>NO. POLISI</td><td style='width:5px'>:</td><td>" + (temp[5] == null ? "" : temp[5]) + "</td></tr>"
                + "<tr><td style='width:90px'>KENDARAAN</td><td style='width:5px'>:</td><td>" + (temp[6] == null ? "" : temp[6]) + "</td></tr>"
                + "<tr><td>ANGSURAN KE</td><td>:</td><td>" + (temp[7] == null ? "" : temp[7]) + "</td></tr>"
                + "<tr><td style='width:90px'>SISA TENOR</td><td style='width:5px'>:</td><td>" + (temp[8] == null ? "" : temp[8]) + "</td></tr>"
                + "<tr><td style='width:90px'>JATUH TEMPO</td><td style='width:5px'>:</td><td>" + (temp[9] != null ? temp[9] : "") + "</td></tr>"
                // amounts sent as "-" are printed as zero
                + "<tr><td style='width:90px'>SISA ANGSURAN</td><td style='width:5px'>:</td><td>" + "Rp " + formatDouble(((temp[10] == null ? "0" : temp[10]).trim().equals("-") ? "0" : (temp[10] == null ? "0" : temp[10]).trim())) + "</td></tr>"
                + "<tr><td style='width:90px'>ANGSURAN</td><td style='width:5px'>:</td><td>" + "Rp " + formatDouble(((temp[11] == null ? "0" : temp[11]).trim().equals("-") ? "0" : (temp[11] == null ? "0" : temp[11]).trim())) + "</td></tr>"
                + "<tr><td style='width:90px'>DENDA</td><td style='width:5px'>:</td><td>" + "Rp " + formatDouble(((temp[12] == null ? "0" : temp[12]).trim().equals("-") ? "0" : (temp[12] == null ? "0" : temp[12]).trim())) + "</td></tr>"
                + "<tr><td style='width:90px'>BIAYA ADMIN</td><td style='width:5px'>:</td><td>" + "Rp " + formatDouble(((temp[13] == null ? "0" : temp[13]).trim().equals("-") ? "0" : (temp[13] == null ? "0" : temp[13]).trim())) + "</td></tr>"
                + "<tr><td style='width:90px'>LAINNYA</td><td style='width:5px'>:</td><td>" + "Rp " + formatDouble(((temp[14] == null ? "0" : temp[14]).trim().equals("-") ? "0" : (temp[14] == null ? "0" : temp[14]).trim())) + "</td></tr>"
                + "<tr><td style='width:90px'>TOTAL TAGIHAN</td><td style='width:5px'>:</td><td>" + "Rp " + formatDouble(((temp[15] == null ? "0" : temp[15]).trim().equals("-") ? "0" : (temp[15] == null ? "0" : temp[15]).trim())) + "</td></tr>"
                + "<tr><td style='width:90px'>PEMBAYARAN</td><td style='width:5px'>:</td><td>" + "Rp " + formatDouble(((temp[16] == null ? "0" : temp[16]).trim().equals("-") ? "0" : (temp[16] == null ? "0" : temp[16]).trim())) + "</td></tr>"
                + "</table>"
                + "</div>"
                + "<br/>"
                + "<br/>"
                + "<div style='text-align: center;'>"
                + "Simpan tanda terima ini sebagai<br/>bukti pembayaran yang sah"
                + "<br/>"
                + "<br/>"
                + "____***____"
                + "</div>"
                + "</div>";
    }

    /**
     * Deposit top-up receipt that reads no col1 fields. Below the guarded header it prints debit,
     * opening balance and closing balance through formatDouble, each falling back to "0" when
     * null, then col7 as REF in a smaller font. A non-null amount must be numeric, so "100000"
     * prints as " Rp 100,000" under comma grouping.
     */
    public String strukTopupDeposit(RiwayatTrxAnipayResponse.DataRiwayatTrxAnipay data, String s) {
        return "<div style='width:100%;font-size:10px;padding:10px'>"
                + "<div style='text-align: center;font-size: 13px;font-weight: bold;'>"
                + (data.getNamaLoket() == null ? "" : data.getNamaLoket())
                + "</div>"
                + "<br/>"
                + "<br/>"
                + "<div style='overflow: hidden'>"
                + "<div style='float:left'>" + (data.getDateTransaction() == null ? "" : parseTgl(data.getDateTransaction())) + "</div>"
                + "<div style='float:right'>" + (data.getDateTransaction() == null ? "" : parseJam(data.getDateTransaction())) + "</div>"
                + "</div>"
                + "<div>"
                + "<table style='width:100%;font-size:8px;'>"
                + "<tr>"
                + "<td style='width: 33.3%'>" + (data.getTidTransaction() == null ? "" : data.getTidTransaction()) + "</td>"
                + "<td align='center' style='width: 33.3%'>" + (data.getTraceNo() == null ? "" : data.getTraceNo()) + "</td>"
                + "<td align='right' style='width: 33.3%'>" + (s == null ? "" : s) + "</td>"
                + "</tr>"
                + "</table>"
                + "</div>"
                + "<br/>"
                + "<div style='font-weight: bold;'>"
                + "TOP UP DEPOSIT"
                + "</div>"
                + "<br/>"
                + "<div>"
                + "<table style='font-size:10px'>"
                + "<tr><td style='width:90px'>DEBIT</td><td style='width:5px'>:</td><td>" + " Rp " + (formatDouble(data.getDebit() == null ? "0" : data.getDebit())) + "</td></tr>"
                + "<tr><td>SALDO AWAL</td><td>:</td><td>" + " Rp " + (formatDouble(data.getSaldoAwal() == null ? "0" : data.getSaldoAwal())) + "</td></tr>"
                + "<tr><td>SALDO AKHIR</td><td>:</td><td>" + " Rp " + (formatDouble((data.getSaldoAkhir() != null ? data.getSaldoAkhir() : "0"))) + "</td></tr>"
                + "<tr><td>REF</td><td>:</td><td style='font-size: 9px;'>" + (data.getCol7() != null ? data.getCol7() : "") + "</td></tr>"
                + "</table>"
                + "</div>"
                + "<br/>"
                + "<br/>"
                + "<div style='text-align: center;'>"
                + "Simpan tanda terima ini sebagai<br/>bukti pembayaran yang sah"
                + "<br/>"
                + "<br/>"
                + "____***____"
                + "</div>"
                + "</div>";
    }

    /**
     * Formats a numeric string as a whole number with thousands grouping. Every "$" and "'" is
     * removed first, then Double.parseDouble reads the rest and tolerates surrounding whitespace.
     * The pattern allows no fraction digits, so DecimalFormat rounds half-even: "2500.5" gives
     * "2,500" and "2501.5" gives "2,502". Empty text or "-" throws NumberFormatException and null
     * throws NullPointerException, which is why callers substitute "0" for null and, in places,
     * for empty or "-" values.
     */
    private String formatDouble(String str) {
        // A new DecimalFormat on each call takes the default locale's symbols, so "1500000"
        // becomes "1,500,000" where the grouping separator is a comma and "1.500.000" where it is
        // a dot; negative values keep a leading minus.
        NumberFormat formatter = new DecimalFormat("#,###,###");
        double number = Double.parseDouble(str.replace("$", "").replace("'", ""));
        return formatter.format(number);
    }

    /**
     * Returns the first eight characters of a random UUID's string form, which is exactly its
     * first group of lowercase hexadecimal digits, with no hyphen.
     */
    private String uuid() {
        return UUID.randomUUID().toString().substring(0, 8);
    }

    /**
     * Renders body to a PDF whose page is exactly as tall as the content. body must be markup
     * XMLWorker can parse, and productName must be non-null because it is lowercased for the file
     * name. isForGroup adds the bundled logo above the content. All file and asset I/O runs on the
     * calling thread.
     */
    public void createPdf(String body, String productName, boolean isForGroup) {
        // The package name is used as the folder name, so every receipt from this app lands in
        // Downloads/<package name>.
        String appName = activity.getBaseContext().getPackageName();
        // Lowercasing uses the default locale. The name has no unique part, and FileOutputStream
        // truncates an existing file, so a later receipt for the same product replaces the earlier
        // one.
        String getNameFile = productName.toLowerCase() + ".pdf";

        File fh;
        // Both branches resolve to the same public Downloads subfolder, whatever the API level.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            fh = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), appName);
        } else
            fh = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), appName);

        // Debug logging of the target folder and whether it exists before and after creation; it
        // does not change the result.
        Log.d("DEBUG", fh.getPath());
        Log.d("DEBUG", Boolean.toString(fh.exists()));
        // mkdir creates only the last level, so the Downloads directory must already exist. A
        // false result is only logged; if the folder is still missing, opening the output stream
        // later throws FileNotFoundException, which is caught and leaves the listener uncalled.
        if (!fh.exists()) {
            Log.d("DEBUG", "masuk sini");
            Log.d("DEBUG", Boolean.toString(fh.mkdir()));
        }
        Log.d("DEBUG", Boolean.toString(fh.exists()));
        // Only the name, not this full path, is passed to the listener later.
        File saveFile = new File(fh, getNameFile);
        Log.d("DEBUG", saveFile.getPath());
        try {
            // The logo asset is opened and decoded on every call, even when isForGroup is false
            // and the image goes unused. If the asset cannot be opened, the IOException is caught
            // below, so no PDF is written and the listener is not called.
            InputStream ims = activity.getAssets().open("logo_print.png");
            Bitmap bitmap;
            try {
                // The finally block closes the asset stream whether decoding succeeds or not.
                // decodeStream returns null for data it cannot decode, and compress on null then
                // throws NullPointerException, which none of the handlers below catch.
                bitmap = BitmapFactory.decodeStream(ims);
            } finally {
                ims.close();
            }
            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            // The Bitmap is re-encoded as PNG bytes because iText's Image.getInstance takes
            // encoded image data, not an Android Bitmap. PNG is lossless, so the quality value of
            // 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
            com.itextpdf.text.Image image = com.itextpdf.text.Image.getInstance(stream.toByteArray());
            image.setAlignment(Element.ALIGN_CENTER);
            // scaleToFit keeps the aspect ratio inside an 80 by 34 point box: a logo read as 400
            // by 100 scales by 0.2 to 80 by 20, while a 100 by 100 logo scales by 0.34 to 34 by
            // 34.
            image.scaleToFit(80, 34);

            // The element order is fixed: a blank line, then the logo for group receipts, then the
            // parsed receipt. The same list feeds both the measuring pass and the drawing pass, so
            // both lay out identical content.
            List<Element> elements = new ArrayList<>();
            // XMLWorkerHelper turns the HTML and its inline styles into iText elements; the empty
            // second argument adds no extra stylesheet.
            ElementList elementList = XMLWorkerHelper.parseToElementList(body, "");
            // The leading newline paragraph gives a small top gap, because the drawing column
            // spans the full page rectangle and ignores the document margins.
            elements.add(new Paragraph("\n"));
            if (isForGroup) {
                elements.add(image);
            }

            for (Element element : elementList) {
                elements.add(element);
            }

            // dry run to measure the content height, so the page can be sized to fit it
            ColumnText ct = new ColumnText(null);
            // The measuring column is 184 points wide, about 65 mm, and runs from y = 0 up to y =
            // 10000. Layout starts at the top edge and moves down, so getYLine afterwards reports
            // how far down the content reached.
            ct.setSimpleColumn(new Rectangle(184, 10000));
            for (Element element : elements) {
                ct.addElement(element);
            }
            // go(true) only simulates the layout and draws nothing, which is why a column without
            // a canvas works here.
            ct.go(true);

            // If the content needs 420 points, the simulation ends near y = 9580 and height is
            // 420. Content taller than 10000 points stops at the column bottom, so height is
            // capped at 10000 and the rest does not reach the page.
            float height = 10000 - ct.getYLine();
            Rectangle pageSize = new Rectangle(184, height);

            // The 10-point margins apply only to content added with document.add, which is not
            // used here; the ColumnText below writes at absolute positions across the whole page.
            Document document = new Document(pageSize, 10, 10, 10, 10);
            // getInstance attaches the writer to the document, and the FileOutputStream creates or
            // truncates the target file at once.
            PdfWriter writer = PdfWriter.getInstance(document, new FileOutputStream(saveFile));
            // The document has to be open before anything is written through the writer's direct
            // content.
            document.open();
            // A second ColumnText is needed because the first one has no canvas to draw on.
            ct = new ColumnText(writer.getDirectContent());
            // The column is the page rectangle itself, 184 points wide like the measuring column,
            // so lines break at the same places and the content fills the page from top to bottom.
            ct.setSimpleColumn(pageSize);
            for (Element element : elements) {
                ct.addElement(element);
            }
            // This pass draws the elements; with only one page, anything that does not fit the
            // measured height is left out.
            ct.go();
            // close finishes the PDF structure and closes the output stream; the file is complete
            // only after this call.
            document.close();

            // Reached only when every step above succeeded. The listener gets the file name, such
            // as "pulsa.pdf", and has to rebuild the folder path itself if it needs the file.
            onCreatedPdfListener.onSuccess(getNameFile);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (DocumentException e) {
            e.printStackTrace();
        }
    }

    /**
     * Converts a "yyyy-MM-dd HH:mm:ss" timestamp to its "dd/MM/yyyy" date part. parse reads from
     * the start and ignores text after the seconds, so a trailing ".0" is harmless; text that does
     * not match at the start is logged and yields "". Parsing is lenient, so an out-of-range month
     * rolls forward instead of failing. Both formats use the default time zone, so the value is
     * not shifted. A null argument throws NullPointerException, which is why most callers check
     * for null first.
     */
    private static String parseTgl(String myDate) {
        SimpleDateFormat oldFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date d;
        String newDateString = "";
        try {
            d = oldFormat.parse(myDate);
            SimpleDateFormat newFormat = new SimpleDateFormat("dd/MM/yyyy");
            newDateString = newFormat.format(d);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return newDateString;
    }

    /**
     * Same parsing as parseTgl, but keeps the time as 24-hour "HH:mm:ss"; an unparseable value
     * again gives "", which leaves the floated time cell empty.
     */
    private static String parseJam(String myDate) {
        SimpleDateFormat oldFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date d;
        String newDateString = "";
        try {
            d = oldFormat.parse(myDate);
            SimpleDateFormat newFormat = new SimpleDateFormat("HH:mm:ss");
            newDateString = newFormat.format(d);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return newDateString;
    }

    /**
     * Parses a twelve-digit "ddMMyyHHmmss" stamp, the form expected in field 0 by the transfer and
     * top-up templates. Adjacent numeric fields are read by their pattern widths, so all twelve
     * digits must be present. The two-digit year is placed within 80 years before and 20 after the
     * moment the formatter is created. On failure it returns null, and callers pass that straight
     * to SimpleDateFormat.format, which throws NullPointerException, so the field must parse.
     */
    private Date parseTglPrint(String myDate) {
        SimpleDateFormat oldFormat = new SimpleDateFormat("ddMMyyHHmmss");
        Date d = null;
        try {
            d = oldFormat.parse(myDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return d;
    }

    /**
     * Parses a "dd-MM-yyyy HH:mm:ss" timestamp into a Date, or returns null after logging a
     * ParseException; strukEmoney strips single quotes before calling it.
     */
    private Date parseTglPrint1(String myDate) {
        SimpleDateFormat oldFormat = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");
        Date d = null;
        try {
            d = oldFormat.parse(myDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return d;
    }

    /**
     * Balance-transfer receipt. The header shows the date as dd/MM/yy and the time, both from
     * field 0 via parseTglPrint, then tidTransaction, traceNo and billingCode. Fields 1 to 5 are
     * reference, sender name, bank, recipient account and recipient name. Fields 6 to 8 are
     * amounts printed as received with every "$" replaced by "Rp ", so "$150.000" shows as "Rp
     * 150.000" without being parsed. col1 needs at least nine fields.
     */
    public String generateTemplatePdf(RiwayatTrxAnipayResponse.DataRiwayatTrxAnipay data) {
        // dd/MM/yy prints a two-digit year, shorter than the dd/MM/yyyy produced by parseTgl in
        // the other header.
        SimpleDateFormat sdfDate = new SimpleDateFormat("dd/MM/yy");
        SimpleDateFormat sdfTime = new SimpleDateFormat("HH:mm:ss");
        // col1 is split without trimming; only field 0 is trimmed where it is used, so spaces
        // around other fields print as they are. Field 0 is parsed twice, once for the date cell
        // and once for the time cell.
        String[] temp = data.getCol1().split("_");

        return "<div style='width:100%;padding:10px;text-align: center;'>"
                + "<div>"
                + data.getNamaLoket()
                + "<br/>"
                + "</div >"
                + "<br/>"
                + "<div style='width:100%;'>"
                + "<table style='width:100%;font-size:10px;'>"
                + "<tr>"
                + "<td colspan='2' style='text-align:left'>" + sdfDate.format(parseTglPrint(temp[0].trim())) + "</td>"
                + "<td style='text-align:right'>" + sdfTime.format(parseTglPrint(temp[0].trim())) + "</td>"
                + "</tr>"
                + "<tr>"
                + "<td style='text-align:left'>" + data.getTidTransaction() + "</td>"
                + "<td>" + data.getTraceNo() + "</td>"
                + "<td style='text-align:right'>" + data.getBillingCode() + "</td>"
                + "</tr>"
                + "</table>"
                + "</div>"
                + "<br/>"
                + "<div style='overflow: hidden;text-align: left;'>"
                + "<div style='font-size: 13px;'>TRANSFER SALDO</div>"
                + "<br/>"
                + "<table style='width:100%;font-size:10px;'>"
                + "<tr><td style='width: 90px'>REF</td><td style='width:5px'>:</td><td>" + temp[1] + "</td></tr>"
                + "<tr><td valign='top'>NAMA PENGIRIM</td><td style='width:5px' valign='top'>:</td><td>" + temp[2] + "</td></tr>"
                + "<tr><td>BANK</td><td style='width:5px'>:</td><td>" + temp[3] + "</td></tr>"
                + "<tr><td>REK PENERIMA</td><td style='width:5px'>:</td><td>" + temp[4] + "</td></tr>"
                + "<tr><td>NAMA PENERIMA</td><td style='width:5px'>:</td><td>" + temp[5] + "</td></tr>"
                + "<tr><td>NOMINAL</td><td style='width:5px'>:</td><td>" + temp[6].replace("$", "Rp ") + "</td></tr>"
                + "<tr><td>BIAYA ADMIN</td><td style='width:5px'>:</td><td>" + temp[7].replace("$", "Rp ") + "</td></tr>"
                + "<tr><td>TOTAL BAYAR</td><td style='width:5px'>:</td><td>" + temp[8].replace("$", "Rp ") + "</td></tr>"
                + "</table>"
                + "</div>"
                + "<br/>"
                + "<div style='text-align: center;font-size:10px;'>Simpan tanda terima ini sebagai" + "<br/>" + "bukti transaksi yang sah"
                + "<br/>"
                + "<br/>"
                + "____***____"
                + "</div>"
                + "</div>";
    }

    /**
     * Bill receipt with the guarded header. Field 1 completes the title, and fields 2, 3 and 5
     * give customer number, name and period. Field 4 is the reference with the fixed "FM REF"
     * label text, colon and padding spaces removed; any other spacing leaves the label in place.
     * Fields 6 to 8 are trimmed and formatted with a "Rp. " prefix, so col1 needs at least nine
     * fields.
     */
    public String strukTv(RiwayatTrxAnipayResponse.DataRiwayatTrxAnipay data, String s) {
        String[] temp = data.getCol1().trim().split("_");

        return "<div style='width:100%;font-size:10px;padding:10px'>"
                + "<div style='text-align: center;font-size: 13px;font-weight: bold;'>"
                + (data.getNamaLoket() == null ? "" : data.getNamaLoket())
                + "</div>"
                + "<br/>"
                + "<br/>"
                + "<div style='overflow: hidden'>"
                + "<div style='float:left'>" + (data.getDateTransaction() == null ? "" : parseTgl(data.getDateTransaction())) + "</div>"
                + "<div style='float:right'>" + (data.getDateTransaction() == null ? "" : parseJam(data.getDateTransaction())) + "</div>"
                + "</div>"
                + "<div>"
                + "<table style='width:100%;font-size:8px;'>"
                + "<tr>"
                + "<td style='width: 33.3%'>" + (data.getTidTransaction() == null ? "" : data.getTidTransaction()) + "</td>"
                + "<td align='center' style='width: 33.3%'>" + (data.getTraceNo() == null ? "" : data.getTraceNo()) + "</td>"
                + "<td align='right' style='width: 33.3%'>" + (s == null ? "" : s) + "</td>"
                + "</tr>"
                + "</table>"
                + "</div>"
                + "<br/>"
                + "<div style='font-weight: bold;'>"
                + "STRUK PEMBAYARAN TAGIHAN " + (temp[1] == null ? "" : temp[1])
                + "</div>"
                + "<br/>"
                + "<div>"
                + "<table style='font-size:10px'>"
                + "<tr><td style='width:70px'>NO. PELANGGAN</td><td>:</td><td>" + (temp[2] == null ? "" : temp[2]) + "</td></tr>"
                + "<tr><td>NAMA</td><td>:</td><td>" + (temp[3] == null ? "" : temp[3]) + "</td></tr>"
                + "<tr><td>REF</td><td>:</td><td>" + (temp[4] == null ? "" : temp[4].replace("FM REF        : ", "")) + "</td></tr>"
                + "<tr><td>PERIODE</td><td>:</td><td>" + (temp[5] == null ? "" : temp[5]) + "</td></tr>"
                + "<tr><td>TOTAL TAGIHAN</td><td>:</td><td>" + (temp[6] == null ? "Rp. 0" : "Rp. " + formatDouble(temp[6].trim().replace("$", ""))) + "</td></tr>"
                + "<tr><td>BIAYA ADMIN</td><td>:</td><td>" + (temp[7] == null ? "Rp. 0" : "Rp. " + formatDouble(temp[7].trim().replace("$", ""))) + "</td></tr>"
                + "<tr><td>TOTAL BAYAR</td><td>:</td><td>" + (temp[8] != null ? "Rp. " + formatDouble(temp[8].trim().replace("'", "")) : "Rp. 0") + "</td></tr>"
                + "</table>"
                + "</div>"
                + "<br/>"
                + "<br/>"
                + "<div style='text-align: center;'>"
                + "Simpan tanda terima ini sebagai" + "<br/>" + "bukti transaksi yang sah"
                + "<br/>"
                + "<br/>"
                + "____***____"
                + "</div>"
                + "</div>";
    }

    /**
     * Top-up receipt whose header mirrors generateTemplatePdf, with date and time from field 0 via
     * parseTglPrint. Field 1 follows "TOP UP " in the title, field 2 is the customer number and
     * field 3 the balance. Field 3 is read unconditionally, so col1 needs at least four fields;
     * with exactly four, the REF cell is empty and the total falls back to billAmount.
     */
    public String strukGopayPDF(RiwayatTrxAnipayResponse.DataRiwayatTrxAnipay data) {
        SimpleDateFormat sdfDate = new SimpleDateFormat("dd/MM/yy");
        SimpleDateFormat sdfTime = new SimpleDateFormat("HH:mm:ss");
        // The split is not trimmed; only field 0 is trimmed, and it must hold a twelve-digit
        // ddMMyyHHmmss stamp, because a parse failure reaches format as null.
        String[] temp = data.getCol1().split("_");

        // With seven or more fields, REF is field 6, admin fee field 4 and total field 5;
        // otherwise REF is field 4 when present. The right header cell shows the stored "merchant_id"
        // preference, not an argument. Amounts go through NumberFormatiUtility.formatDouble, not
        // this class's formatDouble.
        return "<div style='width:100%;padding:10px;text-align: center;'>"
                + "<div>"
                + data.getNamaLoket()
                + "<br/>"
                + "</div >"
                + "<br/>"
                + "<div style='width:100%;'>"
                + "<table style='width:100%;font-size:10px;'>"
                + "<tr>"
                + "<td colspan='2' style='text-align:left'>" + sdfDate.format(parseTglPrint(temp[0].trim())) + "</td>"
                + "<td style='text-align:right'>" + sdfTime.format(parseTglPrint(temp[0].trim())) + "</td>"
                + "</tr>"
                + "<tr>"
                + "<td style='text-align:left'>" + data.getTidTransaction() + "</td>"
                + "<td>" + data.getTraceNo() + "</td>"
                + "<td style='text-align:right'>" + PrefManager.grabString("merchant_id") + "</td>"
                + "</tr>"
                + "</table>"
                + "</div>"
                + "<br/>"
                + "<div style='overflow: hidden;text-align: left;'>"
                + "<div style='font-size: 13px;'>TOP UP " + temp[1] + "</div>"
                + "<br/>"
                + "<table style='width:100%;font-size:10px;'>"
                + "<tr><td style='width: 80px'>REF</td><td style='width:5px'>:</td><td>" + (temp.length > 6 ? temp[6] : (temp.length > 4 ? temp[4] : "")) + "</td></tr>"
                + "<tr><td>NO PELANGGAN</td><td style='width:5px'>:</td><td>" + temp[2] + "</td></tr>"
                + "<tr><td>SALDO</td><td style='width:5px'>:</td><td>" + "Rp " + NumberFormatiUtility.formatDouble(temp[3] == null ? "0" : temp[3]) + "</td></tr>"
                + (temp.length > 6 ? "<tr><td>BIAYA ADMIN</td><td style='width:5px'>:</td><td>" + "Rp " + NumberFormatiUtility.formatDouble(temp[4]) + "</td></tr>" : "")
                + "<tr><td>TOTAL BAYAR</td><td style='width:5px'>:</td><td>" + "Rp " + NumberFormatiUtility.formatDouble((temp.length > 6 ? temp[5] : data.getBillAmount())) + "</td></tr>"
                + "</table>"
                + "</div>"
                + "<br/>"
                + "<div style='text-align: center;font-size:10px;'>Simpan tanda terima ini sebagai" + "<br/>" + "bukti transaksi yang sah"
                + "<br/>"
                + "<br/>"
                + "____***____"
                + "</div>"
                + "</div>";
    }

    /**
     * Card top-up receipt. Unlike the other top-up templates, date and time come from field 11,
     * with single quotes removed, parsed as dd-MM-yyyy HH:mm:ss. Field 1 is the title, 3 the card
     * number, 4 the balance, 5 the admin fee, 7 the total and 9 the REF, with quotes removed;
     * fields 0, 2, 6, 8 and 10 are not printed. col1 needs at least twelve fields, and field 11
     * must parse.
     */
    public String strukEmoney(RiwayatTrxAnipayResponse.DataRiwayatTrxAnipay data) {
        SimpleDateFormat sdfDate = new SimpleDateFormat("dd/MM/yy");
        SimpleDateFormat sdfTime = new SimpleDateFormat("HH:mm:ss");
        // Not trimmed; field 11 has its quotes removed and is trimmed where it is used, and other
        // fields print with any surrounding spaces.
        String[] temp = data.getCol1().split("_");

        return "<div style='width:100%;padding:10px;text-align: center;'>"
                + "<div>"
                + data.getNamaLoket()
                + "<br/>"
                + "</div >"
                + "<br/>"
                + "<div style='width:100%;'>"
                + "<table style='width:100%;font-size:10px;'>"
                + "<tr>"
                + "<td colspan='2' style='text-align:left'>" + sdfDate.format(parseTglPrint1(temp[11].replace("'", "").trim())) + "</td>"
                + "<td style='text-align:right'>" + sdfTime.format(parseTglPrint1(temp[11].replace("'", "").trim())) + "</td>"
                + "</tr>"
                + "<tr>"
                + "<td style='text-align:left'>" + data.getTidTransaction() + "</td>"
                + "<td>" + data.getTraceNo() + "</td>"
                + "<td style='text-align:right'>" + PrefManager.grabString("merchant_id") + "</td>"
                + "</tr>"
                + "</table>"
                + "</div>"
                + "<br/>"
                + "<div style='overflow: hidden;text-align: left;'>"
                + "<div style='font-size: 13px;'>" + temp[1] + "</div>"
                + "<br/>"
                + "<table style='width:100%;font-size:10px;'>"
                + "<tr><td style='width: 80px'>REF</td><td style='width:5px'>:</td><td>" + temp[9].replace("'", "") + "</td></tr>"
                + "<tr><td>NO KARTU</td><td style='width:5px'>:</td><td>" + temp[3] + "</td></tr>"
                + "<tr><td>SALDO</td><td style='width:5px'>:</td><td>" + "Rp " + NumberFormatiUtility.formatDouble(temp[4] == null ? "0" : temp[4]) + "</td></tr>"
                + "<tr><td>BIAYA ADMIN</td><td style='width:5px'>:</td><td>" + "Rp " + NumberFormatiUtility.formatDouble(temp[5] != null ? temp[5] : "0") + "</td></tr>"
                + "<tr><td>TOTAL BAYAR</td><td style='width:5px'>:</td><td>" + "Rp " + NumberFormatiUtility.formatDouble(temp[7]) + "</td></tr>"
                + "</table>"
                + "</div>"
                + "<br/>"
                + "<div style='text-align: center;font-size:10px;'>Simpan tanda terima ini sebagai" + "<br/>" + "bukti transaksi yang sah"
                + "<br/>"
                + "<br/>"
                + "____***____"
                + "</div>"
                + "</div>";
    }

    /**
     * Same header as the preceding top-up templates, including the merchant_id cell. Field 1
     * completes the title, field 2 is the customer number, field 3 the balance and field 4 the
     * REF. The total comes from billAmount. col1 needs at least five fields.
     */
    public String strukEtollPDF(RiwayatTrxAnipayResponse.DataRiwayatTrxAnipay data) {
        SimpleDateFormat sdfDate = new SimpleDateFormat("dd/MM/yy");
        SimpleDateFormat sdfTime = new SimpleDateFormat("HH:mm:ss");
        String[] temp = data.getCol1().split("_");

        return "<div style='width:100%;padding:10px;text-align: center;'>"
                + "<div>"
                + data.getNamaLoket()
                + "<br/>"
                + "</div >"
                + "<br/>"
                + "<div style='width:100%;'>"
                + "<table style='width:100%;font-size:10px;'>"
                + "<tr>"
                + "<td colspan='2' style='text-align:left'>" + sdfDate.format(parseTglPrint(temp[0].trim())) + "</td>"
                + "<td style='text-align:right'>" + sdfTime.format(parseTglPrint(temp[0].trim())) + "</td>"
                + "</tr>"
                + "<tr>"
                + "<td style='text-align:left'>" + data.getTidTransaction() + "</td>"
                + "<td>" + data.getTraceNo() + "</td>"
                + "<td style='text-align:right'>" + PrefManager.grabString("merchant_id") + "</td>"
                + "</tr>"
                + "</table>"
                + "</div>"
                + "<br/>"
                + "<div style='overflow: hidden;text-align: left;'>"
                + "<div style='font-size: 13px;'>TOP UP " + temp[1] + "</div>"
                + "<br/>"
                + "<table style='width:100%;font-size:10px;'>"
                + "<tr><td style='width: 80px'>REF</td><td style='width:5px'>:</td><td>" + temp[4] + "</td></tr>"
                + "<tr><td>NO PELANGGAN</td><td style='width:5px'>:</td><td>" + temp[2] + "</td></tr>"
                + "<tr><td>SALDO</td><td style='width:5px'>:</td><td>" + "Rp " + NumberFormatiUtility.formatDouble(temp[3] == null ? "0" : temp[3]) + "</td></tr>"
                + "<tr><td>TOTAL BAYAR</td><td style='width:5px'>:</td><td>" + "Rp " + NumberFormatiUtility.formatDouble(data.getBillAmount()) + "</td></tr>"
                + "</table>"
                + "</div>"
                + "<br/>"
                + "<div style='text-align: center;font-size:10px;'>Simpan tanda terima ini sebagai" + "<br/>" + "bukti transaksi yang sah"
                + "<br/>"
                + "<br/>"
                + "____***____"
                + "</div>"
                + "</div>";
    }

    /**
     * Balance-movement receipt that uses col1 whole instead of splitting it. Date and time come
     * from TemplatePrint's static parseTgl and parseJam, not from this class's helpers. The
     * product name and a small transaction description head the body, then reffId, name and the
     * billAmount total follow, and col3 prints as a free paragraph under the table. The
     * counterpart row appears only when col1 is non-empty, and col1 must be non-null because
     * length() is called on it.
     */
    public String strukBalancePDF(RiwayatTrxAnipayResponse.DataRiwayatTrxAnipay data, String s) {
        // produk is lowercased before the comparison, so "Add Balance" and "ADD BALANCE" both
        // select PENGIRIM; anything else, including "add  balance" with two spaces, selects
        // PENERIMA. produk must be non-null.
        String counterpartLabel = data.getProduk().toLowerCase().equals("add balance") ? "PENGIRIM" : "PENERIMA";
        return "<div style='width:100%;padding:10px;text-align: center;'>"
                + "<div>"
                + data.getNamaLoket()
                + "<br/>"
                + "</div >"
                + "<br/>"
                + "<div style='width:100%;'>"
                + "<table style='width:100%;font-size:10px;'>"
                + "<tr>"
                + "<td colspan='2' style='text-align:left'>" + TemplatePrint.parseTgl(data.getDateTransaction()) + "</td>"
                + "<td style='text-align:right'>" + TemplatePrint.parseJam(data.getDateTransaction()) + "</td>"
                + "</tr>"
                + "<tr>"
                + "<td style='text-align:left'>" + data.getTidTransaction() + "</td>"
                + "<td>" + data.getTraceNo() + "</td>"
                + "<td style='text-align:right'>" + s + "</td>"
                + "</tr>"
                + "</table>"
                + "</div>"
                + "<br/>"
                + "<div style='overflow: hidden;text-align: left;'>"
                + "<table style='width:100%;'>"
                + "<tr>"
                + "<td style='font-size: 13px;'>" + data.getProduk() + "</td>"
                + "</tr>"
                + "<tr>"
                + "<td style='font-size: 8px;'>" + data.getTrxDesc() + "</td>"
                + "</tr>"
                + "</table>"
                + "<br/>"
                + "<table style='width:100%;font-size:10px;'>"
                + "<tr><td style='width: 40px'>REF</td><td style='width:5px'>:</td><td>" + data.getReffId() + "</td></tr>"
                + "<tr><td>NAMA</td><td style='width:5px'>:</td><td>" + data.getName() + "</td></tr>"
                + (data.getCol1().length() > 0 ? "<tr><td>" + counterpartLabel + "</td><td style='width:5px'>:</td><td>" + data.getCol1() + "</td></tr>" : "")
                + "<tr><td>JUMLAH</td><td style='width:5px'>:</td><td>" + "Rp " + NumberFormatiUtility.formatDouble(data.getBillAmount()) + "</td></tr>"
                + "</table>"
                + "</div>"
                + "<br/>"
                + "<div style='text-align: left;font-size:10px;'>" + data.getCol3()
                + "</div>"
                + "<br/>"
                + "<div style='text-align: center;font-size:10px;'>Simpan tanda terima ini sebagai" + "<br/>" + "bukti transaksi yang sah"
                + "<br/>"
                + "<br/>"
                + "____***____"
                + "</div>"
                + "</div>";
    }

    /**
     * Same header and body opening as strukBalancePDF, but col1 is split. Field 0 is the recipient
     * name, field 1 the account number and field 2 the NAMA BMT row. Fields 5 and 6 are the admin
     * fee and amount paid through NumberFormatiUtility.formatDouble; fields 3 and 4 are not
     * printed. The sender row shows the record's name and JUMLAH uses billAmount. col1 needs at
     * least seven fields.
     */
    public String strukBalanceBmtPDF(RiwayatTrxAnipayResponse.DataRiwayatTrxAnipay data, String s) {
        // Trimming before the split keeps surrounding spaces off field 0, the recipient name, and
        // off the last field.
        String[] temp = data.getCol1().trim().split("_");

        return "<div style='width:100%;padding:10px;text-align: center;'>"
                + "<div>"
                + data.getNamaLoket()
                + "<br/>"
                + "</div >"
                + "<br/>"
                + "<div style='width:100%;'>"
                + "<table style='width:100%;font-size:10px;'>"
                + "<tr>"
                + "<td colspan='2' style='text-align:left'>" + TemplatePrint.parseTgl(data.getDateTransaction()) + "</td>"
                + "<td style='text-align:right'>" + TemplatePrint.parseJam(data.getDateTransaction()) + "</td>"
                + "</tr>"
                + "<tr>"
                + "<td style='text-align:left'>" + data.getTidTransaction() + "</td>"
                + "<td>" + data.getTraceNo() + "</td>"
                + "<td style='text-align:right'>" + s + "</td>"
                + "</tr>"
                + "</table>"
                + "</div>"
                + "<br/>"
                + "<div style='overflow: hidden;text-align: left;'>"
                + "<table style='width:100%;'>"
                + "<tr>"
                + "<td style='font-size: 13px;'>" + data.getProduk() + "</td>"
                + "</tr>"
                + "<tr>"
                + "<td style='font-size: 8px;'>" + data.getTrxDesc() + "</td>"
                + "</tr>"
                + "</table>"
                + "<br/>"
                + "<table style='width:100%;font-size:9px;'>"
                + "<tr><td style='width: 70px'>REF</td><td style='width:5px'>:</td><td>" + data.getReffId() + "</td></tr>"
                + "<tr><td>NAMA BMT</td><td style='width:5px'>:</td><td>" + temp[2] + "</td></tr>"
                + "<tr><td>NO. REK</td><td style='width:5px'>:</td><td>" + temp[1] + "</td></tr>"
                + "<tr><td>NAMA PENERIMA</td><td style='width:5px'>:</td><td>" + temp[0] + "</td></tr>"
                + "<tr><td>NAMA PENGIRIM</td><td style='width:5px'>:</td><td>" + data.getName() + "</td></tr>"
                + "<tr><td>JUMLAH</td><td style='width:5px'>:</td><td>" + "Rp " + NumberFormatiUtility.formatDouble(data.getBillAmount()) + "</td></tr>"
                + "<tr><td>ADMIN</td><td style='width:5px'>:</td><td>" + "Rp " + NumberFormatiUtility.formatDouble(temp[5]) + "</td></tr>"
                + "<tr><td>RP BAYAR</td><td style='width:5px'>:</td><td>" + "Rp " + NumberFormatiUtility.formatDouble(temp[6]) + "</td></tr>"
                + "</table>"
                + "</div>"
                + "<br/>"
                + "<div style='text-align: left;font-size:10px;'>" + data.getCol3()
                + "</div>"
                + "<br/>"
                + "<div style='text-align: center;font-size:10px;'>Simpan tanda terima ini sebagai" + "<br/>" + "bukti transaksi yang sah"
                + "<br/>"
                + "<br/>"
                + "____***____"
                + "</div>"
                + "</div>";
    }
}
