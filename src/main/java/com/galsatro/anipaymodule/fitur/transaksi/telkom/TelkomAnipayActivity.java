/*
 * Runs a Telkom bill payment screen: the user types a customer number, picks a product with the
 * radio group, and the Lanjut button sends an inquiry through the presenter. The inquiry result is
 * shown in a popup whose confirm button asks for a PIN and then sends the payment for the same
 * number and the currently selected product. On payment success the number is saved for
 * autocomplete, the underscore-separated customer data is laid out as an HTML receipt window, and
 * its print button goes through location permission, a Bluetooth check and printer selection
 * before sending receipt bytes. The fields product, inquiryId and data carry state between these
 * steps, and data must be set by onPaymentSuccess before any receipt is shown or printed.
 */
package com.galsatro.anipaymodule.fitur.transaksi.telkom;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import com.galsatro.anipaymodule.R;
import com.galsatro.anipaymodule.bean.DaftarPrinterBean;
import com.galsatro.anipaymodule.database.SqliteHelperAnipay;
import com.galsatro.anipaymodule.dialog.DialogBerhasilAnipay;
import com.galsatro.anipaymodule.fitur.login.VerifikasiLoginActivity;
import com.galsatro.anipaymodule.fitur.pin.BuatPinAnipayActivity;
import com.galsatro.anipaymodule.fitur.transaksi.donasi.DonasiActivityActivity;
import com.galsatro.anipaymodule.pojos.anipay.transaction.post_trx.response.TransactionAnipayResponse;
import com.galsatro.anipaymodule.popup.DataDisplayAnipayPopup;
import com.galsatro.anipaymodule.popup.WindowBerhasil;
import com.galsatro.anipaymodule.preference.PrefManager;
import com.galsatro.anipaymodule.presenter.telkom.TelkomPresenter;
import com.galsatro.anipaymodule.realm.helper.AutocompleteRealmHelper;
import com.galsatro.anipaymodule.realm.model.AutocomplateModel;
import com.galsatro.anipaymodule.template.StrukPrintUtil;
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
 * Acts as the presenter's view: inquiry, payment, progress, error and session callbacks from
 * TelkomPresenter land in the onXxx methods below, and button clicks are routed through onClick.
 */
public class TelkomAnipayActivity extends BaseActivity<TelkomPresenter> implements View.OnClickListener, TelkomPresenter.View{
    private AutocompleteRealmHelper realmHelper;
    /**
     * Filled once from Realm in setupAutocompleteAdapter; numbers saved later by onPaymentSuccess
     * are not added to this list, so they show up as suggestions only after the activity is
     * created again.
     */
    private List<String> autocomplateList;
    private ArrayAdapter<String> autocomplateAdapter;

    Button lanjutBtn;
    AutoCompleteTextView noIdTxt;
    RelativeLayout mainLayout;
    RadioGroup radioGroup;
    RadioButton radioTelepon;
    /**
     * Text of the checked radio button, except that "Indiehome" is replaced by "Speedy";
     * onPaymentSuccess and PrinterListener compare it, lowercased, with "telepon" to choose the
     * Telkom or Speedy receipt layout.
     */
    private String product;
    /**
     * Number captured when Lanjut is pressed; payment uses this value rather than the field's
     * current text, so edits made after the inquiry do not change what is paid.
     */
    private String inquiryId;
    /**
     * Payment result set in onPaymentSuccess and read by both receipt windows and by
     * PrinterListener; it is null until the first successful payment.
     */
    private TransactionAnipayResponse.DataTransactionAnipay data;
    private SqliteHelperAnipay helper;
    private ProgressDialog progressDialog;
    private DataDisplayAnipayPopup dataDisplayPopup;
    /**
     * Request codes that onActivityResult uses to tell the printer picker result apart from the
     * Bluetooth enable result.
     */
    private static final int REQUEST_CONNECT_DEVICE = 1;
    private static final int REQUEST_ENABLE_BT = 5;
    private String uangBayar;
    private String sisakembalian;
    /**
     * Formatted TOTAL BAYAR (field 15) of the last receipt, reused in the detail dialog and in the
     * donation screen extras.
     */
    private String totalTagihan;
    Toolbar toolBar;


    @Override
    protected TelkomPresenter initPresenter() {
        return new TelkomPresenter(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_telkom_anipay);
        overridePendingTransition(R.anim.slide_up, R.anim.stay_in);

        helper = new SqliteHelperAnipay(this);
        lanjutBtn = $(R.id.lanjutBtn);
        noIdTxt = $(R.id.noIdTxt);
        radioGroup =$(R.id.radioGroup);
        mainLayout = $(R.id.mainLayout);
        radioTelepon = $(R.id.radioTelepon);
        toolBar =  $(R.id.toolBar);

        // Starts disabled; textWacherListener enables it only while the number field is not empty.
        lanjutBtn.setEnabled(false);
        progressDialog = new ProgressDialogLoading(this);

        setupOnClick();


        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                RadioButton rb = group.findViewById(checkedId);
                // The label is sent to the presenter as the product code, so the radio button
                // texts double as product names.
                product = rb.getText().toString();
                if (product.equalsIgnoreCase("Indiehome"))
                    product = "Speedy";
            }
        });

        noIdTxt.addTextChangedListener(textWacherListener);

        dataDisplayPopup = new DataDisplayAnipayPopup(this, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The PIN dialog is shown only when the stored flag_pin preference equals "1"; any
                // other value opens BuatPinAnipayActivity and no payment is sent.
                if (PrefManager.grabString("flag_pin").equals("1")) {
                    DialogPin dialogPin = dialogPin2();

                    dialogPin.setKonfrimListener(new DialogPin.KonfirmDialogListener() {
                        @Override
                        public void onKonfirm(String pin) {
                            // Pays for the number that was used for the inquiry shown in the popup;
                            // the product is read when the PIN is confirmed.
                            presenter.paymentTelkomBayarTrx(inquiryId, product, pin);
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

        // Sets the default product, because the radio group listener fires only when the checked
        // button changes, not for the initial selection.
        product = radioTelepon.getText().toString();

        setSupportActionBar(toolBar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(R.string.title_telkom_activity);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_close_white_24dp);

        setupAutocompleteAdapter();
    }

    /**
     * Copies every stored value from AutocompleteRealmHelper into a plain list and attaches it to
     * the number field as dropdown suggestions.
     */
    private void setupAutocompleteAdapter() {
        realmHelper = new AutocompleteRealmHelper();
        autocomplateList = new ArrayList<>();
        for (AutocomplateModel model : realmHelper.valueList()) {
            autocomplateList.add(model.getValue());
        }

        autocomplateAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, autocomplateList);
        noIdTxt.setAdapter(autocomplateAdapter);

    }

    @Override
    public void onInquirySuccess(TransactionAnipayResponse response) {
        // The popup shows "Trx ID:", the trx id, a blank line and then the customer data passed
        // through replace, so "BUDI_$150000" appears as two lines, "BUDI" and "Rp 150000".
        dataDisplayPopup.setValueToDisplay("Trx ID:\n" + response.getData().getTrxid() + "\n\n" + replace(response.getData().getCustomerData())).show();
    }

    @Override
    public void onPaymentSuccess(TransactionAnipayResponse response) {
        // Must be stored before the receipt window opens, since openPrvPaymentTelkom and
        // openPrvPaymentSpeedy read the field rather than the response.
        data = response.getData();

        // Saves the field's current text, which is normally the number that was just paid.
        realmHelper.simpanValue(new AutocomplateModel(noIdTxt.getText().toString()));

        if (product.toLowerCase().equals("telepon")) {
            openPrvPaymentTelkom();
        } else {
            openPrvPaymentSpeedy();
        }

        // Resets the form for the next payment; clearing the text also lets the text watcher keep
        // the button disabled.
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
        startActivity(new Intent(this, VerifikasiLoginActivity.class));
    }

    @Override
    public void onUpdateApp() {

    }


    /**
     * Turns the raw customer data into display text: each "_" starts a new line and both "$" and
     * "'" become "Rp ".
     */
    private String replace(String str) {
        String text = str.replace("_", "\n");
        text = text.replace("$", "Rp ");
        text = text.replace("'", "Rp ");

        return text;
    }

    private void openPrvPaymentTelkom() {
        // split drops trailing empty strings, and the code below reads up to index 15, so the
        // customer data must yield at least 16 fields or an ArrayIndexOutOfBoundsException is
        // thrown.
        String[] splitter = data.getCustomerData().trim().split("_");
        SimpleDateFormat formatter = new SimpleDateFormat("ddMMyyHHmmss");
        SimpleDateFormat datetime = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
        Date date = null;
        try {
            // Field 0 holds a twelve-digit timestamp in ddMMyyHHmmss form that is shown as
            // dd/MM/yyyy HH:mm:ss; if parsing fails, date stays null and the raw field is printed
            // instead.
            date = formatter.parse(splitter[0]);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        DecimalFormat formatDecima = new DecimalFormat("#,###,###");
        totalTagihan = formatDouble(splitter[15].trim());

        // Field layout used here: 1 transaction type, 2 customer number, 3 name, 8 to 10 the three
        // billing months (10 is also printed above the table), 12 total bill, 13 admin fee, 15
        // total to pay.
        final WindowBerhasil wb = new WindowBerhasil(this)
                .setContent("<div style='width:100%;font-size:16px'>" +
                        "<br/>" +
                        "<div style='font-size:22px;width:100%;text-align:center;'>TRANSAKSI SUKSES</div><br/>" +
                        "Tanggal: " + (date != null ? datetime.format(date) : splitter[0]) + "<br/>" +
                        "<br/>" + splitter[10] +
                        "<br/><table style='width:100%;font-size:14px'>" +
                        "<tr><td style='width:80px;'>JENIS TRX</td><td>\t\t:\t\t</td><td>" + splitter[1] + "</td></tr>" +
                        "<tr><td>NO. PEL</td><td>\t\t:\t\t</td><td>" + splitter[2] + "</td></tr>" +
                        "<tr><td>NAMA</td><td>\t\t:\t\t</td><td>" + splitter[3] + "</td></tr>" +
                        "<tr><td>TAGIHAN BLN KE 1</td><td>\t\t:\t\t</td><td>" + splitter[8] + "</td></tr>" +
                        "<tr><td>TAGIHAN BLN KE 2</td><td>\t\t:\t\t</td><td>" + splitter[9] + "</td></tr>" +
                        "<tr><td>TAGIHAN BLN KE 3</td><td>\t\t:\t\t</td><td>" + splitter[10] + "</td></tr>" +
                        "<tr><td>TOTAL TAGIHAN</td><td>\t\t:\t\t</td><td>Rp " + formatDouble(splitter[12].trim()) + "</td></tr>" +
                        "<tr><td>BIAYA ADMIN</td><td>\t\t:\t\t</td><td>Rp " + formatDouble(splitter[13].trim()) + "</td></tr>" +
                        "<tr style='font-weight: bold;'><td>TOTAL BAYAR</td><td>\t\t:\t\t</td><td>Rp " + formatDouble(splitter[15].trim()) + "</td></tr>" +
                        "</table></div>");

        wb.hideUangBayar(true);
        // Closing the receipt also finishes the activity, so a new payment requires opening the
        // screen again.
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
                // printStruk runs only after both location permissions are granted; on denial the
                // user sees just a toast, and pressing print again repeats the request.
                SimplePermission.with(TelkomAnipayActivity.this)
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

    /**
     * Same flow as openPrvPaymentTelkom but a different layout: the name comes from field 4, field
     * 10 is labelled REF, and fields 9 to 11 add unlabelled period rows only when they are
     * non-empty.
     */
    private void openPrvPaymentSpeedy() {
        String[] splitter = data.getCustomerData().trim().split("_");
        SimpleDateFormat formatter = new SimpleDateFormat("ddMMyyHHmmss");
        SimpleDateFormat datetime = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
        Date date = null;
        try {
            date = formatter.parse(splitter[0]);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        DecimalFormat formatDecima = new DecimalFormat("#,###,###");
        totalTagihan = formatDouble(splitter[15].trim());

        final WindowBerhasil wb = new WindowBerhasil(this)
                .setContent("<div style='width:100%;font-size:16px'>" +
                        "<br/>" +
                        "<div style='font-size:22px;width:100%;text-align:center;'>TRANSAKSI SUKSES</div><br/>" +
                        "Tanggal: " + (date != null ? datetime.format(date) : splitter[0]) + "<br/>" +
                        "<br/>REF: " + splitter[10] +
                        "<br/><table style='width:100%;font-size:14px'>" +
                        "<tr><td style='width:80px;'>JENIS TRX</td><td>\t\t:\t\t</td><td>" + splitter[1] + "</td></tr>" +
                        "<tr><td>NO. PEL</td><td>\t\t:\t\t</td><td>" + splitter[2] + "</td></tr>" +
                        "<tr><td>NAMA</td><td>\t\t:\t\t</td><td>" + splitter[4] + "</td></tr>" +
                        "<tr><td>PERIODE</td><td>\t\t:\t\t</td><td>" + splitter[8] + "</td></tr>" +
                        (splitter[9].length() > 0 ? "<tr><td></td><td>\t\t:\t\t</td><td>" + splitter[9] + "</td></tr>" : "") +
                        (splitter[10].length() > 0 ? "<tr><td></td><td>\t\t:\t\t</td><td>" + splitter[10] + "</td></tr>" : "") +
                        (splitter[11].length() > 0 ? "<tr><td></td><td>\t\t:\t\t</td><td>" + splitter[11] + "</td></tr>" : "") +
                        "<tr><td>TOTAL TAGIHAN</td><td>\t\t:\t\t</td><td>Rp " + formatDouble(splitter[12].trim()) + "</td></tr>" +
                        "<tr><td>BIAYA ADMIN</td><td>\t\t:\t\t</td><td>Rp " + formatDouble(splitter[13].trim()) + "</td></tr>" +
                        "<tr style='font-weight: bold;'><td>TOTAL BAYAR</td><td>\t\t:\t\t</td><td>Rp " + formatDouble(splitter[15].trim()) + "</td></tr>" +
                        "</table></div>");
        wb.hideUangBayar(true);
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
                SimplePermission.with(TelkomAnipayActivity.this)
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

    /**
     * Builds a non-cancelable summary of total, amount paid and change; its action button passes
     * these three strings to DonasiActivityActivity and finishes this screen, while cancel goes
     * back.
     */
    private void displayRincianBayar(double nilaiKembalian) {
        final DialogBerhasilAnipay dp = new DialogBerhasilAnipay(this)
                .setTitleHeader("Detail")
                .setContent("<div style='width:100%;'>" +
                        "<table style='width:100%;font-size:13px'>" +
                        "<tr><td >TOTAL TAGIHAN</td><td>\t\t:\t\t</td><td>Rp " + totalTagihan + "</td></tr>" +
                        "<tr><td >UANG BAYAR</td><td>\t\t:\t\t</td><td>Rp " + uangBayar + "</td></tr>" +
                        "<tr><td >SISA KEMBALIAN</td><td>\t\t:\t\t</td><td>Rp " + sisakembalian + "</td></tr>" +
                        "</table></div>");

        // With zero change there is nothing to donate, so the donation button is hidden.
        if (nilaiKembalian == 0) {
            dp.hideDonasiButton();
        }

        dp.setCancelable(false);
        dp.onActionClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dp.dismiss();
                Bundle bundle = new Bundle();
                bundle.putString("total_bayar", totalTagihan);
                bundle.putString("uang_bayar", uangBayar);
                bundle.putString("kembalian", sisakembalian);
                Intent i = new Intent(TelkomAnipayActivity.this, DonasiActivityActivity.class);
                i.putExtras(bundle);
                startActivity(i);
                finish();
            }
        });

        dp.onCancelClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dp.dismiss();
                onBackPressed();
            }
        });
        dp.show();
    }

    /**
     * Strips "$" and "'" and formats the number with grouping and no decimals, using the default
     * locale's separator; "1500000" becomes "1,500,000" in an English locale, and "1500.5" becomes
     * "1,500" because DecimalFormat rounds half-even. Text that is not a number throws
     * NumberFormatException.
     */
    private String formatDouble(String number) {
        DecimalFormat formatDecima = new DecimalFormat("#,###,###");

        String manualFormat = number.replace("$", "");
        manualFormat = manualFormat.replace("'", "");
        return formatDecima.format(new Double(manualFormat));
    }

    /**
     * With Bluetooth on, prints to the saved printer or opens DeviceListActivity when none is
     * saved; with Bluetooth off it only asks to enable it, and printing is not retried after that.
     */
    private void printStruk() {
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
                        Intent serverIntent = new Intent(TelkomAnipayActivity.this, DeviceListActivity.class);
                        startActivityForResult(serverIntent, REQUEST_CONNECT_DEVICE);

                    } else {
                        // Dismissed by PrinterListener in both onConnected and onFailed.
                        progressDialog.show();
                        PrinterBluetooth.connect(printer.getMacAddress(), new PrinterListener());

                    }
                } else {
                    Intent enableAdapter = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                    startActivityForResult(enableAdapter, REQUEST_ENABLE_BT);
                }

            }
        });

    }

    /**
     * Prints the receipt for the current product. An empty byte list means receipt generation
     * failed, and nothing is sent. finish() is called after every chunk is sent, or at once when
     * nothing is sent.
     */
    private class PrinterListener implements PrinterBluetooth.PrinterConnectListener {
        @Override
        public void onConnected(PrinterBluetooth printerBluetooth) {
            // Uses the same "telepon" test as onPaymentSuccess, so the printed receipt matches the
            // layout shown on screen.
            if (product.toLowerCase().equals("telepon")) {
                List<byte[]> listByte = StrukPrintUtil.generatetelkomTelpon(data);

                if (listByte.isEmpty()) {
                    showMessage(DialogPesan.GAGAL, "Generate Struk Gagal.");
                    printerBluetooth.finish();
                } else {
                    for (byte[] b : listByte) {
                        printerBluetooth.printText(b);
                    }
                    printerBluetooth.finish();
                }
            } else {
                List<byte[]> listByte = StrukPrintUtil.generatetelkomSpeedy(data);
                if (listByte.isEmpty()) {
                    showMessage(DialogPesan.GAGAL, "Generate Struk Gagal.");
                    printerBluetooth.finish();
                } else {
                    for (byte[] b : listByte) {
                        printerBluetooth.printText(b);
                    }
                    printerBluetooth.finish();
                }
            }

            // Runs after the receipt bytes have been sent on both paths, or after the error
            // message when generation produced nothing.
            progressDialog.dismiss();
        }

        @Override
        public void onFailed() {
            Toast.makeText(getApplicationContext(), R.string.gagal_terhubung_dengan_alat, Toast.LENGTH_SHORT).show();
            Intent serverIntent = new Intent(TelkomAnipayActivity.this, DeviceListActivity.class);
            startActivityForResult(serverIntent, REQUEST_CONNECT_DEVICE);
            progressDialog.dismiss();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_CONNECT_DEVICE:

                if (resultCode == Activity.RESULT_OK) {
                    String macAddres = data.getExtras().getString(DeviceListActivity.EXTRA_DEVICE_ADDRESS);
                    String namaPrinter = data.getExtras().getString(DeviceListActivity.EXTRA_DEVICE_NAME);
                    // Saves the chosen printer, then calls printStruk again so printing continues
                    // without another tap on print.
                    helper.simpanPrinter(macAddres, namaPrinter.trim(), 1);
                    printStruk();
                }

                break;

            case REQUEST_ENABLE_BT:
                if (resultCode == Activity.RESULT_OK) {
                    Toast.makeText(getApplicationContext(), "Bluetooth aktif", Toast.LENGTH_SHORT).show();
                } else {
                    // A refusal to enable Bluetooth is only logged; the user is not notified.
                    Log.d("", "BT not enabled");
                }
        }
    }

    /**
     * Plays the exit animation that mirrors the slide_up used on entry in onCreate.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.stay_out, R.anim.slide_down);
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // The toolbar's home button shows a close icon and acts like back.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    private void setupOnClick() {
        lanjutBtn.setOnClickListener(this);
        mainLayout.setOnClickListener(this);
    }

    private TextWatcher textWacherListener = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            if (editable.length() > 0) {
                if (!lanjutBtn.isEnabled())
                    lanjutBtn.setEnabled(true);
            } else {
                if (lanjutBtn.isEnabled())
                    lanjutBtn.setEnabled(false);
            }
        }
    };

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // Stores the number for the later payment before sending the inquiry with the current
        // product; tapping the background only hides the keyboard.
        if (id == R.id.lanjutBtn) {
            inquiryId = noIdTxt.getText().toString();
            presenter.inquiryTelkomTrx(inquiryId, product);
            HideKeyboardAnipayUtility.getInstance().hideKeyboard(this);
        } else if (id == R.id.mainLayout) {
            HideKeyboardAnipayUtility.getInstance().hideKeyboard(this);
        }
    }
}
