/*
 * Runs the BRIZZI balance top-up screen, from loading the price grid through confirmation and PIN
 * entry to the top-up request, a receipt popup and optional Bluetooth printing. The presenter
 * fetches the public price list, and each result callback refills the list that the grid adapter
 * shares. Picking a grid item sets nominal and hargaPublic, and the phone field's watcher gates
 * the Continue button on both. A successful top-up stores the response in data, saves the entered
 * number for autocomplete and builds the receipt. The receipt and the print path both read data,
 * so they only work after onToupSuccess has run.
 */
package com.galsatro.anipaymodule.fitur.transaksi.brizzi;

import android.Manifest;
import android.app.Activity;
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
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galsatro.anipaymodule.R;
import com.galsatro.anipaymodule.bean.DaftarPrinterBean;
import com.galsatro.anipaymodule.database.SqliteHelperAnipay;
import com.galsatro.anipaymodule.dialog.DialogKonfirmasiAnipay;
import com.galsatro.anipaymodule.fitur.login.VerifikasiLoginActivity;
import com.galsatro.anipaymodule.fitur.pin.BuatPinAnipayActivity;
import com.galsatro.anipaymodule.holder.others.NominalBindView;
import com.galsatro.anipaymodule.pojos.anipay.gopay.GopayResponsePojo;
import com.galsatro.anipaymodule.pojos.anipay.pulsa.HargaPublicResponsePojo;
import com.galsatro.anipaymodule.popup.WindowBerhasil;
import com.galsatro.anipaymodule.preference.PrefManager;
import com.galsatro.anipaymodule.presenter.gopay.GopayPresenter;
import com.galsatro.anipaymodule.realm.helper.AutocompleteRealmHelper;
import com.galsatro.anipaymodule.realm.model.AutocomplateModel;
import com.galsatro.anipaymodule.template.StrukPrintUtil;
import com.galsatro.anipaymodule.template.TemplatePrint;
import com.galsatro.anipaymodule.utility.orders.HideKeyboardAnipayUtility;
import com.galsatro.anipaymodule.utility.orders.NumberFormatiUtility;
import com.galsatro.anipaymodule.widget.ProgressDialogLoading;
import com.google.gson.Gson;
import com.bradetro.appmodule.base.activities.BaseActivity;
import com.bradetro.appmodule.base.adapter.recyclerview.BaseRecyclerAdapter;
import com.bradetro.appmodule.base.dialog.DialogPesan;
import com.bradetro.appmodule.base.dialog.DialogPin;
import com.galsatro.anipaymodule.widget.LoadingAnipayView;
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
 * The screen is also the presenter's view, so loading, price-list, top-up, error and session
 * callbacks all land on this activity and update its shared fields.
 */
public class BrizziSaldoActivity extends BaseActivity<GopayPresenter> implements GopayPresenter.View{
    private SqliteHelperAnipay helper;
    private ProgressDialog progressDialog;
    TextView infoTxt;
    /**
     * Stays empty until a grid item is picked; the text watcher checks isEmpty() on it, so
     * Continue cannot be enabled before a nominal is chosen.
     */
    private String nominal = "";
    private AutocompleteRealmHelper realmHelper;
    private List<String> autocomplateList;
    private ArrayAdapter<String> autocomplateAdapter;

    /**
     * The three request codes are told apart in onActivityResult: printer pick, Bluetooth enable
     * and, further down, contact pick (22).
     */
    private static final int REQUEST_CONNECT_DEVICE = 1;
    private static final int REQUEST_ENABLE_BT = 5;
    /**
     * Sent as the product argument of every top-up request, while the price list is fetched with
     * the literal "BRIZZI".
     */
    private final String product = "BRIZZI";
    /**
     * Null until onToupSuccess; openPrvPayment and the print template both dereference it.
     */
    private GopayResponsePojo.Data data;
    private DecimalFormat decimalFormat;

    private WindowBerhasil wb;
    /**
     * Public price of the selected grid item, shown in the confirmation dialog through
     * decimalFormat.
     */
    private double hargaPublic;

    Toolbar toolBar;
    LinearLayout mainLayout;
    AutoCompleteTextView noHpTxt;
    RelativeLayout contactLayoutBtn;
    RecyclerView recyclerView;
    Button lanjutBtn;

    private BaseRecyclerAdapter adapter;
    private List<HargaPublicResponsePojo.Data2> list;


    LoadingAnipayView loadingView;

    @Override
    protected GopayPresenter initPresenter() {
        return new GopayPresenter(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_brizzi_saldo);
        onShowSlideUp();

        noHpTxt = $(R.id.noHpTxt);
        contactLayoutBtn = $(R.id.contactLayoutBtn);
        recyclerView = $(R.id.recyclerView);
        lanjutBtn = $(R.id.lanjutBtn);
        mainLayout = $(R.id.mainLayout);
        toolBar = $(R.id.toolBar);
        loadingView = $(R.id.loadingView);
        infoTxt = $(R.id.infoTxt);

        infoTxt.setText(getString(R.string.info_nomor_ponsel)+" BRIZZI");

        setSupportActionBar(toolBar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Brizzi");
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_close_white_24dp);

        initSetup();
    }

    private void initSetup() {
        // Groups digits by thousands using the default locale's separator; for example 25000
        // becomes "25,000" in an English locale.
        decimalFormat = new DecimalFormat("#,###,###");
        helper = new SqliteHelperAnipay(this);
        progressDialog = new ProgressDialogLoading(this);

        initSetupAdapter();
        setupAutocompleteAdapter();
        setListener();

        loadingView.setOnLoadAgain(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                presenter.getHargaPulsaPublic("BRIZZI");
            }
        });

        // First price-list fetch; loadingView's retry handler repeats the same call after an
        // error.
        presenter.getHargaPulsaPublic("BRIZZI");
    }

    private void initSetupAdapter() {
        lanjutBtn.setEnabled(false);

        list = new ArrayList<>();
        // The adapter holds this same list object, so the harga callbacks change it in place and
        // then call notifyDataSetChanged rather than replacing it.
        adapter = new BaseRecyclerAdapter(list).onCreateVHolder(new NominalBindView());
        recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(adapter);
        recyclerView.setNestedScrollingEnabled(false);

        adapter.setOnItemClicked(new BaseRecyclerAdapter.OnItemClickedListener() {
            @Override
            public void onItemClicked(View itemView, int position, boolean isSelected, int layoutId) {
                adapter.setSelected(position);
                HideKeyboardAnipayUtility.getInstance().hideKeyboard(BrizziSaldoActivity.this);
                // The product code, not the price, becomes the nominal that is shown in the
                // confirmation text and sent, with separators stripped, in the request.
                nominal = list.get(position).getKodeProduk();
                hargaPublic = list.get(position).getHargaPublic();
                // Picking a nominal enables Continue only when the number has more than four
                // characters, the same rule the text watcher applies.
                if (noHpTxt.getText().length() > 4) {
                    lanjutBtn.setEnabled(true);
                }
            }
        });
    }

    private void setupAutocompleteAdapter() {
        realmHelper = new AutocompleteRealmHelper();

        autocomplateList = new ArrayList<>();
        // Previously saved numbers are read once here; the suggestion list is not rebuilt while
        // the screen stays open.
        List<AutocomplateModel> autocomplateModelList = realmHelper.valueList();
        for (AutocomplateModel model : autocomplateModelList) {
            autocomplateList.add(model.getValue());
        }
        autocomplateAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, autocomplateList);
        noHpTxt.setAdapter(autocomplateAdapter);
    }

    private int REQUEST_CONTACT = 22;

    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (view.getId() == R.id.contactLayoutBtn) {
                // The contact picker opens only after READ_CONTACTS is granted; onDenied does
                // nothing, so a denial just leaves the field unchanged.
                SimplePermission.with(BrizziSaldoActivity.this)
                        .request(Manifest.permission.READ_CONTACTS)
                        .onRequestResultListener(new SimplePermission.OnRequestResult() {
                            @Override
                            public void onGranted() {
                                Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
                                // Limiting the pick to phone entries makes the returned URI point
                                // at a row with a Phone.NUMBER column, which onActivityResult
                                // reads.
                                intent.setType(ContactsContract.CommonDataKinds.Phone.CONTENT_TYPE);
                                startActivityForResult(intent, REQUEST_CONTACT);
                            }

                            @Override
                            public void onDenied() {

                            }
                        });

            } else if (view.getId() == R.id.lanjutBtn) {
                HideKeyboardAnipayUtility.getInstance().hideKeyboard(BrizziSaldoActivity.this);

                // The dialog shows the typed number, the product code and the price formatted by
                // decimalFormat, all read when Continue is pressed.
                DialogKonfirmasiAnipay dm = new DialogKonfirmasiAnipay(BrizziSaldoActivity.this)
                        .setDataKonfirm("BRIZZI", R.drawable.ic_brizzi, noHpTxt.getText().toString(),
                                "Top Up Saldo BRIZZI " + nominal + "\nHarga: Rp " + decimalFormat.format(hargaPublic));
                dm.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Only the preference value "1" leads to the PIN dialog; any other value
                        // opens the PIN-creation screen, and no top-up is sent.
                        if (PrefManager.grabString("flag_pin").equals("1")) {
                            DialogPin pin = dialogPin2();
                            pin.setKonfrimListener(new DialogPin.KonfirmDialogListener() {
                                @Override
                                public void onLupaPin() {
                                }

                                @Override
                                public void onKonfirm(String pin) {
                                    // Number and nominal are read again at PIN confirmation, so
                                    // edits made after Continue would be sent; the top-up itself
                                    // is reported through onToupSuccess or onErrorMsg.
                                    presenter.requestGopay(noHpTxt.getText().toString(), product, replace(nominal), pin);
                                    dm.dismiss();
                                }
                            });
                            pin.show();
                            // The confirmation dialog is closed as soon as the PIN dialog appears,
                            // before any PIN is entered.
                            dm.dismiss();
                        } else {
                            startActivity(getIntent(BuatPinAnipayActivity.class));
                        }
                    }
                }).show();

            } else if (view.getId() == R.id.mainLayout){
                HideKeyboardAnipayUtility.getInstance().hideKeyboard(BrizziSaldoActivity.this);
            }
        }
    };

    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            // Needs more than four characters and a chosen nominal; "0812" keeps Continue off,
            // while "08123" turns it on once an item is selected.
            if (editable.length() > 4 && !nominal.isEmpty()) {
                lanjutBtn.setEnabled(true);
            } else {
                lanjutBtn.setEnabled(false);
            }
        }
    };

    private void setListener() {
        contactLayoutBtn.setOnClickListener(clickListener);
        lanjutBtn.setOnClickListener(clickListener);
        noHpTxt.addTextChangedListener(textWatcher);
        mainLayout.setOnClickListener(clickListener);
    }

    private String replace(String nominal) {
        // Removes dots and commas, so a code such as "25.000" is sent as "25000".
        return nominal.replace(".", "").replace(",", "");
    }

    private void openPrvPayment() {
        // The underscore-separated customer data is read by position: 0 is the timestamp, 1 the
        // product label, 2 the customer number, 3 to 5 the balance, admin fee and total, and 6 the
        // reference. Fewer than seven fields would make the receipt build fail.
        String[] fields = data.getCustomerData().trim().split("_");

        SimpleDateFormat inputFormat = new SimpleDateFormat("ddMMyyHHmmss");
        SimpleDateFormat outputFormat = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
        // convert old date format to new date format
        Date newDate = null;
        try {
            // Expects a ddMMyyHHmmss timestamp; if parsing fails, newDate stays null and the
            // receipt shows the raw field instead.
            newDate = inputFormat.parse(fields[0]);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        String body = "<div style='width:100%;font-size:16px'><br/>" +
                "<div style='font-size:22px;width:100%;text-align:center;'>TRANSAKSI SUKSES</div><br/>" +
                "Tanggal: " + (newDate != null ? outputFormat.format(newDate) : fields[0]) + "<br/><br/>" +
                "<div style='font-weight: bold;'>TOP UP SALDO " + fields[1] + "</div><br/>" +
                "<table style='width:100%;'>" +
                "<tr>" +
                "<td>REF</td>" +
                "<td>\t\t:\t\t</td><td>" + fields[6] + "</td>" +
                "</tr><tr>" +
                "<td>NO PELANGGAN</td>" +
                "<td>\t\t:\t\t</td><td>" + fields[2] + "</td>" +
                "</tr><tr>" +
                "<td>SALDO</td>" +
                "<td>\t\t:\t\t</td><td> Rp " + NumberFormatiUtility.formatDouble(fields[3].trim()) + "</td>" +
                "</tr><tr>" +
                "<td>BIAYA ADMIN</td>" +
                "<td>\t\t:\t\t</td><td> Rp " + NumberFormatiUtility.formatDouble(fields[4].trim()) + "</td>" +
                "</tr><tr>" +
                "<td>TOTAL BAYAR</td>" +
                "<td>\t\t:\t\t</td><td> Rp " + NumberFormatiUtility.formatDouble(fields[5].trim()) + "</td>" +
                "</tr><tr>" +
                "<td>KODE TRX</td>" +
                "<td>\t\t:\t\t</td><td></td>" +
                "</tr><tr>" +
                "<td colspan='3'>" + data.getTrxid() + "</td>" +
                "</tr>" +
                "</table>" +
                "</div>";

        // Closing the popup runs onBackPressed, which dismisses it and then leaves the screen; the
        // print button goes to cetakListener.
        wb = new WindowBerhasil(BrizziSaldoActivity.this).setContent(body).hideUangBayar(true);
        wb.setOnTutupListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        }).setOnCetakListener(cetakListener);

        wb.setFocusable(false);
        wb.show();
    }

    private View.OnClickListener cetakListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Printing starts only after both location permissions are granted; a denial shows a
            // toast and nothing else.
            SimplePermission.with(BrizziSaldoActivity.this)
                    .request(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION)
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
        // Three outcomes: no Bluetooth support gives a toast, Bluetooth off asks the user to
        // enable it, and Bluetooth on prints to the stored printer or asks for one.
        PrinterBluetooth.checkActiveBt(new PrinterBluetooth.CheckBtListener() {
            @Override
            public void onNotSupportBt() {
                Toast.makeText(getApplicationContext(), R.string.bt_not_support, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onActive(boolean isActive) {
                if (isActive) {
                    DaftarPrinterBean db = helper.getPrinter();
                    // With no saved printer, the device list opens; its result is saved in
                    // onActivityResult, which then calls printStruk again to print.
                    if (db == null) {
                        Intent intent = getIntent(DeviceListActivity.class);
                        startActivityForResult(intent, REQUEST_CONNECT_DEVICE);
                    } else {
                        // The progress dialog stays up until connect reports success or failure,
                        // and both branches dismiss it.
                        progressDialog.show();
                        PrinterBluetooth.connect(db.getMacAddress(), new PrinterBluetooth.PrinterConnectListener() {
                            @Override
                            public void onConnected(PrinterBluetooth printerBluetooth) {
                                // The receipt bytes come from the stored top-up data and the saved
                                // outlet name; each chunk is sent in order before finish() ends
                                // the connection.
                                List<byte[]> printData = TemplatePrint.printGopay(data, PrefManager.grabString("loket_name"), StrukPrintUtil.icon());
                                for (byte[] printDatum : printData) {
                                    printerBluetooth.printText(printDatum);
                                }
                                printerBluetooth.finish();
                                progressDialog.dismiss();
                            }

                            @Override
                            public void onFailed() {
                                Toast.makeText(getApplicationContext(), R.string.gagal_terhubung_dengan_alat, Toast.LENGTH_SHORT).show();
                                // A failed connection sends the user back to the device list, so
                                // picking a printer there saves it and retries the print.
                                startActivityForResult(getIntent(DeviceListActivity.class), REQUEST_CONNECT_DEVICE);
                                progressDialog.dismiss();
                            }
                        });
                    }
                } else {
                    Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                    startActivityForResult(enableBtIntent, REQUEST_ENABLE_BT);
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result other than RESULT_OK is ignored, including a cancelled contact or printer
        // pick.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == REQUEST_CONTACT) {
                Uri contactData = data.getData();
                // A null cursor ends handling silently, and the cursor is closed in finally even
                // if reading the column throws.
                Cursor c = getContentResolver().query(contactData, null, null, null, null);
                if (c == null)
                    return;
                try {
                    if (c.moveToFirst()) {
                        String num = c.getString(c.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                        // Normalises to a local number, for example "+62812-3456-7890" becomes
                        // "081234567890"; spaces are kept, and setText also runs the watcher that
                        // gates Continue.
                        noHpTxt.setText(num.replace("+62", "0").replace("-", ""));
                    }
                } finally {
                    c.close();
                }
            } else if (requestCode == REQUEST_CONNECT_DEVICE) {
                if (resultCode == Activity.RESULT_OK) {
                    // Stores the chosen address and trimmed name with the value 1, then restarts
                    // printStruk, which now finds a saved printer.
                    helper.simpanPrinter(data.getExtras().getString(DeviceListActivity.EXTRA_DEVICE_ADDRESS), data.getExtras().getString(DeviceListActivity.EXTRA_DEVICE_NAME).trim(), 1);
                    printStruk();
                }
            } else if (requestCode == REQUEST_ENABLE_BT) {
                if (resultCode == Activity.RESULT_OK) {
                    // Turning Bluetooth on only shows a toast; the user has to press print again.
                    Toast.makeText(getApplicationContext(), "Bluetooth aktif", Toast.LENGTH_SHORT).show();
                } else {
                    Log.d("", "BT not enabled");
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Closes the receipt popup, if it is open, before the activity itself goes back.
        if (wb != null && wb.isShowing()) {
            wb.dismiss();
        }
        super.onBackPressed();
        onShowSlideDown();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The toolbar's close icon is routed through onBackPressed, so it follows the same
        // popup-dismiss path.
        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onToupSuccess(GopayResponsePojo data) {
        // Data must be stored before openPrvPayment, because the receipt and later printing read
        // it; the number typed at this moment is saved as an autocomplete suggestion.
        this.data = data.getData();
        realmHelper.simpanValue(new AutocomplateModel(noHpTxt.getText().toString()));
        openPrvPayment();
    }

    @Override
    public void onUpdateApp() {

    }

    @Override
    public void onShowLoading() {
        loadingView.show();
    }

    @Override
    public void onHideLoading() {
        loadingView.hide();
    }

    @Override
    public void onHargaFailed(String message) {
        // On failure, the last price list cached by onHargaSuccess under "harga_brizzi_list" is
        // shown if one exists; otherwise loadingView shows the error with its retry action.
        list.clear();

        if (PrefManager.checkExist("harga_brizzi_list")) {
            HargaPublicResponsePojo b = new Gson().fromJson(PrefManager.grabString("harga_brizzi_list"), HargaPublicResponsePojo.class);
            list.addAll(b.getData2());
            onHideLoading();
        } else {
            loadingView.onError(message);
        }

        adapter.notifyDataSetChanged();
    }

    @Override
    public void onHargaMsgOnly(String message) {
        // Empties the grid and shows only the server message, so no nominal can be picked from
        // this response.
        list.clear();
        adapter.notifyDataSetChanged();
        loadingView.showMsgOnly(message);
    }

    @Override
    public void onHargaSuccess(HargaPublicResponsePojo response) {
        list.clear();
        list.addAll(response.getData2());
        adapter.notifyDataSetChanged();

        // Caches the full response as JSON so that a later failed fetch can still show prices.
        PrefManager.save("harga_brizzi_list", new Gson().toJson(response));
    }

    @Override
    public void onShowProgress() {
        progressDialog.show();
    }

    @Override
    public void onErrorMsg(String message) {
        showMessage(DialogPesan.GAGAL, message);
    }

    @Override
    public void onHideProgress() {
        progressDialog.dismiss();
    }

    @Override
    public void onSessionExpired() {
        // An expired session is handed to the base activity's login-expired handling, with
        // VerifikasiLoginActivity as the screen to open.
        showLoginExpired(VerifikasiLoginActivity.class);
    }
}
