/*
 * Runs the pay-TV payment in steps driven by TvBerbayarPresenter callbacks. The button sends an
 * inquiry for the typed customer number, onInquirySuccess shows the result in
 * DataDisplayAnipayPopup, and the popup's button asks for the PIN and pays with the same
 * inquiryId. onPaymentSuccess keeps the response in data, remembers the number for autocomplete
 * and opens the receipt window. Printing then passes through location permission, Bluetooth
 * checks, printer lookup or selection, and PrinterListener. Payment needs a prior inquiry and
 * printing needs a prior payment.
 */
package com.galsatro.anipaymodule.fitur.transaksi.tv;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import com.galsatro.anipaymodule.R;
import com.galsatro.anipaymodule.bean.DaftarPrinterBean;
import com.galsatro.anipaymodule.database.SqliteHelperAnipay;
import com.galsatro.anipaymodule.fitur.login.VerifikasiLoginActivity;
import com.galsatro.anipaymodule.fitur.pin.BuatPinAnipayActivity;
import com.galsatro.anipaymodule.pojos.anipay.transaction.post_trx.response.TransactionAnipayResponse;
import com.galsatro.anipaymodule.pojos.anipay.transaction.riwayat_trx.response.RiwayatTrxAnipayResponse;
import com.galsatro.anipaymodule.popup.DataDisplayAnipayPopup;
import com.galsatro.anipaymodule.popup.WindowBerhasil;
import com.galsatro.anipaymodule.preference.PrefManager;
import com.galsatro.anipaymodule.presenter.tv.TvBerbayarPresenter;
import com.galsatro.anipaymodule.realm.helper.AutocompleteRealmHelper;
import com.galsatro.anipaymodule.realm.model.AutocomplateModel;
import com.galsatro.anipaymodule.template.StrukPrintUtil;
import com.galsatro.anipaymodule.template.TemplatePrint;
import com.galsatro.anipaymodule.utility.orders.HideKeyboardAnipayUtility;
import com.galsatro.anipaymodule.widget.ProgressDialogLoading;
import com.bradetro.appmodule.base.activities.BaseActivity;
import com.bradetro.appmodule.base.dialog.DialogPesan;
import com.bradetro.appmodule.base.dialog.DialogPin;
import com.robydarmansyah.bluetoothprinter.DeviceListActivity;
import com.robydarmansyah.bluetoothprinter.PrinterBluetooth;
import com.robydarmansyah.simplepermission.SimplePermission;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Pay-TV bill screen, shaped like the Telkom one: customer number, inquiry, confirmation with a
 * PIN, payment, then a receipt window that can print over Bluetooth.
 */
public class TvBerbayarAnipayActivity extends BaseActivity<TvBerbayarPresenter> implements View.OnClickListener, TvBerbayarPresenter.View {
    /**
     * A Realm-backed store of past customer numbers, read once to fill the autocomplete list and
     * written after each successful payment.
     */
    private AutocompleteRealmHelper realmHelper;

    Button lanjutBtn;
    AutoCompleteTextView noIdTxt;
    RelativeLayout mainLayout;
    Toolbar toolBar;
    /**
     * The customer number captured when the inquiry was sent; the payment reuses it, so editing
     * the field between inquiry and PIN does not change what is paid.
     */
    private String inquiryId;
    /**
     * The payment result, kept for the receipt window and for printing; it stays null until
     * onPaymentSuccess sets it.
     */
    private TransactionAnipayResponse.DataTransactionAnipay data;
    /**
     * The local database holding the saved printer, read before each print and written when the
     * user picks a device.
     */
    private SqliteHelperAnipay helper;
    private ProgressDialog progressDialog;
    private DataDisplayAnipayPopup dataDisplayPopup;
    /**
     * Request codes that tell onActivityResult whether a device was picked or Bluetooth was turned
     * on.
     */
    private static final int REQUEST_CONNECT_DEVICE = 1;
    private static final int REQUEST_ENABLE_BT = 5;

    @Override
    protected TvBerbayarPresenter initPresenter() {
        return new TvBerbayarPresenter(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tv_berbayar_anipay);
        overridePendingTransition(R.anim.slide_up, R.anim.stay_in);

        helper = new SqliteHelperAnipay(this);
        lanjutBtn = $(R.id.lanjutBtn);
        noIdTxt = $(R.id.noIdTxt);
        mainLayout = $(R.id.mainLayout);
        toolBar = $(R.id.toolBar);

        // Disabled until the field has text; the watcher below enables it for any non-empty input,
        // so a blank inquiry can't be sent.
        lanjutBtn.setEnabled(false);
        progressDialog = new ProgressDialogLoading(this);
        lanjutBtn.setOnClickListener(this);
        mainLayout.setOnClickListener(this);
        noIdTxt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) { }

            @Override
            public void afterTextChanged(Editable editable) {
                lanjutBtn.setEnabled(editable.length() > 0);
            }
        });

        dataDisplayPopup = new DataDisplayAnipayPopup(this, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The PIN dialog appears only when the stored flag equals "1"; any other value
                // opens the create-PIN screen, and no payment is sent on that tap.
                if (PrefManager.grabString("flag_pin").equals("1")) {
                    DialogPin dialogPin = dialogPin2();
                    dialogPin.setKonfrimListener(new DialogPin.KonfirmDialogListener() {
                        @Override
                        public void onKonfirm(String pin) {
                            // Pays with the inquiryId saved at inquiry time, not the field's
                            // current text.
                            presenter.paymentTvTrx(inquiryId, pin);
                        }

                        @Override
                        public void onLupaPin() {
                        }
                    });
                    dialogPin.show();
                } else {
                    startActivity(getIntent(BuatPinAnipayActivity.class));
                }
            }
        });

        setSupportActionBar(toolBar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(R.string.title_tv_berbayar_activity);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_close_white_24dp);

        realmHelper = new AutocompleteRealmHelper();
        List<String> autocomplateList = new ArrayList<>();
        // A snapshot taken once in onCreate; numbers saved later during this visit appear in the
        // suggestions only after the screen is created again.
        for (AutocomplateModel model : realmHelper.valueList()) {
            autocomplateList.add(model.getValue());
        }
        noIdTxt.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, autocomplateList));
    }

    @Override
    public void onInquirySuccess(TransactionAnipayResponse response) {
        // replace() makes the raw customer data readable; for example "ANDI_$50000" becomes "ANDI"
        // and "Rp 50000" on separate lines.
        dataDisplayPopup.setValueToDisplay("Trx ID:\n" + response.getData().getTrxid() + "\n\n" + replace(response.getData().getCustomerData())).show();
    }

    @Override
    public void onPaymentSuccess(TransactionAnipayResponse response) {
        data = response.getData();
        // Runs before the field is cleared below, because the saved number is read from the field
        // itself.
        realmHelper.simpanValue(new AutocomplateModel(noIdTxt.getText().toString()));
        // Must come after data is set, because openPrvPayment parses data's customer data.
        openPrvPayment();

        // Resets the form for the next payment; clearing the text also makes the watcher disable
        // the button.
        lanjutBtn.setEnabled(false);
        noIdTxt.setText("");
        dataDisplayPopup.dismiss();
    }

    @Override
    public void onShowProgress() {
        progressDialog.show();
    }

    @Override
    public void onErrorMsg(String errorMsg) {
        showMessage(DialogPesan.GAGAL, errorMsg);
    }

    @Override
    public void onHideProgress() {
        progressDialog.dismiss();
    }

    @Override
    public void onSessionExpired() {
        // No task flags are added here, so this screen stays beneath the verification screen in
        // the back stack.
        startActivity(new Intent(this, VerifikasiLoginActivity.class));
    }

    @Override
    public void onUpdateApp() {
    }

    /** "_" separates fields and both "$" and "'" mark amounts. */
    private String replace(String str) {
        return str.replace("_", "\n").replace("$", "Rp ").replace("'", "Rp ");
    }

    private void openPrvPayment() {
        // Customer data, as the pay-TV receipt reads it: 0 the ddMMyyHHmmss time, 1 the product,
        // 2 the customer number, 3 the name, 4 the reference, 5 the period, 6 the bill, 7 the
        // admin fee and 8 the total paid.
        String[] splitter = data.getCustomerData().trim().split("_");
        // If the time field does not parse, date stays null and the receipt shows the raw text
        // instead.
        Date date = null;
        try {
            // Expects twelve digits: day, month, two-digit year, hour, minute and second, which
            // are then shown as dd/MM/yyyy HH:mm:ss.
            date = new SimpleDateFormat("ddMMyyHHmmss").parse(splitter[0]);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // The receipt needs at least nine "_"-separated fields; with fewer, building this HTML
        // throws ArrayIndexOutOfBoundsException, and a non-numeric amount fails in formatDouble.
        final WindowBerhasil wb = new WindowBerhasil(this)
                .setContent("<div style='width:100%;font-size:16px'>" +
                        "<br/>" +
                        "<div style='font-size:22px;width:100%;text-align:center;'>TRANSAKSI SUKSES</div><br/>" +
                        "Tanggal: " + (date != null ? new SimpleDateFormat("dd/MM/yyyy HH:mm:ss").format(date) : splitter[0]) + "<br/>" +
                        "<br/>REF: " + splitter[4] +
                        "<br/><table style='width:100%;font-size:14px'>" +
                        "<tr><td style='width:80px;'>PRODUK</td><td>\t\t:\t\t</td><td>" + splitter[1] + "</td></tr>" +
                        "<tr><td>NO. PEL</td><td>\t\t:\t\t</td><td>" + splitter[2] + "</td></tr>" +
                        "<tr><td>NAMA</td><td>\t\t:\t\t</td><td>" + splitter[3] + "</td></tr>" +
                        "<tr><td>PERIODE</td><td>\t\t:\t\t</td><td>" + splitter[5] + "</td></tr>" +
                        "<tr><td>TOTAL TAGIHAN</td><td>\t\t:\t\t</td><td>Rp " + formatDouble(splitter[6].trim()) + "</td></tr>" +
                        "<tr><td>BIAYA ADMIN</td><td>\t\t:\t\t</td><td>Rp " + formatDouble(splitter[7].trim()) + "</td></tr>" +
                        "<tr style='font-weight: bold;'><td>TOTAL BAYAR</td><td>\t\t:\t\t</td><td>Rp " + formatDouble(splitter[8].trim()) + "</td></tr>" +
                        "</table></div>");
        wb.hideUangBayar(true);
        // Closing the receipt also finishes the screen, since the payment is done.
        wb.setOnTutupListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                wb.dismiss();
                finish();
            }
        });
        wb.setOnCetakListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Location permission is asked before any Bluetooth work; printing starts only
                // when it is granted, and otherwise a toast is shown and nothing prints.
                SimplePermission.with(TvBerbayarAnipayActivity.this)
                        .request(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
                        .onRequestResultListener(new SimplePermission.OnRequestResult() {
                            @Override
                            public void onGranted() {
                                printStruk();
                            }

                            @Override
                            public void onDenied() {
                                Toast.makeText(getApplicationContext(), "Permission Denied", Toast.LENGTH_SHORT).show();
                            }
                        });
            }
        });
        wb.show();
    }

    private String formatDouble(String number) {
        // Strips the "$" or "'" amount marker, parses the rest as a double and groups thousands
        // with no decimals, using the default locale's separator: "$150000" gives 150,000 or
        // 150.000, and 1234.5 rounds half-even to 1,234.
        return new DecimalFormat("#,###,###").format(new Double(number.replace("$", "").replace("'", "")));
    }

    private void printStruk() {
        // Three outcomes: with no Bluetooth hardware, a toast; with Bluetooth off, a system
        // request to enable it; with Bluetooth on, a connect to the saved printer or, if none is
        // saved, the device picker.
        PrinterBluetooth.checkActiveBt(new PrinterBluetooth.CheckBtListener() {
            @Override
            public void onNotSupportBt() {
                Toast.makeText(getApplicationContext(), R.string.bt_not_support, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onActive(boolean active) {
                if (active) {
                    DaftarPrinterBean printer = helper.getPrinter();
                    if (printer == null) {
                        startActivityForResult(new Intent(TvBerbayarAnipayActivity.this, DeviceListActivity.class), REQUEST_CONNECT_DEVICE);
                    } else {
                        // The progress dialog stays up until PrinterListener reports connected or
                        // failed; both paths dismiss it.
                        progressDialog.show();
                        PrinterBluetooth.connect(printer.getMacAddress(), new PrinterListener());
                    }
                } else {
                    // Once Bluetooth is on, onActivityResult only shows a toast, so the user taps
                    // print again to continue.
                    startActivityForResult(new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE), REQUEST_ENABLE_BT);
                }
            }
        });
    }

    /** Prints TemplatePrint's pay-TV receipt, which reads a history record: one is filled from the payment. */
    private class PrinterListener implements PrinterBluetooth.PrinterConnectListener {
        @Override
        public void onConnected(PrinterBluetooth printerBluetooth) {
            // The inner class needs an enclosing RiwayatTrxAnipayResponse instance, so a new one
            // is built just to create the record.
            RiwayatTrxAnipayResponse.DataRiwayatTrxAnipay struk = new RiwayatTrxAnipayResponse().new DataRiwayatTrxAnipay();
            // col1 carries the same "_"-separated customer data the receipt window parsed.
            struk.setCol1(data.getCustomerData());
            struk.setNamaLoket(PrefManager.grabString("loket_name"));
            struk.setDateTransaction(data.getTrxdatetime());
            struk.setTidTransaction(data.getTidTransaction());
            struk.setTraceNo(data.getTraceNo());
            // Each byte array from the template is sent in order, and finish() is called once all
            // are sent.
            for (byte[] b : TemplatePrint.printTv(struk, PrefManager.grabString("merchant_id"), StrukPrintUtil.icon())) {
                printerBluetooth.printText(b);
            }
            printerBluetooth.finish();
            progressDialog.dismiss();
        }

        @Override
        public void onFailed() {
            Toast.makeText(getApplicationContext(), R.string.gagal_terhubung_dengan_alat, Toast.LENGTH_SHORT).show();
            // On a failed connect, the user picks another device; a successful pick saves it and
            // runs printStruk again from onActivityResult.
            startActivityForResult(new Intent(TvBerbayarAnipayActivity.this, DeviceListActivity.class), REQUEST_CONNECT_DEVICE);
            progressDialog.dismiss();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Inside this method, data is the result Intent, which hides the payment field of the same
        // name.
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CONNECT_DEVICE && resultCode == Activity.RESULT_OK) {
            // The picked address and name are stored through simpanPrinter, then printStruk runs
            // again at once.
            helper.simpanPrinter(data.getExtras().getString(DeviceListActivity.EXTRA_DEVICE_ADDRESS),
                    data.getExtras().getString(DeviceListActivity.EXTRA_DEVICE_NAME).trim(), 1);
            printStruk();
        } else if (requestCode == REQUEST_ENABLE_BT && resultCode == Activity.RESULT_OK) {
            Toast.makeText(getApplicationContext(), "Bluetooth aktif", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.stay_out, R.anim.slide_down);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.lanjutBtn) {
            inquiryId = noIdTxt.getText().toString();
            presenter.inquiryTvTrx(inquiryId);
            HideKeyboardAnipayUtility.getInstance().hideKeyboard(this);
        } else if (id == R.id.mainLayout) {
            // A tap outside the field only hides the keyboard.
            HideKeyboardAnipayUtility.getInstance().hideKeyboard(this);
        }
    }
}
