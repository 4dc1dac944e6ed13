/*
 * Runs a screen for buying a mobile data package. As the phone number is typed, DaftarPaketData
 * resolves the provider and reports back through onResult, onShow or onEmpty. onResult asks the
 * presenter for that provider's prices, which fill a two-column grid. Picking a package stores its
 * product code in nominal and its price in hargaPublic. The pay button asks for confirmation and a
 * PIN before calling presenter.paymentTransaksi, and onSuccess then saves the number for
 * autocomplete and opens a success popup whose print action sends a receipt to a Bluetooth
 * printer.
 */
package com.galsatro.anipaymodule.fitur.transaksi.paketdata;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galsatro.anipaymodule.R;
import com.galsatro.anipaymodule.bean.DaftarPrinterBean;
import com.galsatro.anipaymodule.database.SqliteHelperAnipay;
import com.galsatro.anipaymodule.dialog.DialogKonfirmasiAnipay;
import com.galsatro.anipaymodule.fitur.login.VerifikasiLoginActivity;
import com.galsatro.anipaymodule.fitur.pin.BuatPinAnipayActivity;
import com.galsatro.anipaymodule.fitur.transaksi.paketdata.paket.DaftarPaketData;
import com.galsatro.anipaymodule.holder.others.PaketDataBindView;
import com.galsatro.anipaymodule.pojos.anipay.paketdata.response.PaketDataAnipayResponse;
import com.galsatro.anipaymodule.pojos.anipay.pulsa.HargaPublicResponsePojo;
import com.galsatro.anipaymodule.popup.WindowBerhasil;
import com.galsatro.anipaymodule.preference.PrefManager;
import com.galsatro.anipaymodule.presenter.paketdata.PaketDataPresenter;
import com.galsatro.anipaymodule.realm.helper.AutocompleteRealmHelper;
import com.galsatro.anipaymodule.realm.model.AutocomplateModel;
import com.galsatro.anipaymodule.template.StrukPrintUtil;
import com.galsatro.anipaymodule.utility.orders.HideKeyboardAnipayUtility;
import com.galsatro.anipaymodule.widget.ProgressDialogLoading;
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
 * Acts as three listeners at once: the click handler for the pay button and background, the
 * receiver of DaftarPaketData's provider lookups, and the View the presenter reports loading,
 * price and payment results to.
 */
public class PaketDataAnipayActivity extends BaseActivity<PaketDataPresenter> implements View.OnClickListener,
        DaftarPaketData.OnPaketResult, PaketDataPresenter.View {

    RecyclerView gridView;
    Button bayarBtn;
    CardView layoutPulsa;
    AutoCompleteTextView noHpTxt;
    ImageView providerImg;
    LinearLayout mainLayout;
    TextView invalidTxt;
    RelativeLayout contactLayoutBtn;
    Toolbar toolBar;
    LoadingAnipayView loadingView;
    private BaseRecyclerAdapter adapter;
    /**
     * Backs the grid adapter by reference, so every update clears or fills this same list in place
     * and then calls notifyDataSetChanged instead of replacing it.
     */
    private List<HargaPublicResponsePojo.Data2> list;
    private DecimalFormat decimalFormat;
    /**
     * product and provider come from the latest onResult; provider is reused by the retry button
     * to reload prices.
     */
    private String product;
    private String provider;

    private int imgResource;
    private DaftarPaketData daftarPaketData;
    /**
     * Gate for enabling the pay button; set true after a provider or price list arrives and false
     * when the number matches no provider.
     */
    private boolean valid = false;
    /**
     * Product code of the selected grid item; the empty string means nothing is selected, and the
     * button logic checks for that.
     */
    private String nominal = "";

    /**
     * These request codes tell the three startActivityForResult flows apart in onActivityResult.
     */
    private static final int REQUEST_CONTACT = 2;
    private static final int REQUEST_ENABLE_BT = 5;
    private static final int REQUEST_CONNECT_DEVICE = 1;
    private SqliteHelperAnipay helper;
    ProgressDialog progressDialog;

    /**
     * Last successful transaction, set in onSuccess and read by the success popup and the receipt
     * printer; it is null until a payment succeeds.
     */
    private PaketDataAnipayResponse.DataTransactionAnipay data;
    private AutocompleteRealmHelper realmHelper;
    private ArrayAdapter<String> autocomplateAdapter;
    private List<String> autocomplateList;

    private double hargaPublic;

    @Override
    protected PaketDataPresenter initPresenter() {
        return new PaketDataPresenter(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_paket_data_anipay);
        // Plays the slide-up entry animation; onBackPressed pairs it with onShowSlideDown.
        onShowSlideUp();

        helper = new SqliteHelperAnipay(this);
        list = new ArrayList<>();
        daftarPaketData = new DaftarPaketData(this);
        // Groups digits by thousands with the default locale's separator, so a price of 25000
        // shows as "25,000" in a US locale.
        decimalFormat = new DecimalFormat("#,###,###");
        gridView = $(R.id.gridView);
        bayarBtn = $(R.id.bayarBtn);
        layoutPulsa = $(R.id.layoutPulsa);
        noHpTxt = $(R.id.noHpTxt);
        providerImg = $(R.id.providerImg);
        mainLayout = $(R.id.mainLayout);
        invalidTxt = $(R.id.invalidTxt);
        contactLayoutBtn = $(R.id.contactLayoutBtn);
        toolBar = $(R.id.toolBar);
        loadingView = $(R.id.loadingView);
        progressDialog = new ProgressDialogLoading(this);

        setupOnClick();

        invalidTxt.setVisibility(View.GONE);
        layoutPulsa.setVisibility(View.GONE);

        // Starts disabled; only the text watcher or a grid selection can enable it, once all its
        // conditions hold.
        bayarBtn.setEnabled(false);
        noHpTxt.addTextChangedListener(noHpWatcher);

        // The autocomplete suggestions must be attached before typing starts, and the grid adapter
        // must exist before any callback calls notifyDataSetChanged or setSelected on it.
        setupAutocompleteAdapter();
        setupAdapter();

        contactLayoutBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the contact picker only after READ_CONTACTS is granted; the picked number
                // is handled in the REQUEST_CONTACT branch of onActivityResult, and a denial does
                // nothing.
                SimplePermission sp = SimplePermission.with(PaketDataAnipayActivity.this);
                sp.request(Manifest.permission.READ_CONTACTS)
                        .onRequestResultListener(new SimplePermission.OnRequestResult() {
                            @Override
                            public void onGranted() {
                                Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
                                // Limiting the type to phone entries makes the returned URI point
                                // at a row that has a Phone.NUMBER column.
                                intent.setType(ContactsContract.CommonDataKinds.Phone.CONTENT_TYPE);
                                startActivityForResult(intent, REQUEST_CONTACT);
                            }

                            @Override
                            public void onDenied() {

                            }
                        });
            }
        });

        setSupportActionBar(toolBar);

        // setSupportActionBar just above is what makes getSupportActionBar return the toolbar
        // here.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(R.string.title_paket_data_activity);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_close_white_24dp);

        loadingView.setOnLoadAgain(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Retry reloads prices for the last resolved provider; before any onResult,
                // provider is still null.
                presenter.getHargaPublic(provider);
            }
        });
    }

    private void setupAdapter() {
        RecyclerView.LayoutManager manager = new GridLayoutManager(this, 2);
        adapter = new BaseRecyclerAdapter<>(list).onCreateVHolder(new PaketDataBindView());
        gridView.setLayoutManager(manager);
        gridView.setHasFixedSize(true);
        gridView.setAdapter(adapter);
        gridView.setNestedScrollingEnabled(false);

        adapter.setOnItemClicked(new BaseRecyclerAdapter.OnItemClickedListener() {
            @Override
            public void onItemClicked(View view, int position, boolean isLongClick, int viewType) {
                // Marks the tapped cell and stores its product code and public price, which the
                // confirmation dialog and the payment call read later.
                adapter.setSelected(position);
                nominal = list.get(position).getKodeProduk();
                hargaPublic = list.get(position).getHargaPublic();

                HideKeyboardAnipayUtility.getInstance().hideKeyboard(PaketDataAnipayActivity.this);

                // Enables paying only if a number of at least four characters has resolved to a
                // provider; otherwise the text watcher enables the button once those hold.
                if (noHpTxt.getText().length() >= 4 && valid) {
                    bayarBtn.setEnabled(true);
                }
            }
        });
    }

    private void setupAutocompleteAdapter() {
        realmHelper = new AutocompleteRealmHelper();

        autocomplateList = new ArrayList<>();

        // Copies the stored Realm values into plain strings for the dropdown; the list is built
        // once, so numbers saved later in onSuccess appear only when the screen is reopened.
        for (AutocomplateModel m : realmHelper.valueList()) {
            autocomplateList.add(m.getValue());
        }

        autocomplateAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, autocomplateList);
        noHpTxt.setAdapter(autocomplateAdapter);
    }

    @Override
    public void onSuccess(PaketDataAnipayResponse response) {
        // The transaction is stored before openPrvPayment, because the popup and the receipt
        // printer both read this field.
        data = response.getData();

        // Remembers the number currently in the field as a future autocomplete suggestion.
        realmHelper.simpanValue(new AutocomplateModel(noHpTxt.getText().toString()));
        openPrvPayment();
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
    public void onHargaFailed(String error) {
        // Clears the grid on failure so that no stale price from an earlier provider stays on
        // screen, then shows the error with a retry option.
        list.clear();
        adapter.notifyDataSetChanged();
        loadingView.onError(error);
    }

    @Override
    public void onHargaMsgOnly(String msgOnly) {
        // Same clearing as the failure case, but shows a message without the error state.
        list.clear();
        adapter.notifyDataSetChanged();
        loadingView.showMsgOnly(msgOnly);
    }

    @Override
    public void onHargaSuccess(HargaPublicResponsePojo response) {
        list.clear();
        // Replaces the grid contents with the provider's price list.
        list.addAll(response.getData2());
        adapter.notifyDataSetChanged();
        valid = true;
    }

    @Override
    public void onShowProgress() {
        progressDialog.show();
    }

    @Override
    public void onErrorMsg(String error) {
        // Payment errors from the presenter appear in a failure dialog.
        showMessage(DialogPesan.GAGAL, error);
    }

    @Override
    public void onHideProgress() {
        progressDialog.dismiss();
    }

    @Override
    public void onSessionExpired() {
        // An expired session sends the user to login verification; this screen stays on the back
        // stack.
        startActivity(new Intent(this, VerifikasiLoginActivity.class));
    }

    @Override
    public void onUpdateApp() {

    }

    class NoHpTextWatcher implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Four characters is the threshold for a provider lookup. With "0812", for example,
            // the lookup runs, and it runs again on every later keystroke.
            if (s.length() >= 4) {
                daftarPaketData.getProvider(s.toString());
                // Re-enables paying when the number grows back past the threshold and a package is
                // still selected.
                if (!bayarBtn.isEnabled() && valid && !nominal.isEmpty())
                    bayarBtn.setEnabled(true);
            } else {
                // A number shorter than four characters drops the selection, so the user must pick
                // a package again once the number is valid.
                bayarBtn.setEnabled(false);
                nominal = "";
                adapter.setSelected(null);
            }
        }
    }

    /**
     * Created when the activity is constructed, so it already exists when onCreate registers it on
     * the number field.
     */
    private TextWatcher noHpWatcher = new NoHpTextWatcher();

    /**
     * Called by DaftarPaketData when the number matches a provider. It shows the provider logo and
     * section, stores the provider details for the confirmation dialog, and starts the price
     * request.
     */
    @Override
    public void onResult(String provider, String produk, int imgResource) {
        list.clear();
        list.addAll(list);
        this.product = produk;
        this.provider = provider;
        layoutPulsa.setVisibility(View.VISIBLE);
        invalidTxt.setVisibility(View.GONE);

        providerImg.setImageResource(imgResource);
        this.imgResource = imgResource;

        valid = true;
        adapter.notifyDataSetChanged();

        presenter.getHargaPublic(provider);
    }

    @Override
    public void onShow() {
        // Reveals the package section without reloading prices.
        layoutPulsa.setVisibility(View.VISIBLE);
        invalidTxt.setVisibility(View.GONE);
    }

    /**
     * Handles a number that matches no provider: it hides the packages, shows the invalid-number
     * text, and resets the list, selection, button and valid flag.
     */
    @Override
    public void onEmpty() {
        layoutPulsa.setVisibility(View.GONE);
        invalidTxt.setVisibility(View.VISIBLE);
        list.clear();
        nominal = "";
        adapter.setSelected(null);
        adapter.notifyDataSetChanged();
        bayarBtn.setEnabled(false);
        valid = false;
    }

    private void openPrvPayment() {

        // Customer data is expected as underscore-separated fields: index 0 is a timestamp in
        // ddMMyyHHmmss, 1 the voucher, 2 the phone number and 3 the package name. At least four
        // fields are required, because indices up to 3 are read below.
        String[] fields = data.getCustomerData().trim().split("_");
        SimpleDateFormat sdf = new SimpleDateFormat("ddMMyyHHmmss");
        SimpleDateFormat outputFormat = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
        Date date = null;

        // If the timestamp doesn't parse, date stays null and the popup shows the raw first field
        // instead of the reformatted one.
        try {
            date = sdf.parse(fields[0]);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // The receipt is built as an HTML string for the popup, and the cash-paid row is hidden
        // because this purchase has no cash amount.
        final WindowBerhasil wb = new WindowBerhasil(this)
                .setContent("<div style='width:100%;font-size:16px'><br/>" +
                        "<div style='font-size:22px;width:100%;text-align:center;'>TRANSAKSI SUKSES</div><br/>" +
                        "Tanggal: " + (date != null ? outputFormat.format(date) : fields[0]) +
                        "<br/><br/>" +
                        "<div style='font-weight: bold;'>" + data.getProduk() + "</div><br/>" +
                        "<table style='width:100%;'>" +
                        "<tr><td>VOUCHER</td><td>\t\t:\t\t</td><td style='width:200px;'>" + fields[1] + "</td></tr>" +
                        "<tr><td>PAKET</td><td>\t\t:\t\t</td><td> " + fields[3].trim() + "</td></tr>" +
                        "<tr><td>NO PONSEL</td><td>\t\t:\t\t</td><td>" + fields[2] + "</td></tr>" +
                        "<tr><td>TOTAL BAYAR</td><td>\t\t:\t\t</td><td> Rp. " + formatDouble(data.getBillAmount()) + "</td></tr>" +
                        "<tr><td>KODE TRX</td><td>\t\t:\t\t</td><td></td></tr>" +
                        "<tr><td colspan='3'>" + data.getTrxid() + "</td></tr>" +
                        "</table>" +
                        "</div>")
                .hideUangBayar(true);

        // Closing dismisses the popup first and then leaves the screen, which also plays the
        // slide-down animation.
        wb.setOnTutupListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                wb.dismiss();
                onBackPressed();
            }
        }).setOnCetakListener(new CetakStrukListener());
        wb.show();
    }

    class CetakStrukListener implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            SimplePermission sp = SimplePermission.with(PaketDataAnipayActivity.this);
            // Both location permissions must be granted before printStruk runs; a denial only
            // shows a toast.
            sp.request(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
                    .onRequestResultListener(new CetakPermissionListener());
        }

        class CetakPermissionListener implements SimplePermission.OnRequestResult {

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
     * Checks Bluetooth before printing. If Bluetooth is off, it asks to turn it on; if no printer
     * is saved, it opens the device list; otherwise it connects to the saved printer's MAC
     * address.
     */
    private void printStruk() {
        PrinterBluetooth.checkActiveBt(new PrinterBluetooth.CheckBtListener() {
            @Override
            public void onNotSupportBt() {
                Toast.makeText(getApplicationContext(), R.string.bt_not_support, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onActive(boolean active) {
                if (active) {
                    // The saved printer comes from SQLite; when none is stored, the device list
                    // result saves one and calls printStruk again.
                    DaftarPrinterBean dt = helper.getPrinter();

                    if (dt == null) {
                        Intent intent = new Intent(PaketDataAnipayActivity.this, DeviceListActivity.class);
                        startActivityForResult(intent, REQUEST_CONNECT_DEVICE);
                    } else {
                        // The progress dialog stays up while connecting, and both PrinterListener
                        // callbacks dismiss it.
                        progressDialog.show();
                        PrinterBluetooth.connect(dt.getMacAddress(), new PrinterListener());
                    }

                } else {
                    // When the user turns Bluetooth on, onActivityResult only shows a toast, so
                    // the print button must be pressed again.
                    Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                    startActivityForResult(enableBtIntent, REQUEST_ENABLE_BT);
                }
            }
        });
    }

    class PrinterListener implements PrinterBluetooth.PrinterConnectListener {

        @Override
        public void onConnected(PrinterBluetooth printer) {

            // The receipt is generated as a list of byte arrays from the stored transaction; an
            // empty list means nothing can be printed, so an error is shown.
            if (StrukPrintUtil.generatePulsaPrabayar(data).isEmpty()) {
                showMessage(DialogPesan.GAGAL, "Generate Struk Gagal.");
                printer.finish();
            } else {
                // Each byte array is sent to the printer in order, and finish is called afterwards
                // in both branches.
                for (byte[] b : StrukPrintUtil.generatePulsaPrabayar(data)) {
                    printer.printText(b);
                }

                printer.finish();
            }
            progressDialog.dismiss();
        }

        @Override
        public void onFailed() {
            // A failed connection sends the user to the device list, where picking a printer saves
            // it and retries printing.
            Toast.makeText(getApplicationContext(), R.string.gagal_terhubung_dengan_alat, Toast.LENGTH_LONG).show();
            startActivityForResult(new Intent(PaketDataAnipayActivity.this, DeviceListActivity.class), REQUEST_CONNECT_DEVICE);
            progressDialog.dismiss();
        }
    }

    /**
     * Strips "$" and "'" before parsing, so "15'000" becomes 15000 and is shown as "15,000". Text
     * that is still not numeric makes the Double constructor throw NumberFormatException.
     */
    private String formatDouble(String harga) {
        DecimalFormat df = new DecimalFormat("#,###,###");
        return df.format(new Double(harga.replace("$", "").replace("'", "")));
    }

    /**
     * Same grouping as the String overload, for amounts that are already numeric.
     */
    private String formatDouble(int harga) {
        DecimalFormat df = new DecimalFormat("#,###,###");
        return df.format(new Double(harga));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_CONNECT_DEVICE:
                if (resultCode == Activity.RESULT_OK) {
                    // The chosen device's address and name are saved with the value 1 before
                    // printStruk runs again; that second call finds the saved printer and connects
                    // directly.
                    String alamat = data.getExtras().getString(DeviceListActivity.EXTRA_DEVICE_ADDRESS);
                    String nama = data.getExtras().getString(DeviceListActivity.EXTRA_DEVICE_NAME);
                    helper.simpanPrinter(alamat, nama.trim(), 1);

                    printStruk();
                }
                break;

            case REQUEST_ENABLE_BT:
                if (resultCode == Activity.RESULT_OK) {
                    // Only a notice or a debug log; no print is retried here.
                    Toast.makeText(getApplicationContext(), "Bluetooth aktif", Toast.LENGTH_SHORT).show();

                } else {
                    Log.d("", "BT not enabled");
                }
                break;

            case REQUEST_CONTACT:
                if (resultCode == Activity.RESULT_OK) {
                    // A new contact replaces the number, so the old package selection is dropped.
                    adapter.setSelected(null);
                    Uri contactData = data.getData();
                    // A null cursor ends handling without changing the number field.
                    Cursor c = getContentResolver().query(contactData, null, null, null, null);
                    if (c == null) {
                        return;
                    }
                    try {
                        if (c.moveToFirst()) {

                            // Reads the number from the first row of the picked phone entry;
                            // setting the text below also fires the number watcher.
                            String phoneNumber = c.getString(c.getColumnIndex(Phone.NUMBER));

                            // Turn the +62 country code into a local leading zero and drop dashes
                            noHpTxt.setText(phoneNumber.replace("+62", "0").replace("-", ""));

                        }
                    } finally {
                        // The cursor is closed in finally, so it is released even if reading the
                        // column throws.
                        c.close();
                    }
                }
                break;

        }
    }


    @Override
    public void onBackPressed() {
        // The slide-down animation runs after the normal back handling finishes the activity.
        super.onBackPressed();
        onShowSlideDown();
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        // The toolbar's close icon behaves like the back button, including the exit animation.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }

        return super.onOptionsItemSelected(item);
    }

    private String[] mProjection
            = {
            ContactsContract.Contacts._ID,
            ContactsContract.Contacts.DISPLAY_NAME,
            ContactsContract.Contacts.LOOKUP_KEY,
            ContactsContract.Contacts.PHOTO_THUMBNAIL_URI,
            ContactsContract.Contacts.HAS_PHONE_NUMBER
    };

    private void setupOnClick() {
        // One listener serves both views, and onClick tells them apart by view id.
        bayarBtn.setOnClickListener(this);
        mainLayout.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.bayarBtn) {
            HideKeyboardAnipayUtility.getInstance().hideKeyboard(this);
            // The confirmation summary joins product, product code and price; with hargaPublic of
            // 25000 the last line reads "Harga: Rp 25,000" in a US locale.
            final DialogKonfirmasiAnipay dm = new DialogKonfirmasiAnipay(this)
                    .setDataKonfirm(product, imgResource, noHpTxt.getText().toString(), product + " " + nominal +
                            "\nHarga: Rp " + decimalFormat.format(hargaPublic));
            dm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A flag_pin of "1" means a PIN exists, so the PIN dialog opens; any other
                    // value opens PIN creation and leaves the confirmation dialog open.
                    if (PrefManager.grabString("flag_pin").equals("1")) {
                        DialogPin dp = dialogPin2();
                        dp.setKonfrimListener(new DialogPin.KonfirmDialogListener() {
                            @Override
                            public void onKonfirm(String pin) {
                                // Sends number, product, selected code and PIN to the presenter,
                                // whose result returns through onSuccess or onErrorMsg.
                                presenter.paymentTransaksi(noHpTxt.getText().toString(), product, nominal, pin);
                                dm.dismiss();
                            }

                            @Override
                            public void onLupaPin() {

                            }
                        });
                        // The PIN dialog is shown first and the confirmation closed after it, so a
                        // dialog stays on screen throughout.
                        dp.show();
                        dm.dismiss();
                    } else {
                        startActivity(getIntent(BuatPinAnipayActivity.class));
                    }
                }
            }).show();
        } else if (id == R.id.mainLayout) {
            // Tapping the background only hides the soft keyboard.
            HideKeyboardAnipayUtility.getInstance().hideKeyboard(this);
        }
    }
}
