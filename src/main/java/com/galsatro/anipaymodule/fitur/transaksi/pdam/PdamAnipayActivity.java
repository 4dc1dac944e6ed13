/*
 * Runs a water-bill payment screen that goes from inquiry to payment to receipt and an optional
 * Bluetooth print. Continue sends the typed customer ID and the code from the launching intent to
 * the presenter. The inquiry result is shown in a popup, and its PIN button confirms payment for
 * the same stored ID. A successful payment stores the response in data, saves the ID for
 * autocomplete and opens a receipt window built from the response's underscore-separated fields.
 * Printing checks location permission, then Bluetooth state, then a saved printer, and falls back
 * to a device picker whose result re-enters printStruk.
 */
package com.galsatro.anipaymodule.fitur.transaksi.pdam;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.os.Build;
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
import com.galsatro.anipaymodule.presenter.pdam.PdamPresenter;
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

public class PdamAnipayActivity extends BaseActivity<PdamPresenter> implements View.OnClickListener, PdamPresenter.View {

    AutoCompleteTextView noIdTxt;
    Button lanjutBtn;
    LinearLayout mainLayout;
    Toolbar toolBar;
    private int currentapiVersion = Build.VERSION.SDK_INT;
    private DataDisplayAnipayPopup dataDisplayPopup;

    /**
     * Keeps lanjutBtn enabled only while the ID field has text.
     */
    private TextWatcher textWacherListener = new NoIdTextWatcher();
    private ProgressDialog progressDialog;
    private String kodePdam;
    /**
     * ID captured when the inquiry starts; payment reuses it, so editing the field after the
     * inquiry does not change which ID is paid.
     */
    private String inquiryId;
    private SqliteHelperAnipay helper;
    /**
     * Request codes let onActivityResult tell a printer-picker result apart from a
     * Bluetooth-enable result.
     */
    private static final int REQUEST_CONNECT_DEVICE = 1;
    private static final int REQUEST_ENABLE_BT = 5;
    /**
     * Set only by onPaymentSuccess and read by the receipt window and the printer listener, so
     * printing works only after a payment.
     */
    private TransactionAnipayResponse.DataTransactionAnipay data;
    private AutocompleteRealmHelper realmHelper;
    private String uangBayar;
    private String sisakembalian;
    /**
     * Formatted total from the receipt's field 14, set in openPrvPayment and read by
     * displayRincianBayar.
     */
    private String totalTagihan;
    private List<String> autocomplateList;
    private ArrayAdapter<String> autocomplateAdapter;

    @Override
    protected PdamPresenter initPresenter() {
        return new PdamPresenter(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pdam_anipay);
        onShowSlideLeft();
        helper = new SqliteHelperAnipay(this);
        noIdTxt = $(R.id.noIdTxt);
        lanjutBtn = $(R.id.lanjutBtn);
        mainLayout = $(R.id.mainLayout);
        toolBar = $(R.id.toolBar);
        setupOnClick();
        // Starts disabled because the watcher reacts only to later text changes.
        lanjutBtn.setEnabled(false);
        progressDialog = new ProgressDialogLoading(this);
        noIdTxt.addTextChangedListener(textWacherListener);
        dataDisplayPopup = new DataDisplayAnipayPopup(this, new PinClickListener());
        // Replaces the mainLayout listener set by setupOnClick; both only hide the keyboard.
        mainLayout.setOnClickListener(new MainLayoutClickListener());
        Intent intent = getIntent();
        setSupportActionBar(toolBar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(intent.getStringExtra("title"));
        // Institution code sent with every inquiry and payment.
        kodePdam = intent.getStringExtra("kode");
        setupAutocompleteAdapter();
    }

    /**
     * Fills the field's suggestions from IDs saved after earlier successful payments.
     */
    private void setupAutocompleteAdapter() {
        realmHelper = new AutocompleteRealmHelper();
        autocomplateList = new ArrayList<>();
        for (AutocomplateModel autocomplateModel : realmHelper.valueList()) {
            autocomplateList.add(autocomplateModel.getValue());
        }
        autocomplateAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1,
                autocomplateList);
        noIdTxt.setAdapter(autocomplateAdapter);
    }

    @Override
    public void onInquirySuccess(TransactionAnipayResponse response) {
        // The trx ID goes on top, and the customer data is reformatted by replace() into lines
        // with "Rp " amounts.
        dataDisplayPopup.setValueToDisplay("Trx ID:\n" + response.getData().getTrxid() + "\n\n" + replace(response.getData().getCustomerData()))
                .show();
    }

    @Override
    public void onPaymentSuccess(TransactionAnipayResponse response) {
        data = response.getData();
        // Must run before the field is cleared at setText(""), or an empty ID would be saved.
        realmHelper.simpanValue(new AutocomplateModel(noIdTxt.getText().toString()));
        // Needs data to be set first because openPrvPayment reads it.
        openPrvPayment();
        lanjutBtn.setEnabled(false);
        noIdTxt.setText("");
        dataDisplayPopup.dismiss();
    }

    @Override
    public void onShowProgress() {
        progressDialog.show();
    }

    @Override
    public void onUpdateApp() {

    }

    @Override
    public void onErrorMsg(String msg) {
        showMessage(DialogPesan.GAGAL, msg);
    }

    @Override
    public void onHideProgress() {
        progressDialog.hide();
    }

    @Override
    public void onSessionExpired() {
        startActivity(new Intent(PdamAnipayActivity.this, VerifikasiLoginActivity.class));
    }

    /**
     * Turns "_" into line breaks and both "$" and "'" into "Rp ", so "NAMA_$5000" becomes "NAMA",
     * a newline, then "Rp 5000".
     */
    private String replace(String text){
        String out = text;

        out = out.replace("_","\n");
        out = out.replace("$","Rp ");
        out = out.replace("'","Rp ");
        return out;
    }

    /**
     * Uses fields by index: 0 timestamp, 1 institution, 2 account number, 3 period, 4 name, 5 paid
     * date, 7 reference, 12 bill, 13 admin fee, 14 total. Fewer than 15 fields throws
     * ArrayIndexOutOfBoundsException.
     */
    private void openPrvPayment() {
        // Customer data fields are separated by '_'
        String[] split = data.getCustomerData().trim().split("_");
        String pattern = "ddMMyyHHmmss";
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(pattern);

        pattern = "dd/MM/yyyy HH:mm:ss";
        SimpleDateFormat simpleDateFormatTampil = new SimpleDateFormat(pattern);

        Date date = null;
        try {
            // Parses field 0 as ddMMyyHHmmss; on failure date stays null and the raw field text is
            // shown as the date.
            date = simpleDateFormat.parse(split[0]);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        String pattern2 = "#,###,###";
        DecimalFormat decimalFormat = new DecimalFormat(pattern2);

        // Field 14 is also the TOTAL BAYAR row, so the stored total matches the receipt.
        totalTagihan = formatDouble(split[14].trim());
        WindowBerhasil windowBerhasil = new WindowBerhasil(PdamAnipayActivity.this)
                .setContent("<div style='width:100%;font-size:16px'><br/><div style='font-size:22px;width:100%;text-align:center;'>TRANSAKSI SUKSES</div><br/>" +
                        "Tanggal: "+ (date != null ? simpleDateFormatTampil.format(date) : split[0])+"<br/><br/>" +
                        "<table style='width:100%;'><tr><td style='width:80px;'>REF</td><td>\t\t:\t\t</td><td></td></tr>" +
                        "<tr><td colspan='3'>"+ split[7] +"</td></tr>" +
                        "<tr><td>INSTITUSI</td><td>\t\t:\t\t</td><td>"+ split[1] +"</td></tr>" +
                        "<tr><td>NO REK</td><td>\t\t:\t\t</td><td>"+ split[2] +"</td></tr>" +
                        "<tr><td>PERIODE</td><td>\t\t:\t\t</td><td>"+ split[3] +"</td></tr>" +
                        "<tr><td>NAMA</td><td>\t\t:\t\t</td><td>"+ split[4] +"</td></tr>" +
                        "<tr><td>TGL LUNAS</td><td>\t\t:\t\t</td><td>"+ split[5] +"</td></tr>" +
                        "<tr><td>TOTAL TAGIHAN</td><td>\t\t:\t\t</td><td>Rp "+ formatDouble(split[12].trim()) +"</td></tr><tr>" +
                        "<td>BIAYA ADMIN</td><td>\t\t:\t\t</td><td>Rp "+ formatDouble(split[13].trim()) +"</td></tr><tr style='font-weight: bold;'>" +
                        "<td>TOTAL BAYAR</td><td>\t\t:\t\t</td><td>Rp "+ formatDouble(split[14].trim()) +"</td></tr></table></div>"
                ).hideUangBayar(true);
        // The print button goes through the location-permission check before printStruk.
        windowBerhasil.setOnCetakListener(new CetakClickListener());
        windowBerhasil.setOnTutupListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing the receipt also ends the activity.
                windowBerhasil.dismiss();
                finish();
            }
        });
        windowBerhasil.show();
    }

    /**
     * Shows the total, amount paid and change. The donation button is hidden when sisaKembalian is
     * 0. Its action passes the three strings to the donation screen and finishes this activity.
     */
    private void displayRincianBayar(double sisaKembalian){
        DialogBerhasilAnipay dialogBerhasil = new DialogBerhasilAnipay(this)
                .setTitleHeader("Detail")
                .setContent("<div style='width:100%;'><table style='width:100%;font-size:13px'>" +
                        "<tr><td >TOTAL TAGIHAN</td><td>\t\t:\t\t</td><td>Rp "+
                        totalTagihan +"</td></tr><tr><td >UANG BAYAR</td><td>\t\t:\t\t</td>" +
                        "<td>Rp "+ uangBayar +"</td></tr><tr><td >SISA KEMBALIAN</td><td>\t\t:\t\t</td>" +
                        "<td>Rp "+ sisakembalian +"</td></tr></table></div>");

        if (sisaKembalian == 0)
            dialogBerhasil.hideDonasiButton();

        // Not cancelable, so the dialog closes only through one of its two buttons.
        dialogBerhasil.setCancelable(false);
        dialogBerhasil.onActionClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogBerhasil.dismiss();
                Bundle bundle = new Bundle();
                bundle.putString("total_bayar",totalTagihan);
                bundle.putString("uang_bayar",uangBayar);
                bundle.putString("kembalian",sisakembalian);
                Intent intent = new Intent(PdamAnipayActivity.this,DonasiActivityActivity.class);
                intent.putExtras(bundle);
                startActivity(intent);
                finish();
            }
        });
        dialogBerhasil.onCancelClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogBerhasil.dismiss();
                // Cancel leaves through onBackPressed, which also plays the slide-right
                // transition.
                onBackPressed();
            }
        });
        dialogBerhasil.show();
    }

    /**
     * Strips "$" and "'", parses the rest as a Double and formats it with grouping and no fraction
     * digits. In an English locale "$12500.7" becomes "12,501". Non-numeric text throws
     * NumberFormatException.
     */
    private String formatDouble(String angka){
        String pattern2 = "#,###,###";
        DecimalFormat decimalFormat = new DecimalFormat(pattern2);
        angka = angka.replace("$", "");
        angka = angka.replace("'", "");
        return decimalFormat.format(new Double(angka));
    }

    private void printStruk(){
        // Three outcomes: unsupported gives a toast; inactive asks the user to enable Bluetooth;
        // active connects to the saved printer or opens the device picker.
        PrinterBluetooth.checkActiveBt(new PrinterBluetooth.CheckBtListener() {
            @Override
            public void onNotSupportBt() {
                Toast.makeText(getApplicationContext(),R.string.bt_not_support,Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onActive(boolean active) {
                if (active){
                    DaftarPrinterBean printer = helper.getPrinter();
                    if (printer==null){
                        Intent serverIntent = new Intent(PdamAnipayActivity.this, DeviceListActivity.class);
                        // The picked device comes back in onActivityResult, which saves it and
                        // calls printStruk again.
                        startActivityForResult(serverIntent, REQUEST_CONNECT_DEVICE);
                    }else{
                        // Dismissed in PrinterListener on both success and failure.
                        progressDialog.show();
                        PrinterBluetooth.connect(printer.getMacAddress(),new PrinterListener());
                    }
                } else {
                    Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                    startActivityForResult(enableBtIntent, REQUEST_ENABLE_BT);
                }
            }
        });
    }

    /**
     * On connect, generates the receipt chunks from data, prints each in order and closes the
     * connection. An empty list shows an error instead.
     */
    private class PrinterListener implements PrinterBluetooth.PrinterConnectListener {
        @Override
        public void onConnected(PrinterBluetooth printerBluetooth) {
            List<byte[]> struk = StrukPrintUtil.generatePdam(data);
            if (struk.isEmpty()){
                showMessage(DialogPesan.GAGAL,"Generate Struk Gagal.");
                printerBluetooth.finish();
            }else{
                for (byte[] text: struk) {
                    printerBluetooth.printText(text);
                }
                printerBluetooth.finish();
            }
            progressDialog.dismiss();
        }

        @Override
        public void onFailed() {
            // A failed connection opens the picker so another printer can be chosen and saved.
            Toast.makeText(getApplicationContext(),R.string.gagal_terhubung_dengan_alat,Toast.LENGTH_SHORT).show();
            Intent serverIntent = new Intent(PdamAnipayActivity.this, DeviceListActivity.class);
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
                    // The saved printer is what helper.getPrinter() returns on the next attempt,
                    // and printStruk retries at once with it.
                    helper.simpanPrinter(data.getExtras().getString(DeviceListActivity.EXTRA_DEVICE_ADDRESS),data.getExtras().getString(DeviceListActivity.EXTRA_DEVICE_NAME).trim(),1);
                    printStruk();
                }
                break;
            case REQUEST_ENABLE_BT:
                // Enabling Bluetooth only shows a toast; printing does not resume until the print
                // button is tapped again.
                if (resultCode == Activity.RESULT_OK) {
                    Toast.makeText(getApplicationContext(),"Bluetooth aktif",Toast.LENGTH_SHORT).show();
                } else {
                    Log.d("", "BT not enabled");
                }
                break;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The slide-right transition runs after super, so it applies to the closing screen.
        onShowSlideRight();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()){
            case android.R.id.home:
                onBackPressed();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    private void setupOnClick(){
        lanjutBtn.setOnClickListener(this);
        mainLayout.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.lanjutBtn) {
            // Stored so PinClickListener pays for exactly this ID.
            inquiryId = noIdTxt.getText().toString();
            presenter.inquiryTrx(inquiryId,kodePdam);
            HideKeyboardAnipayUtility.getInstance().hideKeyboard(this);
        } else if (id == R.id.mainLayout) {
            HideKeyboardAnipayUtility.getInstance().hideKeyboard(this);
        }
    }

    class MainLayoutClickListener implements View.OnClickListener{
        @Override
        public void onClick(View v) {
            HideKeyboardAnipayUtility.getInstance().hideKeyboard(PdamAnipayActivity.this);
        }
    }

    class CetakClickListener implements View.OnClickListener{

        @Override
        public void onClick(View v) {
            // printStruk starts only from onGranted; a denial shows a toast and nothing is
            // printed.
            SimplePermission.with(PdamAnipayActivity.this)
                    .request(Manifest.permission.ACCESS_FINE_LOCATION,Manifest.permission.ACCESS_COARSE_LOCATION)
                    .onRequestResultListener(new PermissionResultListener());
        }

        class PermissionResultListener implements SimplePermission.OnRequestResult{

            @Override
            public void onGranted() {
                printStruk();
            }

            @Override
            public void onDenied() {
                Toast.makeText(PdamAnipayActivity.this, "Permission Denied", Toast.LENGTH_SHORT).show();
            }
        }

    }

    class NoIdTextWatcher implements TextWatcher{

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            // Changes the button state only when it differs from the current one.
            if (editable.length()>0){
                if (!lanjutBtn.isEnabled())
                    lanjutBtn.setEnabled(true);
            }else{
                if (lanjutBtn.isEnabled())
                    lanjutBtn.setEnabled(false);
            }

        }
    }

    class PinClickListener implements View.OnClickListener{

        @Override
        public void onClick(View v) {
            // The PIN dialog appears only when the stored flag is "1"; otherwise the PIN-creation
            // screen opens and no payment is sent.
            if (PrefManager.grabString("flag_pin").equals("1")){
                DialogPin dialogPin = dialogPin2();
                dialogPin.setKonfrimListener(new DialogPin.KonfirmDialogListener() {
                    @Override
                    public void onKonfirm(String pin) {
                        // Pays for the ID that was used for the inquiry shown in the popup.
                        presenter.paymentTrx(inquiryId,kodePdam,pin);
                    }

                    @Override
                    public void onLupaPin() {

                    }
                });
                dialogPin.show();
            }else{
                startActivity(getIntent(BuatPinAnipayActivity.class));
            }
        }
    }

}
