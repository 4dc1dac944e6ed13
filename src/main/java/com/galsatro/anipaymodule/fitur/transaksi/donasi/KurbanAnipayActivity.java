/*
 * Handles a fixed Rp 3,000,000 kurban donation. The continue button builds a donation request from
 * the optional note, serializes it to JSON and encrypts it into a transaction wrapper with a
 * secret key read from preferences. openPrvPayment turns the donation response held in data into
 * an HTML success popup. That popup's print button asks for location permissions, checks
 * Bluetooth, then either connects to the saved printer or asks the user to pick one, and prints
 * the receipt bytes. onActivityResult saves a picked printer and retries printing. The request and
 * printing paths share one progress dialog.
 */
package com.galsatro.anipaymodule.fitur.transaksi.donasi;

import android.Manifest;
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
import android.widget.Toast;

import com.galsatro.anipaymodule.R;
import com.galsatro.anipaymodule.bean.DaftarPrinterBean;
import com.galsatro.anipaymodule.database.SqliteHelperAnipay;
import com.galsatro.anipaymodule.pojos.anipay.RequestTrx;
import com.galsatro.anipaymodule.pojos.anipay.donasi.request.DonasiAnipayRequest;
import com.galsatro.anipaymodule.pojos.anipay.donasi.response.DonasiAnipayResponse;
import com.galsatro.anipaymodule.popup.WindowBerhasil;
import com.galsatro.anipaymodule.preference.PrefManager;
import com.galsatro.anipaymodule.template.StrukPrintUtil;
import com.galsatro.anipaymodule.utility.anipay_utility.ProcodeAnipay;
import com.galsatro.anipaymodule.utility.encrypt.CryptoHash;
import com.galsatro.anipaymodule.utility.orders.HideKeyboardAnipayUtility;
import com.galsatro.anipaymodule.utility.orders.TraceNoUtils;
import com.galsatro.anipaymodule.widget.ProgressDialogLoading;
import com.google.gson.Gson;
import com.bradetro.appmodule.base.activities.BaseActivity;
import com.bradetro.appmodule.base.dialog.DialogPesan;
import com.bradetro.appmodule.base.presenter.Presenter;
import com.robydarmansyah.bluetoothprinter.DeviceListActivity;
import com.robydarmansyah.bluetoothprinter.PrinterBluetooth;
import com.robydarmansyah.simplepermission.SimplePermission;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class KurbanAnipayActivity extends BaseActivity<Presenter> {

    EditText keteranganEdit;
    Button lanjutBtn;
    LinearLayout mainLayout;

    ProgressDialog progressDialog;

    /**
     * Donation response that openPrvPayment reads for the popup and PrinterListener reads for the
     * receipt bytes. Both dereference it, so it must be set before either runs.
     */
    private DonasiAnipayResponse data;

    /**
     * Local SQLite store for the chosen printer. getPrinter returning null is what sends
     * printStruk to the device list instead of connecting.
     */
    private SqliteHelperAnipay helper;

    /**
     * Request codes that onActivityResult switches on to tell a printer pick from a Bluetooth
     * enable prompt.
     */
    private static final int REQUEST_CONNECT_DEVICE = 1;

    private static final int REQUEST_ENABLE_BT = 5;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_kurban_anipay);

        overridePendingTransition(R.anim.slide_up, R.anim.stay_in);

        getSupportActionBar().setTitle("Kurban");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_close_white_24dp);

        helper = new SqliteHelperAnipay(this);

        keteranganEdit = findViewById(R.id.keteranganEdit);
        mainLayout = findViewById(R.id.mainLayout);
        lanjutBtn = findViewById(R.id.lanjutBtn);

        lanjutBtn.setOnClickListener(new LanjutClickListener());
        mainLayout.setOnClickListener(new HideKeyboardClickListener());

        progressDialog = new ProgressDialogLoading(this);
    }

    private void donasiRequest() {
        progressDialog.show();

        // The user's note, if any, is put above the fixed line with a blank line between them. A
        // note "Semoga berkah" becomes "Semoga berkah\n\n* Kurban untuk Lombok Rp. 3.000.000", and
        // an empty note leaves only the fixed line.
        String keterangan = (keteranganEdit.getText().toString().length() > 0) ? keteranganEdit.getText().toString() + "\n\n" : "";
        keterangan += "* Kurban untuk Lombok Rp. 3.000.000";

        // Formats the transaction time in the device's default time zone.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

        DonasiAnipayRequest request = new DonasiAnipayRequest();
        // The amount is a fixed string that matches the Rp. 3.000.000 shown in the note.
        request.setAmount("3000000");
        request.setMethod(ProcodeAnipay.ANIPAY_INFAQ_WAKAF);
        request.setKeterangan(keterangan);
        request.setProduct("INFAQ");
        request.setTraceNo(TraceNoUtils.getTraceNo());
        request.setTrxdatetime(sdf.format(new Date()));
        // Preference keys "username" here and "scretkey" below must match the keys that wrote
        // them, spelled exactly as they are.
        request.setRegNo(PrefManager.grabString("username"));
        request.setProcessingCode(ProcodeAnipay.TRX_INFAQ);

        // What is encrypted is the request serialized as JSON at this moment. Every setter must
        // run before this line, or the change is not in the encrypted data.
        String encrypted = CryptoHash.encryptData(
                new Gson().toJson(request),
                ProcodeAnipay.ANIPAY_INFAQ_WAKAF,
                PrefManager.grabString("scretkey"));

        RequestTrx requestTrx = new RequestTrx();
        // Newlines in the encrypted output are stripped before it is stored as data.
        requestTrx.setData(encrypted.replaceAll("\n", ""));
        requestTrx.setMethod(ProcodeAnipay.ANIPAY_INFAQ_WAKAF);
    }

    private void openPrvPayment(){
        // customerData is split on underscores into four fields in the form
        // "ddMMyyHHmmss_TITLE_AMOUNT_NOTE". Index 0 is the time, 1 the bold heading, 2 the amount
        // and 3 the note. Fewer than four parts throws ArrayIndexOutOfBoundsException further
        // down.
        String[] splitResponse = data.getData().getCustomerData().trim().split("_");

        SimpleDateFormat sdfx = new SimpleDateFormat("ddMMyyHHmmss");
        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");

        // If the time field does not parse, date stays null and the popup shows the raw field text
        // instead.
        Date date = null;
        try{
            date = sdfx.parse(splitResponse[0]);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // The table is left open here. setContent appends "</table></div>" to close it.
        String content = "<div style='width:100%;font-size:16px'><br/>" +
                "<div style='font-size:22px;width:100%;text-align:center;'>TRANSAKSI SUKSES</div>" +
                "<br/>" +
                "Tanggal: "+(date != null ? sdf.format(date) : splitResponse[0])+"<br/><br/>" +
                "<div style='font-weight: bold;'>"+splitResponse[1]+"</div><br/><table style='width:100%;'>" +
                "<tr><td>NOMINAL</td><td>\t\t:\t\t</td><td style='width:200px;'>Rp "+formatDouble(splitResponse[2].trim())+"</td></tr>" +
                "<tr><td>KETERANGAN</td><td>\t\t:\t\t</td><td>"+splitResponse[3]+"</td></tr>" +
                "<tr><td>KODE TRX</td><td>\t\t:\t\t</td><td></td></tr>" +
                "<tr><td colspan='3'>"+data.getData().getTrxid()+"</td></tr>";

        WindowBerhasil wb = new WindowBerhasil(this)
                .setContent(content+"</table></div>")
                .hideUangBayar(true);
        // Close dismisses the popup and then leaves the activity through onBackPressed, so the
        // exit animation still plays.
        wb.setOnTutupListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                wb.dismiss();
                onBackPressed();
            }
        });
        wb.setOnCetakListener(new CetakClickListener());
        wb.show();
    }

    /**
     * Removes "$" and "'" before parsing as a Double. The pattern has no fraction digits, so
     * "3000000" becomes "3,000,000" with the default locale's grouping separator, and fractions
     * are rounded half-even. Text that is not numeric throws NumberFormatException.
     */
    private String formatDouble(String x){
        return new DecimalFormat("#,###,###").
                format(new Double(x.replace("$", "").replace("'", "")));
    }

    /**
     * Printing starts only from onGranted, after both location permissions are granted. On denial
     * only a toast is shown.
     */
    class CetakClickListener implements View.OnClickListener{

        @Override
        public void onClick(View v) {
            SimplePermission.with(com.galsatro.anipaymodule.fitur.transaksi.donasi.KurbanAnipayActivity.this)
                    .request(
                            Manifest.permission.ACCESS_FINE_LOCATION,
                            Manifest.permission.ACCESS_COARSE_LOCATION
                    )
                    .onRequestResultListener(new PermissionResultListener());

        }

        class PermissionResultListener implements SimplePermission.OnRequestResult {

            @Override
            public void onGranted() {
                printStruk();
            }

            @Override
            public void onDenied() {
                Toast.makeText(getApplicationContext(), "Permission Denied", Toast.LENGTH_LONG).show();
            }

        }
    }

    /**
     * Has four outcomes. With no Bluetooth support it shows a toast. With Bluetooth off it prompts
     * to enable it, and printing is not retried after that. With no saved printer it opens the
     * device list. With a saved printer it shows progress and connects by MAC address.
     */
    private void printStruk() {
        PrinterBluetooth.checkActiveBt(new PrinterBluetooth.CheckBtListener() {
            @Override
            public void onNotSupportBt() {
                Toast.makeText(getApplicationContext(), R.string.bt_not_support, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onActive(boolean isActive) {
                if (isActive) {
                    DaftarPrinterBean printerBluetooth = helper.getPrinter();
                    if (printerBluetooth == null) {
                        Intent serverIntent = new Intent(com.galsatro.anipaymodule.fitur.transaksi.donasi.KurbanAnipayActivity.this, DeviceListActivity.class);
                        startActivityForResult(serverIntent, REQUEST_CONNECT_DEVICE);
                    } else {
                        progressDialog.show();
                        PrinterBluetooth.connect(printerBluetooth.getMacAddress(), new PrinterListener());
                    }
                } else {
                    Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                    startActivityForResult(enableBtIntent, REQUEST_ENABLE_BT);
                }
            }
        });
    }

    /**
     * Connection callbacks for printStruk. Both paths dismiss the progress dialog that printStruk
     * showed.
     */
    class PrinterListener implements PrinterBluetooth.PrinterConnectListener {

        @Override
        public void onConnected(PrinterBluetooth printerBluetooth) {
            // Each entry in byteList is one chunk of receipt bytes, sent to the printer in list
            // order. An empty list is treated as a failed receipt build.
            List<byte[]> byteList = StrukPrintUtil.generateDonasi(data);

            if (byteList.isEmpty()) {
                showMessage(DialogPesan.GAGAL, "Generate Struk Gagal.");
                printerBluetooth.finish();
            } else {
                // The loop variable data hides the response field inside this loop.
                for (byte[] data : byteList) {
                    printerBluetooth.printText(data);
                }
                printerBluetooth.finish();
            }
            progressDialog.dismiss();
        }

        @Override
        public void onFailed() {
            Toast.makeText(com.galsatro.anipaymodule.fitur.transaksi.donasi.KurbanAnipayActivity.this, R.string.gagal_terhubung_dengan_alat, Toast.LENGTH_LONG).show();

            Intent serverIntent = new Intent(com.galsatro.anipaymodule.fitur.transaksi.donasi.KurbanAnipayActivity.this, DeviceListActivity.class);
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
                    // Saves the picked device's address and trimmed name with flag 1. printStruk
                    // then runs again and finds this printer through helper.getPrinter.
                    helper.simpanPrinter(
                            data.getExtras().getString(DeviceListActivity.EXTRA_DEVICE_ADDRESS),
                            data.getExtras().getString(DeviceListActivity.EXTRA_DEVICE_NAME).trim(), 1);
                    printStruk();
                }
                break;
            case REQUEST_ENABLE_BT:
                // Enabling Bluetooth only shows a toast. The user has to tap print again.
                if (resultCode == Activity.RESULT_OK) {
                    Toast.makeText(getApplicationContext(), "Bluetooth aktif", Toast.LENGTH_LONG).show();
                } else {
                    Log.d("", "BT not enabled");
                }
        }
    }

    @Override
    public void onBackPressed() {
        // The custom transition is set after super so it replaces the default exit animation.
        super.onBackPressed();
        this.overridePendingTransition(R.anim.stay_out, R.anim.slide_down);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();
        // The toolbar close icon acts like Back. super is still called afterwards.
        if (id == android.R.id.home) {
            onBackPressed();
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected Presenter initPresenter() {
        return null;
    }

    class LanjutClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            donasiRequest();
        }
    }

    /**
     * Tapping the background of the main layout hides the soft keyboard.
     */
    class HideKeyboardClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            HideKeyboardAnipayUtility.getInstance().hideKeyboard(com.galsatro.anipaymodule.fitur.transaksi.donasi.KurbanAnipayActivity.this);
        }
    }

}
