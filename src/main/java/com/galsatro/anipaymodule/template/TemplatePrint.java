/*
 * Builds print jobs for payment receipts as ordered lists of byte arrays. Each list mixes
 * PrinterBluetooth command bytes with text, which String.getBytes turns into bytes in the
 * platform's default charset. Each public builder takes one of two inputs: a history record
 * (RiwayatTrxAnipayResponse.DataRiwayatTrxAnipay, with its fields in getCol1 and its time as
 * yyyy-MM-dd HH:mm:ss text), or a transaction response whose underscore-separated customer data
 * starts with a ddMMyyHHmmss stamp. The builder then picks fields out by index. The helpers
 * parseTgl, parseJam and formatDouble shape the date, time and amounts. List order is print order,
 * because each command affects the text sent after it.
 */
package com.galsatro.anipaymodule.template;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.galsatro.anipaymodule.app.AppReflection;
import com.galsatro.anipaymodule.pojos.anipay.donasi.response.DonasiAnipayResponse;
import com.galsatro.anipaymodule.pojos.anipay.emoney.EmoneyPaymentResponse;
import com.galsatro.anipaymodule.pojos.anipay.gopay.GopayResponsePojo;
import com.galsatro.anipaymodule.pojos.anipay.paketdata.response.PaketDataAnipayResponse;
import com.galsatro.anipaymodule.pojos.anipay.sedekah.SedekahResponse;
import com.galsatro.anipaymodule.pojos.anipay.transaction.post_trx.response.TransactionAnipayResponse;
import com.galsatro.anipaymodule.pojos.anipay.transaction.riwayat_trx.response.RiwayatTrxAnipayResponse;
import com.galsatro.anipaymodule.utility.orders.NumberFormatiUtility;
import com.robydarmansyah.bluetoothprinter.PrinterBluetooth;

import java.io.IOException;
import java.io.InputStream;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Holds only static members, and the only shared state is the fTgl/fJam pair. No builder calls
 * another, so each can be used on its own. Each call returns a new list owned by the caller, who
 * sends the entries to the printer in list order.
 */
public class TemplatePrint {
    /**
     * Only generateRemittanceStruk uses this field, after parseTgl1 has read its ddMMyy stamp. The
     * yy pattern gives an 8-character date, two shorter than the dd/MM/yyyy from parseTgl, so that
     * receipt's padding width comes out at 24 where the other 40-based lines get 22. One instance
     * is shared by all calls.
     */
    private static SimpleDateFormat fTgl = new SimpleDateFormat("dd/MM/yy");
    /**
     * Pairs with fTgl for the time column of the remittance receipt. HH:mm:ss gives 8 characters,
     * so only the date width differs between the two date styles used in this class.
     */
    private static SimpleDateFormat fJam = new SimpleDateFormat("HH:mm:ss");

    /**
     * Prints a prepaid airtime receipt from a history record. The title is the counter name from
     * getNamaLoket, the date line comes from getDateTransaction, and merchantId fills the third
     * column of the terminal line. Product, phone number and denomination come from fields 1 to 3
     * of getCol1, while REF comes from getCol7 rather than from the split fields.
     */
    public static List<byte[]> printPulsaPrabayar(RiwayatTrxAnipayResponse.DataRiwayatTrxAnipay data, String merchantId, Bitmap pict)
    {
        // split returns non-null strings, so the reads below depend on how many fields exist:
        // fewer than four makes arrData[3] throw ArrayIndexOutOfBoundsException before any list is
        // returned. split also drops trailing empty fields, so "a_b_c_" yields three entries, not
        // four. Field 0 is not read here.
        String arrData[] = data.getCol1().trim().split("_");

        List<byte[]> datas = new ArrayList<>();
        if (pict != null)
        {
            // Sends align(100) ahead of the decoded logo, so the image goes out under the same
            // setting as the title. The builders after the first four send the bitmap without an
            // align command first. The newline ends the image line before the title commands
            // start.
            datas.add(PrinterBluetooth.align(100));
            datas.add(PrinterBluetooth.decodeBitmap(pict));
            datas.add("\n".getBytes());
        }
        // The title block depends on order: the font, size and bold commands come before the title
        // text, and setBold(false) and Normal() come after it. The title is therefore the only
        // text between them, and text moved outside this span is sent under different settings.
        datas.add(PrinterBluetooth.align(100));
        datas.add(PrinterBluetooth.fontsType(103));
        datas.add(PrinterBluetooth.DoubleHeight());
        datas.add(PrinterBluetooth.DoubleWidth());
        datas.add(PrinterBluetooth.setBold(true));
        // A null counter name prints as an empty title instead of failing. Several history
        // builders below call getNamaLoket().getBytes() with no such guard.
        datas.add((data.getNamaLoket() == null ? "" : data.getNamaLoket()).getBytes());
        datas.add(PrinterBluetooth.setBold(false));
        datas.add(PrinterBluetooth.Normal());
        datas.add("\n\n".getBytes());
        // fontsType(104) and align(102) are sent once here for the whole body. They are not sent
        // again until the align(100) before the footer.
        datas.add(PrinterBluetooth.fontsType(104));
        datas.add(PrinterBluetooth.align(102));
        // History records store their time as yyyy-MM-dd HH:mm:ss, the form parseTgl and parseJam
        // read, so no conversion is needed. When the value is null, the date line and its newline
        // are both skipped.
        if (data.getDateTransaction() != null)
        {
            // Worked number: parseTgl gives dd/MM/yyyy (10 characters) and parseJam gives HH:mm:ss
            // (8), so n = 41 - 18 = 23. If the stored text fails to parse, both return "" and n
            // becomes 41.
            int n = 41 - (parseTgl(data.getDateTransaction()).length() + parseJam(data.getDateTransaction()).length());
            // The tab is right-justified in a field n wide, so n = 23 puts 22 spaces and a tab
            // between "date " and " time", which pushes the time to the right. n is spliced into
            // the format string; a value of 0 would make the spec "%0s", which Formatter rejects.
            // The lengths used here keep n at 23 or 41.
            datas.add(String.format("%s %" + n + "s %s", parseTgl(data.getDateTransaction()), "\t", parseJam(data.getDateTransaction())).getBytes());
            datas.add("\n".getBytes());
        }
        // The terminal id is left-justified in 16 columns, the trace number is printed as it is,
        // and merchantId is right-justified in 18. Widths are minimums, so longer values widen the
        // line instead of being cut. Example: an 8-character terminal id gets 8 trailing spaces,
        // and a 15-character merchant id gets 3 leading spaces. Nothing guards this line, so a
        // null value prints as the text "null".
        datas.add(String.format("%-16s %s %18s", data.getTidTransaction(), data.getTraceNo(), merchantId).getBytes());
        datas.add("\n\n".getBytes());
        datas.add(PrinterBluetooth.setBold(true));
        // Field 1 follows the fixed "PULSA " prefix in bold. setBold(false) comes straight after,
        // so the labelled lines below are sent without bold.
        datas.add(("PULSA " + (arrData[1] == null ? "" : arrData[1])).getBytes());
        datas.add(PrinterBluetooth.setBold(false));
        datas.add("\n".getBytes());
        // "%-12s" pads each label to 12 columns before ": ", so every value in this block starts
        // at column 15 (12 label columns, the colon and a space).
        datas.add(String.format("%-12s: %s", "NO PONSEL", arrData[2] == null ? "" : arrData[2]).getBytes());
        datas.add("\n".getBytes());
        // formatDouble strips $, ', dots and commas before parsing. A denomination of "10.000" or
        // "10000" therefore becomes 10000 and prints grouped, for example "Rp 10,000" under a
        // locale that groups with commas. A field that is not numeric after stripping throws
        // NumberFormatException out of this builder.
        datas.add(String.format("%-12s: %s", "DENOM", "Rp " + formatDouble(arrData[3] == null ? "0" : arrData[3]).trim()).getBytes());
        datas.add("\n".getBytes());
        // For history records REF comes from getCol7, and "" is printed when it is null.
        datas.add(String.format("%-12s: %s", "REF", data.getCol7() != null ? data.getCol7() : "").getBytes());
        datas.add("\n\n\n".getBytes());
        datas.add(PrinterBluetooth.align(100));
        // The footer switches back to align(100) and sends the same fixed text, separator and feed
        // lines that end most builders in this class. The electricity builders end without this
        // footer.
        datas.add("Simpan tanda terima ini sebagai\nbukti transaksi yang sah".getBytes());
        datas.add("\n\n".getBytes());
        datas.add("____***____".getBytes());
        datas.add("\n\n\n".getBytes());
        return datas;
    }

    /**
     * Transaction-response version of the prepaid airtime receipt. namaProduk is the title, the
     * time comes from field 0 of getCustomerData, the terminal line uses getMerchantId, and REF is
     * field 4, so the customer data needs at least five fields. namaProduk must not be null,
     * because getBytes is called on it directly.
     */
    public static List<byte[]> printPulsaPrabayar(TransactionAnipayResponse.DataTransactionAnipay data, String namaProduk, Bitmap pict)
    {
        String arrData[] = data.getCustomerData().trim().split("_");

        List<byte[]> datas = new ArrayList<>();
        if (pict != null)
        {
            datas.add(PrinterBluetooth.align(100));
            datas.add(PrinterBluetooth.decodeBitmap(pict));
            datas.add("\n".getBytes());
        }
        // sdf1 reads the compact stamp in field 0, and sdf2 rewrites it as yyyy-MM-dd HH:mm:ss,
        // the only form parseTgl and parseJam accept. SimpleDateFormat places two-digit years in a
        // century window around the time the formatter was created.
        SimpleDateFormat sdf1 = new SimpleDateFormat("ddMMyyHHmmss");
        SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String temp;
        datas.add(PrinterBluetooth.align(100));
        datas.add(PrinterBluetooth.fontsType(103));
        datas.add(PrinterBluetooth.DoubleHeight());
        datas.add(PrinterBluetooth.DoubleWidth());
        datas.add(PrinterBluetooth.setBold(true));
        datas.add(namaProduk.getBytes());
        datas.add(PrinterBluetooth.setBold(false));
        datas.add(PrinterBluetooth.Normal());
        datas.add("\n\n".getBytes());
        datas.add(PrinterBluetooth.fontsType(104));
        datas.add(PrinterBluetooth.align(102));
        // split never puts null in the array, so this block runs whenever a first field exists. A
        // malformed stamp is not caught by this check; the catch below handles it.
        if (arrData[0] != null)
        {
            temp = "";
            // temp starts as "", so a ParseException leaves it empty. parseTgl and parseJam then
            // also return "", and the date line is reduced to spacing only, while the stack trace
            // is just printed.
            try {
                temp = sdf2.format(sdf1.parse(arrData[0]));
            } catch (ParseException e) {
                e.printStackTrace();
            }
            // Worked number: a successful parse yields 10 + 8 characters, so n = 41 - 18 = 23.
            // After a failed parse both parts are empty and n = 41, giving a line of blanks ending
            // in the padded tab.
            int n = 41 - (parseTgl(temp).length() + parseJam(temp).length());
            datas.add(String.format("%s %" + n + "s %s", parseTgl(temp), "\t", parseJam(temp)).getBytes());
            datas.add("\n".getBytes());
        }
        // Unlike the history variant, each value on this line is null-guarded. A missing terminal
        // id, trace number or merchant id therefore prints as blank padding instead of "null".
        datas.add(String.format("%-16s %s %18s",
                data.getTidTransaction() == null ? "" : data.getTidTransaction(),
                data.getTraceNo() == null ? "" : data.getTraceNo(),
                data.getMerchantId() == null ? "" : data.getMerchantId()).getBytes());
        datas.add("\n\n".getBytes());
        datas.add(PrinterBluetooth.setBold(true));
        // Fields 1 to 3 sit at the same positions as in the history variant; only REF moves, to
        // field 4 here.
        datas.add(("PULSA " + (arrData[1] == null ? "" : arrData[1])).getBytes());
        datas.add(PrinterBluetooth.setBold(false));
        datas.add("\n".getBytes());
        datas.add(String.format("%-12s: %s", "NO PONSEL", arrData[2] == null ? "" : arrData[2]).getBytes());
        datas.add("\n".getBytes());
        datas.add(String.format("%-12s: %s", "DENOM", "Rp " + formatDouble(arrData[3] == null ? "0" : arrData[3]).trim()).getBytes());
        datas.add("\n".getBytes());
        // REF comes from field 4 of the customer data, not from a separate getter as in the
        // history variant.
        datas.add(String.format("%-12s: %s", "REF", arrData[4] != null ? arrData[4] : "").getBytes());
        datas.add("\n\n\n".getBytes());
        datas.add(PrinterBluetooth.align(100));
        datas.add("Simpan tanda terima ini sebagai\nbukti transaksi yang sah".getBytes());
        datas.add("\n\n".getBytes());
        datas.add("____***____".getBytes());
        datas.add("\n\n\n".getBytes());
        return datas;
    }

    /**
     * Prints a top-up receipt from GopayResponsePojo.Data, using the same frame as the transaction
     * airtime builder. The title is namaProduk, the date comes from field 0, and the terminal line
     * comes from the response getters. The body is "TOP UP " plus field 1, then customer number
     * (field 2), amount (3) and REF (4), so five fields are required.
     */
    public static List<byte[]> printShopee(GopayResponsePojo.Data data, String namaProduk, Bitmap pict)
    {
        String arrData[] = data.getCustomerData().trim().split("_");

        List<byte[]> datas = new ArrayList<>();
        if (pict != null)
        {
            datas.add(PrinterBluetooth.align(100));
            datas.add(PrinterBluetooth.decodeBitmap(pict));
            datas.add("\n".getBytes());
        }
        SimpleDateFormat sdf1 = new SimpleDateFormat("ddMMyyHHmmss");
        SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String temp;
        datas.add(PrinterBluetooth.align(100));
        datas.add(PrinterBluetooth.fontsType(103));
        datas.add(PrinterBluetooth.DoubleHeight());
        datas.add(PrinterBluetooth.DoubleWidth());
        datas.add(PrinterBluetooth.setBold(true));
        datas.add(namaProduk.getBytes());
        datas.add(PrinterBluetooth.setBold(false));
        datas.add(PrinterBluetooth.Normal());
        datas.add("\n\n".getBytes());
        datas.add(PrinterBluetooth.fontsType(104));
        datas.add(PrinterBluetooth.align(102));
        if (arrData[0] != null)
        {
            temp = "";
            try {
                temp = sdf2.format(sdf1.parse(arrData[0]));
            } catch (ParseException e) {
                e.printStackTrace();
            }
            int n = 41 - (parseTgl(temp).length() + parseJam(temp).length());
            datas.add(String.format("%s %" + n + "s %s", parseTgl(temp), "\t", parseJam(temp)).getBytes());
            datas.add("\n".getBytes());
        }
        datas.add(String.format("%-16s %s %18s",
                data.getTidTransaction() == null ? "" : data.getTidTransaction(),
                data.getTraceNo() == null ? "" : data.getTraceNo(),
                data.getMerchantId() == null ? "" : data.getMerchantId()).getBytes());
        datas.add("\n\n".getBytes());
        datas.add(PrinterBluetooth.setBold(true));
        datas.add(("TOP UP " + (arrData[1] == null ? "" : arrData[1])).getBytes());
        datas.add(PrinterBluetooth.setBold(false));
        datas.add("\n".getBytes());
        // "NO PELANGGAN" is exactly 12 characters, so the %-12s pad adds nothing and the colon
        // follows it directly. The shorter labels in this block are padded to the same column.
        datas.add(String.format("%-12s: %s", "NO PELANGGAN", arrData[2] == null ? "" : arrData[2]).getBytes());
        datas.add("\n".getBytes());
        // The amount is labelled PULSA here but goes through the same formatDouble path as DENOM.
        // Field 3 must therefore be numeric apart from $, ', dots and commas.
        datas.add(String.format("%-12s: %s", "PULSA", "Rp " + formatDouble(arrData[3] == null ? "0" : arrData[3]).trim()).getBytes());
        datas.add("\n".getBytes());
        datas.add(String.format("%-12s: %s", "REF", arrData[4] != null ? arrData[4] : "").getBytes());
        datas.add("\n\n\n".getBytes());
        datas.add(PrinterBluetooth.align(100));
        datas.add("Simpan tanda terima ini sebagai\nbukti transaksi yang sah".getBytes());
        datas.add("\n\n".getBytes());
        datas.add("____***____".getBytes());
        datas.add("\n\n\n".getBytes());
        return datas;
    }

    /**
     * Prints a receipt from PaketDataAnipayResponse. The body is built line for line like the
     * transaction version of printPulsaPrabayar, with the same "PULSA" heading and DENOM label and
     * fields 1 to 4 of getCustomerData. Five fields are required.
     */
    public static List<byte[]> printPaketDataPrabayar(PaketDataAnipayResponse.DataTransactionAnipay data, String namaProduk, Bitmap pict)
    {
        String arrData[] = data.getCustomerData().trim().split("_");

        List<byte[]> datas = new ArrayList<>();
        if (pict != null)
        {
            datas.add(PrinterBluetooth.align(100));
            datas.add(PrinterBluetooth.decodeBitmap(pict));
            datas.add("\n".getBytes());
        }
        SimpleDateFormat sdf1 = new SimpleDateFormat("ddMMyyHHmmss");
        SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String temp;
        datas.add(PrinterBluetooth.align(100));
        datas.add(PrinterBluetooth.fontsType(103));
        datas.add(PrinterBluetooth.DoubleHeight());
        datas.add(PrinterBluetooth.DoubleWidth());
        datas.add(PrinterBluetooth.setBold(true));
        datas.add(namaProduk.getBytes());
        datas.add(PrinterBluetooth.setBold(false));
        datas.add(PrinterBluetooth.Normal());
        datas.add("\n\n".getBytes());
        datas.add(PrinterBluetooth.fontsType(104));
        datas.add(PrinterBluetooth.align(102));
        if (arrData[0] != null)
        {
            temp = "";
            try {
                temp = sdf2.format(sdf1.parse(arrData[0]));
            } catch (ParseException e) {
                e.printStackTrace();
            }
            int n = 41 - (parseTgl(temp).length() + parseJam(temp).length());
            datas.add(String.format("%s %" + n + "s %s", parseTgl(temp), "\t", parseJam(temp)).getBytes());
            datas.add("\n".getBytes());
        }
        datas.add(String.format("%-16s %s %18s",
                data.getTidTransaction() == null ? "" : data.getTidTransaction(),
                data.getTraceNo() == null ? "" : data.getTraceNo(),
                data.getMerchantId() == null ? "" : data.getMerchantId()).getBytes());
        datas.add("\n\n".getBytes());
        datas.add(PrinterBluetooth.setBold(true));
        datas.add(("PULSA " + (arrData[1] == null ? "" : arrData[1])).getBytes());
        datas.add(PrinterBluetooth.setBold(false));
        datas.add("\n".getBytes());
        datas.add(String.format("%-12s: %s", "NO PONSEL", arrData[2] == null ? "" : arrData[2]).getBytes());
        datas.add("\n".getBytes());
        datas.add(String.format("%-12s: %s", "DENOM", "Rp " + formatDouble(arrData[3] == null ? "0" : arrData[3]).trim()).getBytes());
        datas.add("\n".getBytes());
        datas.add(String.format("%-12s: %s", "REF", arrData[4] != null ? arrData[4] : "").getBytes());
        datas.add("\n\n\n".getBytes());
        datas.add(PrinterBluetooth.align(100));
        datas.add("Simpan tanda terima ini sebagai\nbukti transaksi yang sah".getBytes());
        datas.add("\n\n".getBytes());
        datas.add("____***____".getBytes());
        datas.add("\n\n\n".getBytes());
        return datas;
    }

    /**
     * Prints a receipt from SedekahResponse.Data that differs from the other transaction builders
     * in four ways. It has no terminal line, uses a 40-based date width, stores labelled fields as
     * "label:value" text that is cut after the colon, and prints the transaction code from
     * getTrxid on its own line. Fields 0, 1, 3 and 4 are read, so at least five are needed; field
     * 2 is skipped.
     */
    public static List<byte[]> printSedekahStruk(SedekahResponse.Data data, String namaProduk, Bitmap pict)
    {
        String arrData[] = data.getCustomerData().trim().split("_");

        SimpleDateFormat sdf1 = new SimpleDateFormat("ddMMyyHHmmss");
        SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String temp;
        List<byte[]> datas = new ArrayList<>();
        if (pict != null)
        {
            // No align command comes before the logo here, unlike the four builders above. The
            // first align(100) is sent after the image.
            datas.add(PrinterBluetooth.decodeBitmap(pict));
            datas.add("\n".getBytes());
        }
        datas.add(PrinterBluetooth.align(100));
        datas.add(PrinterBluetooth.fontsType(103));
        datas.add(PrinterBluetooth.DoubleHeight());
        datas.add(PrinterBluetooth.DoubleWidth());
        datas.add(PrinterBluetooth.setBold(true));
        datas.add(namaProduk.getBytes());
        datas.add(PrinterBluetooth.setBold(false));
        datas.add(PrinterBluetooth.Normal());
        datas.add("\n\n".getBytes());
        datas.add(PrinterBluetooth.fontsType(104));
        datas.add(PrinterBluetooth.align(102));
        if (arrData[0] != null)
        {
            temp = "";
            try {
                temp = sdf2.format(sdf1.parse(arrData[0]));
            } catch (ParseException e) {
                e.printStackTrace();
            }
            // This variant subtracts from 40 and pads a single space instead of a tab. Worked
            // number: n = 40 - 18 = 22, and with the two literal spaces there are 24 spaces
            // between date and time, making a 42-character line. The two newlines are appended to
            // the time argument, so they end the line and leave a blank line before the heading.
            int n = 40 - (parseTgl(temp).length() + parseJam(temp).length());
            datas.add(String.format("%s %" + n + "s %s", parseTgl(temp), " ", parseJam(temp) + "\n\n").getBytes());
        }
        datas.add(PrinterBluetooth.setBold(true));
        // Field 1 is printed bold as the heading with no prefix. It is read with no guard, so the
        // record needs at least two fields.
        datas.add(arrData[1].getBytes());
        datas.add(PrinterBluetooth.setBold(false));
        datas.add("\n".getBytes());
        datas.add("\n".getBytes());
        // The name field carries its own label: everything after the first colon is kept and
        // trimmed, so "NAMA : X" yields "X". A field with no colon gives indexOf = -1, the
        // substring starts at 0, and the whole field is printed.
        datas.add(String.format("%-15s: %s", "NAMA", arrData[3].substring(arrData[3].indexOf(":") + 1, arrData[3].length()).trim()).getBytes());
        datas.add("\n".getBytes());
        // The amount is cut the same way and then parsed. For example, "JUMLAH: 50.000" becomes
        // "50.000", then 50000 inside formatDouble, and prints grouped. Unlike the airtime lines,
        // the formatted result is not trimmed.
        datas.add(String.format("%-15s: %s", "JUMLAH", "Rp " + formatDouble(arrData[4].substring(arrData[4].indexOf(":") + 1, arrData[4].length()).trim())).getBytes());
        datas.add("\n".getBytes());
        // The label line ends after ": " with no value, and the code from getTrxid follows on the
        // next line, so the label column does not limit its length. getTrxid must return non-null,
        // because getBytes is called on it directly.
        datas.add(String.format("%-15s: %s", "KODE TRX", "").getBytes());
        datas.add("\n".getBytes());
        datas.add(data.getTrxid().getBytes());
        datas.add("\n\n\n".getBytes());
        datas.add(PrinterBluetooth.align(100));
        datas.add("Simpan tanda terima ini sebagai\nbukti transaksi yang sah".getBytes());
        datas.add("\n\n".getBytes());
        datas.add("____***____".getBytes());
        datas.add("\n\n\n".getBytes());
        return datas;
    }

    /**
     * Prints a BPJS Kesehatan bill receipt from a transaction response. The heading is fixed text,
     * so field 1 is not printed. Fields 2 to 6 give customer number, name, bill, admin fee and
     * total, so at least seven fields must be present.
     */
    public static List<byte[]> printBpjs(TransactionAnipayResponse.DataTransactionAnipay data, String namaProduk, Bitmap pict)
    {
        String arrData[] = data.getCustomerData().trim().split("_");

        List<byte[]> datas = new ArrayList<>();
        if (pict != null)
        {
            datas.add(PrinterBluetooth.decodeBitmap(pict));
            datas.add("\n".getBytes());
        }
        SimpleDateFormat sdf1 = new SimpleDateFormat("ddMMyyHHmmss");
        SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String temp;
        datas.add(PrinterBluetooth.align(100));
        datas.add(PrinterBluetooth.fontsType(103));
        datas.add(PrinterBluetooth.DoubleHeight());
        datas.add(PrinterBluetooth.DoubleWidth());
        datas.add(PrinterBluetooth.setBold(true));
        datas.add(namaProduk.getBytes());
        datas.add(PrinterBluetooth.setBold(false));
        datas.add(PrinterBluetooth.Normal());
        datas.add("\n\n".getBytes());
        datas.add(PrinterBluetooth.fontsType(104));
        datas.add(PrinterBluetooth.align(102));
        if (arrData[0] != null)
        {
            temp = "";
            try {
                temp = sdf2.format(sdf1.parse(arrData[0]));
            } catch (ParseException e) {
                e.printStackTrace();
            }
            int n = 41 - (parseTgl(temp).length() + parseJam(temp).length());
            datas.add(String.format("%s %" + n + "s %s", parseTgl(temp), "\t", parseJam(temp)).getBytes());
            datas.add("\n".getBytes());
        }
        datas.add(String.format("%-16s %s %18s",
                data.getTidTransaction() == null ? "" : data.getTidTransaction(),
                data.getTraceNo() == null ? "" : data.getTraceNo(),
                data.getMerchantId() == null ? "" : data.getMerchantId()).getBytes());
        datas.add("\n\n".getBytes());
        datas.add(PrinterBluetooth.setBold(true));
        datas.add("STRUK PEMBAYARAN TAGIHAN BPJS KESEHATAN".getBytes());
        datas.add(PrinterBluetooth.setBold(false));
        datas.add("\n".getBytes());
        // Labels are padded to 14 here, two more than on the airtime receipts. "NO PELANGGAN" (12
        // characters) gets two spaces, and values start at column 17.
        datas.add(String.format("%-14s: %s", "NO PELANGGAN", arrData[2] == null ? "" : arrData[2]).getBytes());
        datas.add("\n".getBytes());
        datas.add(String.format("%-14s: %s", "NAMA", arrData[3] != null ? arrData[3] : "").getBytes());
        datas.add("\n".getBytes());
        // Bill, admin fee and total are each parsed from their own field, not computed here, so
        // the printed total is whatever field 6 holds. A blank or non-numeric field makes
        // formatDouble throw.
        datas.add(String.format("%-14s: %s", "TAGIHAN", "Rp " + formatDouble(arrData[4] == null ? "0" : arrData[4])).getBytes());
        datas.add("\n".getBytes());
        datas.add(String.format("%-14s: %s", "BIAYA ADMIN", "Rp " + formatDouble(arrData[5] == null ? "0" : arrData[5])).getBytes());
        datas.add("\n".getBytes());
        datas.add(String.format("%-14s: %s", "TOTAL BAYAR", "Rp " + formatDouble(arrData[6] != null ? arrData[6] : "0")).getBytes());
        datas.add("\n\n\n".getBytes());
        datas.add(PrinterBluetooth.align(100));
        datas.add("Simpan tanda terima ini sebagai\nbukti transaksi yang sah".getBytes());
        datas.add("\n\n".getBytes());
        datas.add("____***____".getBytes());
        datas.add("\n\n\n".getBytes());
        return datas;
    }

    /**
     * History version of the BPJS receipt. The counter name is the title, getDateTransaction gives
     * the date line and merchantId the terminal line, with the same field positions 2 to 6 in
     * getCol1. getNamaLoket is used without a null guard, so it must return a value.
     */
    public static List<byte[]> printBpjs(RiwayatTrxAnipayResponse.DataRiwayatTrxAnipay data, String merchantId, Bitmap pict)
    {
        String arrData[] = data.getCol1().trim().split("_");

        List<byte[]> datas = new ArrayList<>();
        if (pict != null)
        {
            datas.add(PrinterBluetooth.decodeBitmap(pict));
            datas.add("\n".getBytes());
        }
        datas.add(PrinterBluetooth.align(100));
        datas.add(PrinterBluetooth.fontsType(103));
        datas.add(PrinterBluetooth.DoubleHeight());
        datas.add(PrinterBluetooth.DoubleWidth());
        datas.add(PrinterBluetooth.setBold(true));
        datas.add(data.getNamaLoket().getBytes());
        datas.add(PrinterBluetooth.setBold(false));
        datas.add(PrinterBluetooth.Normal());
        datas.add("\n\n".getBytes());
        datas.add(PrinterBluetooth.fontsType(104));
        datas.add(PrinterBluetooth.align(102));
        if (data.getDateTransaction() != null)
        {
            int n = 41 - (parseTgl(data.getDateTransaction()).length() + parseJam(data.getDateTransaction()).length());
            datas.add(String.format("%s %" + n + "s %s", parseTgl(data.getDateTransaction()), "\t", parseJam(data.getDateTransaction())).getBytes());
            datas.add("\n".getBytes());
        }
        datas.add(String.format("%-16s %s %18s",
                data.getTidTransaction() == null ? "" : data.getTidTransaction(),
                data.getTraceNo() == null ? "" : data.getTraceNo(),
                merchantId == null ? "" : merchantId).getBytes());
        datas.add("\n\n".getBytes());
        datas.add(PrinterBluetooth.setBold(true));
        datas.add("STRUK PEMBAYARAN TAGIHAN BPJS KESEHATAN".getBytes());
        datas.add(PrinterBluetooth.setBold(false));
        datas.add("\n".getBytes());
        datas.add(String.format("%-14s: %s", "NO PELANGGAN", arrData[2] == null ? "" : arrData[2]).getBytes());
        datas.add("\n".getBytes());
        datas.add(String.format("%-14s: %s", "NAMA", arrData[3] == null ? "" : arrData[3]).getBytes());
        datas.add("\n".getBytes());
        // "TOTAL TAGIHAN" is 13 characters, still inside the 14-column pad, so its colon lines up
        // with the shorter labels.
        datas.add(String.format("%-14s: %s", "TOTAL TAGIHAN", "Rp " + formatDouble(arrData[4] == null ? "0" : arrData[4])).getBytes());
        datas.add("\n".getBytes());
        datas.add(String.format("%-14s: %s", "BIAYA ADMIN", "Rp " + formatDouble(arrData[5] != null ? arrData[5] : "0")).getBytes());
        datas.add("\n".getBytes());
        datas.add(String.format("%-14s: %s", "TOTAL BAYAR", "Rp " + formatDouble(arrData[6] != null ? arrData[6] : "")).getBytes());
        datas.add("\n\n\n".getBytes());
        datas.add(PrinterBluetooth.align(100));
        datas.add("Simpan tanda terima ini sebagai\nbukti transaksi yang sah".getBytes());
        datas.add("\n\n".getBytes());
        datas.add("____***____".getBytes());
        datas.add("\n\n\n".getBytes());
        return datas;
    }

    /**
     * Prints a printDonasi receipt from a history record. Field 1 of getCol1 is the bold heading,
     * field 2 the amount and field 3 the description, and the transaction code comes from
     * getTrxCode. At least four fields are needed.
     */
    public static List<byte[]> printDonasi(RiwayatTrxAnipayResponse.DataRiwayatTrxAnipay data, String merchantId, Bitmap pict)
    {
        String arrData[] = data.getCol1().trim().split("_");

        List<byte[]> datas = new ArrayList<>();
        if (pict != null)
        {
            datas.add(PrinterBluetooth.decodeBitmap(pict));
            datas.add("\n".getBytes());
        }
        datas.add(PrinterBluetooth.align(100));
        datas.add(PrinterBluetooth.fontsType(103));
        datas.add(PrinterBluetooth.DoubleHeight());
        datas.add(PrinterBluetooth.DoubleWidth());
        datas.add(PrinterBluetooth.setBold(true));
        datas.add(data.getNamaLoket().getBytes());
        datas.add(PrinterBluetooth.setBold(false));
        datas.add(PrinterBluetooth.Normal());
        datas.add("\n\n".getBytes());
        datas.add(PrinterBluetooth.fontsType(104));
        datas.add(PrinterBluetooth.align(102));
        if (data.getDateTransaction() != null)
        {
            int n = 41 - (parseTgl(data.getDateTransaction()).length() + parseJam(data.getDateTransaction()).length());
            datas.add(String.format("%s %" + n + "s %s", parseTgl(data.getDateTransaction()), "\t", parseJam(data.getDateTransaction())).getBytes());
            datas.add("\n".getBytes());
        }
        datas.add(String.format("%-16s %s %18s",
                data.getTidTransaction() == null ? "" : data.getTidTransaction(),
                data.getTraceNo() == null ? "" : data.getTraceNo(),
                merchantId == null ? "" : merchantId).getBytes());
        datas.add("\n\n".getBytes());
        datas.add(PrinterBluetooth.setBold(true));
        datas.add(arrData[1].getBytes());
        datas.add(PrinterBluetooth.setBold(false));
        datas.add("\n".getBytes());
        // NOMINAL goes through formatDouble, so a field such as "25.000" prints grouped as 25,000
        // under a comma-grouping locale. KETERANGAN below is printed as stored.
        datas.add(String.format("%-14s: %s", "NOMINAL", "Rp " + formatDouble(arrData[2] == null ? "0" : arrData[2])).getBytes());
        datas.add("\n".getBytes());
        datas.add(String.format("%-14s: %s", "KETERANGAN", arrData[3] != null ? arrData[3] : "").getBytes());
        datas.add("\n".getBytes());
        datas.add(String.format("%-14s: %s", "TRX CODE", data.getTrxCode() != null ? data.getTrxCode() : "").getBytes());
        datas.add("\n\n\n".getBytes());
        datas.add(PrinterBluetooth.align(100));
        datas.add("Simpan tanda terima ini sebagai\nbukti transaksi yang sah".getBytes());
        datas.add("\n\n".getBytes());
        datas.add("____***____".getBytes());
        datas.add("\n\n\n".getBytes());
        return datas;
    }

    /**
     * Transaction version of the printDonasi receipt, built from the whole DonasiAnipayResponse.
     * The title is the caller's namaLoket and field 0 of getData().getCustomerData() gives the
     * date. Instead of the terminal line, it prints the trace number and namaProduk on one line.
     * Fields 1 to 3 fill the body and getTrxid gives the code; namaLoket must not be null.
     */
    public static List<byte[]> printDonasi(DonasiAnipayResponse data, String namaLoket, String namaProduk, Bitmap pict)
    {
        String arrData[] = data.getData().getCustomerData().trim().split("_");

        List<byte[]> datas = new ArrayList<>();
        if (pict != null)
        {
            datas.add(PrinterBluetooth.decodeBitmap(pict));
            datas.add("\n".getBytes());
        }
        SimpleDateFormat sdf1 = new SimpleDateFormat("ddMMyyHHmmss");
        SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String temp;
        datas.add(PrinterBluetooth.align(100));
        datas.add(PrinterBluetooth.fontsType(103));
        datas.add(PrinterBluetooth.DoubleHeight());
        datas.add(PrinterBluetooth.DoubleWidth());
        datas.add(PrinterBluetooth.setBold(true));
        datas.add(namaLoket.getBytes());
        datas.add(PrinterBluetooth.setBold(false));
        datas.add(PrinterBluetooth.Normal());
        datas.add("\n\n".getBytes());
        datas.add(PrinterBluetooth.fontsType(104));
        datas.add(PrinterBluetooth.align(102));
        if (arrData[0] != null)
        {
            temp = "";
            try {
                temp = sdf2.format(sdf1.parse(arrData[0]));
            } catch (ParseException e) {
                e.printStackTrace();
            }
            int n = 41 - (parseTgl(temp).length() + parseJam(temp).length());
            datas.add(String.format("%s %" + n + "s %s", parseTgl(temp), "\t", parseJam(temp)).getBytes());
            datas.add("\n".getBytes());
        }
        // The trace/product line is skipped when either value is null. The two newlines below are
        // still sent, so the spacing before the heading stays the same either way.
        if (namaProduk != null && data.getData().getTraceNo() != null)
        {
            // Worked number: a 12-character trace number and a 10-character product name give n =
            // 41 - 22 = 19. From a combined length of 40 upward the width stays at 1, so the two
            // values are separated by the filler alone.
            int n = Math.max(1, 41 - (namaProduk.length() + data.getData().getTraceNo().length()));
            // The trace number sits on the left, and namaProduk is pushed right by a tab padded to
            // n columns, the same method the date line uses.
            datas.add(String.format("%s %" + n + "s %s", data.getData().getTraceNo(), "\t", namaProduk).getBytes());
        }
        datas.add("\n\n".getBytes());
        datas.add(PrinterBluetooth.setBold(true));
        datas.add(arrData[1].getBytes());
        datas.add(PrinterBluetooth.setBold(false));
        datas.add("\n".getBytes());
        datas.add(String.format("%-14s: %s", "NOMINAL", "Rp " + formatDouble(arrData[2] == null ? "0" : arrData[2])).getBytes());
        datas.add("\n".getBytes());
        // A null description and a null transaction code print as "0" here, where the history
        // variant prints "".
        datas.add(String.format("%-14s: %s", "KETERANGAN", arrData[3] == null ? "0" : arrData[3]).getBytes());
        datas.add("\n".getBytes());
        datas.add(String.format("%-14s: %s", "TRX CODE", data.getData().getTrxid() != null ? data.getData().getTrxid() : "0").getBytes());
        datas.add("\n\n\n".getBytes());
        datas.add(PrinterBluetooth.align(100));
        datas.add("Simpan tanda terima ini sebagai\nbukti transaksi yang sah".getBytes());
        datas.add("\n\n".getBytes());
        datas.add("____***____".getBytes());
        datas.add("\n\n\n".getBytes());
        return datas;
    }

    /**
     * Prints a Telkom telephone bill receipt from a history record. getCol1 must have at least 16
     * fields. Fields 2 and 3 give customer number and name, 8 to 10 the bill lines, and 12, 13 and
     * 15 the bill total, admin fee and amount paid. Fields 0, 1, 4 to 7, 11 and 14 are not read.
     * getJenisProduk sets the heading suffix and getCol7 gives REF.
     */
    public static List<byte[]> printTelkomTelpon(RiwayatTrxAnipayResponse.DataRiwayatTrxAnipay data, String merchantId, Bitmap pict)
    {
        String arrData[] = data.getCol1().trim().split("_");

        List<byte[]> datas = new ArrayList<>();
        if (pict != null)
        {
            datas.add(PrinterBluetooth.decodeBitmap(pict));
            datas.add("\n".getBytes());
        }
        datas.add(PrinterBluetooth.align(100));
        datas.add(PrinterBluetooth.fontsType(103));
        datas.add(PrinterBluetooth.DoubleHeight());
        datas.add(PrinterBluetooth.DoubleWidth());
        datas.add(PrinterBluetooth.setBold(true));
        datas.add(data.getNamaLoket().getBytes());
        datas.add(PrinterBluetooth.setBold(false));
        datas.add(PrinterBluetooth.Normal());
        datas.add("\n\n".getBytes());
        datas.add(PrinterBluetooth.fontsType(104));
        datas.add(PrinterBluetooth.align(102));
        if (data.getDateTransaction() != null)
        {
            int n = 41 - (parseTgl(data.getDateTransaction()).length() + parseJam(data.getDateTransaction()).length());
            datas.add(String.format("%s %" + n + "s %s", parseTgl(data.getDateTransaction()), "\t", parseJam(data.getDateTransaction())).getBytes());
            datas.add("\n".getBytes());
        }
        datas.add(String.format("%-16s %s %18s",
                data.getTidTransaction() == null ? "" : data.getTidTransaction(),
                data.getTraceNo() == null ? "" : data.getTraceNo(),
                merchantId == null ? "" : merchantId).getBytes());
        datas.add("\n\n".getBytes());
        datas.add(PrinterBluetooth.setBold(true));
        // The product type is lower-cased before the comparison, so "TEL", "Tel" and "tel" all
        // print TELEPON, and any other value prints as stored. getJenisProduk must return
        // non-null, because toLowerCase is called on it.
        datas.add(("STRUK PEMBAYARAN TELKOM " + (data.getJenisProduk().toLowerCase().equals("tel") ? "TELEPON" : data.getJenisProduk())).getBytes());
        datas.add(PrinterBluetooth.setBold(false));
        datas.add("\n".getBytes());
        // The 16-column pad fits "TOTAL TAGIHAN" and the other labels, and values start at column
        // 19.
        datas.add(String.format("%-16s: %s", "NO PELANGGAN", arrData[2] == null ? "" : arrData[2]).getBytes());
        datas.add("\n".getBytes());
        datas.add(String.format("%-16s: %s", "NAMA", arrData[3] == null ? "" : arrData[3]).getBytes());
        datas.add("\n".getBytes());
        datas.add(String.format("%-16s: %s", "REF", data.getCol7() == null ? "" : data.getCol7()).getBytes());
        datas.add("\n\n".getBytes());
        // Fields 8, 9 and 10 each get their own "- " line even when empty, so this block is three
        // lines tall whenever the record has those fields.
        datas.add(("TAGIHAN").getBytes());
        datas.add("\n".getBytes());
        datas.add(("- " + (arrData[8] == null ? "" : arrData[8])).getBytes());
        datas.add("\n".getBytes());
        datas.add(("- " + (arrData[9] == null ? "" : arrData[9])).getBytes());
        datas.add("\n".getBytes());
        datas.add(("- " + (arrData[10] != null ? arrData[10] : "")).getBytes());
        datas.add("\n\n".getBytes());
        // The bill total comes from field 12 and the amount paid from field 15, with field 14
        // skipped. The three amounts are printed as given and not checked against each other.
        datas.add(String.format("%-16s: %s", "TOTAL TAGIHAN", "Rp " + formatDouble(arrData[12] == null ? "0" : arrData[12])).getBytes());
        datas.add("\n".getBytes());
        datas.add(String.format("%-16s: %s", "BIAYA ADMIN", "Rp " + formatDouble(arrData[13] == null ? "0" : arrData[13])).getBytes());
        datas.add("\n".getBytes());
        datas.add(String.format("%-16s: %s", "TOTAL BAYAR", "Rp " + formatDouble(arrData[15] != null ? arrData[15] : "0")).getBytes());
        datas.add("\n\n\n".getBytes());
        datas.add(PrinterBluetooth.align(100));
        datas.add("Simpan tanda terima ini sebagai\nbukti transaksi yang sah".getBytes());
        datas.add("\n\n".getBytes());
        datas.add("____***____".getBytes());
        datas.add("\n\n\n".getBytes());
        return datas;
    }

    /**
     * Transaction version of the Telkom telephone receipt. jenisProduk is the title and field 1
     * completes the "STRUK PEMBAYARAN TELKOM " heading. REF is a fixed "-", and the bill block is
     * headed DETAIL TAGIHAN. The other field positions match the history variant, so at least 16
     * fields are needed.
     */
    public static List<byte[]> printTelkomTelpon(TransactionAnipayResponse.DataTransactionAnipay data, String jenisProduk, Bitmap pict)
    {
        String arrData[] = data.getCustomerData().trim().split("_");

        List<byte[]> datas = new ArrayList<>();
        if (pict != null)
        {
            datas.add(PrinterBluetooth.decodeBitmap(pict));
            datas.add("\n".getBytes());
        }
        SimpleDateFormat sdf1 = new SimpleDateFormat("ddMMyyHHmmss");
        SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String temp;
        datas.add(PrinterBluetooth.align(100));
        datas.add(PrinterBluetooth.fontsType(103));
        datas.add(PrinterBluetooth.DoubleHeight());
        datas.add(PrinterBluetooth.DoubleWidth());
        datas.add(PrinterBluetooth.setBold(true));
        datas.add(jenisProduk.getBytes());
        datas.add(PrinterBluetooth.setBold(false));
        datas.add(PrinterBluetooth.Normal());
        datas.add("\n\n".getBytes());
        datas.add(PrinterBluetooth.fontsType(104));
        datas.add(PrinterBluetooth.align(102));
        if (arrData[0] != null)
        {
            temp = "";
            try {
                temp = sdf2.format(sdf1.parse(arrData[0]));
            } catch (ParseException e) {
                e.printStackTrace();
            }
            int n = 41 - (parseTgl(temp).length() + parseJam(temp).length());
            datas.add(String.format("%s %" + n + "s %s", parseTgl(temp), "\t", parseJam(temp)).getBytes());
            datas.add("\n".getBytes());
        }
        datas.add(String.format("%-16s %s %18s",
                data.getTidTransaction() == null ? "" : data.getTidTransaction(),
                data.getTraceNo() == null ? "" : data.getTraceNo(),
                data.getMerchantId() == null ? "" : data.getMerchantId()).getBytes());
        datas.add("\n\n".getBytes());
        datas.add(PrinterBluetooth.setBold(true));
        datas.add(("STRUK PEMBAYARAN TELKOM " + (arrData[1] == null ? "" : arrData[1])).getBytes());
        datas.add(PrinterBluetooth.setBold(false));
        datas.add("\n".getBytes());
        datas.add(String.format("%-16s: %s", "NO PELANGGAN", arrData[2] == null ? "" : arrData[2]).getBytes());
        datas.add("\n".getBytes());
        datas.add(String.format("%-16s: %s", "NAMA", arrData[3] == null ? "" : arrData[3]).getBytes());
        datas.add("\n".getBytes());
        datas.add(String.format("%-16s: %s", "REF", "-").getBytes());
        datas.add("\n\n".getBytes());
        datas.add(("DETAIL TAGIHAN").getBytes());
        datas.add("\n".getBytes());
        datas.add(("- " + (arrData[8] == null ? "" : arrData[8])).getBytes());
        datas.add("\n".getBytes());
        datas.add(("- " + (arrData[9] == null ? "" : arrData[9])).getBytes());
        datas.add("\n".getBytes());
        datas.add(("- " + (arrData[10] != null ? arrData[10] : "")).getBytes());
        datas.add("\n\n".getBytes());
        datas.add(String.format("%-16s: %s", "TOTAL TAGIHAN", "Rp " + formatDouble(arrData[12] == null ? "0" : arrData[12])).getBytes());
        datas.add("\n".getBytes());
        datas.add(String.format("%-16s: %s", "BIAYA ADMIN", "Rp " + formatDouble(arrData[13] == null ? "0" : arrData[13])).getBytes());
        datas.add("\n".getBytes());
        datas.add(String.format("%-16s: %s", "TOTAL BAYAR", "Rp " + formatDouble(arrData[15] != null ? arrData[15] : "0")).getBytes());
        datas.add("\n\n\n".getBytes());
        datas.add(PrinterBluetooth.align(100));
        datas.add("Simpan tanda terima ini sebagai\nbukti transaksi yang sah".getBytes());
        datas.add("\n\n".getBytes());
        datas.add("____***____".getBytes());
        datas.add("\n\n\n".getBytes());
        return datas;
    }

    /**
     * Prints a Telkom Speedy receipt from a transaction response. It reads fields 0, 2, 3, 5, 8 to
     * 13 and 15 of getCustomerData with no fallback on the text fields, so a record with fewer
     * than 16 fields throws. The three extra period lines from fields 9 to 11 are printed only
     * when non-empty.
     */
    public static List<byte[]> printTelkomSpeedy(TransactionAnipayResponse.DataTransactionAnipay data, String jenisProduk, Bitmap pict)
    {
        String arrData[] = data.getCustomerData().trim().split("_");

        List<byte[]> datas = new ArrayList<>();
        if (pict != null)
        {
            datas.add(PrinterBluetooth.decodeBitmap(pict));
            datas.add("\n".getBytes());
        }
        SimpleDateFormat sdf1 = new SimpleDateFormat("ddMMyyHHmmss");
        SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String temp;
        datas.add(PrinterBluetooth.align(100));
        datas.add(PrinterBluetooth.fontsType(103));
        datas.add(PrinterBluetooth.DoubleHeight());
        datas.add(PrinterBluetooth.DoubleWidth());
        datas.add(PrinterBluetooth.setBold(true));
        datas.add(jenisProduk.getBytes());
        datas.add(PrinterBluetooth.setBold(false));
        datas.add(PrinterBluetooth.Normal());
        datas.add("\n\n".getBytes());
        datas.add(PrinterBluetooth.fontsType(104));
        datas.add(PrinterBluetooth.align(102));
        if (arrData[0] != null)
        {
            temp = "";
            try {
                temp = sdf2.format(sdf1.parse(arrData[0]));
            } catch (ParseException e) {
                e.printStackTrace();
            }
            // Unlike the telephone variant, the terminal line is inside this block and has no null
            // guards, so each missing value prints as "null". The time argument carries the
            // newline that ends the date line.
            int n = 40 - (parseTgl(temp).length() + parseJam(temp).length());
            datas.add(String.format("%s %" + n + "s %s", parseTgl(temp), " ", parseJam(temp) + "\n").getBytes());
            datas.add(String.format("%-16s %s %18s", data.getTidTransaction(), data.getTraceNo(), data.getMerchantId()).getBytes());
            datas.add("\n\n".getBytes());
        }
        datas.add(PrinterBluetooth.setBold(true));
        datas.add("STRUK PEMBAYARAN TELKOM SPEEDY".getBytes());
        datas.add(PrinterBluetooth.setBold(false));
        datas.add("\n\n".getBytes());
        datas.add(String.format("%-15s: %s", "NO PELANGGAN", arrData[2]).getBytes());
        datas.add("\n".getBytes());
        datas.add(String.format("%-15s: %s", "NAMA", arrData[3]).getBytes());
        datas.add("\n".getBytes());
        datas.add(String.format("%-15s: %s", "REF", arrData[5]).getBytes());
        datas.add("\n".getBytes());
        // PERIODE prints field 8. Fields 9 to 11 below continue the list under it: each is
        // indented by 16 spaces (the blank padded label plus one space), and an empty field adds
        // no line.
        datas.add(String.format("%-15s: %s", "PERIODE", arrData[8]).getBytes());
        datas.add("\n".getBytes());
        // split yields strings, never null, so this test only checks for emptiness. For example,
        // "..._P__Q_..." leaves one of the period slots as "" and drops that line, so the period
        // block is one to four lines tall.
        if (arrData[9].length() > 0)
        {
            datas.add(String.format("%-15s %s", " ", arrData[9]).getBytes());
            datas.add("\n".getBytes());
        }
        if (arrData[10].length() > 0)
        {
            datas.add(String.format("%-15s %s", " ", arrData[10]).getBytes());
            datas.add("\n".getBytes());
        }
        if (arrData[11].length() > 0)
        {
            datas.add(String.format("%-15s %s", " ", arrData[11]).getBytes());
            datas.add("\n".getBytes());
        }
        datas.add(String.format("%-15s: %s", "RP TAGIHAN", "Rp " + formatDouble(arrData[12] == null ? "0" : arrData[12])).getBytes());
        datas.add("\n".getBytes());
        datas.add(String.format("%-15s: %s", "BIAYA ADMIN", "Rp " + formatDouble(arrData[13] == null ? "0" : arrData[13])).getBytes());
        datas.add("\n".getBytes());
        datas.add(String.format("%-15s: %s", "TOTAL BAYAR", "Rp " + formatDouble(arrData[15] != null ? arrData[15] : "0")).getBytes());
        datas.add("\n\n\n".getBytes());
        datas.add(PrinterBluetooth.align(100));
        datas.add("Simpan tanda terima ini sebagai\nbukti transaksi yang sah".getBytes());
        datas.add("\n\n".getBytes());
        datas.add("____***____".getBytes());
        datas.add("\n\n\n".getBytes());
        return datas;
    }

    /**
     * History version of the Speedy receipt. The counter name is the title, getDateTransaction
     * gives the date and merchantId the terminal line, and getCol1 uses the same field positions
     * as the transaction version. getNamaLoket is used without a null guard.
     */
    public static List<byte[]> printTelkomSpeedy(RiwayatTrxAnipayResponse.DataRiwayatTrxAnipay data, String merchantId, Bitmap pict)
    {
        String arrData[] = data.getCol1().trim().split("_");

        List<byte[]> datas = new ArrayList<>();
        if (pict != null)
        {
            datas.add(PrinterBluetooth.decodeBitmap(pict));
            datas.add("\n".getBytes());
        }
        datas.add(PrinterBluetooth.align(100));
        datas.add(PrinterBluetooth.fontsType(103));
        datas.add(PrinterBluetooth.DoubleHeight());
        datas.add(PrinterBluetooth.DoubleWidth());
        datas.add(PrinterBluetooth.setBold(true));
        datas.add(data.getNamaLoket().getBytes());
        datas.add(PrinterBluetooth.setBold(false));
        datas.add(PrinterBluetooth.Normal());
        datas.add("\n\n".getBytes());
        datas.add(PrinterBluetooth.fontsType(104));
        datas.add(PrinterBluetooth.align(102));
        if (data.getDateTransaction() != null)
        {
            // As in the transaction version, the terminal line is printed only inside the date
            // block. A record without a date gets neither line.
            int n = 40 - (parseTgl(data.getDateTransaction()).length() + parseJam(data.getDateTransaction()).length());
            datas.add(String.format("%s %" + n + "s %s", parseTgl(data.getDateTransaction()), " ", parseJam(data.getDateTransaction()) + "\n").getBytes());
            datas.add(String.format("%-16s %s %18s", data.getTidTransaction(), data.getTraceNo(), merchantId).getBytes());
            datas.add("\n\n".getBytes());
        }
        datas.add(PrinterBluetooth.setBold(true));
        datas.add("STRUK PEMBAYARAN TELKOM SPEEDY".getBytes());
        datas.add(PrinterBluetooth.setBold(false));
        datas.add("\n\n".getBytes());
        datas.add(String.format("%-15s: %s", "NO PELANGGAN", arrData[2]).getBytes());
        datas.add("\n".getBytes());
        datas.add(String.format("%-15s: %s", "NAMA", arrData[3]).getBytes());
        datas.add("\n".getBytes());
        datas.add(String.format("%-15s: %s", "REF", arrData[5]).getBytes());
        datas.add("\n".getBytes());
        datas.add(String.format("%-15s: %s", "PERIODE", arrData[8]).getBytes());
        datas.add("\n".getBytes());
        if (arrData[9].length() > 0)
        {
            datas.add(String.format("%-15s %s", " ", arrData[9]).getBytes());
            datas.add("\n".getBytes());
        }
        if (arrData[10].length() > 0)
        {
            datas.add(String.format("%-15s %s", " ", arrData[10]).getBytes());
            datas.add("\n".getBytes());
        }
        if (arrData[11].length() > 0)
        {
            datas.add(String.format("%-15s %s", " ", arrData[11]).getBytes());
            datas.add("\n".getBytes());
        }
        datas.add(String.format("%-15s: %s", "RP TAGIHAN", "Rp " + formatDouble(arrData[12] == null ? "0" : arrData[12])).getBytes());
        datas.add("\n".getBytes());
        datas.add(String.format("%-15s: %s", "BIAYA ADMIN", "Rp " + formatDouble(arrData[13] == null ? "0" : arrData[13])).getBytes());
        datas.add("\n".getBytes());
        datas.add(String.format("%-15s: %s", "TOTAL BAYAR", "Rp " + formatDouble(arrData[15] != null ? arrData[15] : "0")).getBytes());
        datas.add("\n\n\n".getBytes());
        datas.add(PrinterBluetooth.align(100));
        datas.add("Simpan tanda terima ini sebagai\nbukti transaksi yang sah".getBytes());
        datas.add("\n\n".getBytes());
        datas.add("____***____".getBytes());
        datas.add("\n\n\n".getBytes());
        return datas;
    }

    /**
     * Prints a PDAM bill receipt from a history record. In getCol1, field 1 completes the heading;
     * 2 to 5 give account number, period, name and paid date; 7 is the IPN text; and 12 to 14 are
     * bill, admin fee and total. Fields 0, 6 and 8 to 11 are not read, and at least 15 fields are
     * needed.
     */
    public static List<byte[]> printPdam(RiwayatTrxAnipayResponse.DataRiwayatTrxAnipay data, String merchantId, Bitmap pict)
    {
        String arrData[] = data.getCol1().trim().split("_");

        List<byte[]> datas = new ArrayList<>();
        if (pict != null)
        {
            datas.add(PrinterBluetooth.decodeBitmap(pict));
            datas.add("\n".getBytes());
        }
        datas.add(PrinterBluetooth.align(100));
        datas.add(PrinterBluetooth.fontsType(103));
        datas.add(PrinterBluetooth.DoubleHeight());
        datas.add(PrinterBluetooth.DoubleWidth());
        datas.add(PrinterBluetooth.setBold(true));
        datas.add(data.getNamaLoket().getBytes());
        datas.add(PrinterBluetooth.setBold(false));
        datas.add(PrinterBluetooth.Normal());
        datas.add("\n\n".getBytes());
        datas.add(PrinterBluetooth.fontsType(104));
        datas.add(PrinterBluetooth.align(102));
        if (data.getDateTransaction() != null)
        {
            int n = 41 - (parseTgl(data.getDateTransaction()).length() + parseJam(data.getDateTransaction()).length());
            datas.add(String.format("%s %" + n + "s %s", parseTgl(data.getDateTransaction()), "\t", parseJam(data.getDateTransaction())).getBytes());
            datas.add("\n".getBytes());
        }
        datas.add(String.format("%-16s %s %18s",
                data.getTidTransaction() == null ? "" : data.getTidTransaction(),
                data.getTraceNo() == null ? "" : data.getTraceNo(),
                merchantId == null ? "" : merchantId).getBytes());
        datas.add("\n\n".getBytes());
        datas.add(PrinterBluetooth.setBold(true));
        datas.add(("STRUK PEMBAYARAN TAGIHAN " + (arrData[1] == null ? "" : arrData[1])).getBytes());
        datas.add(PrinterBluetooth.setBold(false));
        datas.add("\n".getBytes());
        datas.add(String.format("%-16s: %s", "NO REKENING", arrData[2] == null ? "" : arrData[2]).getBytes());
        datas.add("\n".getBytes());
        datas.add(String.format("%-16s: %s", "BLN/THN", arrData[3] == null ? "" : arrData[3]).getBytes());
        datas.add("\n".getBytes());
        datas.add(String.format("%-16s: %s", "NAMA", arrData[4] == null ? "" : arrData[4]).getBytes());
        datas.add("\n".getBytes());
        datas.add(String.format("%-16s: %s", "TGL LUNAS", arrData[5] == null ? "" : arrData[5]).getBytes());
        datas.add("\n".getBytes());
        // IPN gets a label line that ends at the colon, and field 7 follows alone on the next line
        // with no indentation.
        datas.add(String.format("%-16s:", "IPN").getBytes());
        datas.add("\n".getBytes());
        datas.add((arrData[7] != null ? arrData[7] : "").getBytes());
        datas.add("\n\n".getBytes());
        // The body switches to align(100) only for the two-line PDAM statement, and align(102) is
        // sent again before the amounts. Without that second call the amounts would follow under
        // the statement's setting.
        datas.add(PrinterBluetooth.align(100));
        datas.add("PDAM menyatakan struk ini sebagai\nbukti pembayaran yang sah".getBytes());
        datas.add("\n\n".getBytes());
        datas.add(PrinterBluetooth.align(102));
        datas.add(String.format("%-16s: %s", "RP TAG", "Rp " + formatDouble(arrData[12] == null ? "0" : arrData[12])).getBytes());
        datas.add("\n".getBytes());
        datas.add(String.format("%-16s: %s", "BIAYA ADMIN", "Rp " + formatDouble(arrData[13] == null ? "0" : arrData[13])).getBytes());
        datas.add("\n".getBytes());
        datas.add(String.format("%-16s: %s", "TOTAL BAYAR", "Rp " + formatDouble(arrData[14] != null ? arrData[14] : "0")).getBytes());
        datas.add("\n\n\n".getBytes());
        datas.add(PrinterBluetooth.align(100));
        datas.add("Simpan tanda terima ini sebagai\nbukti transaksi yang sah".getBytes());
        datas.add("\n\n".getBytes());
        datas.add("____***____".getBytes());
        datas.add("\n\n\n".getBytes());
        return datas;
    }

    /**
     * Transaction version of the PDAM receipt. namaProduk is the title, the date comes from field
     * 0 of getCustomerData, and the terminal line from the response getters. It uses the same
     * field positions 1 to 7 and 12 to 14 as the history variant.
     */
    public static List<byte[]> printPdam(TransactionAnipayResponse.DataTransactionAnipay data, String namaProduk, Bitmap pict)
    {
        String arrData[] = data.getCustomerData().trim().split("_");

        List<byte[]> datas = new ArrayList<>();
        if (pict != null)
        {
            datas.add(PrinterBluetooth.decodeBitmap(pict));
            datas.add("\n".getBytes());
        }
        SimpleDateFormat sdf1 = new SimpleDateFormat("ddMMyyHHmmss");
        SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String temp;
        datas.add(PrinterBluetooth.align(100));
        datas.add(PrinterBluetooth.fontsType(103));
        datas.add(PrinterBluetooth.DoubleHeight());
        datas.add(PrinterBluetooth.DoubleWidth());
        datas.add(PrinterBluetooth.setBold(true));
        datas.add(namaProduk.getBytes());
        datas.add(PrinterBluetooth.setBold(false));
        datas.add(PrinterBluetooth.Normal());
        datas.add("\n\n".getBytes());
        datas.add(PrinterBluetooth.fontsType(104));
        datas.add(PrinterBluetooth.align(102));
        if (arrData[0] != null)
        {
            temp = "";
            try {
                temp = sdf2.format(sdf1.parse(arrData[0]));
            } catch (ParseException e) {
                e.printStackTrace();
            }
            int n = 41 - (parseTgl(temp).length() + parseJam(temp).length());
            datas.add(String.format("%s %" + n + "s %s", parseTgl(temp), "\t", parseJam(temp)).getBytes());
            datas.add("\n".getBytes());
        }
        datas.add(String.format("%-16s %s %18s",
                data.getTidTransaction() == null ? "" : data.getTidTransaction(),
                data.getTraceNo() == null ? "" : data.getTraceNo(),
                data.getMerchantId() == null ? "" : data.getMerchantId()).getBytes());
        datas.add("\n\n".getBytes());
        datas.add(PrinterBluetooth.setBold(true));
        datas.add(("STRUK PEMBAYARAN TAGIHAN " + (arrData[1] == null ? "" : arrData[1])).getBytes());
        datas.add(PrinterBluetooth.setBold(false));
        datas.add("\n".getBytes());
        datas.add(String.format("%-16s: %s", "NO REKENING", arrData[2] == null ? "" : arrData[2]).getBytes());
        datas.add("\n".getBytes());
        datas.add(String.format("%-16s: %s", "BLN/THN", arrData[3] == null ? "" : arrData[3]).getBytes());
        datas.add("\n".getBytes());
        datas.add(String.format("%-16s: %s", "NAMA", arrData[4] == null ? "" : arrData[4]).getBytes());
        datas.add("\n".getBytes());
        datas.add(String.format("%-16s: %s", "TGL LUNAS", arrData[5] == null ? "" : arrData[5]).getBytes());
        datas.add("\n".getBytes());
        datas.add(String.format("%-16s:", "IPN").getBytes());
        datas.add("\n".getBytes());
        datas.add((arrData[7] != null ? arrData[7] : "").getBytes());
        datas.add("\n\n".getBytes());
        datas.add(PrinterBluetooth.align(100));
        datas.add("PDAM menyatakan struk ini sebagai\nbukti pembayaran yang sah".getBytes());
        datas.add("\n\n".getBytes());
        datas.add(PrinterBluetooth.align(102));
        datas.add(String.format("%-16s: %s", "RP TAG", "Rp " + formatDouble(arrData[12] == null ? "0" : arrData[12])).getBytes());
        datas.add("\n".getBytes());
        datas.add(String.format("%-16s: %s", "BIAYA ADMIN", "Rp " + formatDouble(arrData[13] == null ? "0" : arrData[13])).getBytes());
        datas.add("\n".getBytes());
        datas.add(String.format("%-16s: %s", "TOTAL BAYAR", "Rp " + formatDouble(arrData[14] != null ? arrData[14] : "0")).getBytes());
        datas.add("\n\n\n".getBytes());
        datas.add(PrinterBluetooth.align(100));
        datas.add("Simpan tanda terima ini sebagai\nbukti transaksi yang sah".getBytes());
        datas.add("\n\n".getBytes());
        datas.add("____***____".getBytes());
        datas.add("\n\n\n".getBytes());
        return datas;
    }

    /**
     * Prints a multifinance instalment receipt from a history record. getCol1 needs at least 17
     * fields: field 1 completes the heading, 2 is printed alone under it, 3 to 9 are contract and
     * vehicle details printed as text, and 10 to 16 are amounts.
     */
    public static List<byte[]> printMultifinance(RiwayatTrxAnipayResponse.DataRiwayatTrxAnipay data, String merchantId, Bitmap pict)
    {
        String arrData[] = data.getCol1().trim().split("_");

        List<byte[]> datas = new ArrayList<>();
        if (pict != null)
        {
            datas.add(PrinterBluetooth.decodeBitmap(pict));
            datas.add("\n".getBytes());
        }
        datas.add(PrinterBluetooth.align(100));
        datas.add(PrinterBluetooth.fontsType(103));
        datas.add(PrinterBluetooth.DoubleHeight());
        datas.add(PrinterBluetooth.DoubleWidth());
        datas.add(PrinterBluetooth.setBold(true));
        datas.add(data.getNamaLoket().getBytes());
        datas.add(PrinterBluetooth.setBold(false));
        datas.add(PrinterBluetooth.Normal());
        datas.add("\n\n".getBytes());
        datas.add(PrinterBluetooth.fontsType(104));
        datas.add(PrinterBluetooth.align(102));
        if (data.getDateTransaction() != null)
        {
            int n = 41 - (parseTgl(data.getDateTransaction()).length() + parseJam(data.getDateTransaction()).length());
            datas.add(String.format("%s %" + n + "s %s", parseTgl(data.getDateTransaction()), "\t", parseJam(data.getDateTransaction())).getBytes());
            datas.add("\n".getBytes());
        }
        datas.add(String.format("%-16s %s %18s",
                data.getTidTransaction() == null ? "" : data.getTidTransaction(),
                data.getTraceNo() == null ? "" : data.getTraceNo(),
                merchantId == null ? "" : merchantId).getBytes());
        datas.add("\n\n".getBytes());
        datas.add(PrinterBluetooth.setBold(true));
        datas.add(("STRUK PEMBAYARAN " + (arrData[1] == null ? "" : arrData[1])).getBytes());
        datas.add(PrinterBluetooth.setBold(false));
        datas.add("\n".getBytes());
        // Field 2 has no label and prints on its own line directly under the heading.
        datas.add((arrData[2] == null ? "" : arrData[2]).getBytes());
        datas.add("\n".getBytes());
        datas.add(String.format("%-14s: %s", "NO KONTRAK", arrData[3] == null ? "" : arrData[3]).getBytes());
        datas.add("\n".getBytes());
        datas.add(String.format("%-14s: %s", "NAMA", arrData[4] == null ? "" : arrData[4]).getBytes());
        datas.add("\n".getBytes());
        datas.add(String.format("%-14s: %s", "NO POLISI", arrData[5] == null ? "" : arrData[5]).getBytes());
        datas.add("\n".getBytes());
        datas.add(String.format("%-14s: %s", "KENDARAAN", arrData[6] == null ? "" : arrData[6]).getBytes());
        datas.add("\n".getBytes());
        datas.add(String.format("%-14s: %s", "ANGSURAN KE", arrData[7] == null ? "" : arrData[7]).getBytes());
        datas.add("\n".getBytes());
        datas.add(String.format("%-14s: %s", "SISA TENOR", arrData[8] == null ? "" : arrData[8]).getBytes());
        datas.add("\n".getBytes());
        datas.add(String.format("%-14s: %s", "JATUH TEMPO", arrData[9] != null ? arrData[9] : "").getBytes());
        datas.add("\n".getBytes());
        // A field that is "-" after trimming prints as 0. Any other field goes through
        // formatDouble and is printed grouped, so it has to parse as a number, or the method
        // throws before anything is returned. The same holds for every amount line down to
        // PEMBAYARAN.
        datas.add(String.format("%-14s: %s", "SISA ANGSURAN", "Rp " + ((arrData[10] == null ? "0" : arrData[10]).trim().equals("-") ? "0" : formatDouble(arrData[10] == null ? "0" : arrData[10]).trim())).getBytes());
        datas.add("\n".getBytes());
        datas.add(String.format("%-14s: %s", "ANGSURAN", "Rp " + ((arrData[11] == null ? "0" : arrData[11]).trim().equals("-") ? "0" : formatDouble(arrData[11] == null ? "0" : arrData[11]).trim())).getBytes());
        datas.add("\n".getBytes());
        datas.add(String.format("%-14s: %s", "DENDA", "Rp " + ((arrData[12] == null ? "0" : arrData[12]).trim().equals("-") ? "0" : formatDouble(arrData[12] == null ? "0" : arrData[12]).trim())).getBytes());
        datas.add("\n".getBytes());
        datas.add(String.format("%-14s: %s", "BIAYA ADMIN", "Rp " + ((arrData[13] == null ? "0" : arrData[13]).trim().equals("-") ? "0" : formatDouble(arrData[13] == null ? "0" : arrData[13]).trim())).getBytes());
        datas.add("\n".getBytes());
        datas.add(String.format("%-14s: %s", "LAINNYA", "Rp " + ((arrData[14] == null ? "0" : arrData[14]).trim().equals("-") ? "0" : formatDouble(arrData[14] == null ? "0" : arrData[14]).trim())).getBytes());
        datas.add("\n".getBytes());
        datas.add(String.format("%-14s: %s", "TOTAL TAGIHAN", "Rp " + ((arrData[15] == null ? "0" : arrData[15]).trim().equals("-") ? "0" : formatDouble(arrData[15] == null ? "0" : arrData[15]).trim())).getBytes());
        datas.add("\n".getBytes());
        datas.add(String.format("%-14s: %s", "PEMBAYARAN", "Rp " + ((arrData[16] == null ? "0" : arrData[16]).trim().equals("-") ? "0" :
                formatDouble(arrData[16] == null ? "0" : arrData[16]).trim())).getBytes());
        datas.add("\n\n\n".getBytes());
        datas.add(PrinterBluetooth.align(100));
        datas.add("Simpan tanda terima ini sebagai\nbukti transaksi yang sah".getBytes());
        datas.add("\n\n".getBytes());
        datas.add("____***____".getBytes());
        datas.add("\n\n\n".getBytes());
        return datas;
    }

    /**
     * Transaction version of the multifinance receipt. Its body has the same layout as the history
     * variant, but it is titled with namaProduk and dated from field 0 of getCustomerData. It
     * needs the same 17 fields.
     */
    public static List<byte[]> printMultifinance(TransactionAnipayResponse.DataTransactionAnipay data, String namaProduk, Bitmap pict)
    {
        String arrData[] = data.getCustomerData().trim().split("_");

        List<byte[]> datas = new ArrayList<>();
        if (pict != null)
        {
            datas.add(PrinterBluetooth.decodeBitmap(pict));
            datas.add("\n".getBytes());
        }
        SimpleDateFormat sdf1 = new SimpleDateFormat("ddMMyyHHmmss");
        SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String temp;
        datas.add(PrinterBluetooth.align(100));
        datas.add(PrinterBluetooth.fontsType(103));
        datas.add(PrinterBluetooth.DoubleHeight());
        datas.add(PrinterBluetooth.DoubleWidth());
        datas.add(PrinterBluetooth.setBold(true));
        datas.add(namaProduk.getBytes());
        datas.add(PrinterBluetooth.setBold(false));
        datas.add(PrinterBluetooth.Normal());
        datas.add("\n\n".getBytes());
        datas.add(PrinterBluetooth.fontsType(104));
        datas.add(PrinterBluetooth.align(102));
        if (arrData[0] != null)
        {
            temp = "";
            try {
                temp = sdf2.format(sdf1.parse(arrData[0]));
            } catch (ParseException e) {
                e.printStackTrace();
            }
            int n = 41 - (parseTgl(temp).length() + parseJam(temp).length());
            datas.add(String.format("%s %" + n + "s %s", parseTgl(temp), "\t", parseJam(temp)).getBytes());
            datas.add("\n".getBytes());
        }
        datas.add(String.format("%-16s %s %18s",
                data.getTidTransaction() == null ? "" : data.getTidTransaction(),
                data.getTraceNo() == null ? "" : data.getTraceNo(),
                data.getMerchantId() == null ? "" : data.getMerchantId()).getBytes());
        datas.add("\n\n".getBytes());
        datas.add(PrinterBluetooth.setBold(true));
        datas.add(("STRUK PEMBAYARAN " + (arrData[1] == null ? "" : arrData[1])).getBytes());
        datas.add(PrinterBluetooth.setBold(false));
        datas.add("\n".getBytes());
        datas.add((arrData[2] == null ? "" : arrData[2]).getBytes());
        datas.add("\n".getBytes());
        datas.add(String.format("%-14s: %s", "NO KONTRAK", arrData[3] == null ? "" : arrData[3]).getBytes());
        datas.add("\n".getBytes());
        datas.add(String.format("%-14s: %s", "NAMA", arrData[4] == null ? "" : arrData[4]).getBytes());
        datas.add("\n".getBytes());
        datas.add(String.format("%-14s: %s", "NO POLISI", arrData[5] == null ? "" : arrData[5]).getBytes());
        datas.add("\n".getBytes());
        datas.add(String.format("%-14s: %s", "KENDARAAN", arrData[6] == null ? "" : arrData[6]).getBytes());
        datas.add("\n".getBytes());
        datas.add(String.format("%-14s: %s", "ANGSURAN KE", arrData[7] == null ? "" : arrData[7]).getBytes());
        datas.add("\n".getBytes());
        datas.add(String.format("%-14s: %s", "SISA TENOR", arrData[8] == null ? "" : arrData[8]).getBytes());
        datas.add("\n".getBytes());
        datas.add(String.format("%-14s: %s", "JATUH TEMPO", arrData[9] != null ? arrData[9] : "").getBytes());
        datas.add("\n".getBytes());
        // As in the history variant, a "-" field prints as 0 and other amounts are printed
        // through formatDouble. A field that formatDouble cannot parse stops the receipt with an
        // exception.
        datas.add(String.format("%-14s: %s", "SISA ANGSURAN", "Rp " + ((arrData[10] == null ? "0" : arrData[10]).trim().equals("-") ? "0" : formatDouble(arrData[10] == null ? "0" : arrData[10]).trim())).getBytes());
        datas.add("\n".getBytes());
        datas.add(String.format("%-14s: %s", "ANGSURAN", "Rp " + ((arrData[11] == null ? "0" : arrData[11]).trim().equals("-") ? "0" : formatDouble(arrData[11] == null ? "0" : arrData[11]).trim())).getBytes());
        datas.add("\n".getBytes());
        datas.add(String.format("%-14s: %s", "DENDA", "Rp " + ((arrData[12] == null ? "0" : arrData[12]).trim().equals("-") ? "0" : formatDouble(arrData[12] == null ? "0" : arrData[12]).trim())).getBytes());
        datas.add("\n".getBytes());
        datas.add(String.format("%-14s: %s", "BIAYA ADMIN", "Rp " + ((arrData[13] == null ? "0" : arrData[13]).trim().equals("-") ? "0" : formatDouble(arrData[13] == null ? "0" : arrData[13]).trim())).getBytes());
        datas.add("\n".getBytes());
        datas.add(String.format("%-14s: %s", "LAINNYA", "Rp " + ((arrData[14] == null ? "0" : arrData[14]).trim().equals("-") ? "0" : formatDouble(arrData[14] == null ? "0" : arrData[14]).trim())).getBytes());
        datas.add("\n".getBytes());
        datas.add(String.format("%-14s: %s", "TOTAL TAGIHAN", "Rp " + ((arrData[15] == null ? "0" : arrData[15]).trim().equals("-") ? "0" : formatDouble(arrData[15] == null ? "0" : arrData[15]).trim())).getBytes());
        datas.add("\n".getBytes());
        datas.add(String.format("%-14s: %s", "PEMBAYARAN", "Rp " + ((arrData[16] == null ? "0" : arrData[16]).trim().equals("-") ? "0" :
                formatDouble(arrData[16] == null ? "0" : arrData[16]).trim())).getBytes());
        datas.add("\n\n\n".getBytes());
        datas.add(PrinterBluetooth.align(100));
        datas.add("Simpan tanda terima ini sebagai\nbukti transaksi yang sah".getBytes());
        datas.add("\n\n".getBytes());
        datas.add("____***____".getBytes());
        datas.add("\n\n\n".getBytes());
        return datas;
    }

    /**
     * Prints a deposit top-up receipt from a history record. It prints no customer-data fields:
     * debit, opening balance and closing balance come from their own getters, and REF from
     * getCol7. getCol1 must still return non-null, because it is trimmed and split at the start.
     */
    public static List<byte[]> printAddBalance(RiwayatTrxAnipayResponse.DataRiwayatTrxAnipay data, String merchantId, Bitmap pict)
    {
        data.getCol1().trim().split("_");

        List<byte[]> datas = new ArrayList<>();
        if (pict != null)
        {
            datas.add(PrinterBluetooth.decodeBitmap(pict));
            datas.add("\n".getBytes());
        }
        datas.add(PrinterBluetooth.align(100));
        datas.add(PrinterBluetooth.fontsType(103));
        datas.add(PrinterBluetooth.DoubleHeight());
        datas.add(PrinterBluetooth.DoubleWidth());
        datas.add(PrinterBluetooth.setBold(true));
        datas.add(data.getNamaLoket().getBytes());
        datas.add(PrinterBluetooth.setBold(false));
        datas.add(PrinterBluetooth.Normal());
        datas.add("\n\n".getBytes());
        datas.add(PrinterBluetooth.fontsType(104));
        datas.add(PrinterBluetooth.align(102));
        if (data.getDateTransaction() != null)
        {
            int n = 41 - (parseTgl(data.getDateTransaction()).length() + parseJam(data.getDateTransaction()).length());
            datas.add(String.format("%s %" + n + "s %s", parseTgl(data.getDateTransaction()), "\t", parseJam(data.getDateTransaction())).getBytes());
            datas.add("\n".getBytes());
        }
        datas.add(String.format("%-16s %s %18s",
                data.getTidTransaction() == null ? "" : data.getTidTransaction(),
                data.getTraceNo() == null ? "" : data.getTraceNo(),
                merchantId == null ? "" : merchantId).getBytes());
        datas.add("\n\n".getBytes());
        datas.add(PrinterBluetooth.setBold(true));
        datas.add("TOP UP DEPOSIT".getBytes());
        datas.add(PrinterBluetooth.setBold(false));
        datas.add("\n".getBytes());
        // Each balance getter falls back to "0" when null and then goes through formatDouble. A
        // value such as "1.500.000" prints grouped as 1,500,000 under a comma-grouping locale, and
        // a non-numeric value throws.
        datas.add(String.format("%-14s: %s", "DEBIT", "Rp " + formatDouble(data.getDebit() == null ? "0" : data.getDebit())).getBytes());
        datas.add("\n".getBytes());
        datas.add(String.format("%-14s: %s", "SALDO AWAL", "Rp " + formatDouble(data.getSaldoAwal() == null ? "0" : data.getSaldoAwal())).getBytes());
        datas.add("\n".getBytes());
        datas.add(String.format("%-14s: %s", "SALDO AKHIR", "Rp " + formatDouble(data.getSaldoAkhir() != null ? data.getSaldoAkhir() : "0")).getBytes());
        datas.add("\n".getBytes());
        datas.add(String.format("%-14s: %s", "REF", data.getCol7() != null ? data.getCol7() : "").getBytes());
        datas.add("\n\n\n".getBytes());
        datas.add(PrinterBluetooth.align(100));
        datas.add("Simpan tanda terima ini sebagai\nbukti transaksi yang sah".getBytes());
        datas.add("\n\n".getBytes());
        datas.add("____***____".getBytes());
        datas.add("\n\n\n".getBytes());
        return datas;
    }

    /**
     * Prints a postpaid phone bill receipt from a history record. Field 1 goes under the fixed
     * heading; 2 to 4 are phone number, name and receipt number; 6 is REF; and 7 to 9 are bill,
     * admin fee and total. At least ten fields are needed, and field 5 is not read.
     */
    public static List<byte[]> printPulsaPascabayar(RiwayatTrxAnipayResponse.DataRiwayatTrxAnipay data, String merchantId, Bitmap pict)
    {
        String arrData[] = data.getCol1().trim().split("_");

        List<byte[]> datas = new ArrayList<>();
        if (pict != null)
        {
            datas.add(PrinterBluetooth.decodeBitmap(pict));
            datas.add("\n".getBytes());
        }
        datas.add(PrinterBluetooth.align(100));
        datas.add(PrinterBluetooth.fontsType(103));
        datas.add(PrinterBluetooth.DoubleHeight());
        datas.add(PrinterBluetooth.DoubleWidth());
        datas.add(PrinterBluetooth.setBold(true));
        datas.add((data.getNamaLoket() == null ? "" : data.getNamaLoket()).getBytes());
        datas.add(PrinterBluetooth.setBold(false));
        datas.add(PrinterBluetooth.Normal());
        datas.add("\n\n".getBytes());
        datas.add(PrinterBluetooth.fontsType(104));
        datas.add(PrinterBluetooth.align(102));
        if (data.getDateTransaction() != null)
        {
            int n = 41 - (parseTgl(data.getDateTransaction()).length() + parseJam(data.getDateTransaction()).length());
            datas.add(String.format("%s %" + n + "s %s", parseTgl(data.getDateTransaction()), "\t", parseJam(data.getDateTransaction())).getBytes());
            datas.add("\n".getBytes());
        }
        datas.add(String.format("%-16s %s %18s",
                data.getTidTransaction() == null ? "" : data.getTidTransaction(),
                data.getTraceNo() == null ? "" : data.getTraceNo(),
                merchantId == null ? "" : merchantId).getBytes());
        datas.add("\n\n".getBytes());
        datas.add(PrinterBluetooth.setBold(true));
        // The embedded newline puts field 1 on its own line under the fixed heading text, still
        // inside the bold span.
        datas.add(("STRUK PEMBAYARAN TAGIHAN PONSEL PASCABAYAR\n" + (arrData[1] == null ? "" : arrData[1])).getBytes());
        datas.add(PrinterBluetooth.setBold(false));
        datas.add("\n".getBytes());
        datas.add(String.format("%-14s: %s", "NO PONSEL", arrData[2] == null ? "" : arrData[2]).getBytes());
        datas.add("\n".getBytes());
        datas.add(String.format("%-14s: %s", "NAMA", arrData[3] == null ? "" : arrData[3]).getBytes());
        datas.add("\n".getBytes());
        datas.add(String.format("%-14s: %s", "NO RESI", arrData[4] == null ? "" : arrData[4]).getBytes());
        datas.add("\n".getBytes());
        // REF gets its own label line, and field 6 is printed alone on the next one. The
        // transaction variant prints fields 5 and 6 as two bare lines instead.
        datas.add(String.format("%-14s:", "REF").getBytes());
        datas.add("\n".getBytes());
        datas.add((arrData[6] != null ? arrData[6] : "").getBytes());
        datas.add("\n".getBytes());
        datas.add(String.format("%-14s: %s", "TOTAL TAGIHAN", "Rp " + formatDouble(arrData[7] == null ? "0" : arrData[7])).getBytes());
        datas.add("\n".getBytes());
        datas.add(String.format("%-14s: %s", "BIAYA ADMIN", "Rp " + formatDouble(arrData[8] == null ? "0" : arrData[8])).getBytes());
        datas.add("\n".getBytes());
        datas.add(String.format("%-14s: %s", "TOTAL BAYAR", "Rp " + formatDouble(arrData[9] != null ? arrData[9] : "0")).getBytes());
        datas.add("\n\n\n".getBytes());
        datas.add(PrinterBluetooth.align(100));
        datas.add("Simpan tanda terima ini sebagai\nbukti transaksi yang sah".getBytes());
        datas.add("\n\n".getBytes());
        datas.add("____***____".getBytes());
        datas.add("\n\n\n".getBytes());
        return datas;
    }

    /**
     * Reads a ddMMyyHHmmss stamp into a Date for generateRemittanceStruk. On a ParseException it
     * prints the trace and returns null. The caller then passes that null to fTgl and fJam, which
     * throw on it.
     */
    private static Date parseTgl1(String myTgl) {
        SimpleDateFormat sdf1 = new SimpleDateFormat("ddMMyyHHmmss");
        Date result = null;
        try {
            result = sdf1.parse(myTgl);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Prints a balance-transfer receipt from plain strings rather than a response object.
     * CustomerData supplies the fields; h supplies the date, terminal id, trace number and billing
     * code; and NamaProduk is the title. A non-empty Tag adds a "Powered by" line. The logo is
     * loaded from the app assets on every call instead of being passed in.
     */
    public static List<byte[]> generateRemittanceStruk(String Tag, String NamaProduk, String CustomerData, PrintHeader h)
    {
        // Fields 1 to 8 are read with no guard, so at least nine are required. Field 0 is not
        // read; the date comes from h instead.
        String data[] = CustomerData.trim().split("_");
        List<byte[]> datas = new ArrayList<>();

        Bitmap pict = null;
        InputStream logo = null;
        // Any exception while opening or decoding the asset is caught and leaves pict null, so the
        // receipt is still built without a logo. A stream that BitmapFactory cannot decode also
        // leaves pict null. The finally block closes the stream whether decoding worked or not.
        try {
            // AppReflection.getContext() supplies the Context for the asset lookup. The file name
            // is fixed, so every remittance receipt uses the same image.
            logo = AppReflection.getContext().getAssets().open("logo_print.png");
            pict = BitmapFactory.decodeStream(logo);
        } catch (Exception e)
        {
            e.printStackTrace();
        } finally {
            if (logo != null) {
                try {
                    logo.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        // left padding that centres the logo on the 384-dot paper width
        final int positionX = pict != null ? (384 - pict.getWidth()) / 2 : 0;

        // align(102) is sent before the logo here, and the position comes from the padding added
        // to the bitmap itself. Example: a 200-dot-wide logo gets (384 - 200) / 2 = 92 dots of
        // left padding.
        datas.add(PrinterBluetooth.align(102));
        if (pict != null)
        {
            datas.add(PrinterBluetooth.decodeBitmap(PrinterBluetooth.addPaddingLeftBmp(pict, positionX)));
            datas.add("\n".getBytes());
        }
        // The two newlines after the title are sent before Normal(), and no setBold(false) follows
        // the title. The next bold change is the one before TRANSFER SALDO.
        datas.add(PrinterBluetooth.align(100));
        datas.add(PrinterBluetooth.fontsType(103));
        datas.add(PrinterBluetooth.DoubleHeight());
        datas.add(PrinterBluetooth.DoubleWidth());
        datas.add(PrinterBluetooth.setBold(true));
        datas.add(NamaProduk.getBytes());
        datas.add("\n\n".getBytes());
        datas.add(PrinterBluetooth.Normal());
        datas.add(PrinterBluetooth.align(102));
        datas.add(PrinterBluetooth.fontsType(104));
        // parseTgl1 is called four times on the same value. Worked number: fTgl and fJam each give
        // 8 characters, so the width is 40 - 16 = 24, and with the two literal spaces there are 26
        // spaces between date and time. The "\n" appended to the time ends the line.
        datas.add(String.format("%s %" + (40 - (fTgl.format(parseTgl1(h.getDateTime())).length() + fJam.format(parseTgl1(h.getDateTime())).length())) + "s %s", fTgl.format(parseTgl1(h.getDateTime())), " ", fJam.format(parseTgl1(h.getDateTime()))+"\n").getBytes());
        // getBillingCode fills the column that the other builders use for the merchant id. Nothing
        // here guards against null, so a missing value prints "null".
        datas.add(String.format("%-16s %s %18s", h.gettIdTrx(), h.getTraceNo(), h.getBillingCode()).getBytes());
        datas.add("\n\n".getBytes());
        datas.add(PrinterBluetooth.setBold(true));
        datas.add("TRANSFER SALDO".getBytes());
        datas.add(PrinterBluetooth.setBold(false));
        datas.add("\n\n".getBytes());
        datas.add(String.format("%-15s: %s", "REF", data[1]).getBytes());
        datas.add("\n".getBytes());
        datas.add(String.format("%-15s: %s", "NAMA PENGIRIM", data[2]).getBytes());
        datas.add("\n".getBytes());
        datas.add(String.format("%-15s: %s", "BANK", data[3]).getBytes());
        datas.add("\n".getBytes());
        datas.add(String.format("%-15s: %s", "REK PENERIMA", data[4]).getBytes());
        datas.add("\n".getBytes());
        datas.add(String.format("%-15s: %s", "NAMA PENERIMA", data[5]).getBytes());
        datas.add("\n".getBytes());
        // Amounts arrive already formatted, with "$" as the currency mark. Each "$" is replaced by
        // "Rp " and nothing is parsed, so unlike formatDouble a non-numeric value prints as it is
        // instead of throwing.
        datas.add(String.format("%-15s: %s", "NOMINAL", data[6].replace("$","Rp ")).getBytes());
        datas.add("\n".getBytes());
        datas.add(String.format("%-15s: %s", "BIAYA ADMIN", data[7].replace("$","Rp ")).getBytes());
        datas.add("\n".getBytes());
        datas.add(String.format("%-15s: %s", "TOTAL BAYAR", data[8].replace("$","Rp ")).getBytes());
        datas.add("\n\n".getBytes());
        datas.add(PrinterBluetooth.align(100));
        // An empty Tag suppresses the "Powered by" line and its spacing. Tag itself must not be
        // null, because equals is called on it.
        if (!Tag.equals(""))
        {
            datas.add(("Powered by " + Tag).getBytes());
            datas.add("\n\n".getBytes());
        }
        // Here the footer text and its two newlines are one string, where other builders send them
        // as two entries. The bytes sent are the same.
        datas.add("Simpan tanda terima ini sebagai\nbukti transaksi yang sah\n\n".getBytes());
        datas.add("____***____".getBytes());
        datas.add("\n\n\n".getBytes());
        return datas;
    }

    /**
     * Transaction version of the postpaid phone receipt. namaProduk is the title and field 0 of
     * getCustomerData gives the date. Fields 5 and 6 print as two bare lines with no REF label,
     * then the amounts from fields 7 to 9, so ten fields are needed.
     */
    public static List<byte[]> printPulsaPascabayar(TransactionAnipayResponse.DataTransactionAnipay data, String namaProduk, Bitmap pict)
    {
        String arrData[] = data.getCustomerData().trim().split("_");

        List<byte[]> datas = new ArrayList<>();
        if (pict != null)
        {
            datas.add(PrinterBluetooth.decodeBitmap(pict));
            datas.add("\n".getBytes());
        }
        SimpleDateFormat sdf1 = new SimpleDateFormat("ddMMyyHHmmss");
        SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String temp;
        datas.add(PrinterBluetooth.align(100));
        datas.add(PrinterBluetooth.fontsType(103));
        datas.add(PrinterBluetooth.DoubleHeight());
        datas.add(PrinterBluetooth.DoubleWidth());
        datas.add(PrinterBluetooth.setBold(true));
        datas.add(namaProduk.getBytes());
        datas.add(PrinterBluetooth.setBold(false));
        datas.add(PrinterBluetooth.Normal());
        datas.add("\n\n".getBytes());
        datas.add(PrinterBluetooth.fontsType(104));
        datas.add(PrinterBluetooth.align(102));
        if (arrData[0] != null)
        {
            temp = "";
            try {
                temp = sdf2.format(sdf1.parse(arrData[0]));
            } catch (ParseException e) {
                e.printStackTrace();
            }
            int n = 41 - (parseTgl(temp).length() + parseJam(temp).length());
            datas.add(String.format("%s %" + n + "s %s", parseTgl(temp), "\t", parseJam(temp)).getBytes());
            datas.add("\n".getBytes());
        }
        datas.add(String.format("%-16s %s %18s",
                data.getTidTransaction() == null ? "" : data.getTidTransaction(),
                data.getTraceNo() == null ? "" : data.getTraceNo(),
                data.getMerchantId() == null ? "" : data.getMerchantId()).getBytes());
        datas.add("\n\n".getBytes());
        datas.add(PrinterBluetooth.setBold(true));
        datas.add(("STRUK PEMBAYARAN TAGIHAN PONSEL PASCABAYAR\n" + (arrData[1] == null ? "" : arrData[1])).getBytes());
        datas.add(PrinterBluetooth.setBold(false));
        datas.add("\n".getBytes());
        datas.add(String.format("%-14s: %s", "NO PONSEL", arrData[2] == null ? "" : arrData[2]).getBytes());
        datas.add("\n".getBytes());
        datas.add(String.format("%-14s: %s", "NAMA", arrData[3] == null ? "" : arrData[3]).getBytes());
        datas.add("\n".getBytes());
        datas.add(String.format("%-14s: %s", "NO RESI", arrData[4] == null ? "" : arrData[4]).getBytes());
        datas.add("\n".getBytes());
        datas.add((arrData[5] == null ? "" : arrData[5]).getBytes());
        datas.add("\n".getBytes());
        datas.add((arrData[6] != null ? arrData[6] : "").getBytes());
        datas.add("\n".getBytes());
        datas.add(String.format("%-14s: %s", "TOTAL TAGIHAN", "Rp " + formatDouble(arrData[7] == null ? "0" : arrData[7])).getBytes());
        datas.add("\n".getBytes());
        datas.add(String.format("%-14s: %s", "BIAYA ADMIN", "Rp " + formatDouble(arrData[8] == null ? "0" : arrData[8])).getBytes());
        datas.add("\n".getBytes());
        datas.add(String.format("%-14s: %s", "TOTAL BAYAR", "Rp " + formatDouble(arrData[9] != null ? arrData[9] : "0")).getBytes());
        datas.add("\n\n\n".getBytes());
        datas.add(PrinterBluetooth.align(100));
        datas.add("Simpan tanda terima ini sebagai\nbukti transaksi yang sah".getBytes());
        datas.add("\n\n".getBytes());
        datas.add("____***____".getBytes());
        datas.add("\n\n\n".getBytes());
        return datas;
    }

    /**
     * Prints a prepaid electricity token receipt from a transaction response. It has no logo,
     * counter name, date or terminal line and starts directly at the bold heading. At least 24
     * fields are needed, because the closing lines read field 23. Fields 0 to 3, 6, 18 and 20 are
     * not read.
     */
    public static List<byte[]> printListrikPrabayar(TransactionAnipayResponse.DataTransactionAnipay data)
    {
        String arrData[] = data.getCustomerData().trim().split("_");

        List<byte[]> datas = new ArrayList<>();
        // fontsType(104) is set first because there is no title block to set it. No size commands
        // are sent for the heading.
        datas.add(PrinterBluetooth.fontsType(104));
        datas.add(PrinterBluetooth.align(100));
        datas.add(PrinterBluetooth.setBold(true));
        datas.add("STRUK PEMBELIAN\nLISTRIK PRABAYAR".getBytes());
        datas.add("\n\n".getBytes());
        datas.add(PrinterBluetooth.align(102));
        datas.add(PrinterBluetooth.setBold(false));
        datas.add(String.format("%-15s: %s", "NO METER", arrData[4] == null ? "" : arrData[4]).getBytes());
        datas.add("\n".getBytes());
        datas.add(String.format("%-15s: %s", "NO PELANGGAN", arrData[5] == null ? "" : arrData[5]).getBytes());
        datas.add("\n".getBytes());
        datas.add(String.format("%-15s: %s", "TARIF/DAYA", arrData[7] == null ? "" : arrData[7]).getBytes());
        datas.add("\n".getBytes());
        // Fields 8 and 9 print as bare lines with no label, directly after TARIF/DAYA.
        datas.add((arrData[8] == null ? "" : arrData[8]).getBytes());
        datas.add("\n".getBytes());
        datas.add((arrData[9] == null ? "" : arrData[9]).getBytes());
        datas.add("\n".getBytes());
        datas.add(String.format("%-15s: %s", "RP BAYAR", "Rp " + formatDouble(arrData[10] == null ? "0" : arrData[10])).getBytes());
        datas.add("\n".getBytes());
        datas.add(String.format("%-15s: %s", "BIAYA ADMIN", "Rp " + formatDouble(arrData[11] == null ? "0" : arrData[11])).getBytes());
        datas.add("\n".getBytes());
        // TOTAL BAYAR is printed only when a 25th field exists, and it comes before METERAI rather
        // than at the end. split drops trailing empty fields, so a record whose last field 24 is
        // empty has length 24 and gets no TOTAL BAYAR line.
        if (arrData.length > 24) {
            datas.add(String.format("%-15s: %s", "TOTAL BAYAR", "Rp " + formatDouble(arrData[24] == null ? "0" : arrData[24])).getBytes());
            datas.add("\n".getBytes());
        }
        datas.add(String.format("%-15s: %s", "METERAI", "Rp " + formatDouble(arrData[12] == null ? "0" : arrData[12])).getBytes());
        datas.add("\n".getBytes());
        datas.add(String.format("%-15s: %s", "PPn", "Rp " + formatDouble(arrData[13] == null ? "0" : arrData[13])).getBytes());
        datas.add("\n".getBytes());
        // PPj is the only amount here that maps an empty string to 0. formatDouble cannot parse ""
        // (new Double("") throws NumberFormatException), so an empty field anywhere else in this
        // block stops the receipt.
        datas.add(String.format("%-15s: %s", "PPj", "Rp " + formatDouble(arrData[14] == null || arrData[14].equals("") ? "0" : arrData[14])).getBytes());
        datas.add("\n".getBytes());
        datas.add(String.format("%-15s: %s", "ANGSURAN", "Rp " + formatDouble(arrData[15] == null ? "0" : arrData[15])).getBytes());
        datas.add("\n".getBytes());
        datas.add(String.format("%-15s: %s", "RP STROOM/TOKEN", "Rp " + formatDouble(arrData[16] != null ? arrData[16] : "0")).getBytes());
        datas.add("\n".getBytes());
        datas.add(String.format("%-15s: %s", "JML KWH", arrData[17] == null ? "" : arrData[17]).getBytes());
        datas.add("\n".getBytes());
        // The token label ends at the colon. The token itself follows on the next line, after
        // align(100) and setBold(true).
        datas.add(String.format("%-15s:", "STROOM/TOKEN").getBytes());
        datas.add("\n".getBytes());
        datas.add(PrinterBluetooth.align(100));
        datas.add(PrinterBluetooth.setBold(true));
        // Every "#" is removed from field 19 before printing. Bold is switched off right after, so
        // the closing lines are sent without it.
        datas.add((arrData[19] == null ? "" : arrData[19]).replace("#", "").getBytes());
        datas.add(PrinterBluetooth.setBold(false));
        datas.add("\n\n".getBytes());
        // Fields 21 to 23 are trimmed and printed one per line under the same align(100); field 20
        // is skipped.
        datas.add((arrData[21] == null ? "" : arrData[21]).trim().getBytes());
        datas.add("\n".getBytes());
        datas.add((arrData[22] == null ? "" : arrData[22]).trim().getBytes());
        datas.add("\n".getBytes());
        datas.add((arrData[23] != null ? arrData[23] : "").trim().getBytes());
        datas.add("\n\n\n".getBytes());
        return datas;
    }

    /**
     * History version of the prepaid electricity receipt. It pads labels to 16 instead of 15.
     * Where the transaction version prints fields 8 and 9, this one prints REF from getCol7 on its
     * own line. getCol7 must return non-null, because getBytes is called on it directly.
     */
    public static List<byte[]> printListrikPrabayar(RiwayatTrxAnipayResponse.DataRiwayatTrxAnipay data)
    {
        String arrData[] = data.getCol1().trim().split("_");

        List<byte[]> datas = new ArrayList<>();
        datas.add(PrinterBluetooth.fontsType(104));
        datas.add(PrinterBluetooth.align(100));
        datas.add(PrinterBluetooth.setBold(true));
        datas.add("STRUK PEMBELIAN\nLISTRIK PRABAYAR".getBytes());
        datas.add("\n\n".getBytes());
        datas.add(PrinterBluetooth.align(102));
        datas.add(PrinterBluetooth.setBold(false));
        datas.add(String.format("%-16s: %s", "NO METER", arrData[4] == null ? "" : arrData[4]).getBytes());
        datas.add("\n".getBytes());
        datas.add(String.format("%-16s: %s", "NO PELANGGAN", arrData[5] == null ? "" : arrData[5]).getBytes());
        datas.add("\n".getBytes());
        datas.add(String.format("%-16s: %s", "TARIF/DAYA", arrData[7] == null ? "" : arrData[7]).getBytes());
        datas.add("\n".getBytes());
        datas.add(String.format("%-16s:", "REF").getBytes());
        datas.add("\n".getBytes());
        datas.add(data.getCol7().getBytes());
        datas.add("\n".getBytes());
        datas.add(String.format("%-16s: %s", "RP BAYAR", "Rp " + formatDouble(arrData[10] == null ? "0" : arrData[10])).getBytes());
        datas.add("\n".getBytes());
        datas.add(String.format("%-16s: %s", "BIAYA ADMIN", "Rp " + formatDouble(arrData[11] == null ? "0" : arrData[11])).getBytes());
        datas.add("\n".getBytes());
        // Same rule as the transaction version: this line depends on the record having more than
        // 24 fields after split.
        if (arrData.length > 24) {
            datas.add(String.format("%-16s: %s", "TOTAL BAYAR", "Rp " + formatDouble(arrData[24] == null ? "0" : arrData[24])).getBytes());
            datas.add("\n".getBytes());
        }
        datas.add(String.format("%-16s: %s", "METERAI", "Rp " + formatDouble(arrData[12] == null ? "0" : arrData[12])).getBytes());
        datas.add("\n".getBytes());
        datas.add(String.format("%-16s: %s", "PPn", "Rp " + formatDouble(arrData[13] == null ? "0" : arrData[13])).getBytes());
        datas.add("\n".getBytes());
        datas.add(String.format("%-16s: %s", "PPj", "Rp " + formatDouble(arrData[14] == null || arrData[14].equals("") ? "0" : arrData[14])).getBytes());
        datas.add("\n".getBytes());
        datas.add(String.format("%-16s: %s", "ANGSURAN", "Rp " + formatDouble(arrData[15] == null ? "0" : arrData[15])).getBytes());
        datas.add("\n".getBytes());
        datas.add(String.format("%-16s: %s", "RP STROOM/TOKEN", "Rp " + formatDouble(arrData[16] != null ? arrData[16] : "0")).getBytes());
        datas.add("\n".getBytes());
        datas.add(String.format("%-16s: %s", "JML KWH", arrData[17] == null ? "" : arrData[17]).getBytes());
        datas.add("\n".getBytes());
        datas.add(String.format("%-16s:", "STROOM/TOKEN").getBytes());
        datas.add("\n".getBytes());
        datas.add(PrinterBluetooth.align(100));
        datas.add(PrinterBluetooth.setBold(true));
        datas.add((arrData[19] == null ? "" : arrData[19]).replace("#", "").getBytes());
        datas.add(PrinterBluetooth.setBold(false));
        datas.add("\n\n".getBytes());
        datas.add((arrData[21] == null ? "" : arrData[21]).trim().getBytes());
        datas.add("\n".getBytes());
        datas.add((arrData[22] == null ? "" : arrData[22]).trim().getBytes());
        datas.add("\n".getBytes());
        datas.add((arrData[23] != null ? arrData[23] : "").trim().getBytes());
        datas.add("\n\n\n".getBytes());
        return datas;
    }

    /**
     * Prints a non-bill electricity receipt from a history record, again with no logo, date or
     * terminal line. getCol1 needs at least 22 fields. Fields 4 to 8 are transaction, registration
     * number, registration date, name and customer number; 9 is the PLN charge; 10 is REF; 15 and
     * 16 are admin fee and total; and 19 to 21 form the closing lines.
     */
    public static List<byte[]> printListrikNonTaglis(RiwayatTrxAnipayResponse.DataRiwayatTrxAnipay data)
    {
        String arrData[] = data.getCol1().trim().split("_");

        List<byte[]> datas = new ArrayList<>();
        datas.add(PrinterBluetooth.fontsType(104));
        datas.add(PrinterBluetooth.align(100));
        datas.add(PrinterBluetooth.setBold(true));
        datas.add("STRUK NON TAGIHAN LISTRIK".getBytes());
        datas.add("\n\n".getBytes());
        datas.add(PrinterBluetooth.align(102));
        datas.add(PrinterBluetooth.setBold(false));
        datas.add(String.format("%-16s: %s", "TRANSAKSI", arrData[4] == null ? "" : arrData[4]).getBytes());
        datas.add("\n".getBytes());
        datas.add(String.format("%-16s: %s", "NO REGISTRASI", arrData[5] == null ? "" : arrData[5]).getBytes());
        datas.add("\n".getBytes());
        datas.add(String.format("%-16s: %s", "TGL REGISTRASI", arrData[6] == null ? "" : arrData[6]).getBytes());
        datas.add("\n".getBytes());
        datas.add(String.format("%-16s: %s", "NAMA", arrData[7] == null ? "" : arrData[7]).getBytes());
        datas.add("\n".getBytes());
        datas.add(String.format("%-16s: %s", "NO PELANGGAN", arrData[8] == null ? "" : arrData[8]).getBytes());
        datas.add("\n".getBytes());
        datas.add(String.format("%-16s: %s", "BIAYA PLN", "Rp " + formatDouble(arrData[9] == null ? "0" : arrData[9])).getBytes());
        datas.add("\n".getBytes());
        datas.add(String.format("%-16s:", "REF").getBytes());
        datas.add("\n".getBytes());
        // Every "REF" and every ":" in field 10 is removed, not only a leading label, and the rest
        // is trimmed. Example: "REF : 0ABC" becomes " : 0ABC", then "  0ABC", then "0ABC". A colon
        // inside the reference itself would also be removed.
        datas.add((arrData[10] == null ? "" : arrData[10]).replace("REF", "").replace(":", "").trim().getBytes());
        datas.add("\n\n".getBytes());
        datas.add(PrinterBluetooth.align(100));
        // The PLN statement goes out under align(100) between the REF block and the amounts.
        // align(102) is sent again before the admin fee, so the amounts follow the body setting.
        datas.add("PLN menyatakan struk ini\nsebagai bukti pembayaran\nyang sah".getBytes());
        datas.add("\n\n".getBytes());
        datas.add(PrinterBluetooth.align(102));
        datas.add(String.format("%-16s: %s", "BIAYA ADMIN", "Rp " + formatDouble(arrData[15] == null ? "0" : arrData[15])).getBytes());
        datas.add("\n".getBytes());
        datas.add(String.format("%-16s: %s", "TOTAL BAYAR", "Rp " + formatDouble(arrData[16] != null ? arrData[16] : "0")).getBytes());
        datas.add("\n\n".getBytes());
        datas.add(PrinterBluetooth.align(100));
        // The closing lines are trimmed and lose every "#". Fields 20 and 21 are joined by one
        // space on a single line.
        datas.add((arrData[19] == null ? "" : arrData[19]).trim().replace("#", "").getBytes());
        datas.add("\n".getBytes());
        datas.add(((arrData[20] == null ? "" : arrData[20]).trim().replace("#", "") + " " + (arrData[21] == null ? "" : arrData[21]).trim().replace("#", "")).getBytes());
        datas.add("\n\n\n".getBytes());
        return datas;
    }

    /**
     * Transaction version of the non-bill electricity receipt, with the same layout and the same
     * 22 field positions, read from getCustomerData instead of getCol1.
     */
    public static List<byte[]> printListrikNonTaglis(TransactionAnipayResponse.DataTransactionAnipay data)
    {
        String arrData[] = data.getCustomerData().trim().split("_");

        List<byte[]> datas = new ArrayList<>();
        datas.add(PrinterBluetooth.fontsType(104));
        datas.add(PrinterBluetooth.align(100));
        datas.add(PrinterBluetooth.setBold(true));
        datas.add("STRUK NON TAGIHAN LISTRIK".getBytes());
        datas.add("\n\n".getBytes());
        datas.add(PrinterBluetooth.align(102));
        datas.add(PrinterBluetooth.setBold(false));
        datas.add(String.format("%-16s: %s", "TRANSAKSI", arrData[4] == null ? "" : arrData[4]).getBytes());
        datas.add("\n".getBytes());
        datas.add(String.format("%-16s: %s", "NO REGISTRASI", arrData[5] == null ? "" : arrData[5]).getBytes());
        datas.add("\n".getBytes());
        datas.add(String.format("%-16s: %s", "TGL REGISTRASI", arrData[6] == null ? "" : arrData[6]).getBytes());
        datas.add("\n".getBytes());
        datas.add(String.format("%-16s: %s", "NAMA", arrData[7] == null ? "" : arrData[7]).getBytes());
        datas.add("\n".getBytes());
        datas.add(String.format("%-16s: %s", "NO PELANGGAN", arrData[8] == null ? "" : arrData[8]).getBytes());
        datas.add("\n".getBytes());
        datas.add(String.format("%-16s: %s", "BIAYA PLN", "Rp " + formatDouble(arrData[9] == null ? "0" : arrData[9])).getBytes());
        datas.add("\n".getBytes());
        datas.add(String.format("%-16s:", "REF").getBytes());
        datas.add("\n".getBytes());
        datas.add((arrData[10] == null ? "" : arrData[10]).replace("REF", "").replace(":", "").trim().getBytes());
        datas.add("\n\n".getBytes());
        datas.add(PrinterBluetooth.align(100));
        datas.add("PLN menyatakan struk ini\nsebagai bukti pembayaran\nyang sah".getBytes());
        datas.add("\n\n".getBytes());
        datas.add(PrinterBluetooth.align(102));
        datas.add(String.format("%-16s: %s", "BIAYA ADMIN", "Rp " + formatDouble(arrData[15] == null ? "0" : arrData[15])).getBytes());
        datas.add("\n".getBytes());
        datas.add(String.format("%-16s: %s", "TOTAL BAYAR", "Rp " + formatDouble(arrData[16] != null ? arrData[16] : "0")).getBytes());
        datas.add("\n\n".getBytes());
        datas.add(PrinterBluetooth.align(100));
        datas.add((arrData[19] == null ? "" : arrData[19]).trim().replace("#", "").getBytes());
        datas.add("\n".getBytes());
        datas.add(((arrData[20] == null ? "" : arrData[20]).trim().replace("#", "") + " " + (arrData[21] == null ? "" : arrData[21]).trim().replace("#", "")).getBytes());
        datas.add("\n\n\n".getBytes());
        return datas;
    }

    /**
     * Prints a postpaid electricity bill receipt from a transaction response, with no logo, date
     * or terminal line. Fields 4 to 10 are the customer details, bill and REF; 16 and 17 are admin
     * fee and total; and 19 to 22 are the closing lines. Fields 0 to 3, 11 to 15 and 18 are not
     * read. At least 22 fields are needed, and field 22 is read only when 23 or more exist.
     */
    public static List<byte[]> printListrikPascabayar(TransactionAnipayResponse.DataTransactionAnipay data)
    {
        String arrData[] = data.getCustomerData().trim().split("_");

        List<byte[]> datas = new ArrayList<>();
        datas.add(PrinterBluetooth.fontsType(104));
        datas.add(PrinterBluetooth.align(100));
        datas.add(PrinterBluetooth.setBold(true));
        datas.add("STRUK PEMBAYARAN TAGIHAN LISTRIK".getBytes());
        datas.add("\n\n".getBytes());
        datas.add(PrinterBluetooth.align(102));
        datas.add(PrinterBluetooth.setBold(false));
        datas.add(String.format("%-16s: %s", "NO PELANGGAN", arrData[4] == null ? "" : arrData[4]).getBytes());
        datas.add("\n".getBytes());
        datas.add(String.format("%-16s: %s", "NAMA", arrData[5] == null ? "" : arrData[5]).getBytes());
        datas.add("\n".getBytes());
        datas.add(String.format("%-16s: %s", "TARIF/DAYA", arrData[6] == null ? "" : arrData[6]).getBytes());
        datas.add("\n".getBytes());
        datas.add(String.format("%-16s: %s", "BL/TH", arrData[7] == null ? "" : arrData[7]).getBytes());
        datas.add("\n".getBytes());
        datas.add(String.format("%-16s: %s", "NO METER", arrData[8] == null ? "" : arrData[8]).getBytes());
        datas.add("\n".getBytes());
        datas.add(String.format("%-16s: %s", "RP TAG PLN", "Rp " + formatDouble(arrData[9] == null ? "0" : arrData[9])).getBytes());
        datas.add("\n".getBytes());
        datas.add(String.format("%-16s:", "REF").getBytes());
        datas.add("\n".getBytes());
        // The REF clean-up matches the non-bill receipts: every "REF" and ":" is removed and the
        // rest trimmed. The extra String.format("%s", …) passes the text through unchanged.
        datas.add(String.format("%s", (arrData[10] == null ? "" : arrData[10]).replace("REF", "").replace(":", "").trim()).getBytes());
        datas.add("\n\n".getBytes());
        datas.add(PrinterBluetooth.align(100));
        datas.add("PLN menyatakan struk ini\nsebagai bukti pembayaran\nyang sah".getBytes());
        datas.add("\n\n".getBytes());
        datas.add(PrinterBluetooth.align(102));
        datas.add(String.format("%-16s: %s", "BIAYA ADMIN", "Rp " + formatDouble(arrData[16] == null ? "0" : arrData[16])).getBytes());
        datas.add("\n".getBytes());
        datas.add(String.format("%-16s: %s", "TOTAL BAYAR", "Rp " + formatDouble(arrData[17] != null ? arrData[17] : "0")).getBytes());
        datas.add("\n\n".getBytes());
        datas.add(PrinterBluetooth.align(100));
        datas.add((arrData[19] == null ? "" : arrData[19]).trim().replace("#", "").getBytes());
        // records shorter than 23 fields carry no fourth footer line
        datas.add((arrData.length > 0 && arrData.length < 23) ? "\n\n".getBytes() : "\n".getBytes());
        datas.add((arrData[20] == null ? "" : arrData[20]).trim().replace("#", "").getBytes());
        // This choice pairs with the one two lines up. A short record gets "\n\n" before field 20
        // and "\n" after it; a long record gets "\n" before and "\n\n" after.
        datas.add(((arrData.length > 0 && arrData.length < 23) ? "\n" : "\n\n").getBytes());
        datas.add((arrData[21] == null ? "" : arrData[21]).trim().replace("#", "").getBytes());
        datas.add("\n".getBytes());
        // Records with fewer than 23 fields end with two feed lines. Longer ones print field 22 as
        // a fourth closing line and end with three. split drops a trailing empty field 22, so such
        // a record counts as short and takes the first branch.
        if (arrData.length > 0 && arrData.length < 23) datas.add("\n\n".getBytes());
        else
        {
            datas.add((arrData[22] == null ? "" : arrData[22]).trim().replace("#", "").getBytes());
            datas.add("\n\n\n".getBytes());
        }

        return datas;
    }

    /**
     * History version of the postpaid electricity receipt, with the same layout and field
     * positions as the transaction version but reading getCol1.
     */
    public static List<byte[]> printListrikPascabayar(RiwayatTrxAnipayResponse.DataRiwayatTrxAnipay data)
    {
        String arrData[] = data.getCol1().trim().split("_");

        List<byte[]> datas = new ArrayList<>();
        datas.add(PrinterBluetooth.fontsType(104));
        datas.add(PrinterBluetooth.align(100));
        datas.add(PrinterBluetooth.setBold(true));
        datas.add("STRUK PEMBAYARAN TAGIHAN LISTRIK".getBytes());
        datas.add("\n\n".getBytes());
        datas.add(PrinterBluetooth.align(102));
        datas.add(PrinterBluetooth.setBold(false));
        datas.add(String.format("%-16s: %s", "NO PELANGGAN", arrData[4] == null ? "" : arrData[4]).getBytes());
        datas.add("\n".getBytes());
        datas.add(String.format("%-16s: %s", "NAMA", arrData[5] == null ? "" : arrData[5]).getBytes());
        datas.add("\n".getBytes());
        datas.add(String.format("%-16s: %s", "TARIF/DAYA", arrData[6] == null ? "" : arrData[6]).getBytes());
        datas.add("\n".getBytes());
        datas.add(String.format("%-16s: %s", "BL/TH", arrData[7] == null ? "" : arrData[7]).getBytes());
        datas.add("\n".getBytes());
        datas.add(String.format("%-16s: %s", "NO METER", arrData[8] == null ? "" : arrData[8]).getBytes());
        datas.add("\n".getBytes());
        datas.add(String.format("%-16s: %s", "RP TAG PLN", "Rp " + formatDouble(arrData[9] == null ? "0" : arrData[9])).getBytes());
        datas.add("\n".getBytes());
        datas.add(String.format("%-16s:", "REF").getBytes());
        datas.add("\n".getBytes());
        datas.add(String.format("%s", (arrData[10] == null ? "" : arrData[10]).replace("REF", "").replace(":", "").trim()).getBytes());
        datas.add("\n\n".getBytes());
        datas.add(PrinterBluetooth.align(100));
        datas.add("PLN menyatakan struk ini\nsebagai bukti pembayaran\nyang sah".getBytes());
        datas.add("\n\n".getBytes());
        datas.add(PrinterBluetooth.align(102));
        datas.add(String.format("%-16s: %s", "BIAYA ADMIN", "Rp " + formatDouble(arrData[16] == null ? "0" : arrData[16])).getBytes());
        datas.add("\n".getBytes());
        datas.add(String.format("%-16s: %s", "TOTAL BAYAR", "Rp " + formatDouble(arrData[17] != null ? arrData[17] : "0")).getBytes());
        datas.add("\n\n".getBytes());
        datas.add(PrinterBluetooth.align(100));
        datas.add((arrData[19] == null ? "" : arrData[19]).trim().replace("#", "").getBytes());
        // records shorter than 23 fields carry no fourth footer line
        datas.add((arrData.length > 0 && arrData.length < 23) ? "\n\n".getBytes() : "\n".getBytes());
        datas.add((arrData[20] == null ? "" : arrData[20]).trim().replace("#", "").getBytes());
        datas.add(((arrData.length > 0 && arrData.length < 23) ? "\n" : "\n\n").getBytes());
        datas.add((arrData[21] == null ? "" : arrData[21]).trim().replace("#", "").getBytes());
        datas.add("\n".getBytes());
        if (arrData.length > 0 && arrData.length < 23) datas.add("\n\n".getBytes());
        else
        {
            datas.add((arrData[22] == null ? "" : arrData[22]).trim().replace("#", "").getBytes());
            datas.add("\n\n\n".getBytes());
        }

        return datas;
    }

    /**
     * Prints a bill receipt in the printTv layout from a history record. Field 1 goes under the
     * fixed heading; 2 to 5 give customer number, name, REF and period; and 6 to 8 are bill, admin
     * fee and total. At least nine fields are needed.
     */
    public static List<byte[]> printTv(RiwayatTrxAnipayResponse.DataRiwayatTrxAnipay data, String merchantId,Bitmap pict)
    {
        String arrData[] = data.getCol1().trim().split("_");

        List<byte[]> datas = new ArrayList<>();
        if (pict != null)
        {
            datas.add(PrinterBluetooth.decodeBitmap(pict));
            datas.add("\n".getBytes());
        }
        datas.add(PrinterBluetooth.align(100));
        datas.add(PrinterBluetooth.fontsType(103));
        datas.add(PrinterBluetooth.DoubleHeight());
        datas.add(PrinterBluetooth.DoubleWidth());
        datas.add(PrinterBluetooth.setBold(true));
        datas.add((data.getNamaLoket() == null ? "" : data.getNamaLoket()).getBytes());
        datas.add(PrinterBluetooth.setBold(false));
        datas.add(PrinterBluetooth.Normal());
        datas.add("\n\n".getBytes());
        datas.add(PrinterBluetooth.fontsType(104));
        datas.add(PrinterBluetooth.align(102));
        if (data.getDateTransaction() != null)
        {
            int n = 41 - (parseTgl(data.getDateTransaction()).length() + parseJam(data.getDateTransaction()).length());
            datas.add(String.format("%s %" + n + "s %s", parseTgl(data.getDateTransaction()), "\t", parseJam(data.getDateTransaction())).getBytes());
            datas.add("\n".getBytes());
        }
        datas.add(String.format("%-16s %s %18s",
                data.getTidTransaction() == null ? "" : data.getTidTransaction(),
                data.getTraceNo() == null ? "" : data.getTraceNo(),
                merchantId == null ? "" : merchantId).getBytes());
        datas.add("\n\n".getBytes());
        datas.add(PrinterBluetooth.setBold(true));
        datas.add(("STRUK PEMBAYARAN TAGIHAN\n" + (arrData[1] == null ? "" : arrData[1])).getBytes());
        datas.add(PrinterBluetooth.setBold(false));
        datas.add("\n".getBytes());
        datas.add(String.format("%-14s: %s", "NO PELANGGAN", arrData[2] == null ? "" : arrData[2]).getBytes());
        datas.add("\n".getBytes());
        datas.add(String.format("%-14s: %s", "NAMA", arrData[3] == null ? "" : arrData[3]).getBytes());
        datas.add("\n".getBytes());
        datas.add(String.format("%-14s: %s", "REF", arrData[4] == null ? "" : arrData[4]).getBytes());
        datas.add("\n".getBytes());
        datas.add(String.format("%-14s: %s", "PERIODE", arrData[5] == null ? "" : arrData[5]).getBytes());
        datas.add("\n".getBytes());
        // Field 6 is trimmed and loses "$" before formatDouble, which also strips "$",
        // apostrophes, dots and commas itself. The null fallback "0" skips that step.
        datas.add(String.format("%-14s: %s", "TOTAL TAGIHAN", "Rp " + formatDouble(arrData[6] == null ? "0" : arrData[6].trim().replace("$",""))).getBytes());
        datas.add("\n".getBytes());
        datas.add(String.format("%-14s: %s", "BIAYA ADMIN", "Rp " + formatDouble(arrData[7] == null ? "0" : arrData[7].replace("$",""))).getBytes());
        datas.add("\n".getBytes());
        // Apostrophes are removed from the total before formatDouble; the other marks are stripped
        // inside formatDouble.
        datas.add(String.format("%-14s: %s", "TOTAL BAYAR", "Rp " + formatDouble(arrData[8] != null ? arrData[8].replace("'","") : "0")).getBytes());
        datas.add("\n\n\n".getBytes());
        datas.add(PrinterBluetooth.align(100));
        datas.add("Simpan tanda terima ini sebagai\nbukti transaksi yang sah".getBytes());
        datas.add("\n\n".getBytes());
        datas.add("____***____".getBytes());
        datas.add("\n\n\n".getBytes());

        return datas;
    }

    /**
     * Prints a top-up receipt from GopayResponsePojo.Data whose layout depends on the field count.
     * With more than six fields, REF, admin fee and total come from fields 6, 4 and 5. Otherwise
     * REF is field 4 when present, and the total comes from getBillAmount. Fields 0 to 3 are
     * needed in both cases.
     */
    public static List<byte[]> printGopay(GopayResponsePojo.Data data, String NamaProduk, Bitmap pict)
    {
        String arrData[] = data.getCustomerData().trim().split("_");

        List<byte[]> datas = new ArrayList<>();
        if (pict != null)
        {
            datas.add(PrinterBluetooth.decodeBitmap(pict));
            datas.add("\n".getBytes());
        }
        SimpleDateFormat sdf1 = new SimpleDateFormat("ddMMyyHHmmss");
        SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String temp;
        datas.add(PrinterBluetooth.align(100));
        datas.add(PrinterBluetooth.fontsType(103));
        datas.add(PrinterBluetooth.DoubleHeight());
        datas.add(PrinterBluetooth.DoubleWidth());
        datas.add(PrinterBluetooth.setBold(true));
        datas.add(NamaProduk.getBytes());
        datas.add(PrinterBluetooth.setBold(false));
        datas.add(PrinterBluetooth.Normal());
        datas.add("\n\n".getBytes());
        datas.add(PrinterBluetooth.fontsType(104));
        datas.add(PrinterBluetooth.align(102));
        if (arrData[0] != null)
        {
            temp = "";
            try {
                temp = sdf2.format(sdf1.parse(arrData[0]));
            } catch (ParseException e) {
                e.printStackTrace();
            }
            // As in the Speedy receipts, the terminal line is printed inside the date block with
            // no null guards, so missing values print as "null".
            int n = 40 - (parseTgl(temp).length() + parseJam(temp).length());
            datas.add(String.format("%s %" + n + "s %s", parseTgl(temp), " ", parseJam(temp) + "\n").getBytes());
            datas.add(String.format("%-16s %s %18s", data.getTidTransaction(), data.getTraceNo(), data.getMerchantId()).getBytes());
            datas.add("\n\n".getBytes());
        }
        datas.add(PrinterBluetooth.setBold(true));
        // Field 1 is appended to "TOP UP " without a guard, so the record must have at least two
        // fields.
        datas.add(("TOP UP "+arrData[1]).getBytes());
        datas.add(PrinterBluetooth.setBold(false));
        datas.add("\n".getBytes());
        // With seven or more fields, REF is read from index 6; otherwise REF is index 4 when
        // present.
        if (arrData.length > 6) {
            datas.add(String.format("%-15s: %s", ("REF"), (arrData[6])).getBytes());
            datas.add("\n".getBytes());
        } else
        {
            datas.add(String.format("%-15s: %s", ("REF"), (arrData.length > 4 ? arrData[4] : "")).getBytes());
            datas.add("\n".getBytes());
        }
        datas.add(String.format("%-15s: %s", ("NO PELANGGAN"), (arrData[2])).getBytes());
        datas.add("\n".getBytes());
        // The amounts here go through NumberFormatiUtility.formatDouble, not this class's private
        // formatDouble. Their parsing and grouping follow that utility's rules.
        datas.add(String.format("%-15s: %s", ("SALDO"), (("Rp " + NumberFormatiUtility.formatDouble(arrData[3] == null ? "0" : arrData[3])))).getBytes());
        // Each branch starts with a newline to close the SALDO line, which is sent without one.
        // Worked case: a seven-field record prints SALDO, BIAYA ADMIN and TOTAL BAYAR. A
        // five-field record prints SALDO and a TOTAL BAYAR taken from getBillAmount, and REF from
        // field 4.
        if (arrData.length > 6) {
            datas.add("\n".getBytes());
            datas.add(String.format("%-15s: %s", ("BIAYA ADMIN"), (("Rp " + NumberFormatiUtility.formatDouble(arrData[4] == null ? "0" : arrData[4])))).getBytes());
            datas.add("\n".getBytes());
            datas.add(String.format("%-15s: %s", ("TOTAL BAYAR"), (("Rp " + NumberFormatiUtility.formatDouble(arrData[5] != null ? arrData[5] : "0")))).getBytes());
        } else {
            datas.add("\n".getBytes());
            datas.add(String.format("%-15s: %s", "TOTAL BAYAR", "Rp " + NumberFormatiUtility.formatDouble(data.getBillAmount())).getBytes());
        }
        datas.add("\n\n\n".getBytes());
        datas.add(PrinterBluetooth.align(100));
        datas.add("Simpan tanda terima ini sebagai\nbukti transaksi yang sah".getBytes());
        datas.add("\n\n".getBytes());
        datas.add("____***____".getBytes());
        datas.add("\n\n\n".getBytes());
        return datas;

    }

    /**
     * Prints a card top-up receipt from GopayResponsePojo.Data with its own field layout. The date
     * is field 11, the heading field 1, the card number field 3, the amounts fields 4, 5 and 7,
     * REF field 9, and an extra closing line field 15, so at least 16 fields are needed. Fields 0,
     * 2, 6, 8, 10 and 12 to 14 are not printed.
     */
    public static List<byte[]> printEmoney(GopayResponsePojo.Data data, String NamaProduk, Bitmap pict)
    {
        String arrData[] = data.getCustomerData().trim().split("_");

        List<byte[]> datas = new ArrayList<>();
        if (pict != null)
        {
            datas.add(PrinterBluetooth.decodeBitmap(pict));
            datas.add("\n".getBytes());
        }
        SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String temp;
        datas.add(PrinterBluetooth.align(100));
        datas.add(PrinterBluetooth.fontsType(103));
        datas.add(PrinterBluetooth.DoubleHeight());
        datas.add(PrinterBluetooth.DoubleWidth());
        datas.add(PrinterBluetooth.setBold(true));
        datas.add(NamaProduk.getBytes());
        datas.add(PrinterBluetooth.setBold(false));
        datas.add(PrinterBluetooth.Normal());
        datas.add("\n\n".getBytes());
        datas.add(PrinterBluetooth.fontsType(104));
        datas.add(PrinterBluetooth.align(102));
        // The guard tests field 0, while the date itself is read from field 11.
        if (arrData[0] != null)
        {
            temp = "";
            try {
                // Field 11 is already in yyyy-MM-dd HH:mm:ss form, so it is parsed and formatted
                // with the same pattern. This yields the exact text parseTgl and parseJam read,
                // and any text after the seconds is dropped because parse only needs a matching
                // prefix. A failed parse leaves temp empty.
                temp = sdf2.format(sdf2.parse(arrData[11]));
            } catch (ParseException e) {
                e.printStackTrace();
            }
            int n = 40 - (parseTgl(temp).length() + parseJam(temp).length());
            datas.add(String.format("%s %" + n + "s %s", parseTgl(temp), " ", parseJam(temp) + "\n").getBytes());
            datas.add(String.format("%-16s %s %18s", data.getTidTransaction(), data.getTraceNo(), data.getMerchantId()).getBytes());
            datas.add("\n\n".getBytes());
        }
        datas.add(PrinterBluetooth.setBold(true));
        datas.add(arrData[1].getBytes());
        datas.add(PrinterBluetooth.setBold(false));
        datas.add("\n".getBytes());
        // REF is field 9 and is printed as stored, with no fallback.
        datas.add(String.format("%-15s: %s", ("REF"), (arrData[9])).getBytes());
        datas.add("\n".getBytes());
        datas.add(String.format("%-15s: %s", ("NO KARTU"), arrData[3]).getBytes());
        datas.add("\n\n".getBytes());
        datas.add(String.format("%-15s: %s", ("SALDO"), (("Rp " + NumberFormatiUtility.formatDouble(arrData[4] == null ? "0" : arrData[4])))).getBytes());
        datas.add("\n".getBytes());
        datas.add(String.format("%-15s: %s", ("BIAYA ADMIN"), (("Rp " + NumberFormatiUtility.formatDouble(arrData[5] == null ? "0" : arrData[5])))).getBytes());
        datas.add("\n".getBytes());
        datas.add(String.format("%-15s: %s", ("TOTAL BAYAR"), (("Rp " + NumberFormatiUtility.formatDouble(arrData[7] != null ? arrData[7] : "0")))).getBytes());
        datas.add("\n\n\n".getBytes());
        datas.add(PrinterBluetooth.align(100));
        datas.add("Simpan tanda terima ini sebagai\nbukti transaksi yang sah".getBytes());
        datas.add("\n\n".getBytes());
        // Field 15 is printed on its own line between the fixed footer text and the separator,
        // still under the footer's align(100).
        datas.add(arrData[15].getBytes());
        datas.add("\n\n".getBytes());
        datas.add("____***____".getBytes());
        datas.add("\n\n\n".getBytes());
        return datas;

    }

    /**
     * Builds the same receipt from EmoneyPaymentResponse.Data. The layout and field positions
     * match the GopayResponsePojo version, so the same 16-field requirement holds.
     */
    public static List<byte[]> printEmoney(EmoneyPaymentResponse.Data data, String NamaProduk, Bitmap pict)
    {
        String arrData[] = data.getCustomerData().trim().split("_");

        List<byte[]> datas = new ArrayList<>();
        if (pict != null)
        {
            datas.add(PrinterBluetooth.decodeBitmap(pict));
            datas.add("\n".getBytes());
        }
        SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String temp;
        datas.add(PrinterBluetooth.align(100));
        datas.add(PrinterBluetooth.fontsType(103));
        datas.add(PrinterBluetooth.DoubleHeight());
        datas.add(PrinterBluetooth.DoubleWidth());
        datas.add(PrinterBluetooth.setBold(true));
        datas.add(NamaProduk.getBytes());
        datas.add(PrinterBluetooth.setBold(false));
        datas.add(PrinterBluetooth.Normal());
        datas.add("\n\n".getBytes());
        datas.add(PrinterBluetooth.fontsType(104));
        datas.add(PrinterBluetooth.align(102));
        if (arrData[0] != null)
        {
            temp = "";
            try {
                temp = sdf2.format(sdf2.parse(arrData[11]));
            } catch (ParseException e) {
                e.printStackTrace();
            }
            int n = 40 - (parseTgl(temp).length() + parseJam(temp).length());
            datas.add(String.format("%s %" + n + "s %s", parseTgl(temp), " ", parseJam(temp) + "\n").getBytes());
            datas.add(String.format("%-16s %s %18s", data.getTidTransaction(), data.getTraceNo(), data.getMerchantId()).getBytes());
            datas.add("\n\n".getBytes());
        }
        datas.add(PrinterBluetooth.setBold(true));
        datas.add(arrData[1].getBytes());
        datas.add(PrinterBluetooth.setBold(false));
        datas.add("\n".getBytes());
        datas.add(String.format("%-15s: %s", ("REF"), (arrData[9])).getBytes());
        datas.add("\n".getBytes());
        datas.add(String.format("%-15s: %s", ("NO KARTU"), arrData[3]).getBytes());
        datas.add("\n\n".getBytes());
        datas.add(String.format("%-15s: %s", ("SALDO"), (("Rp " + NumberFormatiUtility.formatDouble(arrData[4] == null ? "0" : arrData[4])))).getBytes());
        datas.add("\n".getBytes());
        datas.add(String.format("%-15s: %s", ("BIAYA ADMIN"), (("Rp " + NumberFormatiUtility.formatDouble(arrData[5] == null ? "0" : arrData[5])))).getBytes());
        datas.add("\n".getBytes());
        datas.add(String.format("%-15s: %s", ("TOTAL BAYAR"), (("Rp " + NumberFormatiUtility.formatDouble(arrData[7] != null ? arrData[7] : "0")))).getBytes());
        datas.add("\n\n\n".getBytes());
        datas.add(PrinterBluetooth.align(100));
        datas.add("Simpan tanda terima ini sebagai\nbukti transaksi yang sah".getBytes());
        datas.add("\n\n".getBytes());
        datas.add(arrData[15].getBytes());
        datas.add("\n\n".getBytes());
        datas.add("____***____".getBytes());
        datas.add("\n\n\n".getBytes());
        return datas;

    }

    /**
     * Prints a top-up receipt in the printEtoll layout from GopayResponsePojo.Data. The heading is
     * "TOP UP " plus field 1, then REF (field 4), customer number (field 2) and balance amount
     * (field 3). The total comes from getBillAmount, not the customer data. At least five fields
     * are needed.
     */
    public static List<byte[]> printEtoll(GopayResponsePojo.Data data, String NamaProduk, Bitmap pict)
    {
        String arrData[] = data.getCustomerData().trim().split("_");

        List<byte[]> datas = new ArrayList<>();
        if (pict != null)
        {
            datas.add(PrinterBluetooth.decodeBitmap(pict));
            datas.add("\n".getBytes());
        }
        SimpleDateFormat sdf1 = new SimpleDateFormat("ddMMyyHHmmss");
        SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String temp;
        datas.add(PrinterBluetooth.align(100));
        datas.add(PrinterBluetooth.fontsType(103));
        datas.add(PrinterBluetooth.DoubleHeight());
        datas.add(PrinterBluetooth.DoubleWidth());
        datas.add(PrinterBluetooth.setBold(true));
        datas.add(NamaProduk.getBytes());
        datas.add(PrinterBluetooth.setBold(false));
        datas.add(PrinterBluetooth.Normal());
        datas.add("\n\n".getBytes());
        datas.add(PrinterBluetooth.fontsType(104));
        datas.add(PrinterBluetooth.align(102));
        if (arrData[0] != null)
        {
            temp = "";
            try {
                temp = sdf2.format(sdf1.parse(arrData[0]));
            } catch (ParseException e) {
                e.printStackTrace();
            }
            int n = 40 - (parseTgl(temp).length() + parseJam(temp).length());
            datas.add(String.format("%s %" + n + "s %s", parseTgl(temp), " ", parseJam(temp) + "\n").getBytes());
            datas.add(String.format("%-16s %s %18s", data.getTidTransaction(), data.getTraceNo(), data.getMerchantId()).getBytes());
            datas.add("\n\n".getBytes());
        }
        datas.add(PrinterBluetooth.setBold(true));
        datas.add(("TOP UP "+arrData[1]).getBytes());
        datas.add(PrinterBluetooth.setBold(false));
        datas.add("\n".getBytes());
        datas.add(String.format("%-15s: %s", ("REF"), (arrData[4])).getBytes());
        datas.add("\n".getBytes());
        datas.add(String.format("%-15s: %s", ("NO PELANGGAN"), (arrData[2])).getBytes());
        datas.add("\n".getBytes());
        datas.add(String.format("%-15s: %s", ("SALDO"), (("Rp " + NumberFormatiUtility.formatDouble(arrData[3] == null ? "0" : arrData[3])))).getBytes());
        datas.add("\n".getBytes());
        // The total shown is the response's bill amount and does not depend on field 3.
        datas.add(String.format("%-15s: %s", "TOTAL BAYAR", "Rp " + NumberFormatiUtility.formatDouble(data.getBillAmount())).getBytes());
        datas.add("\n\n\n".getBytes());
        datas.add(PrinterBluetooth.align(100));
        datas.add("Simpan tanda terima ini sebagai\nbukti transaksi yang sah".getBytes());
        datas.add("\n\n".getBytes());
        datas.add("____***____".getBytes());
        datas.add("\n\n\n".getBytes());
        return datas;

    }

    /**
     * Prints a transfer-style receipt from a history record without splitting getCol1. Product,
     * description, reference, name and amount all come from getters, and action chooses the label
     * printed beside getCol1. getNamaLoket, getDateTransaction, getProduk, getTrxDesc and getCol1
     * must return non-null, because they are used without guards.
     */
    public static List<byte[]> vaBalance(RiwayatTrxAnipayResponse.DataRiwayatTrxAnipay data, Bitmap pict, int action, String merchantId)
    {
        List<byte[]> datas = new ArrayList<>();
        if (pict != null)
        {
            datas.add(PrinterBluetooth.decodeBitmap(pict));
            datas.add("\n".getBytes());
        }
        datas.add(PrinterBluetooth.align(100));
        datas.add(PrinterBluetooth.fontsType(103));
        datas.add(PrinterBluetooth.DoubleHeight());
        datas.add(PrinterBluetooth.DoubleWidth());
        datas.add(PrinterBluetooth.setBold(true));
        datas.add(data.getNamaLoket().getBytes());
        datas.add(PrinterBluetooth.setBold(false));
        datas.add(PrinterBluetooth.Normal());
        datas.add("\n\n".getBytes());
        datas.add(PrinterBluetooth.fontsType(104));
        datas.add(PrinterBluetooth.align(102));
        // The date line is not conditional here. With the usual 10 + 8 characters the width is 40
        // - 18 = 22; a stored time that fails to parse gives an empty date and time with width 40.
        datas.add(String.format("%s %" + (40 - (parseTgl(data.getDateTransaction()).length() + parseJam(data.getDateTransaction()).length())) + "s %s", parseTgl(data.getDateTransaction()), " ", parseJam(data.getDateTransaction()) + "\n").getBytes());
        datas.add(String.format("%-16s %s %18s", data.getTidTransaction(), data.getTraceNo(), merchantId).getBytes());
        datas.add("\n\n".getBytes());
        datas.add(PrinterBluetooth.setBold(true));
        datas.add(data.getProduk().getBytes());
        datas.add(PrinterBluetooth.setBold(false));
        datas.add("\n".getBytes());
        datas.add(data.getTrxDesc().getBytes());
        datas.add("\n".getBytes());
        datas.add("\n".getBytes());
        datas.add(String.format("%-15s: %s", ("REF"), data.getReffId()).getBytes());
        datas.add("\n".getBytes());
        datas.add(String.format("%-15s: %s", "NAMA", data.getName()).getBytes());
        datas.add("\n".getBytes());
        // An empty getCol1 suppresses this line. action 0 labels it PENGIRIM and any other value
        // PENERIMA, so 1, 2 or -1 all print PENERIMA.
        if (data.getCol1().length() > 0) {
            datas.add(String.format("%-15s: %s", (action == 0 ? "PENGIRIM" : "PENERIMA"), (data.getCol1())).getBytes());
            datas.add("\n".getBytes());
        }
        // JUMLAH comes from getBillAmount through NumberFormatiUtility.formatDouble, not from the
        // customer data.
        datas.add(String.format("%-15s: %s",
                "JUMLAH", "Rp " + NumberFormatiUtility.formatDouble(data.getBillAmount())).getBytes());
        datas.add("\n\n\n".getBytes());
        datas.add(PrinterBluetooth.align(100));
        datas.add("Simpan tanda terima ini sebagai\nbukti transaksi yang sah".getBytes());
        datas.add("\n\n".getBytes());
        datas.add("____***____".getBytes());
        datas.add("\n\n\n".getBytes());
        return datas;
    }
    /**
     * Prints a BMT transfer receipt from a history record. getCol1 is split: field 0 is the
     * receiver name, 1 the account number, 2 the BMT name, and 4 to 6 the amount, admin fee and
     * total. At least seven fields are needed, and field 3 is not read. The sender name comes from
     * getName and the message from getCol3.
     */
    public static List<byte[]> vaBalanceBmt(RiwayatTrxAnipayResponse.DataRiwayatTrxAnipay data, Bitmap pict, int action, String merchantId)
    {
        String arrData[] = data.getCol1().trim().split("_");

        List<byte[]> datas = new ArrayList<>();
        if (pict != null)
        {
            datas.add(PrinterBluetooth.decodeBitmap(pict));
            datas.add("\n".getBytes());
        }
        datas.add(PrinterBluetooth.align(100));
        datas.add(PrinterBluetooth.fontsType(103));
        datas.add(PrinterBluetooth.DoubleHeight());
        datas.add(PrinterBluetooth.DoubleWidth());
        datas.add(PrinterBluetooth.setBold(true));
        datas.add(data.getNamaLoket().getBytes());
        datas.add(PrinterBluetooth.setBold(false));
        datas.add(PrinterBluetooth.Normal());
        datas.add("\n\n".getBytes());
        datas.add(PrinterBluetooth.fontsType(104));
        datas.add(PrinterBluetooth.align(102));
        // Same unconditional date line as vaBalance. getDateTransaction must hold yyyy-MM-dd
        // HH:mm:ss text for a date and time to appear.
        datas.add(String.format("%s %" + (40 - (parseTgl(data.getDateTransaction()).length() + parseJam(data.getDateTransaction()).length())) + "s %s", parseTgl(data.getDateTransaction()), " ", parseJam(data.getDateTransaction()) + "\n").getBytes());
        datas.add(String.format("%-16s %s %18s", data.getTidTransaction(), data.getTraceNo(), merchantId).getBytes());
        datas.add("\n\n".getBytes());
        datas.add(PrinterBluetooth.setBold(true));
        datas.add(data.getProduk().getBytes());
        datas.add(PrinterBluetooth.setBold(false));
        datas.add("\n".getBytes());
        datas.add(data.getTrxDesc().getBytes());
        datas.add("\n".getBytes());
        datas.add("\n".getBytes());
        datas.add(String.format("%-15s: %s", ("REF"), data.getReffId()).getBytes());
        datas.add("\n".getBytes());
        // The fields are printed in the order 2, 1, 0, not in their stored order, and none has a
        // null guard.
        datas.add(String.format("%-15s: %s", "NAMA BMT", arrData[2]).getBytes());
        datas.add("\n".getBytes());
        datas.add(String.format("%-15s: %s", "NO. REK", arrData[1]).getBytes());
        datas.add("\n".getBytes());
        datas.add(String.format("%-15s: %s", "NAMA PENERIMA", arrData[0]).getBytes());
        datas.add("\n".getBytes());
        datas.add(String.format("%-15s: %s", "NAMA PENGIRIM", data.getName()).getBytes());
        datas.add("\n".getBytes());
        // These three amounts use NumberFormatiUtility.formatDouble like vaBalance, but they read
        // fields 4 to 6 instead of getBillAmount.
        datas.add(String.format("%-15s: %s",
                "JUMLAH", "Rp " + NumberFormatiUtility.formatDouble(arrData[4])).getBytes());
        datas.add("\n".getBytes());
        datas.add(String.format("%-15s: %s",
                "ADMIN", "Rp " + NumberFormatiUtility.formatDouble(arrData[5])).getBytes());
        datas.add("\n".getBytes());
        datas.add(String.format("%-15s: %s",
                "RP BAYAR", "Rp " + NumberFormatiUtility.formatDouble(arrData[6])).getBytes());
        datas.add("\n".getBytes());
        // BERITA gets its own label line, and getCol3 follows on the next line and must return
        // non-null.
        datas.add(String.format("%-15s:",
                "BERITA").getBytes());
        datas.add("\n".getBytes());
        datas.add((data.getCol3()).getBytes());
        datas.add("\n\n\n".getBytes());
        datas.add(PrinterBluetooth.align(100));
        datas.add("Simpan tanda terima ini sebagai\nbukti transaksi yang sah".getBytes());
        datas.add("\n\n".getBytes());
        datas.add("____***____".getBytes());
        datas.add("\n\n\n".getBytes());
        return datas;
    }

    /**
     * Converts yyyy-MM-dd HH:mm:ss text to dd/MM/yyyy, which is 10 characters for four-digit
     * years. On a ParseException it prints the trace and returns "". Text after the seconds is
     * ignored, because DateFormat.parse accepts a matching prefix. Parsing is lenient by default,
     * so an out-of-range part such as month 13 rolls into the next year instead of failing. New
     * formatters are made on each call, so no state is shared.
     */
    public static String parseTgl(String myTgl) {
        SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        SimpleDateFormat sdf2 = new SimpleDateFormat("dd/MM/yyyy");
        String result = "";
        try {
            result = sdf2.format(sdf1.parse(myTgl));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Same parse as parseTgl, but keeps only HH:mm:ss (8 characters). The builders call both
     * helpers on the same string, so it is parsed twice.
     */
    public static String parseJam(String myJam) {
        SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        SimpleDateFormat sdf2 = new SimpleDateFormat("HH:mm:ss");
        String result = "";
        try {
            result = sdf2.format(sdf1.parse(myJam));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Strips $, ', dots and commas, parses the rest as a double, and prints it grouped with no
     * decimals. Example: "$1.250.000" becomes "1250000" and prints as 1,250,000 under a
     * comma-grouping locale. Because dots are dropped, "1500.50" becomes 150050. Empty or
     * non-numeric text throws NumberFormatException to the builder; surrounding spaces are
     * accepted by the Double parse.
     */
    private static String formatDouble(String nominal) {
        // The pattern sets a grouping size of three and no fraction digits, so 1234567.6 rounds to
        // 1,234,568 under DecimalFormat's default half-even rounding. The grouping symbol comes
        // from the default locale.
        DecimalFormat lFormat = new DecimalFormat("#,###,###");
        double lKalkman = 0;
        lKalkman = new Double(nominal.replace("$","").replace("'","")
                .replace(".", "").replace(",", ""));
        return lFormat.format(lKalkman);
    }
}
