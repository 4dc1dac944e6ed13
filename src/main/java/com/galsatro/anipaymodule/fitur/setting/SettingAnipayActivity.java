/*
 * Lets the user choose, save, delete and test a Bluetooth printer whose records come from
 * SqliteHelperAnipay. The spinner shows printerBeanList, which setupDaftarPrinter refills from the
 * database before selecting the default row. Searching and test printing first ask for location
 * permissions, then check Bluetooth through PrinterBluetooth.checkActiveBt. If Bluetooth is off,
 * they ask the system to turn it on; otherwise they open DeviceListActivity or connect to the
 * selected printer. A device picked there is saved as default, the list is reloaded and a
 * connection is tried, and isTestPrint decides whether that connection prints test text or only
 * confirms.
 */
package com.galsatro.anipaymodule.fitur.setting;

import android.Manifest;
import android.app.ProgressDialog;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import com.galsatro.anipaymodule.R;
import com.galsatro.anipaymodule.bean.DaftarPrinterBean;
import com.galsatro.anipaymodule.database.SqliteHelperAnipay;
import com.galsatro.anipaymodule.widget.ProgressDialogLoading;
import com.bradetro.appmodule.base.dialog.DialogPesan;
import com.robydarmansyah.bluetoothprinter.DeviceListActivity;
import com.robydarmansyah.bluetoothprinter.PrinterBluetooth;
import com.robydarmansyah.simplepermission.SimplePermission;

import java.util.ArrayList;
import java.util.List;

public class SettingAnipayActivity extends AppCompatActivity implements ActivityCompat.OnRequestPermissionsResultCallback {

    LinearLayout cariBtn;
    Spinner printerSpinner;
    Button simpanBtn, testPrint, hapusBtn;
    /**
     * These request codes tell onActivityResult whether a result came from the device picker or
     * from the enable-Bluetooth prompt.
     */
    private static final int REQUEST_CONNECT_DEVICE = 1;
    private static final int REQUEST_ENABLE_BT = 2;
    private ProgressDialog progressDialog;
    private List<DaftarPrinterBean> printerBeanList;
    private ArrayAdapter<DaftarPrinterBean> printerSpinnerAdapter;
    /**
     * Set to true when connecting to the selected printer fails. It then makes
     * ConnectedPrinterListener print test text on the next picked device instead of only showing a
     * toast.
     */
    private boolean isTestPrint;
    private SqliteHelperAnipay helper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting_anipay);
        overridePendingTransition(R.anim.slide_up, R.anim.stay_in);
        helper = new SqliteHelperAnipay(this);
        // ProgressDialogLoading is stored as a ProgressDialog. PrinterListener dismisses it on
        // both connection outcomes.
        progressDialog = new ProgressDialogLoading(this);
        getSupportActionBar().setTitle("Pengaturan");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_close_white_24dp);
        cariBtn = findViewById(R.id.cariBtn);
        printerSpinner = findViewById(R.id.printerSpinner);
        simpanBtn = findViewById(R.id.simpanBtn);
        testPrint = findViewById(R.id.testPrint);
        hapusBtn = findViewById(R.id.hapusBtn);
        testPrint.setOnClickListener(new TestPrintClickListener());
        simpanBtn.setOnClickListener(new SimpanClickListener());
        hapusBtn.setOnClickListener(new HapusClickListener());
        cariBtn.setOnClickListener(new CariClickListener());
        printerBeanList = new ArrayList<>();
        // The adapter is built on the printerBeanList object itself. Every refresh therefore
        // clears and refills that same list, then calls notifyDataSetChanged, instead of assigning
        // a new list. ArrayAdapter fills namaPrinterTxt with each bean's toString.
        printerSpinnerAdapter = new ArrayAdapter<>(this, R.layout.spinner_printer_layout, R.id.namaPrinterTxt, printerBeanList);
        printerSpinner.setAdapter(printerSpinnerAdapter);
        setupDaftarPrinter();
    }

    private void checkBluetooth() {
        progressDialog.show();
        testPrint();
    }

    /**
     * There are three outcomes when Bluetooth is supported. If it is off, the user is asked to
     * enable it. If it is on and nothing is selected, the device picker opens. If it is on and a
     * printer is selected, the app connects to that printer's MAC address, and PrinterListener
     * handles the result.
     */
    private void testPrint() {
        PrinterBluetooth.checkActiveBt(new PrinterBluetooth.CheckBtListener() {
            @Override
            public void onNotSupportBt() {
                Toast.makeText(getApplicationContext(), R.string.bt_not_support, Toast.LENGTH_LONG).show();
            }

            @Override
            public void onActive(boolean active) {
                if (active) {
                    // getSelectedItem is null when the spinner is empty, which means no printer is
                    // stored yet.
                    DaftarPrinterBean bean = (DaftarPrinterBean) printerSpinner.getSelectedItem();
                    if (bean == null) {
                        Intent intent = new Intent(SettingAnipayActivity.this, DeviceListActivity.class);
                        startActivityForResult(intent, REQUEST_CONNECT_DEVICE);
                    } else {
                        PrinterBluetooth.connect(bean.getMacAddress(), new SettingAnipayActivity.PrinterListener());
                    }
                } else {
                    Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                    startActivityForResult(enableBtIntent, REQUEST_ENABLE_BT);
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_CONNECT_DEVICE:
                if (resultCode == RESULT_OK) {
                    // The picked device's name is trimmed and stored with default flag 1, keyed by
                    // its address.
                    String address = data.getExtras().getString(DeviceListActivity.EXTRA_DEVICE_ADDRESS);
                    helper.simpanPrinter(address, data.getExtras().getString(DeviceListActivity.EXTRA_DEVICE_NAME).trim(), 1);
                    // The list is reloaded before connecting, so the spinner already shows and
                    // selects the new device while the connection runs.
                    setupDaftarPrinter();
                    // ConnectedPrinterListener handles this connection, and it checks isTestPrint
                    // to decide what to do.
                    PrinterBluetooth.connect(address, new SettingAnipayActivity.ConnectedPrinterListener());
                }
                break;
            case REQUEST_ENABLE_BT:
                if (resultCode == RESULT_OK) {
                    Toast.makeText(getApplicationContext(), "Bluetooth aktif", Toast.LENGTH_LONG).show();
                } else {
                    // A declined prompt is only logged, so the user has to tap search or test
                    // again.
                    Log.d("", "BT not enabled");
                }
                break;
        }
    }

    class ConnectedPrinterListener implements PrinterBluetooth.PrinterConnectListener {

        @Override
        public void onConnected(PrinterBluetooth bluetooth) {
            if (isTestPrint) {
                bluetooth.printText("Print Test...\n\n");
            } else {
                Toast.makeText(getApplicationContext(), R.string.berhasil_terhubung_dengan_alat, Toast.LENGTH_LONG).show();
            }
            bluetooth.finish();
        }

        @Override
        public void onFailed() {
            Toast.makeText(getApplicationContext(), "Gagal terhubung dengan alat", Toast.LENGTH_LONG).show();
        }
    }

    class CariClickListener implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            // Location permissions are requested first because Android requires them for Bluetooth
            // device discovery on many versions. The Bluetooth check runs only once they are
            // granted.
            SimplePermission.with(SettingAnipayActivity.this)
                    .request(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
                    .onRequestResultListener(new SettingAnipayActivity.CariClickListener.CariPermissionResult());
        }

        /**
         * On grant, search always opens the device picker when Bluetooth is on, even if a printer
         * is already selected. That is the difference from testPrint.
         */
        class CariPermissionResult implements SimplePermission.OnRequestResult {

            @Override
            public void onGranted() {
                PrinterBluetooth.checkActiveBt(new PrinterBluetooth.CheckBtListener() {
                    @Override
                    public void onNotSupportBt() {
                        Toast.makeText(getApplicationContext(), R.string.bt_not_support, Toast.LENGTH_LONG).show();
                    }

                    @Override
                    public void onActive(boolean active) {
                        if (active) {
                            Intent intent = new Intent(SettingAnipayActivity.this, DeviceListActivity.class);
                            startActivityForResult(intent, REQUEST_CONNECT_DEVICE);
                        } else {
                            Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                            startActivityForResult(enableBtIntent, REQUEST_ENABLE_BT);
                        }
                    }
                });
            }

            @Override
            public void onDenied() {
                Toast.makeText(getApplicationContext(), "Permission Denied", Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Handles connecting to the printer already selected in the spinner.
     */
    class PrinterListener implements PrinterBluetooth.PrinterConnectListener {

        @Override
        public void onConnected(PrinterBluetooth bluetooth) {
            bluetooth.printText("Print Test...\n\n");
            bluetooth.finish();
            progressDialog.dismiss();
        }

        @Override
        public void onFailed() {
            // The flag is set before opening the picker, so the replacement device chosen there
            // prints a test line as soon as ConnectedPrinterListener connects.
            isTestPrint = true;
            Toast.makeText(getApplicationContext(), R.string.gagal_terhubung_dengan_alat, Toast.LENGTH_LONG).show();
            startActivityForResult(new Intent(SettingAnipayActivity.this, DeviceListActivity.class), REQUEST_CONNECT_DEVICE);
            progressDialog.dismiss();
        }
    }

    /**
     * Deletes the selected printer by MAC address and reloads the list, and does nothing when the
     * spinner is empty. Unlike setupDaftarPrinter, it does not reselect the default row, so the
     * spinner keeps whatever position the adapter leaves it on.
     */
    public void hapusPrinter() {
        if (printerSpinner.getSelectedItem() != null) {
            helper.deletePrinter(((DaftarPrinterBean) printerSpinner.getSelectedItem()).getMacAddress());
            printerBeanList.clear();
            printerBeanList.addAll(helper.getPrinterList());
            printerSpinnerAdapter.notifyDataSetChanged();
        }
    }

    class TestPrintClickListener implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            SimplePermission.with(SettingAnipayActivity.this)
                    .request(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
                    .onRequestResultListener(new TestPrintPermissionResult());
        }

        class TestPrintPermissionResult implements SimplePermission.OnRequestResult {

            @Override
            public void onGranted() {
                testPrint();
            }

            @Override
            public void onDenied() {
                Toast.makeText(getApplicationContext(), "Permission Denied", Toast.LENGTH_LONG).show();
            }
        }

    }

    class SimpanClickListener implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            // An empty list means getSelectedItem returns null. This guard keeps printerBean from
            // being dereferenced in that case, and in that case nothing is saved and no dialog
            // appears.
            if (!printerBeanList.isEmpty()) {
                DaftarPrinterBean printerBean = (DaftarPrinterBean) printerSpinner.getSelectedItem();
                // The selected printer is written again with default flag 1, which
                // setupDaftarPrinter looks for when choosing the initial selection.
                helper.simpanPrinter(printerBean.getMacAddress(), printerBean.getNamaPrinter(), 1);
                DialogPesan dp = new DialogPesan(SettingAnipayActivity.this)
                        .setTitleHeader("Sukses")
                        .setTipePesan(DialogPesan.SUKSES)
                        .setPesan("Pengaturan berhasil di simpan");
                // The dialog is dismissed before onBackPressed closes the screen, so it is not
                // left attached to a finishing activity.
                dp.onSubmit(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dp.dismiss();
                        onBackPressed();
                    }
                });
                dp.show();
            }

        }
    }

    /**
     * Refills the list in place and then selects each bean flagged as default in turn, so the last
     * one wins. For example, flags [0, 1, 1] end with index 2 selected, and if no bean is flagged
     * the adapter's default position stays.
     */
    private void setupDaftarPrinter() {
        printerBeanList.clear();
        printerBeanList.addAll(helper.getPrinterList());
        printerSpinnerAdapter.notifyDataSetChanged();
        for (DaftarPrinterBean bean : printerBeanList) {
            if (bean.getDefaultPrinter() == 1) {
                printerSpinner.setSelection(printerBeanList.indexOf(bean));
            }
        }
    }

    class HapusClickListener implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            hapusPrinter();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // This exit animation mirrors the slide_up/stay_in used when the screen opens.
        overridePendingTransition(R.anim.stay_out, R.anim.slide_down);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()){
            // The home button shows a close icon here and finishes the screen with the same
            // animation as back.
            case android.R.id.home:
                onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
