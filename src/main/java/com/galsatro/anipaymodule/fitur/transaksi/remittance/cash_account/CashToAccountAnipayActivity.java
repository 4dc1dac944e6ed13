/*
 * Runs the screen that sends cash to a bank account: it collects the bank, account number, amount,
 * message, source of funds and sender, runs an inquiry and then a PIN-confirmed payment through
 * RemittancePresenter, shows the result and prints a receipt over Bluetooth. Tapping Lanjut checks
 * the fields and calls the inquiry, onInquirySuccess opens the confirmation dialog, and confirming
 * the PIN calls the payment. onPaymentSuccess parses the underscore-separated customer data,
 * builds the receipt HTML and fills the print state. The bank code, account and sender are stored
 * in fields before the inquiry and reused for the payment, while mitra, kontentPrint and
 * printHeader are set by the payment and read by PrinterListener.
 */
package com.galsatro.anipaymodule.fitur.transaksi.remittance.cash_account;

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
import com.galsatro.anipaymodule.fitur.transaksi.alhuda.DaftarRekeningalhudaActivity;
import com.galsatro.anipaymodule.fitur.transaksi.remittance.sender.SenderRemittanceAnipayActivity;
import com.galsatro.anipaymodule.pojos.anipay.rekeningdb;
import com.galsatro.anipaymodule.pojos.anipay.remittance.sender.response.SenderListResponsePojo;
import com.galsatro.anipaymodule.pojos.anipay.remittance.transaksi.DaftarRekBankLainResponse;
import com.galsatro.anipaymodule.pojos.anipay.remittance.transaksi.inquiry.response.RemittanceInqResponsePojo;
import com.galsatro.anipaymodule.pojos.anipay.remittance.transaksi.payment.response.RemittancePayResponsePojo;
import com.galsatro.anipaymodule.popup.WindowBerhasil;
import com.galsatro.anipaymodule.preference.PrefManager;
import com.galsatro.anipaymodule.presenter.remittance.transaksi.RemittancePresenter;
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
 * The presenter reports progress, errors, session expiry and inquiry or payment results back
 * through the overridden View callbacks below.
 */
public class CashToAccountAnipayActivity extends BaseActivity<RemittancePresenter> implements RemittancePresenter.View {

    @Override
    protected RemittancePresenter initPresenter() {
        // Passes this activity as the view, so the presenter's callbacks arrive in this class.
        return new RemittancePresenter(this);
    }

    /**
     * These request codes route results in onActivityResult, so each must be distinct;
     * REQUEST_CONNECT_DEVICE is 1 and REQUEST_BANK is 1212, so a printer pick is never read as a
     * bank pick.
     */
    private final int REQUEST_CONNECT_DEVICE = 1;
    private final int REQUEST_ENABLE_BT = 2;
    private final int REQUEST_SENDER = 3;
    private ProgressDialog progressDialog;
    private static int REQUEST_BANK = 1212;

    private ArrayAdapter<String> autocomplateAdapter;
    private List<String> autocomplateList;
    private ArrayAdapter<DaftarBankAnipayBean> bankAdapter;
    private AutocompleteRealmHelper realmHelper;

    @Override
    public void onUpdateApp() {

    }

    /**
     * Receives the outcome of PrinterBluetooth.connect started in printStruk, and dismisses the
     * progress dialog that printStruk showed on either path.
     */
    private class PrinterListener implements PrinterBluetooth.PrinterConnectListener {

        @Override
        public void onConnected(PrinterBluetooth bluetooth) {

            // The template reads mitra, kontentPrint and printHeader, which only onPaymentSuccess
            // fills, so a receipt is meaningful only after a payment succeeded; each byte array is
            // sent in order.
            for (byte[] aData1 : TemplatePrint.generateRemittanceStruk(mitra, PrefManager.grabString("loket_name"), kontentPrint, printHeader)) {
                bluetooth.printText(aData1);
            }

            // The connection is finished only after every chunk has been sent.
            bluetooth.finish();
            progressDialog.dismiss();
        }

        @Override
        public void onFailed() {
            Toast.makeText(getApplicationContext(), R.string.gagal_terhubung_dengan_alat, Toast.LENGTH_LONG).show();
            // On failure the device list opens again; the chosen device comes back under
            // REQUEST_CONNECT_DEVICE, where it is saved and printing is retried.
            Intent serverIntent = new Intent(CashToAccountAnipayActivity.this, com.robydarmansyah.bluetoothprinter.DeviceListActivity.class);
            startActivityForResult(serverIntent, REQUEST_CONNECT_DEVICE);
            progressDialog.dismiss();
        }


    }

    private SqliteHelperAnipay helper;
    private PrintHeader printHeader;
    /**
     * When the launching intent carries a bank, kodebank is non-empty and its code takes
     * precedence over a picked dataBank until the user picks another bank.
     */
    private String kodebank;
    private String namabank;
    private String norekowner;
    private String namaLoket;

    EditText nominalEdit;
    Button lanjutBtn;
    LinearLayout mainLayout;
    AutoCompleteTextView noRekEdit;
    LinearLayout bankBtn;
    TextView bankTujuanTxt;
    EditText beritaEdit;
    EditText sumberDanaEdit;
    WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_cash_to_account_anipay);
        overridePendingTransition(R.anim.slide_up, R.anim.stay_in);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Kirim Ke Rekening BANK");
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_close_white_24dp);

        nominalEdit = $(R.id.nominalEdit);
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
        kodebank = getIntent().getStringExtra("kodebank");
        namabank = getIntent().getStringExtra("namabank");
        norekowner = getIntent().getStringExtra("norekowner");
        // Only kodebank is checked for null; when it is absent all three are reset to empty, so
        // the later length() checks cannot fail. When it is present, the other two are used as
        // given.
        if (kodebank == null) {
            kodebank = "";
            namabank = "";
            norekowner = "";
        }
        Log.d("kodebank", new Gson().toJson(kodebank));

        // A bank passed in the intent prefills the bank label and the account field.
        if (kodebank.length() > 0) {
            bankTujuanTxt.setText(namabank);
            noRekEdit.setText(norekowner);
        }


        mainLayout.setOnClickListener(listener);
        lanjutBtn.setOnClickListener(listener);
        bankBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picked bank returns under REQUEST_BANK and is read in onActivityResult.
                startActivityForResult(getIntent(DaftarRekeningalhudaActivity.class), REQUEST_BANK);
            }
        });
        webView.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View view, MotionEvent event) {
                // Only ACTION_DOWN opens the sender picker, so one touch gesture starts it once;
                // returning false lets the WebView still handle the touch.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    startActivityForResult(new Intent(CashToAccountAnipayActivity.this, SenderRemittanceAnipayActivity.class), REQUEST_SENDER);
                }
                return false;
            }
        });

        initSetup();
        setupAutocompleteAdapter();
    }

    private void setupAutocompleteAdapter() {
        // The account field's suggestions are the values stored by the helper; onPaymentSuccess
        // adds each successfully paid account to that store.
        realmHelper = new AutocompleteRealmHelper();
        autocomplateList = new ArrayList<>();
        for (AutocomplateModel model : realmHelper.valueList()) {
            autocomplateList.add(model.getValue());
        }
        autocomplateAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, autocomplateList);
        noRekEdit.setAdapter(autocomplateAdapter);
    }

    /**
     * Shows a non-cancelable info dialog whose only button leaves the screen through
     * onBackPressed.
     */
    private void showPesan() {
        final DialogPesan dp = new DialogPesan(this);
        dp.setTipePesan(DialogPesan.INFO).setPesan("Fiture dalam proses pengembangan.");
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
        // The placeholder stays until a sender is chosen; the REQUEST_SENDER result replaces it
        // with the sender's details.
        webView.loadData("<div>-- Cari --</div>", "text/html; charset=utf-8", "UTF-8");
        // The amount field can contain separators while typing; replace() strips commas and dots
        // before the value goes into any request.
        nominalEdit.addTextChangedListener(new NumberTextWatcherForThousandAnipay(nominalEdit));
    }

    private View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int i = v.getId();
            // Tapping the background hides the soft keyboard.
            if (i == R.id.mainLayout) {
                HideKeyboardAnipayUtility.getInstance().hideKeyboard(CashToAccountAnipayActivity.this);

            } else if (i == R.id.lanjutBtn) {
                // The bank code comes from the intent's kodebank when set, otherwise from the
                // picked dataBank, otherwise it is empty, which fails the check below.
                if (kodebank.length() > 0) {
                    Log.d("lanjutBtn", new Gson().toJson(kodebank));
                    bankKodeReq = kodebank;
                    Log.d("bankKodeReq", new Gson().toJson(bankKodeReq));
                } else {
                    bankKodeReq = dataBank != null ? dataBank.getBankCode() : "";
                }
                // The inquiry runs only when the account, amount, sender and source of funds are
                // filled and a bank is known, either as a picked dataBank or as a non-empty code
                // from the intent; otherwise an info message asks the user to check the data.
                if ((noRekEdit.getText().length() > 0 && nominalEdit.getText().length() > 0 && dataSender != null && dataBank != null && sumberDanaEdit.getText().length() > 0) ||
                        (noRekEdit.getText().length() > 0 && nominalEdit.getText().length() > 0 && dataSender != null && bankKodeReq.length() > 0 && sumberDanaEdit.getText().length() > 0)
                        ) {
                    inquiryRek = noRekEdit.getText().toString();
                    // Both amount arguments go through replace(), so a field showing 1.500.000 is
                    // sent as 1500000, with the currency fixed as IDR.
                    presenter.inquiryRemmitance(
                            replace(nominalEdit.getText().toString()), bankKodeReq,
                            inquiryRek,
                            dataSender.getIdNumber(), dataSender.getName(), "IDR",
                            replace(nominalEdit.getText().toString()), beritaEdit.getText().toString(), sumberDanaEdit.getText().toString()              );
                } else {
                    showMessage(DialogPesan.INFO, "Data belum lengkap.\nMohon periksa kembali.");
                }

            }
        }
    };

    private KonfirmDialogAnipay konfirmDialog;
    private WindowBerhasil dialogBerhasil;
    private DaftarRekBankLainResponse.Bank dataBank;
    /**
     * Set on each Lanjut tap and reused unchanged by the payment call in openKonfirmDialog.
     */
    private String bankKodeReq = "";
    private String inquiryRek;
    private SenderListResponsePojo.Datum_ dataSender;
    /**
     * Starts empty and is set by onPaymentSuccess to the text printed on the receipt.
     */
    private String mitra = "";
    /**
     * Holds the raw customer data from the payment response, which the receipt template formats.
     */
    private String kontentPrint;

    private void openKonfirmDialog(String data) {
        konfirmDialog = new KonfirmDialogAnipay(this, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When the stored flag_pin preference equals 1, a PIN dialog confirms the payment;
                // otherwise BuatPinAnipayActivity opens and the confirmation dialog stays open.
                if (PrefManager.grabString("flag_pin").equals("1")) {
                    DialogPin p = dialogPin2();
                    p.setKonfrimListener(new DialogPin.KonfirmDialogListener() {
                        @Override
                        public void onKonfirm(String pin) {
                            // The account is the one used for the inquiry. The other fields are
                            // read again when the PIN is confirmed. As in the inquiry, the amount
                            // is passed twice.
                            presenter.paymentRemmitance(replace(nominalEdit.getText().toString()), bankKodeReq,
                                    inquiryRek, dataSender.getIdNumber(), dataSender.getName(), "IDR",
                                    replace(nominalEdit.getText().toString()),
                                    beritaEdit.getText().toString(), sumberDanaEdit.getText().toString(), pin);
                            konfirmDialog.dismiss();
                        }

                        @Override
                        public void onLupaPin() {

                        }
                    });
                    p.show();
                    // The confirmation dialog closes as soon as the PIN dialog appears, so the
                    // later dismiss in onKonfirm only repeats it.
                    konfirmDialog.dismiss();
                } else {
                    startActivity(getIntent(BuatPinAnipayActivity.class));
                }

            }
        });
        // Underscores become line breaks, and both $ and ' become the IDR prefix; for example
        // NOMINAL_$100.000 is shown as NOMINAL, a new line, then IDR 100.000.
        konfirmDialog.setValueToDisplay(data.replace("_", "\n").replace("$", "IDR ").replace("'", "IDR "));
        konfirmDialog.show();
    }

    private void openDialogBerhasil(String data) {
        // A new dialog replaces the one made in onCreate each time, and the tutup and cetak
        // listeners are attached to this instance.
        dialogBerhasil = new WindowBerhasil(this).setContent(data);
        dialogBerhasil.hideUangBayar(true);
        dialogBerhasil.setOnTutupListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissing first matters because onBackPressed does nothing while this dialog is
                // showing.
                dialogBerhasil.dismiss();
                onBackPressed();
            }
        });
        dialogBerhasil.setOnCetakListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Printing uses the state onPaymentSuccess set just before this dialog opened.
                printStruk();
            }
        });
        dialogBerhasil.show();
    }

    private String replace(String text) {
        // Removes every comma and dot, so 1.500.000 or 1,500,000 both become 1500000.
        return text.replace(",", "").replace(".", "");
    }

    @Override
    public void onInquirySuccess(RemittanceInqResponsePojo response) {
        // Each level of the response is checked, and a missing one shows a failure message instead
        // of the confirmation.
        if (response != null && response.getData() != null && response.getData().getCustomerData() != null) {
            openKonfirmDialog("<div style=\"width:100%;font-size:18px;\"><br/>" + response.getData().getCustomerData().replace("_", "<br/>") + "</div>");
        } else {
            showMessage(DialogPesan.GAGAL, "Response data null");
        }

    }

    private DecimalFormat df = new DecimalFormat("#,###.##");
    private DecimalFormat df1 = new DecimalFormat("####.00");

    @Override
    public void onPaymentSuccess(RemittancePayResponsePojo response) {
        // The account typed in the field is stored as a future suggestion before the response is
        // parsed.
        realmHelper.simpanValue(new AutocomplateModel(noRekEdit.getText().toString()));
        // The customer data is split on underscores. Index 0 is the timestamp, 1 the reference, 2
        // the sender name, 3 the bank, 4 the recipient account, 5 the recipient name, and 6 to 8
        // the amount, admin fee and total; index 12 is also read when saving, so the split must
        // yield at least thirteen parts.
        String[] data = response.getData().getCustomerData().trim().split("_");

        String dateString = data[0];

        SimpleDateFormat sdf = new SimpleDateFormat("ddMMyyHHmmss");
        SimpleDateFormat sdf1 = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");

        Date date = null;
        try {
            // The timestamp uses the twelve-digit ddMMyyHHmmss pattern. If parsing throws, the
            // saved-account check below is skipped and the receipt shows the raw text instead.
            date = sdf.parse(dateString);

            List<rekeningdb> listData = new ArrayList<>();
            // The lookup returns rows matching the recipient account; with no rows norek stays
            // empty, so the account is saved unless data[4] is itself empty.
            listData = helper.cekNorek(data[4]);
            String norek = "";
            if (listData.size() > 0) {
                norek = listData.get(0).getNorek_owner();

            }

            if (!norek.equals(data[4])) {

                Log.d("cekNorek", new Gson().toJson(norek));

                // The recipient name, account, bank and data[12] are saved only when the first
                // matching row's account differs from data[4], so an account already stored is not
                // added again.
                helper.simpanNorek(data[5], data[4], data[3], data[12]);

            } else {
                Log.d("cekNorekada", new Gson().toJson(norek));
            }

        } catch (ParseException e) {
            e.printStackTrace();
        }

        // Builds the receipt table from the split fields, reformatting the parsed date as
        // dd/MM/yyyy HH:mm:ss and replacing $ with Rp in the amount, fee and total.
        String response1 = "<div style='width:100%;font-size:16px'><br/>" +
                "<div style='font-size:22px;text-align:center;'>TRANSAKSI SUKSES</div><br/>" +
                "TANGGAL: " + (date != null ? sdf1.format(date) : data[0]) + "<br/><br/>" +
                "TRANSFER SALDO<br/>" +
                "<table style='width:100%;'>" +
                "<tr><td>REF</td><td>" + "\t\t:\t\t" + "</td><td>" + data[1] + "</td></tr>" +
                "<tr><td>NAMA PENGIRIM</td><td>" + "\t\t:\t\t" + "</td><td>" + data[2] + "</td></tr>" +
                "<tr><td>BANK</td><td>" + "\t\t:\t\t" + "</td><td>" + data[3] + "</td></tr>" +
                "<tr><td>REK PENERIMA</td><td>" + "\t\t:\t\t" + "</td><td>" + data[4] + "</td></tr>" +
                "<tr><td>NAMA PENERIMA</td><td>" + "\t\t:\t\t" + "</td><td>" + data[5] + "</td></tr>" +
                "<tr><td>NOMINAL</td><td>" + "\t\t:\t\t" + "</td><td>" + data[6].replace("$", "Rp ") + "</td></tr>" +
                "<tr><td>BIAYA ADMIN</td><td>" + "\t\t:\t\t" + "</td><td>" + data[7].replace("$", "Rp ") + "</td></tr>" +
                "</tr><tr><td>TOTAL BAYAR</td><td>" + "\t\t:\t\t" + "</td><td>" + data[8].replace("$", "Rp ") + "</td></tr>" +
                "</table><br/><br/><div>" + (response.getData().getMitra() == null ? "" : "Powered by " + response.getData().getMitra()) + "</div></div>";

        // The same Powered by line as the receipt HTML, kept for the printed receipt.
        mitra = (response.getData().getMitra() == null ? "" : "Powered by " + response.getData().getMitra());
        printHeader.setBillingCode(response.getData().getBillingCode());
        // The first twelve characters of the customer data are the timestamp digits, passed
        // unparsed to the print header.
        printHeader.setDateTime(response.getData().getCustomerData().substring(0, 12));
        printHeader.settIdTrx(response.getData().getTidTransaction());
        printHeader.setTraceNo(response.getData().getTraceNo());


        kontentPrint = response.getData().getCustomerData();
        // Wraps the receipt in a second container with its own heading before it is shown in the
        // success dialog.
        String duit = "<div style='width:100%;'><br/>" +
                "<div style='font-size:22px;width:100%;text-align:center;'>TRANSAKSI SUKSES</div><br/><br/>" +
                "<div style='width:100%;font-size:18px'>" + response1 + "</div></div>";
        openDialogBerhasil(duit);

    }

    @Override
    public void onShowProgress() {
        // The presenter drives this dialog, and printStruk reuses the same dialog while
        // connecting.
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
        // Clearing the task removes this screen and everything under it, so Back cannot return
        // here after the session expires.
        startActivity(getIntent(VerifikasiLoginActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK results are handled; a cancelled picker leaves the bank, sender and
        // printer state unchanged.
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_CONNECT_DEVICE) {
                // The chosen printer is saved with the value 1 and printing is retried; on the
                // retry helper.getPrinter returns the saved printer, so the device list is
                // skipped.
                String mac = data.getExtras().getString(DeviceListActivity.EXTRA_DEVICE_ADDRESS);
                String name = data.getExtras().getString(DeviceListActivity.EXTRA_DEVICE_NAME).trim();
                helper.simpanPrinter(mac, name, 1);
                printStruk();
            } else if (requestCode == REQUEST_BANK) {
                // Clearing kodebank makes the picked bank's code win on the next Lanjut tap, and
                // the account field is emptied because it belonged to the previous bank.
                kodebank = "";
                noRekEdit.setText("");
                dataBank = (DaftarRekBankLainResponse.Bank) data.getSerializableExtra("data");
                bankTujuanTxt.setText(dataBank.getBankName());
            } else if (requestCode == REQUEST_ENABLE_BT) {
                // This inner check is always true here, since the outer check already required
                // RESULT_OK.
                if (resultCode == RESULT_OK) {
                    // Only a toast is shown, so the user has to tap print again once Bluetooth is
                    // on.
                    Toast.makeText(getApplicationContext(), "Bluetooth activated", Toast.LENGTH_LONG).show();
                } else {
                    Log.d("", "BT not enabled");
                }
            } else if (requestCode == REQUEST_SENDER) {
                // The chosen sender is needed by the Lanjut check and supplies the ID number and
                // name to both requests.
                dataSender = (SenderListResponsePojo.Datum_) data.getSerializableExtra("dataSender");
                String response = "<table>" +
                        "<tr><td>Nama</td><td>:</td><td>" + dataSender.getName() + "</td></tr>" +
                        "<tr><td>Tipe ID</td><td>:</td><td>" + dataSender.getIdType() + "</td></tr>" +
                        "<tr><td>Nomor ID</td><td>:</td><td>" + dataSender.getIdNumber() + "</td></tr>" +
                        "<tr><td>Tempat Lahir</td><td>:</td><td>" + dataSender.getPob() + "</td></tr>" +
                        "<tr><td>Tanggal Lahir</td><td>:</td><td>" + dataSender.getDob() + "</td></tr>" +
                        "<tr><td>Nomor Ponsel</td><td>:</td><td>" + dataSender.getNoHp() + "</td></tr>" +
                        "</table>";
                // Replaces the search placeholder with a table of the sender's name, ID type, ID
                // number, place and date of birth and phone number.
                webView.loadDataWithBaseURL(null, response, "text/html", "UTF-8", null);
            }
        }
    }

    private void printStruk() {
        // Printing asks for the two location permissions first, then checks Bluetooth. If
        // Bluetooth is active it connects to the saved printer, or opens the device list when none
        // is saved; if it is off, it asks the system to enable it.
        SimplePermission.with(this)
                .request(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
                .onRequestResultListener(new SimplePermission.OnRequestResult() {
                    @Override
                    public void onGranted() {
                        PrinterBluetooth.checkActiveBt(new PrinterBluetooth.CheckBtListener() {
                            @Override
                            public void onNotSupportBt() {
                                Toast.makeText(getApplicationContext(), R.string.bt_not_support, Toast.LENGTH_SHORT).show();
                            }

                            @Override
                            public void onActive(boolean active) {
                                if (active) {
                                    // A null result means no printer has been saved yet.
                                    DaftarPrinterBean data = helper.getPrinter();
                                    if (data == null) {
                                        Intent serverIntent = new Intent(CashToAccountAnipayActivity.this, DeviceListActivity.class);
                                        startActivityForResult(serverIntent, REQUEST_CONNECT_DEVICE);
                                    } else {
                                        // PrinterListener dismisses this progress dialog on both
                                        // connect and failure.
                                        progressDialog.show();
                                        PrinterListener listener = new PrinterListener();
                                        PrinterBluetooth.connect(data.getMacAddress(), listener);
                                    }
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
                });
    }

    @Override
    public void onBackPressed() {
        // Back is ignored while the success dialog is showing, so the dialog's own close button is
        // the way out after a payment.
        if (!dialogBerhasil.isShowing()) {
            super.onBackPressed();
            // The keyboard is hidden and the closing animation applied only when the screen is
            // actually leaving.
            HideKeyboardAnipayUtility.getInstance().hideKeyboard(CashToAccountAnipayActivity.this);
            overridePendingTransition(R.anim.stay_out, R.anim.slide_down);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home button, set up as a close icon in onCreate, goes through the same back logic
        // and its guard.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

}
