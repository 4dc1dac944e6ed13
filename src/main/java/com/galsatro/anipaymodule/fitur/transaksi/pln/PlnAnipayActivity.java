/*
 * Runs an electricity-payment screen with two modes, chosen by the radioPascaBayar and
 * radioPlnNonTaglig options. Typing an id enables the continue button, which sends an inquiry for
 * the selected mode through the presenter. The customer data in the inquiry response is shown in a
 * popup whose confirm button asks for a PIN and then sends the payment. The payment response fills
 * a receipt window built from underscore-separated fields, which can be printed to a Bluetooth
 * printer whose address is stored in SQLite. The fields inquiryId and data, together with the
 * radio selection read again at each step, carry state from one step to the next.
 */
package com.galsatro.anipaymodule.fitur.transaksi.pln;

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
import android.widget.LinearLayout;
import android.widget.RadioGroup;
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
import com.galsatro.anipaymodule.presenter.pln.PlnPresenter;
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
 * The presenter drives this activity through the PlnPresenter.View callbacks, and this class also
 * handles clicks on the continue button.
 */
public class PlnAnipayActivity extends BaseActivity<PlnPresenter> implements View.OnClickListener, PlnPresenter.View {

    RadioGroup radioGroup;

    AutoCompleteTextView noIdTxt;

    Button lanjutBtn;

    LinearLayout mainLayout;

    Toolbar toolBar;

    /**
     * The popup shows the inquiry result, and its confirm button starts the PIN and payment step
     * for the current radio selection.
     */
    DataDisplayAnipayPopup dataDisplayPopup;

    /**
     * Holds the data of the last successful payment. It is set before either receipt window opens
     * and is read again when the receipt bytes are generated after a printer connects.
     */
    private TransactionAnipayResponse.DataTransactionAnipay data;
    private String sisakembalian;
    private String uangBayar;
    private String totalTagihan;
    /**
     * Set from the id field when continue is pressed and sent again on PIN confirm, so a payment
     * always uses the id that was inquired, even if the field was edited after the inquiry.
     */
    private String inquiryId;
    /**
     * SQLite helper that stores and returns the one saved printer used for receipt printing.
     */
    private SqliteHelperAnipay helper;
    ProgressDialog progressDialog;
    /**
     * Request codes that let onActivityResult tell the device-list result apart from the
     * Bluetooth-enable result.
     */
    private static final int REQUEST_CONNECT_DEVICE = 1;
    private static final int REQUEST_ENABLE_BT = 2;

    private AutocompleteRealmHelper realmHelper;
    /**
     * Built once from the Realm values in setupAutocompleteAdapter; values saved later in this
     * screen are not added to this list.
     */
    private List<String> autocomplateList;
    private ArrayAdapter<String> autocomplateAdapter;



    @Override
    protected PlnPresenter initPresenter() {
        return new PlnPresenter((PlnPresenter.View) this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pln_anipay);
        onShowSlideUp();
        helper = new SqliteHelperAnipay(this);

        radioGroup = $(R.id.radioGroup);
        noIdTxt = $(R.id.noIdTxt);
        lanjutBtn = $(R.id.lanjutBtn);
        mainLayout = $(R.id.mainLayout);
        toolBar = $(R.id.toolBar);
        // The anonymous mainLayout listener set further down replaces the one set here, and both
        // only hide the keyboard.
        setupOnClick();
        // The button starts disabled because the field starts empty; from then on the text watcher
        // keeps it in step with the field.
        lanjutBtn.setEnabled(false);
        progressDialog = new ProgressDialogLoading(this);
        noIdTxt.addTextChangedListener(textWacherListener);

        dataDisplayPopup = new DataDisplayAnipayPopup(this, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The mode is read at confirm time, not taken from the inquiry, so the payment
                // call follows whichever radio is checked when confirm is pressed.
                if (radioGroup.getCheckedRadioButtonId() == R.id.radioPascaBayar) {
                    // A PIN dialog is shown only when the stored flag_pin equals "1"; any other
                    // value sends the user to create a PIN, and no payment is sent.
                    if (PrefManager.grabString("flag_pin").equals("1")) {
                        DialogPin dialogPin = dialogPin2();
                        dialogPin.setKonfrimListener(new DialogPin.KonfirmDialogListener() {
                            @Override
                            public void onKonfirm(String pin) {
                                // Pays using the id saved at inquiry time together with the
                                // entered PIN.
                                presenter.paymentPlnPascaBayarTrx(inquiryId, pin);
                            }

                            @Override
                            public void onLupaPin() {

                            }
                        });
                        dialogPin.show();
                    } else {
                        startActivity(getIntent(BuatPinAnipayActivity.class));
                    }

                } else {
                    // When neither option is checked, confirm does nothing.
                    if (radioGroup.getCheckedRadioButtonId() == R.id.radioPlnNonTaglig) {
                        if (PrefManager.grabString("flag_pin").equals("1")) {
                            DialogPin dialogPin = dialogPin2();
                            dialogPin.setKonfrimListener(new DialogPin.KonfirmDialogListener() {
                                @Override
                                public void onKonfirm(String pin) {
                                    presenter.paymentPlnNontaglis(inquiryId, pin);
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
                }

            }
        });

        mainLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HideKeyboardAnipayUtility.getInstance().hideKeyboard(PlnAnipayActivity.this);
            }
        });

        setSupportActionBar(toolBar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(R.string.title_pln_activity);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_close_white_24dp);

        setupAutocompleteAdapter();
    }

    /**
     * Copies each saved value's text into a plain string list, because ArrayAdapter with
     * simple_list_item_1 needs strings for the dropdown suggestions.
     */
    private void setupAutocompleteAdapter() {
        realmHelper = new AutocompleteRealmHelper();
        autocomplateList = new ArrayList<>();
        List<AutocomplateModel> modelList = realmHelper.valueList();
        for (AutocomplateModel model : modelList){
            autocomplateList.add(model.getValue());
        }
        autocomplateAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1,autocomplateList);
        noIdTxt.setAdapter(autocomplateAdapter);
    }

    @Override
    public void onInquirySuccess(TransactionAnipayResponse data) {

        // The popup text is the transaction id followed by the customer data, with underscores
        // turned into line breaks by replace.
        dataDisplayPopup.setValueToDisplay("Trx ID:\n" +
                data.getData().getTrxid() + "\n\n" + replace(data.getData().getCustomerData()))
                .show();
    }

    @Override
    public void onPaymentSuccess(TransactionAnipayResponse data) {
        // Kept in a field because both the receipt window and the later printer callback read it.
        this.data = data.getData();
        // The id is saved for autocomplete before the field is cleared a few lines below; the
        // other order would save an empty string.
        realmHelper.simpanValue(new AutocomplateModel(noIdTxt.getText().toString()));
        openPrvPayment();
        lanjutBtn.setEnabled(false);
        // Clearing the field fires the text watcher, which would also disable the button.
        noIdTxt.setText("");
        dataDisplayPopup.dismiss();
    }

    @Override
    public void onInquiryNonTaglisSuccess(TransactionAnipayResponse data) {
        // Shows the popup in the same format as the postpaid inquiry.
        dataDisplayPopup.setValueToDisplay("Trx ID:\n" +
                data.getData().getTrxid() + "\n\n" + replace(data.getData().getCustomerData()))
                .show();

    }

    @Override
    public void onPaymentNonTaglisSuccess(TransactionAnipayResponse data) {
        // Unlike the postpaid success, no autocomplete value is saved here.
        this.data = data.getData();
        openPrvNontaglis();
        lanjutBtn.setEnabled(false);
        noIdTxt.setText("");
        dataDisplayPopup.dismiss();
    }

    @Override
    public void onUpdateApp() {

    }

    @Override
    public void onShowProgress() {
        progressDialog.show();
    }

    @Override
    public void onErrorMsg(String msg) {
        showMessage(DialogPesan.GAGAL, msg);
    }


    @Override
    public void onHideProgress() {
        progressDialog.dismiss();
    }

    @Override
    public void onSessionExpired() {
        // Opens login verification on top of this screen without finishing it.
        startActivity(new Intent(this, VerifikasiLoginActivity.class));
    }

    // Enables the continue button only while an id is entered
    private TextWatcher textWacherListener = new TextWacherListener();
    /**
     * Only switches the button's state when it differs from what the text length requires, so
     * typing more characters makes no repeated setEnabled calls.
     */
    class TextWacherListener implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            if (editable.length() > 0) {
                if (!lanjutBtn.isEnabled()){
                    lanjutBtn.setEnabled(true);
                }
            } else  {
                if (lanjutBtn.isEnabled()){
                    lanjutBtn.setEnabled(false);
                }

            }

        }
    }


    /**
     * Turns the underscore-separated customer data into readable lines. For example, "NAMA_$50000"
     * becomes "NAMA", a line break, then "Rp 50000".
     */
    private String replace(String value) {
        return value.replace("_", "\n").replace("$", "Rp ").replace("'","Rp ");
    }


    private void openPrvPayment() {

        // The customer data is an underscore-separated record; this layout reads up to index 17,
        // so it needs at least 18 fields or the array access throws. Field 0 is shown raw when
        // it does not match the ddMMyyHHmmss pattern below.
        String[] trx = data.getCustomerData().trim().split("_");
        SimpleDateFormat dateApi = new SimpleDateFormat("ddMMyyHHmmss");
        SimpleDateFormat dateView = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
        Date date = null;
        try {
            // When parsing fails, date stays null and the window shows trx[0] exactly as received.
            date = dateApi.parse(trx[0]);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        DecimalFormat formater = new DecimalFormat("#,###,###");

        // Kept in a field so other screens in this activity can show the same formatted total as
        // the receipt's bold BAYAR row.
        totalTagihan = formatDouble(trx[17].trim());
        final WindowBerhasil wb = new WindowBerhasil(this).
                setContent("<div style='width:100%;font-size:16px;'>" +
                        "<br/>" +
                        "<div style='font-size:22px;width:100%;text-align:center;'>TRANSAKSI SUKSES</div><br/>" +
                        "Tanggal: " + (date != null ? dateView.format(date) : trx[0]) + "<br/>" +
                        "<br/>" +
                        trx[10] + "<br/>" +
                        "<table style='width:100%;font-size:13px'>" +
                        "<tr><td style='width:80px;'>NO. METER</td><td>\t\t:\t\t</td><td>" + trx[8] + "</td></tr>" +
                        "<tr><td >NO. PEL</td><td>\t\t:\t\t</td><td>" + trx[4] + "</td></tr>" +
                        "<tr><td >NAMA</td><td>\t\t:\t\t</td><td>" + trx[5] + "</td></tr>" +
                        "<tr><td >TARIF/DAYA</td><td>\t\t:\t\t</td><td>" + trx[6] + "</td></tr>" +
                        "<tr><td >BL/TH</td><td>\t\t:\t\t</td><td>" + trx[7] + "</td></tr>" +
                        "<tr><td >TOTAL TAGIHAN</td><td>\t\t:\t\t</td><td>Rp " + formatDouble(trx[9].trim()) + "</td></tr>" +
                        "<tr><td >BIAYA ADMIN</td><td>\t\t:\t\t</td><td>Rp " + formatDouble(trx[16].trim()) + "</td></tr>" +
                        "<tr style='font-weight: bold;'><td >Rp BAYAR</td><td>\t\t:\t\t</td><td>Rp " + formatDouble(trx[17].trim()) + "</td></tr>" +
                        "</table>" +
                        "</div>");

        // The postpaid receipt hides the cash-paid section of the window.
        wb.hideUangBayar(true);

        wb.setOnTutupListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                wb.dismiss();
                // Closing the receipt finishes the activity, because the payment is already done.
                finish();
            }
        }).setOnCetakListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Location permissions are requested before printing, and printing starts only if
                // they are granted.
                SimplePermission.with(PlnAnipayActivity.this)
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
     * Connects to a printer in one of three ways: if Bluetooth is on and a printer is saved, it
     * connects to it; if no printer is saved, it opens the device list; if Bluetooth is off, it
     * asks the user to turn it on.
     */
    private void printStruk(){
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
                        Intent intent = new Intent(PlnAnipayActivity.this, DeviceListActivity.class);
                        startActivityForResult(intent, REQUEST_CONNECT_DEVICE);
                    } else {
                        // The progress dialog stays up until the connect listener reports success
                        // or failure; both of its methods dismiss it.
                        progressDialog.show();
                        PrinterBluetooth.connect(printer.getMacAddress(), new printerConnectListener());
                    }
                } else {
                    // Request user to turn on bluetooth
                    Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                    // After the user enables Bluetooth, onActivityResult only shows a toast, so
                    // printing has to be started again by hand.
                    startActivityForResult(enableBtIntent, REQUEST_ENABLE_BT);
                }

            }
        });
    }

    /**
     * Shows totalTagihan, uangBayar and sisakembalian as a table, with buttons to go to donation
     * or to go back.
     */
    private void displayRincianBayar(double kembali) {
        DialogBerhasilAnipay dp = new DialogBerhasilAnipay(this).setTitleHeader("Detail")
                .setContent("<div style='width:100%;'><table style='width:100%;font-size:13px'><tr><td >TOTAL TAGIHAN</td><td>		:		</td><td>Rp " + totalTagihan + "</td></tr><tr><td >UANG BAYAR</td><td>		:		</td><td>Rp " + uangBayar + "</td></tr><tr><td >SISA KEMBALIAN</td><td>		:		</td><td>Rp " + sisakembalian + "</td></tr></table></div>");

        // When there is no change left over, the donation button is hidden.
        if (kembali == 0) {
            dp.hideDonasiButton();
        }
        // The dialog can't be cancelled, so the user must choose one of its two buttons.
        dp.setCancelable(false);

        dp.onActionClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dp.dismiss();
                Bundle bundle = new Bundle();
                // Passes the three amount strings to the donation screen under fixed keys, then
                // finishes this activity so back does not return to a finished payment.
                bundle.putString("total_bayar", totalTagihan);
                bundle.putString("uang_bayar", uangBayar);
                bundle.putString("kembalian", sisakembalian);
                Intent intent = new Intent(PlnAnipayActivity.this, DonasiActivityActivity.
                        class);
                intent.putExtras(bundle);
                startActivity(intent);
                finish();
            }
        });

        dp.onCancelClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dp.dismiss();
                onBackPressed();
            }
        });

        dp.show();
    }


    /**
     * Works like openPrvPayment but with a different field layout. It reads up to trx[16], so the
     * record needs at least 17 underscore-separated fields.
     */
    private void openPrvNontaglis() {
        String[] trx = data.getCustomerData().trim().split("_");

        SimpleDateFormat dateApi = new SimpleDateFormat("ddMMyyHHmmss");
        SimpleDateFormat dateVieew = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
        Date date = null;
        try {
            date = dateApi.parse(trx[0]);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        DecimalFormat formater = new DecimalFormat("#,###,###");

        // Here the paid total is field 16, while the postpaid layout uses field 17.
        totalTagihan = formatDouble(trx[16].trim());
        final WindowBerhasil wb = new WindowBerhasil(this).
                setContent("<div style='width:100%;font-size:16px'><br/><div style='font-size:22px;text-align:center;'>TRANSAKSI SUKSES</div><br/>Tanggal: " + (date != null ? dateVieew.format(date) : trx[0]) +
                        "<br/><br/>" +
                        trx[10] +
                        "<br/>" +
                        "<table style='width:100%;'>" +
                        "<tr><td>TGL REGISTER</td><td>		:		</td><td>" + trx[6] + "</td></tr>" +
                        "<tr><td>NO. PEL</td><td>		:		</td><td>" + trx[5] + "</td></tr>" +
                        "<tr><td>NAMA</td><td>		:		</td><td>" + trx[7] + "</td></tr>" +
                        "<tr><td>TRANSAKSI</td><td>		:		</td><td>" + trx[4] + "</td></tr>" +
                        "<tr><td>TOTAL TAGIHAN</td><td>		:		</td><td>Rp " + formatDouble(trx[9].trim()) + "</td></tr>" +
                        "<tr><td></td><td>		:		</td><td>Rp " + formatDouble(trx[15].trim()) + "</td></tr>" +
                        "<tr style='font-weight: bold;'><td>Rp BAYAR</td><td>		:		</td><td>Rp " + formatDouble(trx[16].trim()) + "</td></tr>" +
                        "</table></div>");

        wb.hideUangBayar(true);

        wb.setOnTutupListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                wb.dismiss();
                finish();
            }
        }).setOnCetakListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               // Unlike the postpaid receipt, this goes straight to printStruk without requesting
               // location permissions.
               printStruk();
            }
        });

        wb.show();
    }


    /**
     * Strips the "$" and "'" markers and all commas and dots, then reformats the digits with
     * grouping in the default locale. In an English locale, "$1.250.000" becomes "1250000" and
     * then "1,250,000". A decimal part is merged into the number: "12,50" becomes 1250. Text that
     * isn't numeric, including an empty string, makes the Double constructor throw
     * NumberFormatException.
     */
    private String formatDouble(String value) {
        DecimalFormat formatter = new DecimalFormat("#,###,###");
        value = value.replace("$", "");
        value = value.replace("'", "");


        // Commas are changed to dots first so the next line can remove both kinds of separator in
        // one pass.
        value = value.replace(",", ".");
        value = value.replace(".", "");
        double nominal = new Double(value);
        value = formatter.format(nominal);
        return value;
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            case REQUEST_CONNECT_DEVICE:
                if (resultCode == Activity.RESULT_OK) {
                    // Stores the chosen device's address and trimmed name with the value 1, then
                    // calls printStruk again so the same print request carries on with the printer
                    // just chosen.
                    helper.simpanPrinter(data.getExtras()
                                    .getString(DeviceListActivity.EXTRA_DEVICE_ADDRESS),
                            data.getExtras().getString(DeviceListActivity.EXTRA_DEVICE_NAME).trim(),
                            1);
                    printStruk();
                }

                break;
            // This is the last case, so having no break after it does not cause a fall-through.
            case REQUEST_ENABLE_BT:
                // When the request to enable Bluetooth returns
                if (resultCode == Activity.RESULT_OK) {
                    Toast.makeText(getApplicationContext(), "Bluetooth aktif", Toast.LENGTH_SHORT).show();
                } else {
                    // User did not enable Bluetooth or an error
                    Log.d("", "BT not enabled");
                }
        }

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The slide-down transition runs after super.onBackPressed, matching the onShowSlideUp
        // call in onCreate.
        onShowSlideDown();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        switch (id) {
            case android.R.id.home:
                // The up arrow acts like back, but the method still returns the superclass result
                // instead of true.
                onBackPressed();
                break;

        }
        return super.onOptionsItemSelected(item);
    }

    private void setupOnClick() {
        lanjutBtn.setOnClickListener(this);
        mainLayout.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Clicks on mainLayout are also routed here, but only until onCreate replaces that
        // listener.
        if (id == R.id.lanjutBtn) {
            int selectedId = radioGroup.getCheckedRadioButtonId();
            // The id is saved in inquiryId before the inquiry is sent, so the PIN confirm step can
            // reuse it.
            if (selectedId == R.id.radioPascaBayar) {
                // pln pasca bayar
                inquiryId = noIdTxt.getText().toString();
                presenter.inquiryPlnPascaBayarTrx(inquiryId);
                HideKeyboardAnipayUtility.getInstance().hideKeyboard(this);
            } else if (selectedId == R.id.radioPlnNonTaglig) {
                // pln non taglis
                inquiryId = noIdTxt.getText().toString();
                presenter.inquiryPlnNontaglis(inquiryId);
                HideKeyboardAnipayUtility.getInstance().hideKeyboard(this);
            }
        } else if (id == R.id.mainLayout) {
            HideKeyboardAnipayUtility.getInstance().hideKeyboard(this);
        }
    }

    // Prints the receipt once the bluetooth printer is connected
    class printerConnectListener implements PrinterBluetooth.PrinterConnectListener {

        @Override
        public void onConnected(PrinterBluetooth printer) {
            List<byte[]> bytesToWrite = new ArrayList<>();
            // The receipt format depends on the radio checked at print time, not on the mode of
            // the payment that was made.
            int selectedId = radioGroup.getCheckedRadioButtonId();
            if (selectedId == R.id.radioPascaBayar) {
                // pln pasca bayar
                bytesToWrite.addAll(StrukPrintUtil.generateListrikPascabayar(data));
            } else if (selectedId == R.id.radioPlnNonTaglig) {
                // pln non taglis
                bytesToWrite.addAll(StrukPrintUtil.generateListrikNonTaglis(data));
            }

            // An empty byte list, such as when no radio is checked, shows an error; the printer
            // connection is still finished either way.
            if (bytesToWrite.isEmpty()) {
                showMessage(DialogPesan.GAGAL, "Generate struk gagal");
                printer.finish();
            } else {
                for (byte[] bytes : bytesToWrite){
                    printer.printText(bytes);
                }
                printer.finish();
            }

            progressDialog.dismiss();
        }

        @Override
        public void onFailed() {
            Toast.makeText(getApplicationContext(), R.string.gagal_terhubung_dengan_alat, Toast.LENGTH_SHORT).show();
            // After a failed connection the device list is opened again, so the user can pick
            // another printer and print through onActivityResult.
            startActivityForResult(new Intent(PlnAnipayActivity.this, DeviceListActivity.class),
                    REQUEST_CONNECT_DEVICE);
            progressDialog.dismiss();
        }

    }


}
