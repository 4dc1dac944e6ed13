/*
 * Runs the donation screen: the user picks a denomination from a two-column grid, chooses infaq or
 * wakaf, types a note and confirms. The confirmation leads either to a PIN dialog that sends the
 * request through DonasiPresenter, or to the PIN creation screen. The presenter reports back
 * through the View callbacks. onSuccess stores the response and renders it as an HTML receipt in a
 * success window. That window's print button asks for location permission, checks Bluetooth,
 * connects to the saved or newly picked printer and sends the generated receipt bytes. The fields
 * nominal, jDonasi and data carry state from the selection step to the request, the receipt and
 * printing.
 */
package com.galsatro.anipaymodule.fitur.transaksi.donasi;

import static android.Manifest.permission.ACCESS_COARSE_LOCATION;
import static android.Manifest.permission.ACCESS_FINE_LOCATION;

import android.app.Activity;
import android.app.ProgressDialog;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galsatro.anipaymodule.R;
import com.galsatro.anipaymodule.bean.DaftarPrinterBean;
import com.galsatro.anipaymodule.database.SqliteHelperAnipay;
import com.galsatro.anipaymodule.dialog.DialogKonfirmasiAnipay;
import com.galsatro.anipaymodule.fitur.login.VerifikasiLoginActivity;
import com.galsatro.anipaymodule.fitur.pin.BuatPinAnipayActivity;
import com.galsatro.anipaymodule.holder.donasi.DenomDonasiBindView;
import com.galsatro.anipaymodule.pojos.anipay.donasi.response.DonasiAnipayResponse;
import com.galsatro.anipaymodule.popup.WindowBerhasil;
import com.galsatro.anipaymodule.preference.PrefManager;
import com.galsatro.anipaymodule.presenter.donasi.DonasiPresenter;
import com.galsatro.anipaymodule.template.StrukPrintUtil;
import com.galsatro.anipaymodule.utility.orders.HideKeyboardAnipayUtility;
import com.galsatro.anipaymodule.widget.ProgressDialogLoading;
import com.bradetro.appmodule.base.activities.BaseActivity;
import com.bradetro.appmodule.base.adapter.recyclerview.BaseRecyclerAdapter;
import com.bradetro.appmodule.base.dialog.DialogPesan;
import com.bradetro.appmodule.base.dialog.DialogPin;
import com.robydarmansyah.bluetoothprinter.DeviceListActivity;
import com.robydarmansyah.bluetoothprinter.PrinterBluetooth;
import com.robydarmansyah.simplepermission.SimplePermission;

import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

/**
 * initPresenter supplies a DonasiPresenter built with this activity as its View, so request
 * progress, errors, session expiry and success all arrive at the callbacks below.
 */
public class DonasiActivityActivity extends BaseActivity<DonasiPresenter> implements DonasiPresenter.View {

    @Override
    protected DonasiPresenter initPresenter() {
        return new DonasiPresenter(this);
    }

    Button lanjutBtn;
    ProgressDialog progressDialog;
    RadioGroup radioGroup;
    RadioButton radioInfaq, radioWakaf;
    EditText keteranganEdit;
    /**
     * nominal is the denomination string exactly as it appears in the array resource, separators
     * included. It stays empty until a grid item is tapped. jDonasi is reassigned on every press
     * of the continue button.
     */
    private String nominal = "",
                    jDonasi;
    LinearLayout mainLayout;
    RecyclerView recyclerView;
    Toolbar toolBar;
    private BaseRecyclerAdapter donasiAdapter;
    private List<String> donasiList;
    /**
     * Holds the last successful response; it is null until onSuccess runs and is read later by
     * both the receipt window and the printer listener.
     */
    private DonasiAnipayResponse data;
    /**
     * Request codes that let onActivityResult tell the device picker result apart from the
     * Bluetooth enable result.
     */
    private static final int REQUEST_CONNECT_DEVICE = 1,
            REQUEST_ENABLE_BT = 5;
    /**
     * SQLite helper used to read and store the chosen Bluetooth printer.
     */
    private SqliteHelperAnipay helper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_donasi);
        onShowSlideUp();
        helper = new SqliteHelperAnipay(this);
        radioGroup =$(R.id.radioGroup);
        lanjutBtn = $(R.id.lanjutBtn);
        radioInfaq = $(R.id.radioInfaq);
        radioWakaf = $(R.id.radioWakaf);
        keteranganEdit = $(R.id.keteranganEdit);
        mainLayout = $(R.id.mainLayout);
        recyclerView = $(R.id.recyclerView);
        toolBar = $(R.id.toolBar);
        getIntent();
        lanjutBtn.setOnClickListener(new LanjutClickListener());
        mainLayout.setOnClickListener(new MainLayoutClickListener());
        // Tapping a grid item is the only thing that enables this button, so a confirmation never
        // starts with an empty nominal.
        lanjutBtn.setEnabled(false);
        progressDialog = new ProgressDialogLoading(this);
        setSupportActionBar(toolBar);
        getSupportActionBar().setTitle("Donasi");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_close_white_24dp);
        initAdapter();
    }

    private void initAdapter(){
        // The resource array is copied into a list whose positions match the adapter positions, so
        // the click handler can read the tapped value by index.
        donasiList = new ArrayList<>(Arrays.asList(getResources().getStringArray(R.array.denom_donasi)));
        donasiAdapter = new BaseRecyclerAdapter(donasiList).onCreateVHolder(new DenomDonasiBindView());
        recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(donasiAdapter);
        recyclerView.setNestedScrollingEnabled(false);
        donasiAdapter.setOnItemClicked(new BaseRecyclerAdapter.OnItemClickedListener() {
            @Override
            public void onItemClicked(View v, int position, boolean isLongPress, int viewType) {
                donasiAdapter.setSelected(position);
                HideKeyboardAnipayUtility.getInstance().hideKeyboard(DonasiActivityActivity.this);
                nominal = donasiList.get(position);
                lanjutBtn.setEnabled(true);
            }
        });
    }

    class MainLayoutClickListener implements View.OnClickListener{
        @Override
        public void onClick(View v) {
            HideKeyboardAnipayUtility.getInstance().hideKeyboard(DonasiActivityActivity.this);
        }
    }

    class LanjutClickListener implements View.OnClickListener{
        @Override
        public void onClick(View v) {
            // Only the infaq button maps to INFAQ; any other checked id maps to WAKAFUANG,
            // including -1 when nothing is checked.
            int selectedRadioButtonId = radioGroup.getCheckedRadioButtonId();
            RadioButton jenisDonasi = radioGroup.findViewById(selectedRadioButtonId);
            if (selectedRadioButtonId == R.id.radioInfaq){
                jDonasi = "INFAQ";
            } else {
                jDonasi = "WAKAFUANG";
            }
            HideKeyboardAnipayUtility.getInstance().hideKeyboard(DonasiActivityActivity.this);
            final DialogKonfirmasiAnipay dm = new DialogKonfirmasiAnipay(DonasiActivityActivity.this)
                    .setDataKonfirm(jDonasi, R.drawable.donasi,
                            "Rp " + nominal, keteranganEdit.getText().toString());
            dm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only the stored value "1" opens the PIN dialog. Any other value opens the
                    // PIN creation screen and leaves the confirmation dialog showing.
                    if (PrefManager.grabString("flag_pin").equals("1")){
                        final DialogPin dialog = dialogPin2();
                        dialog.setKonfrimListener(new DialogPin.KonfirmDialogListener() {
                            @Override
                            public void onKonfirm(String pin) {
                                // The amount is sent with separators stripped, for example
                                // "50.000" becomes "50000". The note is read from the field at the
                                // moment the PIN is confirmed.
                                presenter.donasiRequest(replace(nominal), jDonasi,
                                        keteranganEdit.getText().toString(),
                                        pin);
                                dm.dismiss();
                            }

                            @Override
                            public void onLupaPin() {

                            }
                        });
                        dialog.show();
                        // The confirmation dialog is closed as soon as the PIN dialog appears, so
                        // cancelling the PIN returns the user to the form.
                        dm.dismiss();
                    } else {
                        startActivity(getIntent(BuatPinAnipayActivity.class));
                    }
                }
            }).show();
        }
    }

    @Override
    public void onSuccess(DonasiAnipayResponse data) {
        this.data = data;
        openPrvPayment();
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
    public void onUpdateApp() {

    }

    /**
     * Opens login verification on top of this screen without finishing it.
     */
    @Override
    public void onSessionExpired() {
        startActivity(new Intent(this, VerifikasiLoginActivity.class));
    }

    /**
     * Removes every comma and dot, for example "1,000,000" or "1.000.000" becomes "1000000".
     * Digits after a decimal separator are therefore merged into the number.
     */
    private String replace(String nominal){
        return nominal.replace(",","").replace(".","");
    }

    private void openPrvPayment(){
        // Customer data is read as underscore-separated fields: [0] timestamp, [1] heading line,
        // [2] amount and [3] note. The code indexes up to split[3], so it needs at least four
        // fields.
        String[] split = data.getData().getCustomerData().trim().split("_");

        // Parses the compact server timestamp and re-renders it as dd/MM/yyyy HH:mm:ss for the
        // receipt. If parsing fails, date stays null and the raw field is shown instead.
        DateFormat sdf = new SimpleDateFormat("ddMMyyHHmmss");
        DateFormat outputFormat = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
        Date date = null;
        try {
            date = sdf.parse(split[0]);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // The table opened here is left unclosed on purpose; the footer appended when the window
        // is built closes the table and the outer div. The transaction id gets its own full-width
        // row under the KODE TRX label.
        String content = "<div style='width:100%;font-size:16px'><br/>" +
                "<div style='font-size:22px;width:100%;text-align:center;'>TRANSAKSI SUKSES</div><br/>" +
                "Tanggal: "+(date != null ? outputFormat.format(date) : split[0])+"<br/><br/>" +
                "<div style='font-weight: bold;'>"+split[1]+"</div><br/>" +
                "<table style='width:100%;'><tr><td>" +
                "NOMINAL" +
                "</td><td>" +
                "\t\t:\t\t" +
                "</td><td style='width:200px;'>" +
                "Rp "+formatDouble(split[2].trim())+"" +
                "</td></tr>" +
                "<tr><td>" +
                "KETERANGAN" +
                "</td><td>" +
                "\t\t:\t\t" +
                "</td><td>" +
                ""+split[3]+"" +
                "</td></tr>" +
                "<tr><td>" +
                "KODE TRX" +
                "</td><td>" +
                "\t\t:\t\t" +
                "</td><td></td></tr>" +
                "<tr><td colspan='3'>" +
                "" +
                data.getData().getTrxid() +
                "</td></tr>";
        final WindowBerhasil wb;
        String footer = "</table></div>";
        wb = new WindowBerhasil(this)
                .setContent(content + footer)
                .hideUangBayar(true);
        // Closing the window dismisses it and then goes back, which ends this screen with the
        // slide-down transition.
        wb.setOnTutupListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                wb.dismiss();
                onBackPressed();
            }
        });
        wb.hideSedekah();
        // Printing is reached only through CetakClickListener, so the permission request always
        // comes before any Bluetooth work.
        wb.setOnCetakListener(new CetakClickListener());
        wb.show();
    }

    /**
     * Strips dollar signs and apostrophes, parses the rest as a double and formats it with
     * grouping and no decimals. Rounding is half-even, so "1500.5" becomes "1,500" in a locale
     * that uses comma grouping. Text that is not numeric throws NumberFormatException.
     */
    private String formatDouble(String nominal){
        DecimalFormat df = new DecimalFormat("#,###,###");
        double value = new Double(nominal.replace("$","")
                .replace("'",""));
        return df.format(value);
    }

    private void printStruk(){
        PrinterBluetooth.checkActiveBt(new PrinterBluetooth.CheckBtListener() {
            @Override
            public void onNotSupportBt() {
                Toast.makeText(getApplicationContext(), R.string.bt_not_support,
                        Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onActive(boolean active) {
                if (active){
                    DaftarPrinterBean printer = helper.getPrinter();
                    // With no saved printer, the device picker opens; onActivityResult saves the
                    // chosen device and calls printStruk again.
                    if (printer == null){
                        Intent serverIntent = new Intent(DonasiActivityActivity.this,
                                DeviceListActivity.class);
                        startActivityForResult(serverIntent, REQUEST_CONNECT_DEVICE);
                    } else {
                        // The progress dialog shown here is dismissed by PrinterListener in both
                        // the connected and the failed path.
                        progressDialog.show();
                        PrinterBluetooth.connect(printer.getMacAddress(), new
                                PrinterListener());
                    }
                } else {
                    Intent enableIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                    // When Bluetooth comes back enabled, onActivityResult only shows a toast, so
                    // the user has to press print again.
                    startActivityForResult(enableIntent, REQUEST_ENABLE_BT);
                }
            }
        });
    }

    class PrinterListener implements PrinterBluetooth.PrinterConnectListener{
        @Override
        public void onConnected(PrinterBluetooth printerBluetooth) {
            // Builds the receipt from the stored response field. An empty list is reported as a
            // failure; otherwise the chunks are sent in list order. The printer is finished on
            // both paths.
            List<byte[]> byteStruk = StrukPrintUtil.generateDonasi(data);
            if (byteStruk.isEmpty()) {
                showMessage(DialogPesan.GAGAL, "Generate Struk Gagal.");
                printerBluetooth.finish();
            } else {
                for (byte[] alByte : byteStruk) {
                    printerBluetooth.printText(alByte);
                }
                printerBluetooth.finish();
            }
            progressDialog.dismiss();
        }

        @Override
        public void onFailed() {
            Toast.makeText(DonasiActivityActivity.this, R.string.gagal_terhubung_dengan_alat,
                    Toast.LENGTH_LONG).show();
            // After a failed connection the picker reopens, so a different device can be chosen,
            // saved and retried.
            startActivityForResult(new Intent(DonasiActivityActivity.this,
                    DeviceListActivity.class), REQUEST_CONNECT_DEVICE);
            progressDialog.dismiss();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_CONNECT_DEVICE:
                // When DeviceListActivity returns with a device to connect
                if (resultCode == Activity.RESULT_OK) {
                    // Get the device MAC address
                    String address = data.getExtras()
                            .getString(DeviceListActivity.EXTRA_DEVICE_ADDRESS);
                    String namaPrinter = data.getExtras()
                            .getString(DeviceListActivity.EXTRA_DEVICE_NAME);
                    // The picked printer is stored with its name trimmed and flag 1, and then
                    // printing starts over from the Bluetooth check.
                    helper.simpanPrinter(address, namaPrinter.trim(), 1);
                    printStruk();
                }
                break;
            case REQUEST_ENABLE_BT:
                // When the request to enable Bluetooth returns
                if (resultCode == Activity.RESULT_OK) {
                    Toast.makeText(getApplicationContext(), "Bluetooth aktif",
                            Toast.LENGTH_LONG).show();
                } else {
                    // User did not enable Bluetooth or an error
                    Log.d("", "BT not enabled");
                }
        }
    }

    class CetakClickListener implements View.OnClickListener{
        @Override
        public void onClick(View v) {
            // printStruk runs only when both location permissions are granted; a denial shows a
            // toast and nothing is printed.
            SimplePermission.with(DonasiActivityActivity.this)
                    .request(ACCESS_FINE_LOCATION, ACCESS_COARSE_LOCATION)
                    .onRequestResultListener(new PermissionResultListener());
        }

        class PermissionResultListener implements SimplePermission.OnRequestResult{
            @Override
            public void onGranted() {
                printStruk();
            }

            @Override
            public void onDenied() {
                Toast.makeText(getApplicationContext(), "Permission Denied",
                        Toast.LENGTH_LONG).show();
            }
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The slide-down transition pairs with the slide-up transition started in onCreate.
        onShowSlideDown();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()){
            // The toolbar home button, shown as a close icon, takes the same path as the back
            // button.
            case android.R.id.home : onBackPressed(); break;
        }
        return super.onOptionsItemSelected(item);
    }
}
