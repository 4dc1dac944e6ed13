/*
 * Tops up an e-money card in two steps, inquiry then payment, and can print a receipt afterwards.
 * The user enters a 16-character card number and picks an amount from a grid. The presenter sends
 * an inquiry, and its reply comes back through onToupSuccess as an underscore-separated string
 * that is shown in a confirmation popup. Confirming asks for a PIN and sends the payment, whose
 * data is kept in a field so the success window's print button can build the receipt from it.
 * Printing runs through a location permission request, a Bluetooth check and either a saved
 * printer or a device picker, whose result re-enters through onActivityResult.
 */
package com.galsatro.anipaymodule.fitur.transaksi.emoney;

import android.app.Activity;
import android.app.ProgressDialog;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galsatro.anipaymodule.R;
import com.galsatro.anipaymodule.bean.DaftarPrinterBean;
import com.galsatro.anipaymodule.bean.NominalHargaAnipayBean;
import com.galsatro.anipaymodule.database.SqliteHelperAnipay;
import com.galsatro.anipaymodule.fitur.login.VerifikasiLoginActivity;
import com.galsatro.anipaymodule.fitur.pin.BuatPinAnipayActivity;
import com.galsatro.anipaymodule.holder.others.Nominal1BindView;
import com.galsatro.anipaymodule.pojos.anipay.emoney.EmoneyInquryResponse;
import com.galsatro.anipaymodule.pojos.anipay.emoney.EmoneyPaymentResponse;
import com.galsatro.anipaymodule.popup.DataDisplayAnipayPopup;
import com.galsatro.anipaymodule.popup.WindowBerhasil;
import com.galsatro.anipaymodule.preference.PrefManager;
import com.galsatro.anipaymodule.presenter.emoney.EmoneyPresenter;
import com.galsatro.anipaymodule.realm.helper.AutocompleteRealmHelper;
import com.galsatro.anipaymodule.realm.model.AutocomplateModel;
import com.galsatro.anipaymodule.template.StrukPrintUtil;
import com.galsatro.anipaymodule.template.TemplatePrint;
import com.galsatro.anipaymodule.utility.anipay_utility.ProcodeAnipay;
import com.galsatro.anipaymodule.utility.orders.HideKeyboardAnipayUtility;
import com.galsatro.anipaymodule.utility.orders.NumberFormatiUtility;
import com.galsatro.anipaymodule.widget.ProgressDialogLoading;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.bradetro.appmodule.base.activities.BaseActivity;
import com.bradetro.appmodule.base.adapter.recyclerview.BaseRecyclerAdapter;
import com.bradetro.appmodule.base.dialog.DialogPesan;
import com.bradetro.appmodule.base.dialog.DialogPin;
import com.galsatro.anipaymodule.widget.LoadingAnipayView;
import com.robydarmansyah.bluetoothprinter.DeviceListActivity;
import com.robydarmansyah.bluetoothprinter.PrinterBluetooth;
import com.robydarmansyah.simplepermission.SimplePermission;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * Implements the presenter's view callbacks, so progress, errors, session expiry and both
 * transaction replies arrive through the overridden methods below.
 */
public class EMoneyAnipayActivity extends BaseActivity<EmoneyPresenter> implements EmoneyPresenter.View {
    AutoCompleteTextView noHpTxt;
    RecyclerView recyclerView;
    Button lanjutBtn;
    LinearLayout mainLayout;
    Toolbar toolBar;
    LoadingAnipayView loadingView;
    TextView infoTxt;
    //adapter Picker
    private BaseRecyclerAdapter adapter;
    private List<NominalHargaAnipayBean> list;
    /**
     * Selected amount as a string, empty until a grid item is tapped; it is sent with both the
     * inquiry and the payment request.
     */
    private String nominal = "";
    /**
     * Set on the first grid tap and not cleared afterwards; the text watcher needs it to enable
     * the continue button.
     */
    private boolean isSelect = false;
    private WindowBerhasil wb;
    private DecimalFormat decimalFormat;
    private DataDisplayAnipayPopup dataDisplayPopup;
    /**
     * Data from the last successful payment, read later by the print callback to build the
     * receipt.
     */
    private EmoneyPaymentResponse.Data data;
    private ProgressDialog progressDialog;
    private AutocompleteRealmHelper realmHelper;
    private List<String> autocomplateList;
    private ArrayAdapter<String> autocomplateAdapter;
    /**
     * Stores and returns the chosen Bluetooth printer, so the picker only opens when none is
     * saved.
     */
    private SqliteHelperAnipay helper;

    @Override
    protected EmoneyPresenter initPresenter() {
        return new EmoneyPresenter(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_emoney_anipay);
        onShowSlideUp();
        // Views are bound here before initSetup, which attaches adapters and listeners to them.
        noHpTxt = $(R.id.noHpTxt);
        recyclerView = $(R.id.recyclerView);
        lanjutBtn = $(R.id.lanjutBtn);
        mainLayout = $(R.id.mainLayout);
        toolBar = $(R.id.toolBar);
        loadingView = $(R.id.loadingView);
        infoTxt = $(R.id.infoTxt);

        setSupportActionBar(toolBar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(R.string.e_money);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_close_white_24dp);

        initSetup();
    }

    private void initSetup() {
        // The button starts disabled and is only enabled once both a valid card number and an
        // amount are present.
        lanjutBtn.setEnabled(false);
        // Groups thousands, e.g. 1500000 becomes 1,500,000 with the locale's grouping separator.
        decimalFormat = new DecimalFormat("#,###,###");
        helper = new SqliteHelperAnipay(this);
        // One dialog shared by the presenter's progress callbacks and the printing flow.
        progressDialog = new ProgressDialogLoading(this);

        setupAutocompleteAdapter();

        // Eleven fixed amounts from 10,000 to 2,000,000, each passed twice with the same value,
        // shown in a two-column grid.
        list = new ArrayList<>();
        list.add(new NominalHargaAnipayBean(10000, 10000));
        list.add(new NominalHargaAnipayBean(20000, 20000));
        list.add(new NominalHargaAnipayBean(50000, 50000));
        list.add(new NominalHargaAnipayBean(100000, 100000));
        list.add(new NominalHargaAnipayBean(200000, 200000));
        list.add(new NominalHargaAnipayBean(300000, 300000));
        list.add(new NominalHargaAnipayBean(400000, 400000));
        list.add(new NominalHargaAnipayBean(500000, 500000));
        list.add(new NominalHargaAnipayBean(1000000, 1000000));
        list.add(new NominalHargaAnipayBean(1500000, 1500000));
        list.add(new NominalHargaAnipayBean(2000000, 2000000));

        GridLayoutManager manager = new GridLayoutManager(this, 2);
        recyclerView.setLayoutManager(manager);
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(false);

        adapter = new BaseRecyclerAdapter(list)
                .onCreateVHolder(new Nominal1BindView());
        recyclerView.setAdapter(adapter);

        adapter.setOnItemClicked(new BaseRecyclerAdapter.OnItemClickedListener() {
            @Override
            public void onItemClicked(View view, int position, boolean isLongClick, int id) {
                adapter.setSelected(position);
                // The selected bean's nominal is turned into a string by concatenation and sent
                // later as the amount.
                nominal = list.get(position).getNominal() + "";
                // Covers the case where the number was typed before an amount was chosen, since
                // the text watcher only reacts to text edits.
                if (noHpTxt.getText().length() >= 16) {
                    lanjutBtn.setEnabled(true);
                }
                isSelect = true;

                HideKeyboardAnipayUtility.getInstance().hideKeyboard(EMoneyAnipayActivity.this);
            }
        });

        lanjutBtn.setOnClickListener(view -> {
            HideKeyboardAnipayUtility.getInstance().hideKeyboard(EMoneyAnipayActivity.this);
            // The inquiry carries an empty PIN; its reply is handled in the TRX_EMONEY_INQ branch
            // of onToupSuccess.
            presenter.requestEmoney(ProcodeAnipay.TRX_EMONEY_INQ, noHpTxt.getText().toString(), "EMONEY"
                    , nominal, "");
        });

        // The popup's confirm button starts the payment step after the inquiry details have been
        // shown.
        dataDisplayPopup = new DataDisplayAnipayPopup(this, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //check flag pin
                if (PrefManager.grabString("flag_pin").equals("1")) {

                    //jika sudah memiliki pin maka membuka dialog
                    DialogPin dialogPin = dialogPin2();
                    dialogPin.setKonfrimListener(new DialogPin.KonfirmDialogListener() {
                        @Override
                        public void onKonfirm(String pin) {
                            // Payment re-reads the current field text and nominal, so it uses
                            // whatever they hold at confirm time.
                            presenter.requestEmoney(ProcodeAnipay.TRX_EMONEY_PAY, noHpTxt.getText().toString(), "EMONEY"
                                    , nominal, pin);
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
        });
    }

    private void setupAutocompleteAdapter() {
        realmHelper = new AutocompleteRealmHelper();
        autocomplateList = new ArrayList<>();

        // Suggestions are read from Realm once here; numbers saved after a payment go to Realm and
        // are not added to this adapter's list.
        for (AutocomplateModel model : realmHelper.valueList()) {
            autocomplateList.add(model.getValue());
        }
        autocomplateAdapter = new ArrayAdapter(this, android.R.layout.simple_list_item_1, autocomplateList);
        noHpTxt.setAdapter(autocomplateAdapter);
        noHpTxt.addTextChangedListener(textWatcher);
    }

    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            // Exactly 16 characters plus a chosen amount enables the button; 15 or 17 characters
            // disables it, even when an amount is selected.
            if (editable.length() == 16 && isSelect) {
                lanjutBtn.setEnabled(true);
            } else {
                lanjutBtn.setEnabled(false);
            }
        }
    };



    @Override
    public void onBackPressed() {
        // Closes the success window, if it is showing, before the activity handles back.
        if (wb != null && wb.isShowing()) {
            wb.dismiss();
        }
        super.onBackPressed();
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Routes the toolbar close icon through the same back handling.
        onBackPressed();
        return super.onSupportNavigateUp();
    }

    @Override
    public void onShowProgress() {
        progressDialog.show();
    }

    @Override
    public void onErrorMsg(String msg) {
        this.showMessage(DialogPesan.GAGAL, msg);
    }

    @Override
    public void onHideProgress() {
        progressDialog.dismiss();
    }

    private String replace(String msg) {
        return msg.replace("_", "\n")
                .replace("$", "Rp ")
                .replace("'", "Rp ")
                .replace("'", "");
    }

    @Override
    public void onSessionExpired() {
        // Sends the user to login verification when the presenter reports an expired session.
        showLoginExpired(VerifikasiLoginActivity.class);
    }

    @Override
    public void onToupSuccess(JsonObject result, String procode) {

        // The procode suffix decides which step replied: an inquiry shows the confirmation popup,
        // a payment shows the result.
        if (procode.endsWith(ProcodeAnipay.TRX_EMONEY_INQ)) {
            EmoneyInquryResponse data1 = new Gson().fromJson(result, EmoneyInquryResponse.class);

            // Colons are removed and the string is split on underscores; index 0 and indices 2, 4,
            // 6 and 8 are read, so the reply needs at least nine parts or the lookups below throw
            // ArrayIndexOutOfBoundsException.
            String[] arrayString = data1.getData().getCustomerData().replace(":", "").trim().split("_");

            String builder = "<div style='width:100%;font-size:14px'>" +
                    "<div style='font-weight: bold;'>" + arrayString[0] + "</div><br/>" +
                    "<table style='width:100%;font-size:14px;'>" +
                    "<tr><td>NO KARTU</td><td>\t\t:\t\t</td><td>" + formatCard(arrayString[2]) + "</td></tr>" +
                    "<tr><td>NOMINAL</td><td>\t\t:\t\t</td><td>" + "Rp " + NumberFormatiUtility.formatDouble(arrayString[4].trim()) + "</td></tr>" +
                    "<tr><td>BIAYA ADMIN</td><td>\t\t:\t\t</td><td>" + "Rp " + NumberFormatiUtility.formatDouble(arrayString[6].trim()) + "</td></tr>" +
                    "<tr><td>TOTAL BAYAR</td><td>\t\t:\t\t</td><td>" + "Rp " + NumberFormatiUtility.formatDouble(arrayString[8].trim()) + "</td></tr>" +
                    "</table><br/>" +
                    "</div>";
            // The HTML is rendered by the popup, whose confirm button leads to the PIN flow set up
            // in initSetup.
            dataDisplayPopup.setValueHtmlTag(builder).show();
        } else if (procode.endsWith(ProcodeAnipay.TRX_EMONEY_PAY)) {
            // Closes the confirmation popup before the result window opens.
            dataDisplayPopup.dismiss();

            //simpan value to realm
            realmHelper.simpanValue(new AutocomplateModel(noHpTxt.getText().toString()));

            EmoneyPaymentResponse response = new Gson().fromJson(result,EmoneyPaymentResponse.class);

            // Kept in a field because the print callback runs later and reads it.
            data = response.getData();

            openPrvPayment(response.getData());
        }
    }

    /**
     * Inserts a space after every 4 characters except the final group, e.g. "1234567812345678"
     * becomes "1234 5678 1234 5678" and "1234567890" becomes "1234 5678 90"; null returns null.
     */
    private String formatCard(String number) {
        if (number == null) return null;
        return number.replaceAll(".{4}(?!$)", "$0" + " ");
    }

    private void openPrvPayment(EmoneyPaymentResponse.Data result) {
        // Unlike the inquiry, colons are not stripped here; indices up to 15 are read, so the
        // split must give at least sixteen parts, and apostrophes are removed from the date and
        // reference fields.
        String[] arrayString = result.getCustomerData().trim().split("_");

        wb = new WindowBerhasil(this).setContent("" +
                "<div style='width:100%;font-size:14px'>" +
                "<br/><div style='font-size:18px;width:100%;text-align:center;'>TRANSAKSI SUKSES</div><br/>" +
                "Tanggal: " + arrayString[11].replace("'", "") + "<br/><br/>" +
                "<div style='font-weight: bold;'>" + arrayString[1] + "</div><br/>" +
                "<table style='width:100%;font-size:14px;'>" +
                "<tr><td>NO KARTU</td><td>\t\t:\t\t</td><td>" + "" + formatCard(arrayString[3]) + "</td></tr>" +
                "<tr><td>NOMINAL</td><td>\t\t:\t\t</td><td>" + "Rp " + NumberFormatiUtility.formatDouble(arrayString[4].trim()) + "</td></tr>" +
                "<tr><td>BIAYA ADMIN</td><td>\t\t:\t\t</td><td>" + "Rp " + NumberFormatiUtility.formatDouble(arrayString[5].trim()) + "</td></tr>" +
                "<tr><td>TOTAL BAYAR</td><td>\t\t:\t\t</td><td>" + "Rp " + NumberFormatiUtility.formatDouble(arrayString[7].trim()) + "</td></tr>" +
                "<tr><td>REF</td><td>\t\t:\t\t</td><td>" + arrayString[9].replace("'", "") + "</td></tr>" +
                "</table><br/><br/>" +
                "<div style='font-size:14px;width:100%;text-align:center;'>" + arrayString[15] + "</div>" +
                "<br/></div>")
                .hideUangBayar(true);


        // Closing goes through onBackPressed, which dismisses this window and then leaves the
        // screen.
        wb.setOnTutupListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        })
        .setOnCetakListener(cetakListener);

        wb.setFocusable(false);
        wb.show();
    }

    //==============================================================================================PRINT
    private static final int REQUEST_CONNECT_DEVICE = 1;
    /**
     * Request codes used to tell apart the picker and Bluetooth-enable results in
     * onActivityResult.
     */
    private static final int REQUEST_ENABLE_BT = 5;

    private View.OnClickListener cetakListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Location permissions are requested before printing; printStruk runs only when they
            // are granted, otherwise a toast is shown.
            SimplePermission.with(EMoneyAnipayActivity.this)
                    .request("android.permission.ACCESS_COARSE_LOCATION",
                            "android.permission.ACCESS_FINE_LOCATION")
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
    };

    private void printStruk() {
        // Reports whether Bluetooth is unsupported, on, or off, and each case is handled
        // separately below.
        PrinterBluetooth.checkActiveBt(new PrinterBluetooth.CheckBtListener() {
            @Override
            public void onNotSupportBt() {
                Toast.makeText(getApplicationContext(), R.string.bt_not_support, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onActive(boolean active) {
                if (active) {
                    DaftarPrinterBean printerBean = helper.getPrinter();
                    // With no saved printer the device picker opens; its result is saved in
                    // onActivityResult and printing is retried there.
                    if (printerBean == null) {
                        Intent serverIntent = getIntent(DeviceListActivity.class);
                        startActivityForResult(serverIntent, REQUEST_CONNECT_DEVICE);
                    } else {
                        progressDialog.show();

                        PrinterBluetooth.connect(printerBean.getMacAddress(), new PrinterBluetooth.PrinterConnectListener() {
                            @Override
                            public void onConnected(PrinterBluetooth printer) {
                                // Receipt lines come from the last payment data and the loket_name
                                // preference; each byte array is sent in order, then the printer
                                // is finished and the dialog closed.
                                List<byte[]> result = TemplatePrint.printEmoney(data,
                                        PrefManager.grabString("loket_name"),StrukPrintUtil.icon());
                                for (byte[] line : result) {
                                    printer.printText(line);
                                }
                                printer.finish();
                                progressDialog.dismiss();
                            }

                            @Override
                            public void onFailed() {
                                Toast.makeText(getApplicationContext(), R.string.gagal_terhubung_dengan_alat, Toast.LENGTH_SHORT).show();
                                // On connection failure the picker reopens so another printer can
                                // be chosen, saved and printed to through onActivityResult.
                                startActivityForResult(getIntent(DeviceListActivity.class), REQUEST_CONNECT_DEVICE);
                                progressDialog.dismiss();
                            }
                        });
                    }

                } else {
                    // Asks the system to turn Bluetooth on; an OK result only shows a toast, so
                    // the user must tap print again.
                    Intent enableIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                    startActivityForResult(enableIntent, REQUEST_ENABLE_BT);
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only OK results are handled, so a cancelled picker or a refused Bluetooth request does
        // nothing.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == REQUEST_CONNECT_DEVICE) {
                if (resultCode == Activity.RESULT_OK) {
                    // Saves the picked address and trimmed name with the value 1, then calls
                    // printStruk again so the newly saved printer is used.
                    helper.simpanPrinter(data.getExtras()
                            .getString(DeviceListActivity.EXTRA_DEVICE_ADDRESS), data.getExtras()
                            .getString(DeviceListActivity.EXTRA_DEVICE_NAME).trim()
                            , 1);
                    printStruk();
                }
            } else if (requestCode == REQUEST_ENABLE_BT) {

                if (resultCode == Activity.RESULT_OK) {
                    Toast.makeText(getApplicationContext(), "Bluetooth aktif", Toast.LENGTH_SHORT).show();
                } else {
                    Log.d("", "BT not enabled");

                }
            }
        }
    }

    @Override
    public void onUpdateApp() {

    }
}
