/*
 * Lets the user pick a preset Infaq amount from a grid, confirm it, and send it through the
 * presenter. On success it shows a result window and can print a receipt over Bluetooth. Tapping a
 * grid item stores the amount in nominal and enables the continue button. The confirmation dialog
 * then calls presenter.sedekahRequest, and the presenter calls back onSuccess, which stores data
 * and opens the window. Printing goes from the location permission to printStruk, then to a saved
 * printer or the device picker, and ends in PrinterListener, which builds the receipt bytes from
 * the stored data.
 */
package com.galsatro.anipaymodule.fitur.transaksi.sedekah;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galsatro.anipaymodule.R;
import com.galsatro.anipaymodule.bean.DaftarPrinterBean;
import com.galsatro.anipaymodule.database.SqliteHelperAnipay;
import com.galsatro.anipaymodule.dialog.DialogKonfirmasiAnipay;
import com.galsatro.anipaymodule.fitur.login.VerifikasiLoginActivity;
import com.galsatro.anipaymodule.holder.donasi.DenomDonasiBindView;
import com.galsatro.anipaymodule.pojos.anipay.sedekah.SedekahResponse;
import com.galsatro.anipaymodule.popup.WindowBerhasil;
import com.galsatro.anipaymodule.presenter.sedekah.SedekahPresenter;
import com.galsatro.anipaymodule.template.StrukPrintUtil;
import com.galsatro.anipaymodule.utility.orders.HideKeyboardAnipayUtility;
import com.galsatro.anipaymodule.widget.ProgressDialogLoading;
import com.bradetro.appmodule.base.activities.BaseActivity;
import com.bradetro.appmodule.base.adapter.recyclerview.BaseRecyclerAdapter;
import com.bradetro.appmodule.base.dialog.DialogPesan;
import com.robydarmansyah.bluetoothprinter.DeviceListActivity;
import com.robydarmansyah.bluetoothprinter.PrinterBluetooth;
import com.robydarmansyah.simplepermission.SimplePermission;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

public class SedekahAnipayActivity extends BaseActivity<SedekahPresenter>
        implements SedekahPresenter.View {


    RecyclerView recyclerView;
    Toolbar toolBar;
    Button lanjutBtn, batalBtn;
    private SqliteHelperAnipay helper;
    /**
     * These request codes let onActivityResult tell the printer-picker result apart from the
     * Bluetooth-enable prompt.
     */
    private static final int REQUEST_CONNECT_DEVICE = 1;
    private static final int REQUEST_ENABLE_BT = 5;
    private static final int REQUEST_CONTACT = 2;
    private ProgressDialog progressDialog;
    /**
     * Set in onSuccess and read by PrinterListener when it builds the receipt. The print button
     * only exists in the window opened after onSuccess, so this is filled before any print.
     */
    private SedekahResponse.Data data;
    private List<String> donasiList;
    private BaseRecyclerAdapter donasiAdapter;
    private DecimalFormat decimalFormat;
    /**
     * Holds the selected denomination string exactly as it appears in the resource array. It stays
     * empty until an item is tapped.
     */
    String nominal = "";

    @Override
    protected SedekahPresenter initPresenter() {
        return new SedekahPresenter(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sedekah_anipay);
        recyclerView = $(R.id.recyclerView);
        toolBar = $(R.id.toolBar);
        lanjutBtn = $(R.id.lanjutBtn);
        batalBtn = $(R.id.batalBtn);
        setSupportActionBar(toolBar);
        getSupportActionBar().setTitle("Infaq");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        initSetup();
        lanjutBtn.setOnClickListener(v -> {
            // The dialog shows the amount as it was displayed, with "Rp " in front and separators
            // kept.
            DialogKonfirmasiAnipay anipay = new DialogKonfirmasiAnipay(this).setDataKonfirm("Infaq", R.drawable.donasi, "Rp " + nominal, "");
            anipay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // replac removes thousands separators before sending, so "10.000" becomes
                    // "10000".
                    presenter.sedekahRequest(replac(nominal), "");
                    anipay.dismiss();
                }
            }).show();
        });
        batalBtn.setOnClickListener(view -> {
            finish();
        });
    }

    private void initSetup() {
        helper = new SqliteHelperAnipay(this);
        // Groups digits in threes using the default locale's grouping separator. For example,
        // 25000 becomes "25,000" in an English locale.
        decimalFormat = new DecimalFormat("#,###,###");
        progressDialog = new ProgressDialogLoading(this);
        // Stays disabled until a denomination is chosen, so an empty nominal cannot reach the
        // confirmation dialog.
        lanjutBtn.setEnabled(false);

        // The grid items match donasiList index for index, so a clicked position maps straight to
        // its amount string.
        donasiList = new ArrayList<>(Arrays.asList(getResources().getStringArray(R.array.denom_sedekah)));
        donasiAdapter = new BaseRecyclerAdapter<>(donasiList).onCreateVHolder(new DenomDonasiBindView());
        recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(donasiAdapter);
        recyclerView.setNestedScrollingEnabled(false);

        donasiAdapter.setOnItemClicked(new BaseRecyclerAdapter.OnItemClickedListener() {
            @Override
            public void onItemClicked(View view, int pos, boolean b, int i) {
                // Highlights the tapped item. The amount is then taken from the same position in
                // donasiList.
                donasiAdapter.setSelected(pos);
                HideKeyboardAnipayUtility.getInstance().hideKeyboard(SedekahAnipayActivity.this);
                nominal = donasiList.get(pos);
                lanjutBtn.setEnabled(true);
            }
        });
    }

    private void openPrvPayment(SedekahResponse.Data data) {

        // customerData is split on "_". The parts used are: 0, a timestamp in ddMMyyHHmmss; 1, a
        // bold heading; 3 and 4, "label:value" pairs. Part 2 is never read, and at least five
        // parts are expected.
        String[] fields = data.getCustomerData().trim().split("_");

        SimpleDateFormat simpleDate = new SimpleDateFormat("ddMMyyHHmmss");
        SimpleDateFormat simpleDate2 = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");

        Date dt = null;
        try {
            // If parsing fails, dt stays null and the window shows the raw first part instead of
            // the reformatted dd/MM/yyyy HH:mm:ss text.
            dt = simpleDate.parse(fields[0]);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // For parts 3 and 4, the text after the first colon is trimmed and shown. If there is no
        // colon, indexOf returns -1 and the whole part is used. For the amount, "JUMLAH:10.000"
        // becomes "10.000", then formatDouble turns it into "10000" and shows "10,000".
        final WindowBerhasil windowBerhasil = new WindowBerhasil(this)
                .setContent("<div style='width:100%;font-size:16px'><br/>"
                        + "<div style='font-size:22px;width:100%;text-align:center;'>TRANSAKSI SUKSES</div><br/>"
                        + "Tanggal: "+(dt != null ? simpleDate2.format(dt) : fields[0])
                        + "<br/><br/><div style='font-weight: bold;'>"+fields[1]+"</div><br/>"
                        + "<table style='width:100%;'>"
                        + "<tr><td style='width:80px;'>NAMA</td><td>\t\t:\t\t</td><td>"+ fields[3].substring(fields[3].indexOf(":") + 1, fields[3].length()).trim() + "</td></tr>"
                        + "<tr><td>JUMLAH</td><td>\t\t:\t\t</td><td> Rp " + formatDouble(fields[4].substring(fields[4].indexOf(":") + 1, fields[4].length()).trim()) + "</td></tr>"
                        + "<tr><td>KODE TRX</td><td>\t\t:\t\t</td><td></td></tr><tr><td colspan='3'>"+ data.getTrxid()
                        +"</td></tr></table>"
                        +"</div>")
                .hideUangBayar(true);
        // Closing the window also finishes the activity, which ends the Infaq flow.
        windowBerhasil.setOnTutupListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                windowBerhasil.dismiss();
                finish();
            }
        })
                .setOnCetakListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Location permission is requested before any Bluetooth step. onDenied is
                        // empty, so a refusal means nothing is printed and no message appears.
                        SimplePermission.with(SedekahAnipayActivity.this)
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
                    }
                });
        windowBerhasil.hideSedekah();
        windowBerhasil.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // After a printer is picked, its address and trimmed name are saved with the value 1, and
        // printing is retried so that helper.getPrinter finds it. After the enable-Bluetooth
        // prompt only a toast is shown, and the user has to tap print again.
        switch (requestCode) {
            case REQUEST_CONNECT_DEVICE:
                if (resultCode == Activity.RESULT_OK) {
                    helper.simpanPrinter(data.getExtras().getString(DeviceListActivity.EXTRA_DEVICE_ADDRESS),
                            data.getExtras()
                                    .getString(DeviceListActivity.EXTRA_DEVICE_NAME).trim(), 1);
                    printStruk();
                }
                break;

            case REQUEST_ENABLE_BT:
                if (resultCode == Activity.RESULT_OK) {
                    Toast.makeText(getApplicationContext(), "Bluetooth aktif", Toast.LENGTH_SHORT).show();
                } else Log.d("", "BT not enabled");
                break;
        }
    }

    private void printStruk() {
        // Each path here ends in one of three ways: an unsupported-device toast, the enable
        // prompt, or a connection attempt.
        PrinterBluetooth.checkActiveBt(new PrinterBluetooth.CheckBtListener() {
            @Override
            public void onNotSupportBt() {
                Toast.makeText(getApplicationContext(), R.string.bt_not_support, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onActive(boolean isActive) {
                if (isActive) {
                    /** Ambil printer yang tersimpan di sqlite */
                    DaftarPrinterBean d = helper.getPrinter();
                    // With no saved printer, the picker is opened. The flow continues in
                    // onActivityResult under REQUEST_CONNECT_DEVICE.
                    if (d == null) {
                        Intent serverIntent = new Intent(SedekahAnipayActivity.this, DeviceListActivity.class);
                        startActivityForResult(serverIntent, REQUEST_CONNECT_DEVICE);

                    } else {
                        // Both PrinterListener callbacks dismiss the progress dialog shown here.
                        progressDialog.show();
                        PrinterBluetooth.connect(d.getMacAddress(), new PrinterListener());
                    }
                } else {
                    // Printing does not resume on its own after Bluetooth is turned on.
                    Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                    startActivityForResult(enableBtIntent, REQUEST_ENABLE_BT);
                }
            }
        });
    }

    /**
     * Strips "$", ".", "," and "'" and then parses the rest as a double. So "25.000" becomes
     * 25000, which formats as "25,000". Text that is still not numeric makes new Double throw
     * NumberFormatException.
     */
    private String formatDouble(String string) {
        string = string.replace("$", "")
                .replace(".", "")
                .replace(",", "")
                .replace("'", "");
        double d = new Double(string);
        return decimalFormat.format(d);
    }

    /**
     * Removes only commas and periods, so "50,000" and "50.000" both become "50000".
     */
    final String replac(String value){
        String string = value.replace(",", "")
                .replace(".", "");
        return string;
    }

    @Override
    public boolean onSupportNavigateUp() {
        // The toolbar's up arrow behaves like the back button.
        onBackPressed();
        return super.onSupportNavigateUp();
    }

    @Override
    public void onShowProgress() {
        progressDialog.show();
    }

    @Override
    public void onErrorMsg(String message) {
        // Presenter errors are shown in a failure-type message dialog.
        showMessage(DialogPesan.GAGAL, message);
    }

    @Override
    public void onHideProgress() {
        progressDialog.dismiss();
    }

    @Override
    public void onSessionExpired() {
        // An expired session sends the user to the login verification screen.
        showLoginExpired(VerifikasiLoginActivity.class);
    }

    @Override
    public void onUpdateApp() {

    }

    @Override
    public void onSuccess(SedekahResponse response) {
        // The response data is kept in the field so that a later print can use it after the window
        // is shown.
        data = response.getData();
        openPrvPayment(response.getData());
    }

    /**
     * Handles the result of PrinterBluetooth.connect started in printStruk. Each callback closes
     * the progress dialog that printStruk opened.
     */
    class PrinterListener implements PrinterBluetooth.PrinterConnectListener {

        @Override
        public void onConnected(PrinterBluetooth printerBluetooth) {
            // The receipt is built from the field set in onSuccess, not from the window's HTML.
            List<byte[]> byteTemplate = StrukPrintUtil.generateSedekahPrabayar(data);

            // An empty template means nothing is sent to the printer, and the connection is still
            // finished here.
            if (byteTemplate.isEmpty()) {
                showMessage(DialogPesan.GAGAL, "Generate Struk Gagal.");
                printerBluetooth.finish();
            } else {
                // Each byte chunk is sent in list order. The loop variable hides the data field
                // only inside the loop.
                for (byte[] data : byteTemplate) {
                    printerBluetooth.printText(data);
                }
                printerBluetooth.finish();
            }
            progressDialog.dismiss();
        }

        @Override
        public void onFailed() {
            // On connection failure the picker opens again, so the user can choose another
            // printer. That result is saved and printing is retried through onActivityResult.
            Toast.makeText(getApplicationContext(), R.string.gagal_terhubung_dengan_alat, Toast.LENGTH_SHORT).show();
            startActivityForResult(new Intent(SedekahAnipayActivity.this, DeviceListActivity.class), REQUEST_CONNECT_DEVICE);

            progressDialog.dismiss();
        }
    }
}
