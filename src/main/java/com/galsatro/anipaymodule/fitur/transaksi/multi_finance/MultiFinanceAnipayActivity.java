/*
 * Lets a user pick a finance provider from a fixed list, enter a customer number, run an inquiry,
 * confirm the payment with a PIN, then see a success window and optionally print a receipt over
 * Bluetooth. Control runs from the continue button to the presenter's inquiry call, back through
 * onInquirySuccess to a popup whose click opens the PIN dialog and calls the presenter's payment
 * method, and then through onPaymentSuccess to openPrvFinance. The inquiry stores the typed number
 * in inquiryId, and the payment reuses it. The payment stores the response data, which the success
 * window and the printer listener both read. Printing first asks for location permission, then
 * checks Bluetooth, and then connects to a saved printer or to one picked in DeviceListActivity.
 */
package com.galsatro.anipaymodule.fitur.transaksi.multi_finance;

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
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.Toast;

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
import com.galsatro.anipaymodule.presenter.mutifinance.MultiFinancePresenter;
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

public class MultiFinanceAnipayActivity extends BaseActivity<MultiFinancePresenter> implements View.OnClickListener,MultiFinancePresenter.View {


    Spinner financeSpinner;
    EditText noIdTxt;
    Button lanjutBtn;
    LinearLayout mainLayout;
    ProgressDialog progressDialog;
    DataDisplayAnipayPopup dataDisplayPopup;

    @Override
    protected MultiFinancePresenter initPresenter() {
        return new MultiFinancePresenter(this);
    }

    private ArrayAdapter<String> spinnerAdapter;
    private List<String> listData;

    /**
     * Enables the continue button while the customer number field has text and disables it when
     * the field is empty.
     */
    private TextWatcher idTextWacherListener = new NoIdTextWatcher();

    /**
     * Request codes that onActivityResult uses to tell the device picker result apart from the
     * Bluetooth enable request.
     */
    private static final int REQUEST_CONNECT_DEVICE = 1;
    private static final int REQUEST_ENABLE_BT = 5;
    /**
     * Stays null until a payment succeeds. It is then set in onPaymentSuccess and read by
     * openPrvFinance and by PrinterListener when building the receipt.
     */
    private TransactionAnipayResponse.DataTransactionAnipay data;
    private SqliteHelperAnipay helper;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_multi_finance_anipay);
        onShowSlideUp();

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(R.string.title_multifinance_activity);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_close_white_24dp);

        // Holds the saved printer that printStruk looks up and that onActivityResult stores after
        // a device is picked.
        helper = new SqliteHelperAnipay(this);
        financeSpinner = $(R.id.financeSpinner);
        noIdTxt = $(R.id.noIdTxt);
        lanjutBtn = $(R.id.lanjutBtn);
        mainLayout = $(R.id.mainLayout);

        // Starts disabled so an inquiry cannot be sent with an empty number; NoIdTextWatcher
        // enables it once text is typed.
        lanjutBtn.setEnabled(false);
        progressDialog = new ProgressDialogLoading(this);
        progressDialog.setMessage(getString(R.string.msg_mohon_tunggu));
        progressDialog.setCancelable(false);

        setupOnSubmit();

        noIdTxt.addTextChangedListener(idTextWacherListener);
        preparedSpinnerData();

        dataDisplayPopup = new DataDisplayAnipayPopup(this,new DataDisplayClickListener());
        // setOnClickListener keeps a single listener, so this replaces the activity listener set
        // on mainLayout in setupOnSubmit. Both paths only hide the keyboard.
        mainLayout.setOnClickListener(new MainLayoutClickListener());
    }

    @Override
    public void onUpdateApp() {
    }

    @Override
    public void onInquirySuccess(TransactionAnipayResponse response) {
        // Shows the transaction id and then the customer data made readable by replace, for
        // example "A_$5" becomes "A", a line break, then "Rp 5".
        dataDisplayPopup.setValueToDisplay("Trx ID:\n"+response.getData().getTrxid()+"\n\n"+replace(response.getData().getCustomerData())).show();
    }

    @Override
    public void onPaymentSuccess(TransactionAnipayResponse response) {
        // Must be set before openPrvFinance, which splits data's customer data, and before any
        // print, which builds the receipt from it.
        data = response.getData();
        openPrvFinance();
        lanjutBtn.setEnabled(false);
        // Clearing the field also fires NoIdTextWatcher, which keeps the button disabled until a
        // new number is typed.
        noIdTxt.setText("");
        dataDisplayPopup.dismiss();
    }

    @Override
    public void onShowProgress() {
        progressDialog.show();
    }

    @Override
    public void onErrorMsg(String message) {
        showMessage(DialogPesan.GAGAL,message);
    }

    @Override
    public void onHideProgress() {
        progressDialog.dismiss();
    }

    @Override
    public void onSessionExpired() {
        // Opens the login verification screen without finishing this activity.
        startActivity(new Intent(this,VerifikasiLoginActivity.class));
    }

    class MainLayoutClickListener implements  View.OnClickListener{
        @Override
        public void onClick(View v) {
            HideKeyboardAnipayUtility.getInstance().hideKeyboard(MultiFinanceAnipayActivity.this);
        }
    }

    /**
     * Confirms the payment shown in the popup with the PIN, or asks to create a PIN first
     * **/
    class DataDisplayClickListener implements View.OnClickListener{
        @Override
        public void onClick(View v) {
            // A PIN dialog is shown only when the stored "flag_pin" preference equals "1".
            // Otherwise the user is sent to create a PIN, and no payment is sent.
            if(PrefManager.grabString("flag_pin").equals("1")){
                final DialogPin pin = dialogPin2();
                pin.setKonfrimListener(new DialogPin.KonfirmDialogListener() {
                    @Override
                    public void onKonfirm(String pin) {
                        // Pays with the number captured at inquiry time, not the current text. The
                        // provider is read from the spinner at this moment, so changing the
                        // spinner after the inquiry sends the new provider.
                        presenter.paymentFinanceTrx(inquiryId,financeSpinner.getSelectedItem().toString(),pin);
                    }

                    @Override
                    public void onLupaPin() {
                    }
                });

                pin.show();
            }else {

                startActivity(getIntent(BuatPinAnipayActivity.class));

            }
        }
    }



    /**
     * Replacements run in order: underscores become line breaks, then both "$" and "'" become "Rp
     * ".
     */
    private String replace(String data){
        return data.replace("_","\n").replace("$","Rp ").replace("'","Rp ");
    }

    private String totalTagihan;
    private String inquiryId;
    private String uangBayar;
    private String sisakembalian;

    private void openPrvFinance(){
        // The customer data is expected to hold at least 17 underscore-separated fields. Fewer
        // throws ArrayIndexOutOfBoundsException when the higher indexes are read below.
        String[] splited = data.getCustomerData().trim().split("_");
        SimpleDateFormat sdf = new SimpleDateFormat("ddMMyyHHmmss");
        SimpleDateFormat sdf2 = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
        Date dt = null;
        try {
            // Field 0 is read as a ddMMyyHHmmss timestamp and shown as dd/MM/yyyy HH:mm:ss. If
            // parsing fails, dt stays null and the raw field is shown instead.
            dt = sdf.parse(splited[0]);
        }catch (ParseException e){
            e.printStackTrace();
        }

        DecimalFormat formatter = new DecimalFormat("#,###,###");


        // Taken from field 16, the value shown as TOTAL BAYAR. A "-" counts as 0, and the result
        // is kept for displayRincianBayar.
        totalTagihan = formatDouble(splited[16].trim().equals("-") ? "0" : splited[16].trim());

        final WindowBerhasil wb = new WindowBerhasil(this)
                .setContent("<div style='width:100%;font-size:16px'><br/><div style='font-size:22px;width:100%;text-align:center;'>" +
                        "TRANSAKSI SUKSES" +
                        "</div><br/>"+
                        "Tanggal: "+(dt != null ? sdf2.format(dt) : splited[0])+"<br/>" +
                        "<br/>"+splited[2]+"<br/>" +
                        "<table style='width:100%;'>" +
                        "<tr><td style='width:80px;'>PRODUK</td><td>\t\t:\t\t</td><td>"+splited[1]+"</td></tr>" +
                        "<tr><td>NO PEL</td><td>\t\t:\t\t</td><td>"+splited[3]+"</td></tr>" +
                        "<tr><td>NAMA</td><td>\t\t:\t\t</td><td>"+splited[4]+"</td></tr>" +
                        "<tr><td>NO POL</td><td>\t\t:\t\t</td><td>"+splited[5]+"</td></tr>" +
                        "<tr><td>KEND</td><td>\t\t:\t\t</td><td>"+splited[6]+"</td></tr>" +
                        "<tr><td>ANGSURAN KE</td><td>\t\t:\t\t</td><td>"+splited[7]+"</td></tr>" +
                        "<tr><td>TENOR</td><td>\t\t:\t\t</td><td>"+splited[8]+"</td></tr>" +
                        "<tr><td>J TEMPO</td><td>\t\t:\t\t</td><td>"+splited[9]+"</td></tr>" +
                        "<tr><td>SISA ANGSURAN</td><td>\t\t:\t\t</td><td> Rp "+formatDouble(splited[10].trim().equals("-") ? "0" : splited[10].trim())+"</td></tr>" +
                        "<tr><td>ANGSURAN</td><td>\t\t:\t\t</td><td> Rp "+formatDouble(splited[11].trim().equals("-") ? "0" : splited[11].trim())+"</td></tr>" +
                        "<tr><td>DENDA</td><td>\t\t:\t\t</td><td> Rp "+formatDouble(splited[12].trim().equals("-") ? "0" : splited[12].trim())+"</td></tr>" +
                        "<tr><td>BIAYA ADMIN</td><td>\t\t:\t\t</td><td> Rp "+formatDouble(splited[13].trim().equals("-") ? "0" : splited[13].trim())+"</td></tr>" +
                        "<tr><td>LAINNYA</td><td>\t\t:\t\t</td><td> Rp "+formatDouble(splited[14].trim().equals("-") ? "0" : splited[14].trim())+"</td></tr>" +
                        "<tr><td>TOTAL TAGIHAN</td><td>\t\t:\t\t</td><td> Rp "+formatDouble(splited[15].trim().equals("-") ? "0" : splited[15].trim())+"</td></tr>" +
                        "<tr style='font-weight: bold;'><td>TOTAL BAYAR</td><td>\t\t:\t\t</td><td> Rp "+formatDouble(splited[16].trim().equals("-") ? "0" : splited[16].trim())+"</td></tr>" +
                        "</table></div>");
        // The success window is told to hide its paid-amount part, since this receipt has no cash
        // amount.
        wb.hideUangBayar(true);

        wb.setOnTutupListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                wb.dismiss();
                // Closing the success window also ends the activity, so the form is not shown
                // again.
                finish();

            }
        });

        // The print button goes through CetakClickListener, which asks for permission before
        // printing.
        wb.setOnCetakListener(new CetakClickListener());
        wb.show();

    }


    /**
     * Shows the bill total, paid amount and change, using the values held in the fields above.
     */
    private void displayRincianBayar(double dana_sosial){
        final DialogBerhasilAnipay dp = new DialogBerhasilAnipay(this)
                .setTitleHeader("Detail")
                .setContent("<div style='width:100%;'>" +
                        "<table style='width:100%;font-size:13px'>" +
                        "<tr><td >TOTAL TAGIHAN</td><td>\t\t:\t\t</td><td>Rp "+totalTagihan+"</td></tr>"+
                        "<tr><td >UANG BAYAR</td><td>\t\t:\t\t</td><td>Rp "+uangBayar+"</td></tr>"+
                        "<tr><td >SISA KEMBALIAN</td><td>\t\t:\t\t</td><td>Rp "+sisakembalian+"</td></tr>"+
                        "</table>" +
                        "</div>");
        // A dana_sosial of exactly 0 hides the donation button, so the action path below can only
        // start with a non-zero amount.
        if(dana_sosial == 0){

            dp.hideDonasiButton();
        }

        dp.setCancelable(false);

        dp.onActionClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dp.dismiss();

                Bundle bundle = new Bundle();
                // These three values are passed to DonasiActivityActivity under the keys it reads,
                // and this activity then finishes.
                bundle.putString("total_bayar",totalTagihan);
                bundle.putString("uang_bayar",uangBayar);
                bundle.putString("kembalian",sisakembalian);

                Intent intent = new Intent(MultiFinanceAnipayActivity.this,DonasiActivityActivity.class);
                intent.putExtras(bundle);
                startActivity(intent);

                finish();
            }
        });

        dp.onCancelClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dp.dismiss();
                // Cancelling leaves through onBackPressed, which also plays the slide-down
                // transition.
                onBackPressed();
            }
        });

        dp.show();
    }


    /**
     * Strips "$" and "'", parses the rest as a double and formats it with grouping and no
     * decimals, using the default locale's separator. In an English locale, "1500000" gives
     * "1,500,000" and "$2500.6" rounds to "2,501". Text that is not numeric throws
     * NumberFormatException.
     */
    private String formatDouble(String amount){
        DecimalFormat formatter = new DecimalFormat("#,###,###");

        return formatter.format(new Double(amount.replace("$","").replace("'","")));
    }

    /**
     * The fixed provider codes. The selected string is sent as-is to the presenter for both
     * inquiry and payment.
     */
    private void preparedSpinnerData(){
        listData = new ArrayList<>();
        listData.add("ADIRA");
        listData.add("BAF");
        listData.add("FIF");
        listData.add("MAF");
        listData.add("MCF");
        listData.add("WOM");

        spinnerAdapter = new ArrayAdapter<String>(this,android.R.layout.simple_spinner_item,listData);
        spinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        financeSpinner.setAdapter(spinnerAdapter);
    }

    private void setupOnSubmit() {
        lanjutBtn.setOnClickListener(this);
        mainLayout.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {

        int id = v.getId();
        if (id == R.id.lanjutBtn) {
            // Saved here so the later payment in DataDisplayClickListener uses the same number
            // that was inquired.
            inquiryId = noIdTxt.getText().toString();
            presenter.inquiryFinanceTrx(inquiryId,financeSpinner.getSelectedItem().toString());
            HideKeyboardAnipayUtility.getInstance().hideKeyboard(this);
        } else if (id == R.id.mainLayout) {
            HideKeyboardAnipayUtility.getInstance().hideKeyboard(this);
        }

    }

    class NoIdTextWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            // The button changes only when its state has to flip: text present enables it, and an
            // empty field disables it.
            if(editable.length() > 0){
                if(!lanjutBtn.isEnabled()){
                    lanjutBtn.setEnabled(true);
                }
            }else{
                if(lanjutBtn.isEnabled()){
                    lanjutBtn.setEnabled(false);
                }
            }
        }
    }

    private void printStruk(){
        // There are three outcomes. No Bluetooth support shows a toast. Active Bluetooth uses the
        // saved printer, or opens the device picker when none is saved. Inactive Bluetooth asks
        // the system to enable it.
        PrinterBluetooth.checkActiveBt(new PrinterBluetooth.CheckBtListener() {
            @Override
            public void onNotSupportBt() {
                Toast.makeText(getApplicationContext(), R.string.bt_not_support, Toast.LENGTH_SHORT).show();

            }

            @Override
            public void onActive(boolean active) {
                if (active) {
                    DaftarPrinterBean prn = helper.getPrinter();
                    if (prn == null) {

                        Intent serverIntent = new Intent(MultiFinanceAnipayActivity.this, DeviceListActivity.class);
                        // The picked device is saved in onActivityResult, which then calls
                        // printStruk again.
                        startActivityForResult(serverIntent, REQUEST_CONNECT_DEVICE);
                    } else {
                        progressDialog.show();
                        PrinterBluetooth.connect(prn.getMacAddress(),new PrinterListener());
                    }
                } else {
                    Intent BTIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                    // After Bluetooth is enabled, onActivityResult only shows a toast, so the user
                    // must tap print again.
                    startActivityForResult(BTIntent, REQUEST_ENABLE_BT);
                }
            }
        });
    }

    class PrinterListener implements PrinterBluetooth.PrinterConnectListener {
        @Override
        public void onConnected(PrinterBluetooth prn) {

            // Each byte array is sent in order, then the connection is closed, also when the
            // list is empty, which means the receipt could not be built.
            List<byte[]> byteData = StrukPrintUtil.generateMultifinance(data);

            if (byteData.isEmpty()) showMessage(DialogPesan.GAGAL, "Generate struk gagal");
            else {
                for (byte[] b : byteData) prn.printText(b);
            }

            prn.finish();

            // The progress dialog shown before connect is closed only after printing and closing
            // the connection.
            progressDialog.dismiss();
        }

        @Override
        public void onFailed() {
            Toast.makeText(getApplicationContext(), R.string.gagal_terhubung_dengan_alat, Toast.LENGTH_LONG).show();
            // On a failed connection, the device picker opens so another printer can be chosen,
            // saved and used for a retry.
            startActivityForResult(new Intent(MultiFinanceAnipayActivity.this, DeviceListActivity.class), REQUEST_CONNECT_DEVICE);
            progressDialog.dismiss();
        }
    }


    class CetakClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // Printing starts only when both location permissions are granted. A denial shows a
            // toast and nothing is printed.
            SimplePermission.with(MultiFinanceAnipayActivity.this)
                    .request(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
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

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode,data);
        switch (requestCode) {
            case REQUEST_ENABLE_BT:
                //When the request to enable Bluetooth returns
                if (resultCode == Activity.RESULT_OK) {
                    Toast.makeText(getApplicationContext(), "Bluetooth aktif",
                            Toast.LENGTH_LONG).show();
                } else {
                    //User did not enable Bluetooth or an error occurred
                    Log.d("", "BT not enabled");
                }
                break;
            case REQUEST_CONNECT_DEVICE:
                // A cancelled picker returns without saving anything or printing.
                if (resultCode == Activity.RESULT_OK){
                    // Get the device MAC address
                    String address = data.getExtras()
                            .getString(DeviceListActivity.EXTRA_DEVICE_ADDRESS);
                    String name = data.getExtras().getString(DeviceListActivity.EXTRA_DEVICE_NAME);
                    // Saves the picked printer so later prints connect directly. printStruk then
                    // finds it and connects.
                    helper.simpanPrinter(address,name.trim(),1);
                    printStruk();
                }
                break;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Plays the slide-down transition that pairs with the slide-up started in onCreate.
        onShowSlideDown();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        //kode untuk tombol back di ActionBar
        if (item.getItemId()==android.R.id.home) {
            // The action bar's home button, shown as a close icon, goes through onBackPressed so
            // the same transition runs.
            onBackPressed();
        }

        return super.onOptionsItemSelected(item);
    }
}
