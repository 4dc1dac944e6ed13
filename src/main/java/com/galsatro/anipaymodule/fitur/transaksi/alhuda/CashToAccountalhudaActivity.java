/*
 * Runs a cash-to-account payment screen. The user enters or picks a recipient account and taps
 * continue, which asks the presenter for an inquiry, and the inquiry result is shown in a
 * confirmation dialog. Confirming asks for a PIN and a sender chosen through the WebView, then
 * sends the payment. The payment response is an underscore-separated string that is split into
 * receipt fields, used to save the account locally, and shown in a success window. From that
 * window the receipt can be printed over Bluetooth, a path that may detour through permission,
 * enable-Bluetooth and device-picker screens before it comes back to printing.
 */
package com.galsatro.anipaymodule.fitur.transaksi.alhuda;

import android.Manifest;
import android.app.ProgressDialog;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.galsatro.anipaymodule.R;
import com.galsatro.anipaymodule.bean.DaftarPrinterBean;
import com.galsatro.anipaymodule.bean.remittance.DaftarBankAnipayBean;
import com.galsatro.anipaymodule.database.SqliteHelperAnipay;
import com.galsatro.anipaymodule.dialog.KonfirmDialogAnipay;
import com.galsatro.anipaymodule.fitur.login.VerifikasiLoginActivity;
import com.galsatro.anipaymodule.fitur.pin.BuatPinAnipayActivity;
import com.galsatro.anipaymodule.fitur.transaksi.remittance.sender.SenderRemittanceAnipayActivity;
import com.galsatro.anipaymodule.pojos.anipay.rekeningdb;
import com.galsatro.anipaymodule.pojos.anipay.remittance.sender.response.SenderListResponsePojo;
import com.galsatro.anipaymodule.pojos.anipay.remittance.transaksi.DaftarRekBankLainResponse;
import com.galsatro.anipaymodule.pojos.anipay.remittance.transaksi.inquiry.response.RemittanceInqResponsePojo;
import com.galsatro.anipaymodule.pojos.anipay.remittance.transaksi.payment.response.RemittancePayResponsePojo;
import com.galsatro.anipaymodule.popup.WindowBerhasil;
import com.galsatro.anipaymodule.preference.PrefManager;
import com.galsatro.anipaymodule.presenter.alguda.alhudaPresenter;
import com.galsatro.anipaymodule.realm.helper.AutocompleteRealmHelper;
import com.galsatro.anipaymodule.realm.model.AutocomplateModel;
import com.galsatro.anipaymodule.template.PrintHeader;
import com.galsatro.anipaymodule.template.TemplatePrint;
import com.galsatro.anipaymodule.utility.orders.HideKeyboardAnipayUtility;
import com.galsatro.anipaymodule.utility.orders.NumberTextWatcherForThousandAnipay;
import com.galsatro.anipaymodule.widget.ProgressDialogLoading;
import com.google.gson.Gson;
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
 * The presenter drives this screen through its View callbacks: it calls onShowProgress and
 * onHideProgress around requests, and reports outcomes through onInquirySuccess, onPaymentSuccess,
 * onErrorMsg and onSessionExpired.
 */
public class CashToAccountalhudaActivity extends BaseActivity<alhudaPresenter> implements alhudaPresenter.View {
    /**
     * These request codes tell the screens started for a result apart in onActivityResult, so each
     * code must stay unique among the four.
     */
    private final int REQUEST_CONNECT_DEVICE = 1;
    private final int REQUEST_ENABLE_BT = 2;
    private final int REQUEST_SENDER = 3;
    private static int REQUEST_BANK = 1212;
    private ProgressDialog progressDialog;
    private WindowBerhasil dialogBerhasil;
    private SqliteHelperAnipay helper;
    private PrintHeader printHeader;
    /**
     * kontentPrint holds the raw customer data string from the payment response and is read by
     * PrinterListener. It is set only in onPaymentSuccess, before the success window that offers
     * printing is shown.
     */
    private String kontentPrint, norekowner,namabank,kodebank;
    EditText nominalEdit,sumberDanaEdit,beritaEdit;
    Button lanjutBtn;
    LinearLayout mainLayout,bankBtn;
    AutoCompleteTextView noRekEdit;
    TextView bankTujuanTxt;
    WebView webView;
    private DecimalFormat df = new DecimalFormat("#,###.##");
    private DecimalFormat df1 = new DecimalFormat("####.00");
    private KonfirmDialogAnipay konfirmDialog;
    /**
     * Starts as an empty string so the print template gets "" rather than null when the response
     * has no partner.
     */
    private String mitra="";
    /**
     * Captured when the inquiry is sent and reused for payment, so editing the field after the
     * inquiry does not change the paid account.
     */
    private String inquiryRek;
    private String namaLoket;
    /**
     * Stays null until a sender is picked through REQUEST_SENDER, and payment is refused in
     * onKonfirm while it is null.
     */
    private SenderListResponsePojo.Datum_ dataSender;
    private ArrayAdapter<DaftarBankAnipayBean> bankAdapter;
    private String bankKodeReq = "";
    private DaftarRekBankLainResponse.Bank dataBank;
    private List<String> autocomplateList;
    /**
     * Created in setupAutocompleteAdapter, which onCreate calls last; onPaymentSuccess relies on
     * it to store the paid account number.
     */
    private AutocompleteRealmHelper realmHelper;
    private ArrayAdapter<String> autocomplateAdapter;

    @Override
    protected alhudaPresenter initPresenter() {
        return new alhudaPresenter(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cash_to_account_alhuda);
        overridePendingTransition(R.anim.slide_up, R.anim.stay_in);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Al-Huda payment");
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_close_white_24dp);
        nominalEdit=$(R.id.nominalEdit);
        lanjutBtn = $(R.id.lanjutBtn);
        mainLayout = $(R.id.mainLayout);
        noRekEdit = $(R.id.noRekEdit);
        bankBtn = $(R.id.bankBtn);
        bankTujuanTxt = $(R.id.bankTujuanTxt);
        beritaEdit = $(R.id.beritaEdit);
        sumberDanaEdit = $(R.id.sumberDanaEdit);
        webView = $(R.id.webView);
        helper = new SqliteHelperAnipay(this);
        progressDialog = new ProgressDialogLoading(this);
        dialogBerhasil = new WindowBerhasil(this);
        printHeader = new PrintHeader();
        // Optional extras that prefill the bank name and account when the screen is opened with a
        // known account.
        kodebank = getIntent().getStringExtra("kodebank");
        namabank = getIntent().getStringExtra("namabank");
        norekowner = getIntent().getStringExtra("norekowner");

            // Only kodebank is tested, and when it is absent all three values become "", so the
            // length check below never sees null.
            if (kodebank==null){
                kodebank="";
                namabank="";
                norekowner="";
            }
        // Gson writes the value as a JSON string, so the log shows it quoted, for example "" for
        // the empty case.
        Log.d("kodebank", new Gson().toJson(kodebank));
        // Prefills only when a bank code arrived; with the empty default both fields keep their
        // layout values.
        if (kodebank.length()>0){
            bankTujuanTxt.setText(namabank);
            noRekEdit.setText(norekowner);
        }
        mainLayout.setOnClickListener(listener);
        lanjutBtn.setOnClickListener(listener);
        bankBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The account list comes back through onActivityResult under REQUEST_BANK.
                startActivityForResult(getIntent(DaftarRekeningalhudaActivity.class), REQUEST_BANK);
            }
        });
        webView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                // Reacting only to ACTION_DOWN starts the sender picker once per touch gesture
                // instead of once per move event. Returning false leaves the event to the WebView
                // as well.
                if (event.getAction()==MotionEvent.ACTION_DOWN){

                    startActivityForResult(new Intent(CashToAccountalhudaActivity.this, SenderRemittanceAnipayActivity.class), REQUEST_SENDER);
                }
                return false;
            }
        });
        initSetup();
        setupAutocompleteAdapter();
    }

    private void setupAutocompleteAdapter() {
        realmHelper = new AutocompleteRealmHelper();
        autocomplateList = new ArrayList<>();
        // Copies the stored values into a plain list for the adapter. Values saved later in
        // onPaymentSuccess are not added to this list, so they do not appear in the suggestions on
        // this screen.
        for (AutocomplateModel data: realmHelper.valueList()){
            autocomplateList.add(data.getValue());
        }
        autocomplateAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, autocomplateList);
        noRekEdit.setAdapter(autocomplateAdapter);
    }

    private void showPesan(){
        DialogPesan dp = new DialogPesan(this)
                .setTipePesan(DialogPesan.INFO)
                .setPesan("Fiture dalam proses pengembangan.");
        dp.setCancelable(false);
        dp.onSubmit(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
                dp.dismiss();
            }
        });
        dp.show();
    }

    private void initSetup() {
        // Placeholder shown until a sender is chosen; onActivityResult replaces it with the sender
        // table.
        webView.loadData("<div>-- Cari --</div>", "text/html; charset=utf-8", "UTF-8");
        nominalEdit.addTextChangedListener(new NumberTextWatcherForThousandAnipay(nominalEdit));
    }

    /**
     * Shared by mainLayout and lanjutBtn, and picks the action by view id.
     */
    private View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.mainLayout) {
                HideKeyboardAnipayUtility.getInstance().hideKeyboard(CashToAccountalhudaActivity.this);
            } else if (id == R.id.lanjutBtn) {
                // A non-empty account number is the only input required. The inquiry sends blank
                // strings for the other parameters and "IDR" as currency, so the nominal and bank
                // fields are not part of the request.
                if (noRekEdit.getText().length()>0) {
                    inquiryRek = noRekEdit.getText().toString();
                    presenter.inquiryRemmitance("","", inquiryRek, "", "", "IDR", "", "", "");
                }
                else showMessage(DialogPesan.INFO, "Data belum lengkap.\nMohon periksa kembali.");
            }
        }
    };

    /**
     * The confirm button either opens the PIN dialog or sends the user to the PIN creation screen.
     * In both cases the confirmation dialog is dismissed right after, so it is already closed
     * while the PIN dialog is open.
     */
    private void openKonfirmDialog(String dataDisp) {
        konfirmDialog = new KonfirmDialogAnipay(this, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The PIN dialog appears only when the flag is exactly "1"; any other stored value
                // leads to BuatPinAnipayActivity instead.
                if (PrefManager.grabString("flag_pin").equals("1")){
                    final DialogPin dp = dialogPin2();
                    dp.setKonfrimListener(new DialogPin.KonfirmDialogListener() {
                        @Override
                        public void onKonfirm(String pin) {
                        // The sender check runs only after a PIN is entered, so a missing sender
                        // is reported at that point and no payment is sent.
                        if (dataSender == null) {
                            showMessage(DialogPesan.INFO, "Data belum lengkap.\nMohon periksa kembali.");
                            return;
                        }
                        // Pays the account captured at inquiry time, with the chosen sender's name
                        // and the entered PIN.
                        presenter.paymentRemmitance("","", inquiryRek, "", dataSender.getName(), "IDR", "", "", "", pin);
                            konfirmDialog.dismiss();
                        }
                        @Override
                        public void onLupaPin() {

                        }
                    });
                    dp.show();
                }else {
                    startActivity(getIntent(BuatPinAnipayActivity.class));
                }
                konfirmDialog.dismiss();
            }
        });
        // Turns the remaining separators into display text. For example, "x_y$10" becomes "x", a
        // line break, then "yIDR 10", and a single quote is treated like "$".
        konfirmDialog.setValueToDisplay(dataDisp.replace("_","\n")
                .replace("$", "IDR ")
                .replace("'","IDR "));
        konfirmDialog.show();
    }

    /**
     * Tutup dismisses the window before calling onBackPressed. The order matters because
     * onBackPressed does nothing while this window is showing.
     */
    private void openDialogBerhasil(String dataDisp) {
        dialogBerhasil = new WindowBerhasil(this).setContent(dataDisp);
        dialogBerhasil.hideUangBayar(true);
        dialogBerhasil.setOnTutupListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogBerhasil.dismiss();
                onBackPressed();
            }
        });

        dialogBerhasil.setOnCetakListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                printStruk();
            }
        });
        dialogBerhasil.show();
    }

    private String replace(String value){
        return value.replace(",","").replace(".","");
    }

    @Override
    public void onInquirySuccess(RemittanceInqResponsePojo data) {
        // A null body or null data field is reported as a failure instead of opening the
        // confirmation.
        if (data==null || data.getData()==null){
            showMessage(DialogPesan.GAGAL, "Response data null");
        } else {
            // Each underscore in the customer data becomes an HTML line break, so "A_B" is shown
            // as two lines.
            openKonfirmDialog("<div style=\"width:100%;font-size:18px;\"><br/>"+
                    data.getData().getCustomerData().replace("_", "<br/>")+
                    "</div>");
        }
    }


    @Override
    public void onPaymentSuccess(RemittancePayResponsePojo data) {
        // Saves the text currently in the field, not inquiryRek, as an autocomplete suggestion.
        realmHelper.simpanValue(new AutocomplateModel(noRekEdit.getText().toString()));

        // Fields by position: 0 timestamp, 1 reference, 2 sender name, 3 bank, 4 recipient
        // account, 5 recipient name, 6 nominal, 7 admin fee, 8 total. Index 12 is read only after
        // the timestamp parses, so that path expects at least 13 fields.
        String[] remittance = data.getData().getCustomerData().trim().split("_");
        // The timestamp is 12 digits: day, month, two-digit year, hour, minute and second. It is
        // shown below as dd/MM/yyyy HH:mm:ss with a four-digit year.
        SimpleDateFormat inputFormat = new SimpleDateFormat("ddMMyyHHmmss");
        Date date = null;
        try {
            date = inputFormat.parse(remittance[0]);
            // The account is saved only when the first matching row's account differs from field
            // 4. With no rows the comparison is against "", so a new non-empty account is saved. A
            // parse failure jumps past this block, so nothing is saved.
            List<rekeningdb> rekeningdbList = helper.cekNorek(remittance[4]);
            String norek = rekeningdbList.size()>0?rekeningdbList.get(0).getNorek_owner():"";
            if (!norek.equals(remittance[4])){
//                jika nomer rekening belum ada
                Log.d("cekNorek", new Gson().toJson(norek));
                // Arguments are passed as recipient name, recipient account, bank and field 12.
                helper.simpanNorek(remittance[5], remittance[4], remittance[3], remittance[12]);
            }else {
                Log.d("cekNorekada", new Gson().toJson(norek));
            }

        } catch (ParseException e) {
            e.printStackTrace();
        }
        SimpleDateFormat outputFormat = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
        // If the timestamp failed to parse, the raw field 0 is printed as the date instead.
        String struk = "<div style='width:100%;font-size:16px'><br/>" +
                "<div style='font-size:22px;text-align:center;'>TRANSAKSI SUKSES</div>" +
                "<br/>TANGGAL: "+ (date != null ? outputFormat.format(date) : remittance[0]) +
                "<br/><br/>TRANSFER SALDO<br/>" +
                "<table style='width:100%;'>" +
                "<tr><td>REF</td><td>\t\t:\t\t</td><td>"+remittance[1]+"</td></tr>" +
                "<tr><td>NAMA PENGIRIM</td><td>\t\t:\t\t</td><td>"+remittance[2]+"</td></tr>" +
                "<tr><td>BANK</td><td>\t\t:\t\t</td><td>"+remittance[3]+"</td></tr>" +
                "<tr><td>REK PENERIMA</td><td>\t\t:\t\t</td><td>"+remittance[4]+"</td></tr>" +
                "<tr><td>NAMA PENERIMA</td><td>\t\t:\t\t</td><td>"+remittance[5]+"</td></tr>" +
                "<tr><td>NOMINAL</td><td>\t\t:\t\t</td><td>"+remittance[6].replace("$","Rp ")+"</td></tr>" +
                "<tr><td>BIAYA ADMIN</td><td>\t\t:\t\t</td><td>"+remittance[7].replace("$","Rp ")+"</td></tr>" +
                "</tr><tr><td>TOTAL BAYAR</td><td>\t\t:\t\t</td><td>"+remittance[8].replace("$","Rp ")+"</td></tr>" +
                "</table>" +
                "<br/><br/><div>"+ (data.getData().getMitra() == null ? "" : "Powered by " + data.getData().getMitra())+ "</div>"+
                "</div>";


        // Kept in a field because the receipt printout needs the same partner line later.
        mitra = data.getData().getMitra()!=null ?  "Powered by " +data.getData().getMitra():"";
        printHeader.setBillingCode(data.getData().getBillingCode());
        // The first 12 characters are the same timestamp as field 0, so the customer data must be
        // at least 12 characters long here.
        printHeader.setDateTime(data.getData().getCustomerData().substring(0,12));
        printHeader.settIdTrx(data.getData().getTidTransaction());
        printHeader.setTraceNo(data.getData().getTraceNo());
        kontentPrint = data.getData().getCustomerData();
        openDialogBerhasil("<div style='width:100%;'><br/>" +
                "<div style='font-size:22px;width:100%;text-align:center;'>TRANSAKSI SUKSES</div>" +
                "<br/><br/>"+
                "<div style='width:100%;font-size:18px'>"+struk+"</div>"+
                "</div>");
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
        progressDialog.dismiss();
    }

    @Override
    public void onSessionExpired() {
        // Clearing the task means the back button cannot return to this screen after the login
        // check.
        startActivity(getIntent(VerifikasiLoginActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK results are handled; a cancelled picker or sender screen leaves the
        // current state as it is.
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_CONNECT_DEVICE) {
                // Saves the chosen printer and retries printing straight away, so the next print
                // finds it through getPrinter.
                helper.simpanPrinter(data.getExtras().getString(DeviceListActivity.EXTRA_DEVICE_ADDRESS), data.getExtras().getString(DeviceListActivity.EXTRA_DEVICE_NAME).trim(), 1);
                printStruk();
            } else if (requestCode == REQUEST_BANK){
                // Choosing a bank from the list drops any prefilled bank code and clears the
                // account field, so the old account is not kept against the new bank.
                kodebank="";
                noRekEdit.setText("");
                dataBank = (DaftarRekBankLainResponse.Bank) data.getSerializableExtra("data");
                bankTujuanTxt.setText(dataBank.getBankName());
            } else if (requestCode == REQUEST_ENABLE_BT) {
                // bluetooth active
                if (resultCode == RESULT_OK) {
                    Toast.makeText(getApplicationContext(), "Bluetooth activated", Toast.LENGTH_LONG).show();

                } else {
                    Log.d("", "BT not enabled");
                }
            } else if (requestCode == REQUEST_SENDER){
                // The sender's values are concatenated into an HTML table that replaces the "--
                // Cari --" placeholder in the WebView.
                dataSender = (SenderListResponsePojo.Datum_) data.getSerializableExtra("dataSender");
                String details = "<table>"
                        + "<tr><td>Nama</td><td>:</td><td>"+dataSender.getName() +"</td></tr>"
                        + "<tr><td>Tipe ID</td><td>:</td><td>"+dataSender.getIdType() +"</td></tr>"
                        + "<tr><td>Nomor ID</td><td>:</td><td>"+dataSender.getIdNumber() +"</td></tr>"
                        + "<tr><td>Tempat Lahir</td><td>:</td><td>"+dataSender.getPob() +"</td></tr>"
                        + "<tr><td>Tanggal Lahir</td><td>:</td><td>"+dataSender.getDob() +"</td></tr>"
                        + "<tr><td>Nomor Ponsel</td><td>:</td><td>"+dataSender.getNoHp() +"</td></tr>"
                        + "</table>";
                webView.loadData(details, "text/html; charset=utf-8", "UTF-8");
            }
        }
    }

    /**
     * Steps run in order: location permission, then a Bluetooth state check, then a saved-printer
     * lookup, then a connection. Each branch that starts another screen resumes printing only in
     * the printer-picker case.
     */
    private void printStruk() {
        SimplePermission.with(this)
                .request(Manifest.permission.ACCESS_FINE_LOCATION
                        , Manifest.permission.ACCESS_COARSE_LOCATION)
                .onRequestResultListener(new SimplePermission.OnRequestResult() {
                    @Override
                    public void onGranted() {
                        PrinterBluetooth.checkActiveBt(new PrinterBluetooth.CheckBtListener() {
                            @Override
                            public void onNotSupportBt() {
                                Toast.makeText(getApplicationContext(), R.string.bt_not_support, Toast.LENGTH_SHORT).show();
                            }

                            @Override
                            public void onActive(boolean status) {
                                if (status) {
                                    DaftarPrinterBean list = helper.getPrinter();
                                    // With no saved printer the device picker opens, and its
                                    // REQUEST_CONNECT_DEVICE result saves the choice and calls
                                    // printStruk again.
                                    if (list == null) {
                                        Intent i = new Intent(CashToAccountalhudaActivity.this, DeviceListActivity.class);
                                        startActivityForResult(i, REQUEST_CONNECT_DEVICE);

                                    } else {
                                        // Progress is shown before connecting, and PrinterListener
                                        // dismisses it on both success and failure.
                                        progressDialog.show();
                                        PrinterBluetooth.connect(list.getMacAddress(), new PrinterListener());
                                    }
                                } else {
                                    // The enable result only shows a toast, so the user has to tap
                                    // print again after turning Bluetooth on.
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
                });
    }

    /**
     * Receives the outcome of PrinterBluetooth.connect and either prints the stored receipt or
     * sends the user back to printer selection.
     */
    private class PrinterListener implements PrinterBluetooth.PrinterConnectListener {

        @Override
        public void onConnected(PrinterBluetooth printer) {
            PrintHeader data = printHeader;
            // The template turns the partner line, the counter name from preferences, the raw
            // customer data and the header filled in onPaymentSuccess into byte chunks. They are
            // printed in order before finish is called.
            for (byte[] content : TemplatePrint.generateRemittanceStruk(mitra, PrefManager.grabString("loket_name"), kontentPrint, data)) {
                printer.printText(content);
            }
            printer.finish();
            progressDialog.dismiss();
        }

        @Override
        public void onFailed() {
            Toast.makeText(getApplicationContext(), R.string.gagal_terhubung_dengan_alat, Toast.LENGTH_LONG).show();
            // A failed connection reopens the device picker, so another printer can be chosen,
            // saved and retried through onActivityResult.
            Intent i = new Intent(CashToAccountalhudaActivity.this, DeviceListActivity.class);
            startActivityForResult(i, REQUEST_CONNECT_DEVICE);
            progressDialog.dismiss();
        }
    }

    @Override
    public void onBackPressed() {
        // Back is ignored while the success window is showing, so the user leaves through its
        // Tutup button. dialogBerhasil is created in onCreate, so it is set whenever this runs.
        if (!dialogBerhasil.isShowing()){
            super.onBackPressed();
            HideKeyboardAnipayUtility.getInstance().hideKeyboard(this);
            overridePendingTransition(R.anim.stay_out, R.anim.slide_down);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar close icon goes through the same back handling, including the block while
        // the success window is open.
        if (item.getItemId() == android.R.id.home){
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }
}
