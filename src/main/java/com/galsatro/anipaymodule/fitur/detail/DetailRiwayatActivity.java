/*
 * Shows the full detail of one transaction-history record that arrives in the launching intent
 * under the key "data". It also lets the user export that record as a PDF receipt or print it on a
 * Bluetooth printer. onCreate binds the views and calls setupDataDetail, which reads the record,
 * shows or hides sections by product name and product type, and fills the shared printHeader
 * through getImgResource. The options menu leads to two flows. The PDF flow goes through a
 * storage-permission listener to downloadPdf, which picks a TemplatePdf method; its creation
 * listener then opens the finished file. The print flow goes through a location permission to
 * printStruk, which loops through onActivityResult until a printer is saved, and then
 * PrinterListener sends the receipt bytes.
 */
package com.galsatro.anipaymodule.fitur.detail;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.bluetooth.BluetoothAdapter;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.StrictMode;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.galsatro.anipaymodule.R;
import com.galsatro.anipaymodule.bean.DaftarPrinterBean;
import com.galsatro.anipaymodule.database.SqliteHelperAnipay;
import com.galsatro.anipaymodule.listener.OnCreatedPdfListener;
import com.galsatro.anipaymodule.pojos.anipay.transaction.riwayat_trx.response.RiwayatTrxAnipayResponse;
import com.galsatro.anipaymodule.preference.PrefManager;
import com.galsatro.anipaymodule.template.PrintHeader;
import com.galsatro.anipaymodule.template.StrukPrintUtil;
import com.galsatro.anipaymodule.template.TemplatePdf;
import com.galsatro.anipaymodule.widget.ProgressDialogLoading;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.bradetro.appmodule.base.activities.BaseActivity;
import com.bradetro.appmodule.base.dialog.DialogPesan;
import com.bradetro.appmodule.base.presenter.Presenter;
import com.robydarmansyah.bluetoothprinter.DeviceListActivity;
import com.robydarmansyah.bluetoothprinter.PrinterBluetooth;
import com.robydarmansyah.simplepermission.SimplePermission;

import java.io.File;
import java.lang.reflect.Method;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;

public class  DetailRiwayatActivity extends BaseActivity<Presenter> {

    TextView namaUserBalanceTxt,balaceTitleTxt,dekripsiTxt,totalTxt,kodeProdukTxt,pesanInfoTxt,statusTxt,noTokenTxt,denomTxt, noRefTxt, tglTxt,rpTotalTxt, produkTxt, noPelangganTxt, totalByrTxt, saldoAwalTxt, saldoAkhirTxt, biayaAdminTxt, namaBmtTxt;
    /**
     * The record taken from the intent. It is shared by the screen fields, the menu, the PDF
     * templates and the print generator, so it must be set before the menu is built.
     */
    private RiwayatTrxAnipayResponse.DataRiwayatTrxAnipay data;
    /**
     * Local database helper; it holds the saved Bluetooth printer that printStruk reads and
     * onActivityResult writes.
     */
    private SqliteHelperAnipay helper;
    LinearLayout bmtLayout, mainLayout,pesanInfoLayout,noPlgnLayout,balanceLayout,tokenLayout,adminLayout,totalBayarLayout;
    /**
     * Request codes for the device picker and the Bluetooth-enable prompt; onActivityResult tells
     * the two results apart by these values.
     */
    private static final int REQUEST_CONNECT_DEVICE = 4;
    private static final int REQUEST_ENABLE_BT = 5;
    private ProgressDialog progressDialog;
    /**
     * Created anew each time the PDF menu item is chosen; downloadPdf uses it and relies on that
     * assignment having happened first.
     */
    private TemplatePdf template;
    private String textToShare = "";
    /**
     * PDF-created callbacks: one forwards the file path to sharePdf, the other to openFolder.
     */
    private OnCreatedPdfListener shareListener = new SharePdfListener();
    private OnCreatedPdfListener pdfListener = new OpenFolderListener();
    ImageView imgProduk;
    /**
     * Created in setupDataDetail and filled only for remittance records inside getImgResource;
     * PrinterListener passes it to StrukPrintUtil together with the record.
     */
    private PrintHeader printHeader;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Every view must be looked up before setupDataDetail runs below, because that method
        // writes into all of them.
        setContentView(R.layout.activity_detail_riwayat);
        getSupportActionBar().setTitle("Detail");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        overridePendingTransition(R.anim.left_in, R.anim.left_out);
        helper = new SqliteHelperAnipay(this);
        produkTxt = $(R.id.produkTxt);
        noRefTxt = $(R.id.noRefTxt);
        tglTxt = $(R.id.tglTxt);
        noPelangganTxt = $(R.id.noPelangganTxt);
        totalByrTxt = $(R.id.totalByrTxt);
        saldoAwalTxt = $(R.id.saldoAwalTxt);
        saldoAkhirTxt = $(R.id.saldoAkhirTxt);
        dekripsiTxt = $(R.id.dekripsiTxt);
        imgProduk = $(R.id.imgProduk);
        kodeProdukTxt = $(R.id.kodeProdukTxt);
        mainLayout = $(R.id.mainLayout);
        statusTxt = $(R.id.statusTxt);
        denomTxt = $(R.id.denomTxt);
        noTokenTxt = $(R.id.noTokenTxt);
        tokenLayout = $(R.id.tokenLayout);
        pesanInfoLayout = $(R.id.pesanInfoLayout);
        pesanInfoTxt = $(R.id.pesanInfoTxt);
        balanceLayout = $(R.id.balanceLayout);
        balaceTitleTxt = $(R.id.balaceTitleTxt);
        namaUserBalanceTxt = $(R.id.namaUserBalanceTxt);
        noPlgnLayout = $(R.id.noPlgnLayout);
        totalTxt = $(R.id.totalTxt);
        adminLayout = $(R.id.adminLayout);
        biayaAdminTxt = $(R.id.biayaAdminTxt);
        totalBayarLayout = $(R.id.totalBayarLayout);
        rpTotalTxt = $(R.id.rpTotalTxt);
        bmtLayout = $(R.id.bmtLayout);
        namaBmtTxt = $(R.id.namaBmtTxt);
        setupDataDetail();
        // Only used by later user actions (printing and PDF creation), so creating it after the
        // screen is filled is enough.
        progressDialog = new ProgressDialogLoading(this);

        // Allow file:// URIs to be shared on API 24+
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
            // The StrictMode method is looked up and invoked by reflection with a null receiver
            // because it is static; any failure, such as the method being absent, is only printed
            // and startup goes on.
            try {
                Method m = StrictMode.class.getMethod("disableDeathOnFileUriExposure");
                m.invoke(null);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Starts with every optional section hidden, then turns sections back on by product. The
     * branches read fields by position from col1, an underscore-separated string.
     */
    private void setupDataDetail(){
        printHeader = new PrintHeader();
        denomTxt.setVisibility(View.GONE);
        tokenLayout.setVisibility(View.GONE);
        pesanInfoLayout.setVisibility(View.GONE);
        balanceLayout.setVisibility(View.GONE);
        // Groups thousands and drops the fraction. For example, 56750 becomes "56,750" in a locale
        // that uses comma grouping; the separator follows the device locale.
        DecimalFormat x = new DecimalFormat("#,###,###");
        // The caller must put the record under "data"; if it is missing, every call on data below
        // throws NullPointerException.
        data = (RiwayatTrxAnipayResponse.DataRiwayatTrxAnipay) getIntent().getSerializableExtra("data");
        Log.d("detailRiwayatResponse", new Gson().toJson(data));
        // Splits col1 and logs each segment with its index, which shows which position holds which
        // field when the index-based reads below are checked.
        String[] productDetailTest = data.getCol1().trim().split("_");
        for (int z= 0; z < productDetailTest.length; z++){
            Log.d("wajskdjkasjdkasd = "+z, productDetailTest[z]+"");
        }
        // A bill amount of the text "undefined" in any letter case is turned into "0", so the
        // Double conversion for the total below does not throw.
        if (data.getBillAmount().toLowerCase().equals("undefined")){
            data.setBillAmount("0");
        }
        // Product-specific sections are filled only when col1 has content.
        if (!isEmpty()){
            // The split drops trailing empty segments, so how many segments exist depends on the
            // last non-empty field. Index 3 (plain prepaid), or indexes 10 and 19 (electricity
            // prepaid), must exist or an ArrayIndexOutOfBoundsException is thrown.
            String[] sp = data.getCol1().trim().split("_");
            //Prepaid
            if (!data.getResponFlag().equals("2")
                    && (data.getProduk().toLowerCase().equals("indosat") ||
                        data.getProduk().toLowerCase().equals("telkomsel") ||
                        data.getProduk().toLowerCase().equals("xl") ||
                        data.getProduk().toLowerCase().equals("tri") ||
                        data.getProduk().toLowerCase().equals("smart") ||
                        data.getProduk().toLowerCase().equals("axis") ||
                        data.getProduk().toLowerCase().equals("pln"))
                    && !data.getJenisProduk().toLowerCase().equals("postpaid")) {
                // Reached only when the status is not "2", the product is one of the listed
                // operators or "pln", and the type is not "postpaid".
                denomTxt.setVisibility(View.VISIBLE);
                // For "pln", only the "prepaid" type shows the denomination and the token; any
                // other "pln" type hides the denomination again in the next branch.
                if (data.getProduk().toLowerCase().equals("pln") && data.getJenisProduk().toLowerCase().equals("prepaid")) {
                    //PLN PREPAID
                    if (data.getJenisProduk().toLowerCase().equals("prepaid")) {
                        // Segment 10 has its "$" removed, so "$101500" shows as "101500"; segment
                        // 19 has its "#" signs removed to give the token text.
                        denomTxt.setText(sp[10] == null ? "0" : sp[10].replace("$", ""));
                        tokenLayout.setVisibility(View.VISIBLE);
                        noTokenTxt.setText(sp[19] == null ? "" : sp[19].replace("#", ""));
                    }
                } else if (data.getProduk().toLowerCase().equals("pln")) {
                    denomTxt.setVisibility(View.GONE);
                } else {
                    //PULSA PREPAID
                    denomTxt.setText(sp[3] == null ? "0" : sp[3]);
                }
            }
            //AGEN BALANCE GET
            else if (data.getProduk().toLowerCase().equals("subs balance")) {
                // A "subs balance" record has no customer number, so that row is replaced by the
                // balance block with a recipient label.
                noPlgnLayout.setVisibility(View.GONE);
                balanceLayout.setVisibility(View.VISIBLE);
                balaceTitleTxt.setText("Penerima");
                if (data.getJenisProduk().equalsIgnoreCase("transfer bmt")) {
                    if (data.getCol1() != null || !data.getCol1().isEmpty()) {
                        // For the "transfer bmt" type, segments 0 and 1 form the recipient label,
                        // segment 2 is the BMT name, and segments 5 and 6 are the admin fee and
                        // the total. The last two must parse as numbers, or new Double throws
                        // NumberFormatException.
                        String[] productDetail = data.getCol1().trim().split("_");
                        adminLayout.setVisibility(View.VISIBLE);
                        totalBayarLayout.setVisibility(View.VISIBLE);
                        bmtLayout.setVisibility(View.VISIBLE);
                        namaBmtTxt.setText(productDetail[2]);
                        biayaAdminTxt.setText("Rp " + x.format(new Double(productDetail[5])));
                        rpTotalTxt.setText("Rp " + x.format(new Double(productDetail[6])));
                        namaUserBalanceTxt.setText(productDetail[0] + " - " + productDetail[1]);
                    }
                } else {
                    if (data.getCol1() != null) {
                        // Any other type shows the whole col1 string as the recipient.
                        namaUserBalanceTxt.setText(data.getCol1());
                    }
                }
            }
            //AGEN BALANCE ADD
            else if (data.getProduk().toLowerCase().equals("add balance")) {
                // An "add balance" record shows the same balance block, labelled as the sender,
                // with col1 as the name.
                noPlgnLayout.setVisibility(View.GONE);
                balanceLayout.setVisibility(View.VISIBLE);
                balaceTitleTxt.setText("Pengirim");
                if (data.getCol1() != null) {
                    namaUserBalanceTxt.setText(data.getCol1());
                }
            }
            //E-WALLET
            else if (data.getProduk().toLowerCase().equals("gopay") ||
                    data.getProduk().toLowerCase().equals("ovo") ||
                    data.getProduk().toLowerCase().equals("dana") ||
                    data.getProduk().toLowerCase().equals("shopeepay")) {
                // For the listed e-wallets, the denomination slot shows the product code instead
                // of an amount.
                denomTxt.setVisibility(View.VISIBLE);
                denomTxt.setText(data.getKodeProduk());
            }
        }

        // These common fields are filled for every product, whether or not col1 was empty.
        produkTxt.setText(data.getProduk());
        noRefTxt.setText(data.getTrxCode());
        tglTxt.setText(parseTgl(data.getDateTransaction()));
        noPelangganTxt.setText(data.getBillingCode());
        // The bill amount and both balances must be numeric strings, or new Double throws. For
        // example, "21122212" shows as "Rp 21,122,212" with comma grouping.
        totalByrTxt.setText("Rp " + x.format(new Double(data.getBillAmount())));
        saldoAwalTxt.setText("Rp " + x.format(new Double(data.getSaldoAwal())));
        saldoAkhirTxt.setText("Rp " + x.format(new Double(data.getSaldoAkhir())));
        dekripsiTxt.setText(data.getTrxDesc());
        kodeProdukTxt.setText(data.getJenisProduk());
        // Status codes map as "0" Pending, "1" Success, "2" Failed and "3" Refund. Any other code
        // leaves the text empty and passes a null background, which clears the badge.
        String statusString = "";
        Drawable resource =null;
        if (data.getResponFlag().equals("0")){
            resource = ContextCompat.getDrawable(DetailRiwayatActivity.this, R.drawable.bg_status_pending);
            statusString = "Pending";
        }else if (data.getResponFlag().equals("1")){
            resource = ContextCompat.getDrawable(DetailRiwayatActivity.this, R.drawable.bg_status_sukses);
            statusString = "Success";
        }else if (data.getResponFlag().equals("2")){
            resource = ContextCompat.getDrawable(DetailRiwayatActivity.this, R.drawable.bg_status_failed);
            statusString = "Failed";
        }
        else if (data.getResponFlag().equals("3")){
            resource = ContextCompat.getDrawable(DetailRiwayatActivity.this, R.drawable.bg_status_refund);
            statusString = "Refund";
        }
        statusTxt.setBackground(resource);
        statusTxt.setText(statusString);
        // col3 is the info message; showKeterangan calls length() on it, so it must not be null.
        showKeterangan(data.getCol3());
        // getImgResource is called here, so its remittance side effect on printHeader has already
        // happened before any print action.
        Glide.with(DetailRiwayatActivity.this)
                .load(getImgResource()).into(imgProduk);

    }

    /**
     * Returns true when col1 is null or has zero length. Whitespace-only text counts as non-empty,
     * because no trim is applied here.
     */
    private boolean isEmpty(){
        boolean yes = false;
        if (data.getCol1() != null){
            if (!data.getCol1().isEmpty()){
                yes = false;
            }
            else yes = true;
        }else yes = true;

        return yes;
    }

    /**
     * Printing is allowed only for status "1"; every other status shows the failure message
     * instead.
     */
    private void printStruk() {
        if (data.getResponFlag().equals("1")){
            PrinterBluetooth.checkActiveBt(new PrinterBluetooth.CheckBtListener() {
                @Override
                public void onNotSupportBt() {
                    Toast.makeText(getApplicationContext(),
                            R.string.bt_not_support, Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onActive(boolean isActive) {
                    if (isActive) {
                        // The printer saved earlier is used directly. If none is saved, the device
                        // picker opens, and onActivityResult saves the choice and calls this
                        // method again.
                        DaftarPrinterBean printerBean = helper.getPrinter();
                        if (printerBean == null) {
                            Intent serverIntent = new Intent(DetailRiwayatActivity.this,
                                    DeviceListActivity.class);
                            startActivityForResult(serverIntent, REQUEST_CONNECT_DEVICE);
                            return;
                        }
                        // Shown before connecting; PrinterListener dismisses it in both the
                        // connected and the failed callback.
                        progressDialog.show();

                        PrinterBluetooth.connect(printerBean.getMacAddress(), new DetailRiwayatActivity.PrinterListener());
                    } else {
                        // When Bluetooth is off, the user is asked to turn it on. A successful
                        // result only shows a toast, so printing must be chosen again.
                        Intent enableIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                        startActivityForResult(enableIntent,
                                REQUEST_ENABLE_BT);
                    }
                }
            });
        }else {
            showMessage(DialogPesan.GAGAL, "Generate Struk Gagal.");
        }

    }

    /**
     * Removes "$" and "'" before parsing, so "$3000" becomes "3,000". Any other non-numeric text
     * makes new Double throw NumberFormatException.
     */
    private String formatDouble(String uang){
        DecimalFormat x = new DecimalFormat("#,###,###");
        uang = uang.replace("$", "");
        uang = uang.replace("'", "");
        return x.format(new Double(uang));
    }

    /**
     * Replaces the intent record and printHeader with fixed sample values. This lets the print
     * path be run without a real transaction.
     */
    private void testingDummyPrint(){
        data = new RiwayatTrxAnipayResponse(). new DataRiwayatTrxAnipay();
        data.setNamaLoket("wawaw");
        data.setBillAmount("56750");
        data.setSaldoAkhir("21122212");
        data.setSaldoAwal("12121221");
        data.setCol1("040419110928 _SPEEDY_127810101746_ANDI PRATAMA_REF            :_-___APR 2019-101500____$101500_$3000__'104500_");
        data.setResponFlag("1");
        data.setProduk("Telkom");
        data.setJenisProduk("Speedy");
        data.setDateTransaction("2019-04-12 10:41:00");
        data.setResponFlag("1");
        data.setTrxCode("131231232131");
        data.setBillingCode("213123213123");
        data.setTrxDesc("");
        data.setCol3("");
        data.setTidTransaction("57653152312");
        data.setTraceNo("213232");

        printHeader.setBillingCode("32323233");
        printHeader.setDateTime("250119113203");
        printHeader.settIdTrx("213123213");
        printHeader.setTraceNo("213232");
    }

    /**
     * Compares the lower-cased product name against known names and returns a drawable id. It
     * returns 0 when nothing matches, including a "tiket" record whose type is not hotel, kai or
     * pesawat.
     */
    private int getImgResource(){
        int i = 0;
        if (data.getProduk().toLowerCase().equals("indosat")){
            i = R.drawable.indosat_ooredoo;
        }else if (data.getProduk().toLowerCase().equals("telkomsel")){
            i = R.drawable.telkomsel;
        }else if (data.getProduk().toLowerCase().equals("xl")){
            i = R.drawable.xl;
        }else if (data.getProduk().toLowerCase().equals("tri")){
            i = R.drawable.tri;
        }else if (data.getProduk().toLowerCase().equals("smart")){
            i = R.drawable.smartfren;
        }else if (data.getProduk().toLowerCase().equals("axis")){
            i = R.drawable.axis;
        }else if (data.getProduk().toLowerCase().equals("pln")){
            i = data.getJenisProduk().toLowerCase().equals("prepaid") ? R.drawable.token_pln : R.drawable.pln;
        }else if (data.getProduk().toLowerCase().equals("add balance") || data.getProduk().toLowerCase().equals("subs balance") || data.getProduk().toLowerCase().equals("va")){
            i = R.drawable.deposit;
        }else if (data.getProduk().toLowerCase().equals("telkom")){
            i = R.drawable.telkom;
        }else if (data.getProduk().toLowerCase().equals("pdam")){
            i = R.drawable.pdam;
        }else if (data.getProduk().toLowerCase().equals("baf")){
            i = R.drawable.baf;
        }else if (data.getProduk().toLowerCase().equals("adira")){
            i = R.drawable.adira;
        }else if (data.getProduk().toLowerCase().equals("fif")){
            i = R.drawable.fif;
        }else if (data.getProduk().toLowerCase().equals("maf")){
            i = R.drawable.maf;
        }else if (data.getProduk().toLowerCase().equals("mcf")){
            i = R.drawable.mcf;
        }else if (data.getProduk().toLowerCase().equals("wom")){
            i = R.drawable.wom;
        }else if (data.getProduk().toLowerCase().equals("bpjs")){
            i = R.drawable.bpjs_anipay;
        }else if (data.getProduk().toLowerCase().equals("donasi")){
            i = R.drawable.donasi;
        }else if (data.getProduk().toLowerCase().equals("tiket")){
            if (data.getJenisProduk().toLowerCase().equals("hotel")){
                i = R.drawable.hotel;
            }
            else if (data.getJenisProduk().toLowerCase().equals("kai")){
                i = R.drawable.kereta;
            }else if (data.getJenisProduk().toLowerCase().equals("pesawat")){
                i = R.drawable.pesawat;
            }
        }else if (data.getProduk().toLowerCase().equals("remittance")){
            // For remittance, printHeader also receives the billing code, transaction id and trace
            // number. Its date-time is the first 12 characters of col1, so a non-empty col1
            // shorter than 12 characters throws StringIndexOutOfBoundsException.
            if (data.getCol1().length() > 0){
                printHeader.setBillingCode(data.getBillingCode());
                printHeader.setDateTime(data.getCol1().substring(0, 12));
                printHeader.settIdTrx(data.getTidTransaction());
                printHeader.setTraceNo(data.getTraceNo());
            }
            i = R.drawable.transfer;
        }else if (data.getProduk().toLowerCase().equals("tv")){
            i = R.drawable.tv;
        }else if (data.getProduk().toLowerCase().equals("gopay")){
            i = R.drawable.ic_go_pay;
        }else if (data.getProduk().toLowerCase().equals("ovo")){
            i = R.drawable.ic_ovo;
        }else if (data.getProduk().toLowerCase().equals("emoney")){
            i = R.drawable.ic_emoney;
        }else if (data.getProduk().toLowerCase().equals("dana")){
            i = R.drawable.ic_dana;
        }else if (data.getProduk().toLowerCase().equals("shopeepay")){
            i = R.drawable.shopee;
        }

        return i;
    }

    /**
     * An empty message hides the info row; any text shows it.
     */
    private void showKeterangan(String ket) {
        pesanInfoLayout.setVisibility(ket.length() > 0 ? View.VISIBLE : View.GONE);
        pesanInfoTxt.setText(ket);
    }

    /**
     * Reorders a yyyy-MM-dd HH:mm:ss value into dd/MM/yyyy HH:mm:ss. If the text does not match,
     * the exception is printed and an empty string is returned.
     */
    private static String parseTgl(String dt) {
        SimpleDateFormat parser = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String formattedTgl = "";
        try {
            formattedTgl = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss").format(parser.parse(dt));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return formattedTgl;
    }

    /**
     * Works only for status "1" with a non-null col1. A refund record ("3") passes the menu check
     * but ends here with the failure message. It chooses a TemplatePdf builder by product and type
     * and hands the result to createPdf, whose listener later receives the file path.
     */
    private void downloadPdf() {
        if (data.getResponFlag().equals("1")) {
            if (data.getCol1() == null) {
                showMessage(DialogPesan.GAGAL, "Generate PDF Gagal.");
            }else {
                progressDialog.show();
                // For the listed operators, "postpaid" uses the postpaid template, the three
                // data-package type codes use the package template, and any other type uses the
                // plain top-up template.
                if (data.getProduk().toLowerCase().equals("indosat") ||
                        data.getProduk().toLowerCase().equals("telkomsel") ||
                        data.getProduk().toLowerCase().equals("xl") ||
                        data.getProduk().toLowerCase().equals("tri") ||
                        data.getProduk().toLowerCase().equals("smart") ||
                        data.getProduk().toLowerCase().equals("axis")) {
                    if (data.getJenisProduk().toLowerCase().equals("postpaid")) {
                        // Most templates also receive the merchant id read from preferences.
                        template.createPdf(template.pulsaPascaBayar(data, PrefManager.grabString("merchant_id")), "pulsa_postpaid", true);
                    } else if (data.getJenisProduk().toLowerCase().equals("tridata") ||
                            data.getJenisProduk().toLowerCase().equals("isatdata") ||
                            data.getJenisProduk().toLowerCase().equals("tseldata")) {
                        template.createPdf(template.strukPaketData(data, PrefManager.grabString("merchant_id")), "pulsa_prepaid", true);
                    } else {
                        template.createPdf(template.strukPulsa(data, PrefManager.grabString("merchant_id")), "pulsa_prepaid", true);
                    }
                } else if (data.getProduk().toLowerCase().equals("pln")) {
                    //PREPAID
                    if (data.getJenisProduk().toLowerCase().equals("prepaid")) {
                        // The three electricity templates take only the record. A "pln" record of
                        // any other type creates no PDF.
                        template.createPdf(template.strukListrikPrabayar(data), "pln_prepaid", false);
                    }
                    //postPAID
                    else if (data.getJenisProduk().toLowerCase().equals("postpaid")) {
                        template.createPdf(template.strukListrikPascaBayar(data), "pln_postpaid", false);
                    }
                    //nontaglis
                    else if (data.getJenisProduk().toLowerCase().equals("nontaglis")) {
                        template.createPdf(template.strukListrikNontaglis(data), "pln_nontaglis", false);
                    }
                } else if (data.getProduk().toLowerCase().equals("telkom")) {
                    //telpon
                    if (data.getJenisProduk().toLowerCase().equals("tel")) {
                        // The type "tel" uses the telephone template; any other Telkom type falls
                        // through to strukTelkomSpeedy.
                        template.createPdf(template.strukTelkomTelpon(data, PrefManager.grabString("merchant_id")), data.getProduk(), true);
                    }
                    //speedy
                    else {
                        template.createPdf(template.strukTelkomSpeedy(data, PrefManager.grabString("merchant_id")), data.getProduk(), true);
                    }
                }
                //pdam
                else if (data.getProduk().toLowerCase().equals("pdam")) {
                    template.createPdf(template.strukPdam(data, PrefManager.grabString("merchant_id")), data.getProduk(), true);
                }
                //multifinance
                else if (data.getProduk().toLowerCase().equals("baf") ||
                        data.getProduk().toLowerCase().equals("adira") ||
                        data.getProduk().toLowerCase().equals("fif") ||
                        data.getProduk().toLowerCase().equals("maf") ||
                        data.getProduk().toLowerCase().equals("mcf") ||
                        data.getProduk().toLowerCase().equals("wom")) {
                    template.createPdf(template.strukMultifinance(data, PrefManager.grabString("merchant_id")), data.getProduk(), true);
                }
                //bpjs
                else if (data.getProduk().toLowerCase().equals("bpjs")) {
                    template.createPdf(template.strukBpjs(data, PrefManager.grabString("merchant_id")), data.getProduk(), true);
                }
                //donasi
                else if (data.getProduk().toLowerCase().equals("donasi")) {
                    template.createPdf(template.strukDonasi(data, PrefManager.grabString("merchant_id")), data.getProduk(), true);
                } else if (data.getProduk().toLowerCase().equals("remittance")) {
                    template.createPdf(template.generateTemplatePdf(data), data.getProduk(), true);
                }
                //tv
                else if (data.getProduk().toLowerCase().equals("tv")) {
                    template.createPdf(template.strukTv(data, PrefManager.grabString("merchant_id")), data.getProduk(), true);
                }
                //gopay
                else if (data.getProduk().toLowerCase().equals("gopay") || data.getProduk().toLowerCase().equals("ovo") || data.getProduk().toLowerCase().equals("dana")) {
                    // These three e-wallets share one template; shopeepay has its own, with a
                    // fixed file label.
                    template.createPdf(template.strukGopayPDF(data), data.getProduk(), true);
                } else if (data.getProduk().toLowerCase().equals("shopeepay")) {
                    template.createPdf(template.strukShopee(data, PrefManager.grabString("merchant_id")), "shopeepay", true);
                } else if (data.getProduk().equalsIgnoreCase("emoney")) {
                    //saldo emoney
                    if (data.getJenisProduk().equalsIgnoreCase("prepaid")) {
                        // For emoney, the "prepaid" type is compared without regard to case and
                        // uses strukEmoney; every other type uses strukEtollPDF.
                        template.createPdf(template.strukEmoney(data), data.getProduk(), true);
                    } else {
                        template.createPdf(template.strukEtollPDF(data), data.getProduk(), true);
                    }
                }

                //agen deposit
                else if (data.getProduk().toLowerCase().equals("add balance") || data.getProduk().toLowerCase().equals("subs balance")) {
                    // Balance records choose the BMT template for the "transfer bmt" type and the
                    // general balance template otherwise.
                    if (data.getJenisProduk().equalsIgnoreCase("transfer bmt")) {
                        template.createPdf(template.strukBalanceBmtPDF(data, PrefManager.grabString("merchant_id")), data.getProduk(), true);
                    } else {
                        template.createPdf(template.strukBalancePDF(data, PrefManager.grabString("merchant_id")), data.getProduk(), true);
                    }
                }

                // Dismissed as soon as the createPdf call returns. The dialog also closes when no
                // branch matched and no PDF was made.
                progressDialog.dismiss();
            }
        }else {
            showMessage(DialogPesan.GAGAL, "Generate PDF Gagal.");
        }
    }

    /**
     * No presenter is created; none of the methods shown call one.
     */
    @Override
    protected Presenter initPresenter() {
        return null;
    }

    /**
     * Builds the path Downloads/<package name>/<filename>. From KitKat on, it wraps the path in a
     * FileProvider URI whose authority is the app_name string resource; before that, a plain file
     * URI is used.
     */
    public void openFolder(String filename) {
        try {
            String PACKAGE_NAME = getBaseContext().getPackageName();
            Intent intent = new Intent(Intent.ACTION_VIEW);
            Uri uri = null;
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
                File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getPath() + "/" + PACKAGE_NAME + "/" + filename);
                Log.d("DEBUG1", file.getPath());
                uri = FileProvider.getUriForFile(getApplicationContext(), getString(R.string.app_name), file);
            } else {
                uri = Uri.fromFile(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getPath() + "/" + PACKAGE_NAME + "/" + filename));
            }
            Log.d("DEBUG", uri.getPath());
            intent.setDataAndType(uri, "application/pdf");
            // The read and write grants let the receiving viewer open the content URI. If no app
            // handles PDFs, ActivityNotFoundException leads to the message asking for a PDF
            // reader.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            startActivity(intent);

        } catch (ActivityNotFoundException anfe) {
            anfe.printStackTrace();
            showMessage(DialogPesan.GAGAL, "Gagal membuka file.\nPastikan PDF Reader terinstall.");
        }

    }

    /**
     * Opens the file inside the app's own viewer screen by passing its name under "path".
     */
    private void viewPdf(String filename) {
        Intent intent = new Intent(this, PdfViewAnipayActivity.class);
        intent.putExtra("path", filename);
        startActivity(intent);
    }

    /**
     * Builds the URI the same way as openFolder and sends it through a share chooser. Any
     * exception, including a path outside the provider's configured roots, is shown as its message
     * text.
     */
    private void sharePdf(String filename) {
        try {
            String PACKAGE_NAME = getBaseContext().getPackageName();
            Uri uri = null;
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
                File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getPath() + "/" + PACKAGE_NAME + "/" + filename);
                Log.d("DEBUG1", file.getPath());
                String authority = getString(R.string.app_name);
                Log.d("DEBUGBC", authority);
                uri = FileProvider.getUriForFile(getApplicationContext(), authority, file);
            } else {
                uri = Uri.fromFile(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getPath() + "/" + PACKAGE_NAME + "/" + filename));
            }
            Log.d("DEBUG2", uri.getPath());
            Intent i = new Intent();
            i.setAction(Intent.ACTION_SEND);
            i.setType("application/pdf");
            i.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            i.putExtra(Intent.EXTRA_STREAM, uri);
            startActivity(Intent.createChooser(i, "Share"));

        } catch (Exception e) {
            showMessage(DialogPesan.GAGAL, e.getMessage());
        }

    }

    /**
     * Reads data, so it relies on setupDataDetail having run in onCreate. A successful "kai"
     * ticket hides print but keeps the PDF action; any non-success status hides both. Other
     * records keep the menu resource's default visibility.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.detail_anipay_menu, menu);
        if (data.getJenisProduk().toLowerCase().equals("kai") && data.getResponFlag().equals("1")){
            menu.findItem(R.id.action_print).setVisible(false);
            menu.findItem(R.id.action_pdf).setVisible(true);

        }else if (!data.getResponFlag().equals("1")){
            menu.findItem(R.id.action_print).setVisible(false);
            menu.findItem(R.id.action_pdf).setVisible(false);
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Plays the reverse of the left_in/left_out transition used when the screen opened.
        overridePendingTransition(R.anim.right_in, R.anim.right_out);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data1) {
        super.onActivityResult(requestCode, resultCode, data1);

        switch (requestCode) {
            case REQUEST_CONNECT_DEVICE:
                if (resultCode == Activity.RESULT_OK) {
                    // Saves the picked printer's address and trimmed name with the value 1, then
                    // calls printStruk again, which now finds a saved printer and connects.
                    helper.simpanPrinter(data1.getExtras()
                                    .getString(DeviceListActivity.EXTRA_DEVICE_ADDRESS),
                            data1.getExtras()
                                    .getString(DeviceListActivity.EXTRA_DEVICE_NAME).trim(), 1);
                    printStruk();
                }
                break;
            case REQUEST_ENABLE_BT:
                if (resultCode == Activity.RESULT_OK) {
                    // Turning Bluetooth on only shows a toast; printing is not restarted here.
                    Toast.makeText(getApplicationContext(), "Bluetooth aktif", Toast.LENGTH_SHORT).show();
                } else {
                    Log.d("", "BT not enabled");
                }
                break;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        int id = item.getItemId();
        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        }else if (id == R.id.action_pdf) {
            // A "kai" ticket already has a PDF at the record's URL, which is opened in an external
            // viewer. FLAG_ACTIVITY_NO_HISTORY keeps that viewer off the back stack.
            if (data.getJenisProduk().toLowerCase().equals("kai")){
                Uri uri = Uri.parse(data.getUrlTiketPdf());
                Intent ipdf = new Intent(Intent.ACTION_VIEW);
                ipdf.setDataAndType(uri, "application/pdf");
                ipdf.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                startActivity(ipdf);
            }else {
                // A new TemplatePdf is bound to pdfListener, so a finished file is opened with
                // openFolder rather than shared.
                template = new TemplatePdf(this, pdfListener);
                // Storage permissions are requested for status "1" or "3";
                // DownloadPermissionListener calls downloadPdf once they are granted.
                if (data.getResponFlag().equals("1") || data.getResponFlag().equals("3")) {
                    SimplePermission.with(DetailRiwayatActivity.this)
                            .request(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                            .onRequestResultListener(new DetailRiwayatActivity.DownloadPermissionListener());

                } else {
                    showMessage(DialogPesan.GAGAL, "Generate PDF Gagal.");
                }
            }
            return true;
        } else if (id == R.id.action_print) {
            // Location permissions are requested before printing; printing starts only when they
            // are granted, and a denial does nothing.
            SimplePermission.with(DetailRiwayatActivity.this)
                    .request(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
                    .onRequestResultListener(new SimplePermission.OnRequestResult() {
                        @Override
                        public void onGranted() {
                            printStruk();
                        }

                        @Override
                        public void onDenied() {
                        }
                    });
            return true;
        }
        return super.onOptionsItemSelected(item);

    }

    /**
     * Runs downloadPdf when storage access is granted; a denial shows a long toast.
     */
    class DownloadPermissionListener implements SimplePermission.OnRequestResult {
        @Override
        public void onGranted() {
            downloadPdf();
        }

        @Override
        public void onDenied() {
            Toast.makeText(getApplicationContext(), "Permission Denied", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Same grant behaviour as DownloadPermissionListener, but a denial shows a short toast.
     */
    class ShortToastPermissionListener implements SimplePermission.OnRequestResult {
        @Override
        public void onGranted() {
            downloadPdf();
        }

        @Override
        public void onDenied() {
            Toast.makeText(getApplicationContext(), "Permission Denied", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Handles the Bluetooth connection result for printStruk. Both callbacks close the progress
     * dialog that printStruk opened.
     */
    class PrinterListener implements PrinterBluetooth.PrinterConnectListener {
        @Override
        public void onConnected(PrinterBluetooth printer) {

            // An empty list of receipt chunks means the record could not be turned into a receipt,
            // so the message is shown and the connection is closed without printing.
            if(StrukPrintUtil.generatePrintStruk(data, printHeader).isEmpty()){
                showMessage(DialogPesan.GAGAL, "Generate Struk Gagal.");
                printer.finish();
            }
            else{
                // The receipt is generated a second time and each byte chunk is sent in list order
                // before finish() closes the connection.
                ArrayList<byte[]> str = StrukPrintUtil.generatePrintStruk(data, printHeader);
                for(byte[] text:str) {
                    printer.printText(text);
                }
                printer.finish();
            }
            progressDialog.dismiss();
        }

        @Override
        public void onFailed() {
            Toast.makeText(DetailRiwayatActivity.this,
                    R.string.gagal_terhubung_dengan_alat, Toast.LENGTH_SHORT).show();
            // After a failed connection, the device picker opens again. Its result goes through
            // onActivityResult, which saves the new choice and retries printStruk.
            startActivityForResult(new Intent(DetailRiwayatActivity.this, DeviceListActivity.class),
                    REQUEST_CONNECT_DEVICE);
            progressDialog.dismiss();
        }
    }

    /**
     * Receives the created PDF path and passes it to sharePdf.
     */
    class SharePdfListener implements OnCreatedPdfListener {

        @Override
        public void onSuccess(String path) {
            sharePdf(path);
        }
    }

    /**
     * Receives the created PDF path and passes it to openFolder, which shows the file in an
     * external viewer.
     */
    class OpenFolderListener implements OnCreatedPdfListener {

        @Override
        public void onSuccess(String path) {
            openFolder(path);
        }
    }

}
