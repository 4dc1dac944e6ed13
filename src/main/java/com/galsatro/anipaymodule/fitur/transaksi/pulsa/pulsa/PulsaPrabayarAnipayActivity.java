/*
 * Runs the prepaid phone-credit purchase screen. As the user types a number, DenomUtility works
 * out the provider. The presenter then loads that provider's public prices into a grid, and
 * picking one stores its product code and price. Paying goes through a confirmation dialog and a
 * PIN, then presenter.paymentTransaksi. A successful result saves the number to the autocomplete
 * history and shows a success window, from which a receipt can be printed over a saved or newly
 * chosen Bluetooth printer. The fields provider, product, nominal, hargaPublic, valid and data
 * carry state between these callbacks, and the pay button is enabled only when the number has at
 * least four characters and a denomination is selected.
 */
package com.galsatro.anipaymodule.fitur.transaksi.pulsa.pulsa;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.text.Editable;
import android.text.TextUtils;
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

import androidx.annotation.RequiresApi;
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
import com.galsatro.anipaymodule.holder.others.NominalBindView;
import com.galsatro.anipaymodule.pojos.anipay.pulsa.HargaPublicResponsePojo;
import com.galsatro.anipaymodule.pojos.anipay.transaction.post_trx.response.TransactionAnipayResponse;
import com.galsatro.anipaymodule.popup.WindowBerhasil;
import com.galsatro.anipaymodule.preference.PrefManager;
import com.galsatro.anipaymodule.presenter.pulsa.prabayar.PulsaPrabayarPresenter;
import com.galsatro.anipaymodule.realm.helper.AutocompleteRealmHelper;
import com.galsatro.anipaymodule.realm.model.AutocomplateModel;
import com.galsatro.anipaymodule.template.StrukPrintUtil;
import com.galsatro.anipaymodule.utility.orders.HideKeyboardAnipayUtility;
import com.galsatro.anipaymodule.utility.pulsa.DenomUtility;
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
 * Serves as the presenter's View, receives the provider results from DenomUtility and handles
 * clicks on both the pay button and the main layout.
 */
public class PulsaPrabayarAnipayActivity extends BaseActivity<PulsaPrabayarPresenter>
        implements PulsaPrabayarPresenter.View, DenomUtility.OnDenomListener, View.OnClickListener {

    LinearLayout             mainLayout;
    AutoCompleteTextView     noHpTxt;
    ImageView                providerImg;
    TextView                 invalidTxt;
    RelativeLayout           contactLayoutBtn;
    Button                   bayarBtn;
    RecyclerView             recyclerView;
    LoadingAnipayView              loadingView;
    CardView                 layoutPulsa;
    Toolbar                  toolBar;
    /**
     * Holds previously paid numbers; it fills the autocomplete list at setup and receives each
     * number after a successful payment.
     */
    private AutocompleteRealmHelper realmHelper;

    /**
     * Drawable of the detected provider, shown beside the number and passed again to the
     * confirmation dialog.
     */
    private int imgResource;

    /**
     * Attached in bind; every edit of the number passes through it and may trigger provider
     * detection.
     */
    private TextWatcher noHpTextWacher = new NoHpTextWatcher();
    private DenomUtility denomUtility;
    /**
     * These request codes tell apart the three results handled in onActivityResult.
     */
    private static final int REQUEST_ENABLE_BT = 5;
    private static final int REQUEST_CONTACT = 2;
    private static final int REQUEST_CONNECT_DEVICE = 1;
    private ProgressDialog progressDialog;

    /**
     * Backs the price grid; it is changed in place with clear and addAll followed by
     * notifyDataSetChanged.
     */
    private List<HargaPublicResponsePojo.Data2> list;
    private BaseRecyclerAdapter pulsaAdapter;
    private WindowBerhasil                wb;

    /**
     * nominal holds the product code of the selected grid item, and an empty value means nothing
     * is selected; product comes from DenomUtility.
     */
    private String nominal = "", product = "";
    /**
     * Public price of the selected item, formatted into the confirmation text.
     */
    private double hargaPublic;
    /**
     * Set true once prices have loaded, and reset when the provider changes or the number is
     * rejected; the watcher checks it before re-enabling pay.
     */
    private boolean valid = false;
    private SqliteHelperAnipay helper;

    /**
     * Last successful transaction, read by the success window and by the receipt generator.
     */
    private TransactionAnipayResponse.DataTransactionAnipay data;
    /**
     * Grouping format used for every amount; for example 10000 becomes "10,000", with the
     * separator taken from the default locale.
     */
    private DecimalFormat decimalFormat;

    private ArrayAdapter<String>         autocomplateAdapter;
    private List<String>                 autocomplateList;
    @Override
    protected PulsaPrabayarPresenter initPresenter() {
        return new PulsaPrabayarPresenter(this);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pulsa_anipay);
        onShowSlideUp();
        realmHelper = new AutocompleteRealmHelper();
        // Must run before setupPulsaAdapter, which uses the list and RecyclerView created here.
        bind(savedInstanceState);
        toolBar = $(R.id.toolBar);
        setSupportActionBar(toolBar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(R.string.title_beli_pulsa_activity);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_close_white_24dp);

        // The retry reloads prices for the provider last stored by onNominalResult.
        loadingView.setOnLoadAgain(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                presenter.getHargaPulsaPublic(provider);
            }
        });
        // Also builds the autocomplete adapter, so the history is read once per creation of the
        // screen.
        setupPulsaAdapter();
    }

    /**
     * Looks up views, creates helpers and puts the screen in its starting state, with no
     * denomination grid and pay disabled.
     */
    private void bind(Bundle bundle) {
        denomUtility = new DenomUtility(this); // inisiasi denomUtility

        decimalFormat = new DecimalFormat("#,###,###");
        helper = new SqliteHelperAnipay(this);

        bayarBtn = $(R.id.bayarBtn);
        layoutPulsa = $(R.id.layoutPulsa);
        noHpTxt = $(R.id.noHpTxt);
        providerImg = $(R.id.providerImg);
        invalidTxt = $(R.id.invalidTxt);
        mainLayout = $(R.id.mainLayout);
        contactLayoutBtn = $(R.id.contactLayoutBtn);
        recyclerView = $(R.id.recyclerView);
        loadingView = $(R.id.loadingView);

        list = new ArrayList<>();

        // onclick setup
        setupOnClick();

        invalidTxt.setVisibility(View.GONE); // sembunyikan txt invalid
        layoutPulsa.setVisibility(View.GONE); // sembunyikan layout denom
        bayarBtn.setEnabled(false); // disable button bayar

        // Not cancelable, so the user waits while a transaction or printer connection is in
        // progress.
        progressDialog = new ProgressDialogLoading(this);
        progressDialog.setMessage(getString(R.string.msg_mohon_tunggu));
        progressDialog.setCancelable(false);

        contactLayoutBtn.setOnClickListener(new ContactClickListener());
        noHpTxt.addTextChangedListener(noHpTextWacher);
    }

    /**
     * data is stored first because openPrvPayment reads it. The saved number joins the
     * autocomplete list on the next creation of the screen, since the adapter's list is not
     * updated here.
     */
    @Override
    public void onSuccess(TransactionAnipayResponse res) {
        data = res.getData();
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

    /**
     * Clears the grid so prices from an earlier provider cannot stay selectable behind the error.
     */
    @Override
    public void onHargaFailed(String msg) {
        list.clear();
        pulsaAdapter.notifyDataSetChanged();
        loadingView.onError(msg);
    }

    @Override
    public void onHargaMsgOnly(String msg) {
        list.clear();
        pulsaAdapter.notifyDataSetChanged();
        loadingView.showMsgOnly(msg);
    }

    /**
     * Marks prices as valid; paying still needs a selected item.
     */
    @Override
    public void onHargaSuccess(HargaPublicResponsePojo response) {
        list.clear();
        list.addAll(response.getData2());
        pulsaAdapter.notifyDataSetChanged();
        valid = true;
    }

    /**
     * Provider from the previous detection, compared with each new result.
     */
    private String provider;
    @Override
    public void onNominalResult(String provider, String product, int imgResource) {
        list.clear();
        pulsaAdapter.notifyDataSetChanged();
        if (!TextUtils.equals(provider, this.provider)) {
            valid = false;
            nominal = "";
            bayarBtn.setEnabled(false);
            pulsaAdapter.setSelected(null);
        }
        this.imgResource = imgResource;
        providerImg.setImageResource(imgResource);
        this.product = product;
        this.provider = provider;
        layoutPulsa.setVisibility(View.VISIBLE);
        invalidTxt.setVisibility(View.GONE);

        presenter.getHargaPulsaPublic(provider);
    }

    @Override
    public void onShow() {
        layoutPulsa.setVisibility(View.VISIBLE);
        invalidTxt.setVisibility(View.GONE);
    }

    /**
     * The number matched no provider, so the grid is hidden, the invalid text is shown and any
     * selection is dropped.
     */
    @Override
    public void onNominalEmpty() {
        layoutPulsa.setVisibility(View.GONE);
        invalidTxt.setVisibility(View.VISIBLE);
        valid = false;
        nominal = "";
        bayarBtn.setEnabled(false);
        pulsaAdapter.setSelected(null);
    }

    @Override
    public void onShowProgress() {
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
    public void onUpdateApp() {

    }


    /**
     * Two-column grid of denominations, with item clicks recording the selection.
     */
    private void setupPulsaAdapter() {
        // layout manager
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 2);

        pulsaAdapter = new BaseRecyclerAdapter<>(list).onCreateVHolder(new NominalBindView());
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(pulsaAdapter);
        // Lets the grid scroll with its parent instead of on its own.
        recyclerView.setNestedScrollingEnabled(false);

        pulsaAdapter.setOnItemClicked(new BaseRecyclerAdapter.OnItemClickedListener() {
            @Override
            public void onItemClicked(View v, int pos, boolean longClicked, int id) {
                // Stores the product code and public price for the confirmation dialog and
                // payment. Paying is enabled only if the number has at least four characters.
                pulsaAdapter.setSelected(pos);
                nominal = list.get(pos).getKodeProduk();
                hargaPublic = list.get(pos).getHargaPublic();
                HideKeyboardAnipayUtility.getInstance().hideKeyboard(PulsaPrabayarAnipayActivity.this);
                // Uses the same four-character minimum as NoHpTextWatcher.
                if (noHpTxt.getText().length() >= 4) {
                    bayarBtn.setEnabled(true);
                }

            }
        });

        setupAutocompleteAdapter();
    }

    /**
     * setup autcomplate adapter
     */
    private void setupAutocompleteAdapter() {
        autocomplateList = new ArrayList<>();
        for (final AutocomplateModel model : realmHelper.valueList()) {
            autocomplateList.add(model.getValue());
        }
        autocomplateAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, autocomplateList);
        noHpTxt.setAdapter(autocomplateAdapter);
    }

    /**
     * Splits customerData on "_". Token 0 is a timestamp, token 1 the voucher, token 2 the phone
     * number and token 3 the denomination, and the success window is built from these tokens.
     */
    private void openPrvPayment() {
        String[] tokens = data.getCustomerData().trim().split("_");
        SimpleDateFormat sf = new SimpleDateFormat("ddMMyyHHmmss");
        SimpleDateFormat sfOutput = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");

        Date date = null;
        try {
            // A first token that fails the ddMMyyHHmmss parse leaves date null, and the raw token
            // is shown instead of the dd/MM/yyyy HH:mm:ss form.
            date = sf.parse(tokens[0]);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // The denomination is formatted from the text token, while the total uses the integer
        // value of the bill amount; both pass through decimalFormat.
        wb = new WindowBerhasil(this).setContent(
                "<div style='width:100%;font-size:16px'><br/>"
                        + "<div style='font-size:22px;width:100%;text-align:center;'>TRANSAKSI SUKSES</div>"
                        + "<br/>Tanggal: " + (date != null ? sfOutput.format(date) : tokens[0]) + "<br/>"
                        + "<br/><div style='font-weight: bold;font-size:16px'>" + data.getProduk() + "</div><br/>"
                        + "<table style='width:100%;'>"
                        + "<tr><td>VOUCHER</td><td>"
                        + "\t\t:\t\t"
                        + "</td><td style='width:200px;'>"
                        + tokens[1]
                        + "</td></tr>"
                        + "<tr><td>DENOM</td><td>"
                        + "\t\t:\t\t"
                        + "</td><td>"
                        + formatDouble(tokens[3].trim())
                        + "</td></tr>"
                        + "<tr><td>NO PONSEL</td><td>"
                        + "\t\t:\t\t"
                        + "</td><td>"
                        + tokens[2]
                        + "</td></tr>"
                        + "<tr><td>TOTAL BAYAR</td><td>"
                        + "\t\t:\t\t"
                        + "</td><td> Rp "
                        + formatDouble(data.getBillAmount().intValue())
                        + "</td></tr>"
                        + "<tr><td>KODE TRX</td><td>"
                        + "\t\t:\t\t"
                        + "</td><td></td></tr>"
                        + "<tr><td colspan='3'>"
                        + data.getTrxid()
                        + "</td></tr>"
                        + "</table>"
                        + "</div>"
        ).hideUangBayar(true);

        // Closing the window also leaves the activity through onBackPressed.
        wb.setOnTutupListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        }).setOnCetakListener(new CetakClickListener());

        wb.show();
    }

    // class printer listener
    class PrinterListener implements PrinterBluetooth.PrinterConnectListener {
        @Override
        public void onConnected(PrinterBluetooth bt) {
            // The receipt comes as byte chunks that are sent in order. The connection is finished
            // and the progress dialog dismissed whether or not anything was generated.
            List<byte[]> byteStruk = StrukPrintUtil.generatePulsaPrabayar(data);
            if (byteStruk.isEmpty()) {
                showMessage(DialogPesan.GAGAL, "Generate Struk Gagal.");
            } else {
                for (byte[] byteArry : byteStruk) {
                    bt.printText(byteArry);
                }
            }
            bt.finish();

            progressDialog.dismiss();
        }

        /**
         * On failure the device list opens so another printer can be chosen; onActivityResult then
         * saves it and calls printStruk again.
         */
        @Override
        public void onFailed() {
            Toast.makeText(getApplicationContext(), R.string.gagal_terhubung_dengan_alat, Toast.LENGTH_SHORT).show();
            Intent serverIntent = new Intent(PulsaPrabayarAnipayActivity.this, DeviceListActivity.class);
            startActivityForResult(serverIntent, REQUEST_CONNECT_DEVICE);
            progressDialog.dismiss();
        }
    }


    /**
     * If Bluetooth is on and a printer is saved, connects and prints. If no printer is saved, asks
     * for one. If Bluetooth is off, asks to enable it.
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
                    // The printer saved earlier through simpanPrinter in onActivityResult.
                    DaftarPrinterBean getPrinter = helper.getPrinter();
                    if (getPrinter == null) {
                        Intent serverIntent = new Intent(PulsaPrabayarAnipayActivity.this, DeviceListActivity.class);
                        startActivityForResult(serverIntent, REQUEST_CONNECT_DEVICE);
                    } else {
                        progressDialog.show();
                        // print struk disini
                        PrinterBluetooth.connect(getPrinter.getMacAddress(), new PrinterListener());
                    }
                } else {
                    // This action string is the standard Bluetooth enable request; the result only
                    // shows a toast, and printing is not retried automatically.
                    Intent enableIntent = new Intent("android.bluetooth.adapter.action.REQUEST_ENABLE");
                    startActivityForResult(enableIntent, REQUEST_ENABLE_BT);
                }
            }
        });
    }


    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            case REQUEST_CONNECT_DEVICE:
                // Saves the chosen printer and immediately retries printing with it.
                if (resultCode == RESULT_OK) {
                    // simpan printer ke db
                    helper.simpanPrinter(data.getExtras().getString(DeviceListActivity.EXTRA_DEVICE_ADDRESS),
                            data.getExtras().getString(DeviceListActivity.EXTRA_DEVICE_NAME).trim(), 1);

                    // print struk disini
                    printStruk();
                }
                break;
            case REQUEST_CONTACT:
                if (resultCode == RESULT_OK){
                    Uri contactData = data.getData();
                    // Reads the picked phone row, and the finally block closes the cursor on every
                    // path after the query.
                    Cursor c = getContentResolver().query(contactData, null, null, null, null);
                    if (c == null)
                        return;
                    try {
                        if (c.moveToFirst()) {
                            String phoneNo = c.getString(c.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                            // Normalizes the number for local use, so "+62812-3456-7890" becomes
                            // "081234567890"; setting the text also triggers provider detection.
                            noHpTxt.setText(phoneNo.replace("+62", "0").replace("-", ""));
                        }
                    } finally {
                        c.close();
                    }
                }
                break;
            case REQUEST_ENABLE_BT:
                if (resultCode == RESULT_OK) {
                    // Bluetooth is now Enabled
                    Toast.makeText(getApplicationContext(), "Bluetooth aktif", Toast.LENGTH_SHORT).show();
                } else {
                    Log.d("", "BT not enabled");
                }
        }
    }

    @Override
    public void onBackPressed() {
        // Dismisses the success popup first so it is not left attached to a finishing activity.
        if (wb != null && wb.isShowing()) {
            wb.dismiss();
        }
        super.onBackPressed();
        onShowSlideDown();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The close icon in the toolbar behaves like back.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Both views route to this activity's onClick.
     */
    private void setupOnClick() {
        bayarBtn.setOnClickListener(this);
        mainLayout.setOnClickListener(this);
    }

    /**
     * Opens the contact picker only after the contacts permission is granted.
     */
    class ContactClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) { // klik buka kontak
            SimplePermission.with(PulsaPrabayarAnipayActivity.this).request(Manifest.permission.READ_CONTACTS)
                    .onRequestResultListener(new SimplePermission.OnRequestResult() {
                        @Override
                        public void onGranted() {
                            Intent contactIntent = new Intent(
                                    Intent.ACTION_PICK,
                                    ContactsContract.Contacts.CONTENT_URI
                            );
                            // Limiting the pick to phone entries makes the returned URI expose the
                            // NUMBER column read in onActivityResult.
                            contactIntent.setType(ContactsContract.CommonDataKinds.Phone.CONTENT_TYPE);
                            startActivityForResult(contactIntent, REQUEST_CONTACT);
                        }

                        @Override
                        public void onDenied() {

                        }
                    });

        }
    }

    /**
     * The print button of the success window; printing starts only after both location permissions
     * are granted.
     */
    class CetakClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            SimplePermission.with(PulsaPrabayarAnipayActivity.this)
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
                Toast.makeText(getApplicationContext(), "Permission Denied", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Opens login verification on top of this screen.
     */
    @Override
    public void onSessionExpired() {
        startActivity(new Intent(this, VerifikasiLoginActivity.class));
    }


    /**
     * Keeps provider detection and the pay button in step with the typed number.
     */
    class NoHpTextWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            // From four characters on, each edit re-runs detection, and pay is re-enabled only if
            // prices are valid and a code is selected. Below four, for example after deleting
            // "0812" down to "081", the selection is cleared and pay disabled.
            if (editable.length() >= 4) {
                denomUtility.getProvider(editable.toString());
                if (!bayarBtn.isEnabled()) {
                    if (valid && !nominal.isEmpty()) {
                        bayarBtn.setEnabled(true);
                    }
                }
            } else {
                bayarBtn.setEnabled(false); // disable button bayar
                nominal = "";
                pulsaAdapter.setSelected(null);
            }
        }
    }

    /**
     * Strips "$" and "'" before parsing, so "10000" gives "10,000"; any other non-numeric
     * character makes the Double constructor throw NumberFormatException.
     */
    private String formatDouble(String str) {
        Double amount = new Double(str.replace("$", "").replace("'", ""));
        return decimalFormat.format(amount);
    }

    /**
     * Formats an integer amount, for example 25000 becomes "25,000".
     */
    private String formatDouble(int amount) {
        return decimalFormat.format(new Double(amount));
    }

    /**
     * Tapping the main layout only hides the keyboard, while the pay button leads to confirmation.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.mainLayout) {
            HideKeyboardAnipayUtility.getInstance().hideKeyboard(PulsaPrabayarAnipayActivity.this);
        }else if (id == R.id.bayarBtn) {
            HideKeyboardAnipayUtility.getInstance().hideKeyboard(PulsaPrabayarAnipayActivity.this);
            // The summary reads, for example, "Voucher <product> <code>" and then "Harga: Rp
            // 10,000" from the selected code and price.
            final DialogKonfirmasiAnipay dm = new DialogKonfirmasiAnipay(this).setDataKonfirm(product, imgResource, noHpTxt.getText().toString(), "Voucher " + product + " " + nominal + "\nHarga: Rp " + decimalFormat.format(hargaPublic));
            dm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The PIN dialog opens only when the stored flag equals "1"; any other value
                    // sends the user to create a PIN instead.
                    if (PrefManager.grabString("flag_pin").equals("1")){
                        DialogPin pn = dialogPin2();
                        pn.setKonfrimListener(new DialogPin.KonfirmDialogListener() {
                            @Override
                            public void onKonfirm(String pin) {
                                // The outcome returns through onSuccess or onErrorMsg, with
                                // progress shown in between.
                                presenter.paymentTransaksi(noHpTxt.getText().toString(),  product, nominal, pin);
                            }

                            @Override
                            public void onLupaPin() {

                            }
                        });
                        pn.show();
                    }else {
                        startActivity(getIntent(BuatPinAnipayActivity.class));
                    }
                    // The confirmation dialog closes in both branches.
                    dm.dismiss();
                }
            }).show();
        }
    }
}
