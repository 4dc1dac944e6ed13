/*
 * Takes a postpaid phone number, detects its operator, runs an inquiry and then a PIN-confirmed
 * payment, and shows and prints the receipt. Typing goes through IdTextWatcher to
 * PascaBayarUtility, whose onResult and onEmpty callbacks set valid and product, which gate the
 * continue button. Pressing the button snapshots the number and product for the presenter's
 * inquiry. The inquiry popup's pay action asks for the PIN and pays with that same snapshot.
 * onPaymentSuccess keeps the response in data, which the receipt window and the Bluetooth print
 * path both read, and contact, printer and Bluetooth screens report back through onActivityResult
 * by request code.
 */
package com.galsatro.anipaymodule.fitur.transaksi.pulsa.pulsa;

import android.Manifest;
import android.app.ProgressDialog;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import com.galsatro.anipaymodule.R;
import com.galsatro.anipaymodule.bean.DaftarPrinterBean;
import com.galsatro.anipaymodule.database.SqliteHelperAnipay;
import com.galsatro.anipaymodule.dialog.DialogBerhasilAnipay;
import com.galsatro.anipaymodule.fitur.login.VerifikasiLoginActivity;
import com.galsatro.anipaymodule.fitur.pin.BuatPinAnipayActivity;
import com.galsatro.anipaymodule.fitur.transaksi.donasi.DonasiActivityActivity;
import com.galsatro.anipaymodule.fitur.transaksi.pulsa.utility.pascabayar.PascaBayarUtility;
import com.galsatro.anipaymodule.pojos.anipay.transaction.post_trx.response.TransactionAnipayResponse;
import com.galsatro.anipaymodule.popup.DataDisplayAnipayPopup;
import com.galsatro.anipaymodule.popup.WindowBerhasil;
import com.galsatro.anipaymodule.preference.PrefManager;
import com.galsatro.anipaymodule.presenter.pulsa.pascabayar.PulsaPascabayarPresenter;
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

public class PulsaPascaBayarAnipayActivity extends BaseActivity<PulsaPascabayarPresenter> implements View.OnClickListener, PascaBayarUtility.PascabayarProviderResult, PulsaPascabayarPresenter.View {

    TextView invalidTxt;
    AutoCompleteTextView noIdTxt;
    Button lanjutBtn;
    LinearLayout mainLayout;
    ImageView providerImg;
    Toolbar toolBar;
    RelativeLayout contactLayoutBtn;
    /**
     * Attached in onCreate, so every edit, including programmatic setText from the contact picker
     * or after payment, re-runs the provider check.
     */
    private TextWatcher idTextWacherListener = new IdTextWatcher();
    private DataDisplayAnipayPopup dataDisplayPopup;
    /**
     * True only after onResult and false after onEmpty. It is read solely when afterTextChanged
     * decides whether to enable lanjutBtn.
     */
    private boolean valid = false;
    private String product;
    /**
     * Copied when lanjutBtn is pressed, so a payment confirmed later uses the inquired number and
     * product even if the text field has changed since.
     */
    private String inquiryId, inquiryProduct;
    private PascaBayarUtility pascaBayarUtility;
    private AutocompleteRealmHelper realmHelper;
    private ArrayAdapter<String> autocomplateAdapter;
    private List<String> autocomplateList;
    private SqliteHelperAnipay helper;

    /**
     * Request codes 2, 1 and 5 must stay distinct because onActivityResult tells the three
     * returning screens apart only by these values.
     */
    private final static int REQUEST_CONTACT = 2;
    private static final int REQUEST_CONNECT_DEVICE = 1;
    private static final int REQUEST_ENABLE_BT = 5;
    /**
     * Null until onPaymentSuccess. openPrvPayment and PrinterListener both dereference it, so they
     * must run only after a payment has succeeded.
     */
    private TransactionAnipayResponse.DataTransactionAnipay data;
    private ProgressDialog progressDialog;

    /**
     * totalTagihan is filled from field 9 in openPrvPayment. All three strings are shown and
     * forwarded by displayRincianBayar.
     */
    private String totalTagihan, sisakembalian,uangBayar;
    private String[] mProjection = new String[]{
            ContactsContract.Profile._ID,
            ContactsContract.Profile.DISPLAY_NAME_PRIMARY,
            ContactsContract.Profile.LOOKUP_KEY,
            ContactsContract.Profile.PHOTO_THUMBNAIL_URI,
            ContactsContract.Profile.HAS_PHONE_NUMBER
    };



    @Override
    protected PulsaPascabayarPresenter initPresenter() {
        return new PulsaPascabayarPresenter(this);
    }

    @Override
    public void onUpdateApp() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hp_pasca_bayar_anipay);
        onShowSlideUp();

        // Helpers and the progress dialog are created before any listener is attached, because the
        // callbacks below use them.
        realmHelper = new AutocompleteRealmHelper();
        helper = new SqliteHelperAnipay(this);
        pascaBayarUtility = new PascaBayarUtility(this);
        noIdTxt = $(R.id.noIdTxt);
        lanjutBtn = $(R.id.lanjutBtn);
        mainLayout = $(R.id.mainLayout);
        providerImg = $(R.id.providerImg);
        invalidTxt = $(R.id.invalidTxt);
        contactLayoutBtn = $(R.id.contactLayoutBtn);
        toolBar = $(R.id.toolBar);

        // The button starts disabled and the operator icon and error text hidden. Only the text
        // watcher and the provider callbacks change them afterwards.
        lanjutBtn.setEnabled(false);
        providerImg.setVisibility(View.GONE);
        invalidTxt.setVisibility(View.GONE);
        progressDialog = new ProgressDialogLoading(this);

        setupOnSubmit();


        noIdTxt.addTextChangedListener(idTextWacherListener);
        // The popup's pay button is wired to PaymentClickListener, which leads to the PIN check
        // and payment.
        dataDisplayPopup = new DataDisplayAnipayPopup(this, new PaymentClickListener());

        contactLayoutBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SimplePermission.with(PulsaPascaBayarAnipayActivity.this).request(Manifest.permission.READ_CONTACTS)
                        .onRequestResultListener(new SimplePermission.OnRequestResult() {
                            @Override
                            public void onGranted() {

                                // Picking with the phone content type makes the returned URI point
                                // at a phone row, whose NUMBER column onActivityResult reads. A
                                // denied permission does nothing.
                                Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
                                intent.setType(ContactsContract.CommonDataKinds.Phone.CONTENT_TYPE);
                                startActivityForResult(intent, REQUEST_CONTACT);
                            }

                            @Override
                            public void onDenied() {

                            }
                        });
            }
        });

        // The toolbar must be installed with setSupportActionBar before getSupportActionBar is
        // used to style it.
        setSupportActionBar(toolBar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(R.string.tagihan_pascabayar);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_close_white_24dp);

        setupAutocompleteAdapter();
    }

    /**
     * Suggestions are loaded from the Realm store once, here. A number saved by onPaymentSuccess
     * joins this list only when onCreate runs again.
     */
    private void setupAutocompleteAdapter() {
        autocomplateList = new ArrayList<>();
        List<AutocomplateModel> list = realmHelper.valueList();
        for (AutocomplateModel item : list) {
            autocomplateList.add(item.getValue());
        }
        autocomplateAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, autocomplateList);
        noIdTxt.setAdapter(autocomplateAdapter);
    }

    @Override
    public void onResult(String provider, int image) {
        // A recognised operator shows its image and sets product. The button itself is enabled
        // only from afterTextChanged.
        providerImg.setVisibility(View.VISIBLE);
        invalidTxt.setVisibility(View.GONE);
        valid = true;
        providerImg.setImageResource(image);
        this.product = provider;
    }

    @Override
    public void onEmpty() {
        providerImg.setVisibility(View.GONE);
        valid = false;
        // An unrecognised number disables the button directly and shows the invalid notice.
        lanjutBtn.setEnabled(false);
        invalidTxt.setVisibility(View.VISIBLE);
    }

    @Override
    public void onInquirySuccess(TransactionAnipayResponse response) {
        // The customer data is made readable for the popup: each "_" becomes a line break and both
        // "$" and "'" become "Rp ". For example, "NAMA_$5000" becomes "NAMA", a new line, then "Rp
        // 5000".
        String valuePop = "Trx ID:\n" + response.getData().getTrxid() + "\n\n" +
                response.getData().getCustomerData().replace("_", "\n")
                        .replace("$", "Rp ")
                        .replace("'", "Rp ");
        dataDisplayPopup.setValueToDisplay(valuePop)
                .show();
    }

    @Override
    public void onPaymentSuccess(TransactionAnipayResponse response) {
        // data must be set before openPrvPayment, which parses it. The number is saved for
        // autocomplete before the field is cleared below.
        data = response.getData();
        realmHelper.simpanValue(new AutocomplateModel(noIdTxt.getText().toString()));

        openPrvPayment();

        lanjutBtn.setEnabled(false);
        // Clearing the text fires the watcher with length 0, which also disables the button.
        noIdTxt.setText("");
        dataDisplayPopup.dismiss();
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
        // The login screen is opened on top; this activity is not finished.
        startActivity(new Intent(this, VerifikasiLoginActivity.class));
    }

    class IdTextWatcher implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Four characters or fewer always disables the button. Above that the provider is
            // looked up, and the button is enabled only while valid is true at this point.
            if (s.length() > 4) {
                pascaBayarUtility.getProvider(s.toString());
                lanjutBtn.setEnabled(valid);
            } else {
                lanjutBtn.setEnabled(false);
            }

        }
    }

    class PaymentClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // With flag_pin set to "1", the user has a PIN to confirm with. Otherwise they are
            // sent to create one and no payment starts.
            if (PrefManager.grabString("flag_pin").equals("1")) {
                final DialogPin pin = dialogPin2();
                pin.setKonfrimListener(new DialogPin.KonfirmDialogListener() {
                    @Override
                    public void onKonfirm(String kode) {
                        // Pays with the number and product that were used for the inquiry.
                        presenter.paymentPascaBayarTrx(inquiryId, inquiryProduct, kode);
                    }

                    @Override
                    public void onLupaPin() {

                    }
                });
                pin.show();
            } else {
                startActivity(getIntent(BuatPinAnipayActivity.class));
            }
        }
    }



    private void openPrvPayment() {
        // Customer data fields are separated by '_'
        String[] data1 = data.getCustomerData().trim().split("_");
        SimpleDateFormat parser = new SimpleDateFormat("ddMMyyHHmmss");
        Date date = null;
        try {
            // A timestamp that does not match the twelve-digit ddMMyyHHmmss pattern leaves date
            // null, and the raw text is shown instead of the reformatted dd/MM/yyyy HH:mm:ss
            // value.
            date = parser.parse(data1[0]);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        SimpleDateFormat formatter = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");

        DecimalFormat df = new DecimalFormat("#,###,###");

        // Field 9 is both the TOTAL BAYAR row and the value kept for displayRincianBayar.
        totalTagihan =formatDouble(data1[9].trim());
        final WindowBerhasil wb = new WindowBerhasil(this)
                .setContent("<div style='width:100%;font-size:16px'><br/><div style='font-size:22px;width:100%;text-align:center;'>TRANSAKSI SUKSES</div><br/>Tanggal: " + (date != null ? formatter.format(date) : data1[0]) + "<br/><br/><table style='width:100%;'>" +
                        "<tr><td style='width:80px;'>REF</td><td>\t\t:\t\t</td><td></td></tr>" +
                        "<tr><td colspan='3'>" + data1[6] + "</td></tr>" +
                        "<tr><td>OPERATOR</td><td>\t\t:\t\t</td><td>" + data1[1] + "</td></tr>" +
                        "<tr><td>NO. PONSEL</td><td>\t\t:\t\t</td><td>" + data1[2] + "</td></tr>" +
                        "<tr><td>NAMA</td><td>\t\t:\t\t</td><td>" + data1[3] + "</td></tr>" +
                        "<tr><td>NO. RESI</td><td>\t\t:\t\t</td><td>" + data1[4] + "</td></tr>" +
                        "<tr><td>TOTAL TAGIHAN</td><td>\t\t:\t\t</td><td>Rp " + formatDouble(data1[7].trim()) + "</td></tr>" +
                        "<tr><td>BIAYA ADMIN</td><td>\t\t:\t\t</td><td>Rp " + formatDouble(data1[8].trim()) + "</td></tr>" +
                        "<tr style='font-weight: bold;'><td>TOTAL BAYAR</td><td>\t\t:\t\t</td><td>Rp " + formatDouble(data1[9].trim()) + "</td></tr>" +
                        "</table></div>");

        // This receipt has no cash-received line. Closing it dismisses the window and finishes the
        // activity.
        wb.hideUangBayar(true);
        wb.setOnTutupListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                wb.dismiss();
                finish();
            }
        });

        wb.setOnCetakListener(new PrintClickListener());

        wb.show();

    }

    class PrintClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            // Printing starts only from onGranted. A denial just shows a toast and the receipt
            // stays open.
            SimplePermission.with(PulsaPascaBayarAnipayActivity.this)
                    .request(Manifest.permission.ACCESS_FINE_LOCATION,
                            Manifest.permission.ACCESS_COARSE_LOCATION)
                    .onRequestResultListener(new PrintPermissionListener())
            ;
        }

        class PrintPermissionListener implements SimplePermission.OnRequestResult {

            @Override
            public void onGranted() {
                printStruk();
            }

            @Override
            public void onDenied() {
                Toast.makeText(getApplicationContext(), "Permission Denied", Toast.LENGTH_SHORT).show();
            }
        }
    }


    private void printStruk() {

        // This check has three outcomes. With Bluetooth unsupported, only a toast is shown. With
        // Bluetooth active, a saved printer is connected, or the device list is opened when none
        // is saved. With Bluetooth off, the system is asked to enable it.
        PrinterBluetooth.checkActiveBt(new PrinterBluetooth.CheckBtListener() {

            @Override
            public void onNotSupportBt() {
                Toast.makeText(getApplicationContext(), R.string.bt_not_support, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onActive(boolean active) {
                if (active) {

                    DaftarPrinterBean printerBean = helper.getPrinter();

                    // With no saved printer, the device list result is stored in onActivityResult,
                    // which then calls printStruk again and reaches the connect branch.
                    if (printerBean == null) {
                        Intent serverIntent = new Intent(PulsaPascaBayarAnipayActivity.this, com.robydarmansyah.bluetoothprinter.DeviceListActivity.class);
                        startActivityForResult(serverIntent, REQUEST_CONNECT_DEVICE);
                    } else {
                        // The progress dialog shown here is dismissed in both PrinterListener
                        // callbacks.
                        progressDialog.show();

                        PrinterBluetooth.connect(printerBean.getMacAddress(), new PrinterListener());
                    }


                } else {
                    Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                    // A successful enable only shows a toast in onActivityResult; printing is not
                    // retried, so the user taps print again.
                    startActivityForResult(enableBtIntent, REQUEST_ENABLE_BT);
                }
            }
        });
    }

    class PrinterListener implements PrinterBluetooth.PrinterConnectListener {
        @Override
        public void onConnected(PrinterBluetooth printerBluetooth) {
            // The receipt is produced as a list of byte chunks and sent in order. An empty list
            // reports failure but still closes the printer connection.
            List<byte[]> listCetak = StrukPrintUtil.generatePulsaPascaBayar(data);
            if (listCetak.isEmpty()) {
                showMessage(DialogPesan.GAGAL, "Generate Struk Gagal.");
                printerBluetooth.finish();
            } else {
                for (byte[] text : listCetak) {
                    printerBluetooth.printText(text);
                }
                printerBluetooth.finish();
            }

            progressDialog.dismiss();
        }

        @Override
        public void onFailed() {
            Toast.makeText(getApplicationContext(), R.string.gagal_terhubung_dengan_alat, Toast.LENGTH_SHORT).show();

            // A failed connection opens the device list so another printer can be chosen. That
            // result is saved and printing is retried.
            startActivityForResult(new Intent(PulsaPascaBayarAnipayActivity.this, com.robydarmansyah.bluetoothprinter.DeviceListActivity.class), REQUEST_CONNECT_DEVICE);
            progressDialog.dismiss();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // In this method data is the returned Intent parameter, which hides the field holding the
        // payment response.
        switch (requestCode) {
            case REQUEST_CONTACT:
                if (resultCode == RESULT_OK) {
                    Uri contactData = data.getData();
                    // A null cursor ends handling. Otherwise the cursor is closed in finally even
                    // if reading the column fails.
                    Cursor c = getContentResolver().query(contactData, null, null, null, null);
                    if (c == null) {
                        return;
                    }
                    try {
                        if (c.moveToFirst()) {
                            String phoneNumber = c.getString(c.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                            // The country prefix is turned into a local one and dashes are
                            // removed. For example, "+62811-111-111" becomes "0811111111". Setting
                            // the text triggers the provider lookup.
                            String hp = phoneNumber.replace("+62", "0").replace("-", "");
                            noIdTxt.setText(hp);
                        }
                    } finally {
                        c.close();
                    }
                }
                break;
            case REQUEST_CONNECT_DEVICE:
                if (resultCode == RESULT_OK) {

                    int type = 1;

                    // The chosen address and trimmed name are stored with type 1, so the next
                    // printStruk finds this printer and connects directly.
                    helper.simpanPrinter(
                            data.getExtras().getString(com.robydarmansyah.bluetoothprinter.DeviceListActivity.EXTRA_DEVICE_ADDRESS),
                            data.getExtras().getString(com.robydarmansyah.bluetoothprinter.DeviceListActivity.EXTRA_DEVICE_NAME).trim(),
                            type);

                    printStruk();
                }
                break;
            case REQUEST_ENABLE_BT:

                if (resultCode == RESULT_OK)
                    Toast.makeText(getApplicationContext(), "Bluetooth aktif", Toast.LENGTH_SHORT).show();
                else
                    Log.d("", "BT not enabled");
                break;
        }
    }


    /**
     * Builds a summary of bill, paid amount and change from the three string fields. A totHarga of
     * 0 hides the donation button.
     */
    private void displayRincianBayar(double totHarga) {
        DialogBerhasilAnipay dp = new DialogBerhasilAnipay(this)
                .setTitleHeader("Detail")
                .setContent("<div style='width:100%;'><table style='width:100%;font-size:13px'>" +
                        "<tr><td >TOTAL TAGIHAN</td><td>\t\t:\t\t</td><td>Rp "+totalTagihan+"</td></tr>" +
                        "<tr><td >UANG BAYAR</td><td>\t\t:\t\t</td><td>Rp "+uangBayar+"</td></tr>" +
                        "<tr><td >SISA KEMBALIAN</td><td>\t\t:\t\t</td><td>Rp "+sisakembalian+"</td></tr>" +
                        "</table></div>");

        if (totHarga == 0)
            dp.hideDonasiButton();

        dp.setCancelable(false);
        // The action button passes the three amounts to DonasiActivityActivity and finishes this
        // screen. Because the dialog is not cancelable, leaving goes through one of its two
        // buttons.
        dp.onActionClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dp.dismiss();

                Bundle extras = new Bundle();
                extras.putString("total_bayar", totalTagihan);
                extras.putString("uang_bayar", uangBayar);
                extras.putString("kembalian", sisakembalian);
                Intent intent = new Intent(PulsaPascaBayarAnipayActivity.this, DonasiActivityActivity.class);
                intent.putExtras(extras);
                startActivity(intent);

                PulsaPascaBayarAnipayActivity.this.finish();
            }
        });

        dp.onCancelClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dp.dismiss();
                PulsaPascaBayarAnipayActivity.this.onBackPressed();
            }
        });

        dp.show();
    }


    private String formatDouble(String harga) {
        DecimalFormat df = new DecimalFormat("#,###,###");
        // "$" and "'" are stripped and the rest is parsed as a double. Any other non-numeric text
        // throws NumberFormatException. The pattern has no fraction digits, so "$1500000.4"
        // becomes "1,500,000" with grouping symbols from the default locale.
        return df.format(new Double(harga.replace("$", "").replace("'", "")));
    }

    private void setupOnSubmit() {
        lanjutBtn.setOnClickListener(this);

        // Tapping the empty layout only hides the keyboard.
        mainLayout.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.lanjutBtn) {

            // The number and product are copied before the inquiry, so PaymentClickListener pays
            // exactly what was inquired.
            inquiryId = noIdTxt.getText().toString();
            inquiryProduct = product;
            presenter.inquiryPascaBayarTrx(inquiryId, inquiryProduct);
            HideKeyboardAnipayUtility.getInstance().hideKeyboard(this);

        } else if (id == R.id.mainLayout) {
            HideKeyboardAnipayUtility.getInstance().hideKeyboard(this);
        }
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
        onShowSlideDown();
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }
}
