/*
 * Runs a screen that tops up an e-wallet balance for a phone number and then shows and prints a
 * receipt. At start-up the presenter is asked for a price list, and its callbacks fill a
 * two-column grid. Tapping an item sets `nominal` and `hargaPublic`. Together with a number longer
 * than four characters, that enables the continue button. Continue opens a confirmation dialog,
 * then a PIN dialog, and the presenter sends the top-up. On success the response is stored in
 * `data`, the number is saved for autocomplete, and a success popup opens. Its print button checks
 * permissions and Bluetooth, connects to the saved printer or lets the user pick one, and prints a
 * template built from `data`.
 */
package com.galsatro.anipaymodule.fitur.transaksi.dana;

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
import com.galsatro.anipaymodule.presenter.dana.DanaPresenter;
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
 * Acts as the presenter's View, so every loading, price, top-up and session callback below arrives
 * here. `data` is null until `onToupSuccess`, and both the receipt popup and printing read it.
 */
public class DanaActivity extends BaseActivity<DanaPresenter> implements DanaPresenter.View {

    /**
     * The same product code goes into the price request, the top-up request and the confirmation
     * dialog.
     */
    private final String product = "DANA";
    /**
     * The adapter is built on this same list instance, so every refresh below clears and refills
     * it in place and then calls `notifyDataSetChanged`.
     */
    private List<HargaPublicResponsePojo.Data2> list;
    private BaseRecyclerAdapter adapter;
    /**
     * Holds the price of the tapped grid item and is shown only in the confirmation text.
     */
    private double hargaPublic;
    /**
     * Groups thousands with the default locale's separator, so 51500.0 prints as "51,500" where
     * the comma is that separator.
     */
    private DecimalFormat decimalFormat;

    AutoCompleteTextView noHpTxt;

    RelativeLayout contactLayoutBtn;

    RecyclerView recyclerView;

    Button lanjutBtn;

    LinearLayout mainLayout;

    Toolbar toolBar;

    LoadingAnipayView loadingView;

    TextView infoTxt;

    private ProgressDialog progressDialog;
    private SqliteHelperAnipay helper;
    /**
     * Request codes that `onActivityResult` uses to route results from the device picker and the
     * Bluetooth enable prompt.
     */
    private static final int REQUEST_CONNECT_DEVICE = 1;
    private static final int REQUEST_ENABLE_BT = 5;
    private GopayResponsePojo.Data data;
    private WindowBerhasil wb;
    private AutocompleteRealmHelper realmHelper;
    /**
     * Filled only in `setupAutocompleteAdapter`. `onToupSuccess` writes new numbers to the Realm
     * store but does not add them to this list.
     */
    private List<String> autocomplateList;
    private ArrayAdapter<String> autocomplateAdapter;

    @Override
    protected DanaPresenter initPresenter() {
        // Passing this activity as the View is what routes the presenter's callbacks back to the
        // methods below.
        return new DanaPresenter(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The view lookups that follow read from this layout, so it must be set first.
        setContentView(R.layout.activity_dana);
        onShowSlideUp();
        noHpTxt = $(R.id.noHpTxt);
        contactLayoutBtn = $(R.id.contactLayoutBtn);
        recyclerView = $(R.id.recyclerView);
        lanjutBtn = $(R.id.lanjutBtn);
        mainLayout = $(R.id.mainLayout);
        toolBar = $(R.id.toolBar);
        loadingView = $(R.id.loadingView);
        infoTxt =$(R.id.infoTxt);
        infoTxt.setText(getString(R.string.info_nomor_ponsel)+" DANA");
        // The `getSupportActionBar()` calls below depend on the toolbar being installed here
        // first.
        setSupportActionBar(toolBar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(R.string.top_up_dana);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_close_white_24dp);


        // Runs after every view is bound, because setup attaches adapters and listeners to those
        // views.
        initSetup();
    }

    private void initSetup() {
        decimalFormat = new DecimalFormat("#,###,###");
        helper = new SqliteHelperAnipay(this);
        progressDialog = new ProgressDialogLoading(this);
        // The adapter setup creates `list` and disables the button before the price request
        // starts, so the callbacks always find a list to fill.
        initSetupAdapter();
        setupAutocompleteAdapter();
        setListener();
        // The retry action on the loading view sends the same price request again.
        loadingView.setOnLoadAgain(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.getHargaPublic(product);
            }
        });
        // The result arrives through `onHargaSuccess`, `onHargaFailed` or `onHargaMsgOnly`.
        presenter.getHargaPublic(product);

    }

    private void initSetupAdapter() {
        // The button stays disabled until both a product is chosen and the number is long enough.
        lanjutBtn.setEnabled(false);
        list = new ArrayList<>();
        adapter = new BaseRecyclerAdapter<>(list)
                .onCreateVHolder(new NominalBindView());
        // Lays the product items out in two columns.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(adapter);
        // Turning off nested scrolling lets the grid scroll together with its parent layout
        // instead of on its own.
        recyclerView.setNestedScrollingEnabled(false);
        adapter.setOnItemClicked(new BaseRecyclerAdapter.OnItemClickedListener() {
            @Override
            public void onItemClicked(View v, int pos, boolean longClick, int id) {
                // Marks the tapped item as selected in the grid.
                adapter.setSelected(pos);
                HideKeyboardAnipayUtility.getInstance().hideKeyboard(DanaActivity.this);
                // The product code becomes `nominal`, which is sent with the top-up request and
                // shown in the confirmation text.
                nominal = list.get(pos).getKodeProduk();
                hargaPublic = list.get(pos).getHargaPublic();
                // Picking a product enables the button only when the number has more than four
                // characters, the same rule the text watcher applies.
                if (noHpTxt.getText().length() > 4)
                    lanjutBtn.setEnabled(true);
            }
        });
    }

    private void setupAutocompleteAdapter() {
        realmHelper = new AutocompleteRealmHelper();
        autocomplateList = new ArrayList<>();
        // Loads every previously saved number from the Realm helper into the suggestion list.
        for (AutocomplateModel item : realmHelper.valueList()) {
            autocomplateList.add(item.getValue());
        }
        autocomplateAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, autocomplateList);
        noHpTxt.setAdapter(autocomplateAdapter);
    }

    private void setListener() {
        // One shared listener handles all three views and decides what to do by view id.
        contactLayoutBtn.setOnClickListener(clickListener);
        lanjutBtn.setOnClickListener(clickListener);
        noHpTxt.addTextChangedListener(textWatcher);
        mainLayout.setOnClickListener(clickListener);

    }

    /**
     * Stays empty until a grid item is tapped; the text watcher treats an empty value as no
     * product chosen.
     */
    private String nominal = "";
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.contactLayoutBtn) {
                // The contact picker opens only after READ_CONTACTS is granted. A denial does
                // nothing.
                SimplePermission.with(DanaActivity.this)
                        .request("android.permission.READ_CONTACTS")
                        .onRequestResultListener(new SimplePermission.OnRequestResult() {
                            @Override
                            public void onGranted() {
                                Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
                                // Limiting the picker to phone entries makes the returned row
                                // carry the NUMBER column that `onActivityResult` reads.
                                intent.setType(ContactsContract.CommonDataKinds.Phone.CONTENT_TYPE);
                                startActivityForResult(intent, REQUEST_CONTACT);
                            }

                            @Override
                            public void onDenied() {

                            }
                        });
            } else if (v.getId() == R.id.lanjutBtn) {
                // With `hargaPublic` at 51500, the last line of the confirmation text reads
                // "Harga: Rp 51,500" below the product code.
                final DialogKonfirmasiAnipay dm = new DialogKonfirmasiAnipay(DanaActivity.this)
                        .setDataKonfirm(product, R.drawable.ic_dana, noHpTxt.getText().toString(), "Top Up Saldo DANA "+nominal+"\nHarga: Rp " + decimalFormat.format(hargaPublic));
                dm.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // A stored flag of "1" leads to the PIN dialog. Any other value opens the
                        // PIN creation screen and sends no request.
                        if (PrefManager.grabString("flag_pin")
                                .equals("1")) {
                            DialogPin pin = dialogPin2();
                            pin.setKonfrimListener(new DialogPin.KonfirmDialogListener() {
                                @Override
                                public void onKonfirm(String pin) {
                                    // The number is read again from the field at the moment the
                                    // PIN is confirmed, not when the dialog was opened.
                                    presenter.requestDana(noHpTxt.getText().toString(), product, nominal, pin);
                                    dm.dismiss();

                                }

                                @Override
                                public void onLupaPin() {

                                }
                            });
                            // The PIN dialog is shown and the confirmation dialog is closed at
                            // once.
                            pin.show();
                            dm.dismiss();
                        } else
                            startActivity(getIntent(BuatPinAnipayActivity.class));


                    }
                })
                        .show();
            } else if (v.getId() == R.id.mainLayout)
                HideKeyboardAnipayUtility.getInstance().hideKeyboard(DanaActivity.this);

        }
    };

    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Both conditions are needed: "0812" (four characters) keeps the button disabled,
            // while "08123" enables it only if a product code is set.
            if (s.length() > 4 && !nominal.isEmpty())
                lanjutBtn.setEnabled(true);
            else
                lanjutBtn.setEnabled(false);
        }
    };

    /**
     * Request code for the contact picker, matched in `onActivityResult`.
     */
    private int REQUEST_CONTACT = 22;

    /**
     * Removes both separator characters, so "1.500,00" becomes "150000".
     */
    private String replace(String s) {
        s = s.replace(".", "");
        s = s.replace(",", "");
        return s;
    }

    /**
     * Builds an HTML receipt from the top-up response in `data` and shows it in a success popup.
     */
    private void openPrvPayment() {
        // The customer data must hold at least six "_"-separated fields: [0] a ddMMyyHHmmss
        // timestamp, [1] to [4] the fields named below, and [5] the total. Fewer fields throw
        // ArrayIndexOutOfBoundsException here or at fields[5].
        String[] fields = data.getCustomerData().trim().split("_");
        final String produk = fields[1];
        final String noHp = fields[2];
        final String denom = fields[3];
        final String refId = fields[4];


        // Turns the compact timestamp with a two-digit year into a date shown with a four-digit
        // year and separators.
        SimpleDateFormat inputFormat = new SimpleDateFormat("ddMMyyHHmmss");
        SimpleDateFormat outputFormat = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
        Date date = null;
        try {
            date = inputFormat.parse(fields[0]);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // The denomination and total are passed through `NumberFormatiUtility.formatDouble` after
        // trimming, while the number and reference are inserted as they are.
        String pesan = "<div style='width:100%;font-size:16px;'><br/><div style='font-size:22px;width:100%;text-align:center;'>TRANSAKSI SUKSES</div><br/>"
                + "Tanggal: " + outputFormat.format(date) + "<br/><br/>"
                + "<div style='font-weight: bold;'>PULSA " + produk + "</div>"
                + "<table style='width:100%;'>"
                + "<tr><td>NO.HP</td><td>\t\t:\t\t</td><td style='width:200px;'>" + noHp + "</td></tr>"
                + "<tr><td>DENOM</td><td>\t\t:\t\t</td><td> Rp " + NumberFormatiUtility.formatDouble(denom.trim()) + "</td></tr>"
                + "<tr><td>NO REF</td><td>\t\t:\t\t</td><td>" + refId + "</td></tr>"
                + "<tr style='font-weight: bold;'><td>TOTAL</td><td>\t\t:\t\t</td><td> Rp "
                + NumberFormatiUtility.formatDouble(fields[5].trim()) + "</td></tr>"
                + "</table></div>";
        // The popup hides the paid-amount part. Its close action calls `onBackPressed`, and its
        // print action goes to `cetakListener`.
        wb = new WindowBerhasil(DanaActivity.this).setContent(pesan).hideUangBayar(true);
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

    /**
     * Asks for both location permissions before printing, because Android needs location access
     * for Bluetooth device discovery on many versions. A denial shows a toast and prints nothing.
     */
    private View.OnClickListener cetakListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            SimplePermission.with(DanaActivity.this)
                    .request("android.permission.ACCESS_COARSE_LOCATION", "android.permission.ACCESS_FINE_LOCATION")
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


    /**
     * Prints only when Bluetooth is on and a saved printer connects. Each other outcome starts the
     * picker or the enable prompt, and `onActivityResult` resumes from there.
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
                    DaftarPrinterBean result = null;
                    // A null result means no printer is saved yet. The device picker opens, and
                    // its result is saved and printing retried in `onActivityResult`.
                    result = helper.getPrinter();
                    if (result == null) {
                        Intent serverIntent = getIntent(DeviceListActivity.class);
                        startActivityForResult(serverIntent, REQUEST_CONNECT_DEVICE);
                    } else {
                        progressDialog.show();
                        PrinterBluetooth.connect(result.getMacAddress(), new PrinterBluetooth.PrinterConnectListener() {
                            @Override
                            public void onConnected(PrinterBluetooth printerBluetooth) {
                                // The template is built from `data` and returns a sequence of byte
                                // arrays, each sent to the printer in order.
                                for (byte[] bArray : TemplatePrint.printGopay(data, PrefManager.grabString("loket_name"), StrukPrintUtil.icon()))
                                    printerBluetooth.printText(bArray);

                                // The connection is finished before the progress dialog is
                                // dismissed.
                                printerBluetooth.finish();
                                progressDialog.dismiss();
                            }

                            @Override
                            public void onFailed() {
                                Toast.makeText(getApplicationContext(), R.string.gagal_terhubung_dengan_alat, Toast.LENGTH_SHORT).show();
                                // A failed connection lets the user pick another printer; after
                                // the pick `printStruk` runs again with the new address.
                                startActivityForResult(getIntent(DeviceListActivity.class), REQUEST_CONNECT_DEVICE);
                                progressDialog.dismiss();
                            }
                        });
                    }
                } else {
                    // With Bluetooth off, the system enable prompt opens. An accepted prompt only
                    // shows a toast, so the user has to tap print again.
                    Intent enableIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                    startActivityForResult(enableIntent, REQUEST_ENABLE_BT);
                }
            }
        });


    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Cancelled or failed results from all three requests are ignored.
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_CONTACT) {
                Uri contactData = data.getData();
                Cursor c = getContentResolver().query(contactData, null, null, null, null);
                // A null cursor ends the handling without changing the field.
                if (c == null)
                    return;
                try {
                    if (c.moveToFirst()) {
                        String phoneNumber = c.getString(c.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                        // Replaces the +62 prefix with a leading 0 and removes dashes, so
                        // "+62811-000-000" becomes "0811000000"; spaces are kept.
                        String number = phoneNumber.replace("+62", "0").replace("-", "");
                        noHpTxt.setText(number);
                    }
                } finally {
                    // The cursor is closed even if reading the column throws.
                    c.close();
                }

            } else if (requestCode == REQUEST_CONNECT_DEVICE) {
                // When DeviceListActivity returns with a device to connect
                if (resultCode == RESULT_OK) {
                    // The picked address and trimmed name are saved as the printer, so the
                    // `printStruk` call right after this finds it and connects.
                    helper.simpanPrinter(data.getExtras().getString(
                            DeviceListActivity.EXTRA_DEVICE_ADDRESS), data.getExtras()
                            .getString(DeviceListActivity.EXTRA_DEVICE_NAME).trim(), 1);
                    printStruk();
                }
            } else if (requestCode == REQUEST_ENABLE_BT) {
                // When the request to enable Bluetooth returns
                if (resultCode == RESULT_OK) {
                    Toast.makeText(getApplicationContext(), "Bluetooth aktif", Toast.LENGTH_SHORT).show();
                } else {
                    // User did not enable Bluetooth or an error occured
                    Log.d("", "BT not enabled");
                }
            }
        }

    }

    @Override
    public boolean onSupportNavigateUp() {
        // Makes the close icon in the toolbar behave like the back button.
        onBackPressed();
        return super.onSupportNavigateUp();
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
    public void onHargaSuccess(HargaPublicResponsePojo object) {
        // Refills the shared list in place so that the adapter sees the new items.
        list.clear();
        list.addAll(object.getData2());
        adapter.notifyDataSetChanged();

        // Caches the whole response as JSON so that `onHargaFailed` can rebuild the grid from it
        // later.
        PrefManager.save("harga_dana_list", new Gson().toJson(object));
    }

    @Override
    public void onHargaFailed(String msg) {
        list.clear();
        // When a cached response exists, its items are shown and the loading view is hidden.
        // Otherwise the loading view shows the error with its retry action.
        if (PrefManager.checkExist("harga_dana_list")) {
            HargaPublicResponsePojo object = new Gson().fromJson(PrefManager
                    .grabString("harga_dana_list"), HargaPublicResponsePojo.class);
            list.addAll(object.getData2());
            onHideLoading();
        } else
            loadingView.onError(msg);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onHargaMsgOnly(String msg) {
        // Empties the grid and shows only the server message in place of a list.
        list.clear();
        adapter.notifyDataSetChanged();
        loadingView.showMsgOnly(msg);
    }

    @Override
    public void onToupSuccess(GopayResponsePojo object) {
        // Stored before `openPrvPayment`, which reads it; printing from the popup reads it too.
        data = object.getData();
        // Saves the number that was just topped up for autocomplete in later sessions.
        realmHelper.simpanValue(new AutocomplateModel(noHpTxt.getText().toString()));
        openPrvPayment();
    }

    @Override
    public void onUpdateApp() {

    }

    @Override
    public void onShowProgress() {
        progressDialog.show();
    }

    @Override
    public void onErrorMsg(String message) {
        // Server errors are shown in a failure dialog.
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
}
