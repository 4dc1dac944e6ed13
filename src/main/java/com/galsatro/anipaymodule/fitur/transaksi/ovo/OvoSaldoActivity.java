/*
 * Runs a balance top-up screen for one fixed product: it loads the public price list through the
 * presenter, shows the nominal options in a two-column grid, and takes a phone number that is
 * typed, picked from autocomplete history or read from a contact. Picking a nominal and entering
 * more than four characters enables the continue button, which opens a confirmation dialog and
 * then a PIN dialog before the presenter sends the top-up request. The presenter answers through
 * the View callbacks at the bottom. A successful top-up saves the number for autocomplete and
 * opens a receipt window whose print action sends the receipt to a saved Bluetooth printer, or
 * first asks the user to pick one. The selected nominal code, its price and the last response data
 * are fields shared by the click handlers, the receipt builder and the print routine.
 */
package com.galsatro.anipaymodule.fitur.transaksi.ovo;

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
 * Implements the presenter's View callbacks; the presenter comes from initPresenter and is reached
 * through the inherited presenter field.
 */
public class OvoSaldoActivity extends BaseActivity<GopayPresenter> implements GopayPresenter.View{

    /**
     * Product code sent with both the price request and the top-up request, and shown in the info
     * text and the confirmation dialog.
     */
    private final String product = "OVO";

    /**
     * Formats prices with grouping and no decimals, so 25000 shows as 25,000 with comma grouping;
     * the grouping symbol follows the default locale.
     */
    private DecimalFormat decimalFormat;
    private SqliteHelperAnipay helper;
    private AutocompleteRealmHelper realmHelper;

    /**
     * Numbers saved by earlier successful top-ups, loaded once when the screen is set up.
     */
    private List<String> autocomplateList;
    private ArrayAdapter<String> autocomplateAdapter;

    TextView infoTxt;
    AutoCompleteTextView noHpTxt;
    RelativeLayout contactLayoutBtn;
    RecyclerView recyclerView;
    Button lanjutBtn;
    LinearLayout mainLayout;
    Toolbar toolBar;
    LoadingAnipayView loadingView;

    private BaseRecyclerAdapter adapter;
    private ProgressDialog progressDialog;
    /**
     * Backs the nominal grid; the adapter holds this same instance, so it is cleared and refilled
     * in place rather than replaced.
     */
    private List<HargaPublicResponsePojo.Data2> list;
    /**
     * Response of the last successful top-up; the receipt window and the print routine both read
     * it, so it must be set before either runs.
     */
    private GopayResponsePojo.Data data;
    private WindowBerhasil wb;

    /**
     * Request codes that tell apart the device picker, the Bluetooth enable prompt and the contact
     * picker in onActivityResult.
     */
    private static final int REQUEST_CONNECT_DEVICE = 1;
    private static final int REQUEST_ENABLE_BT = 5;
    private int REQUEST_CONTACT = 22;

    /**
     * Product code of the tapped nominal; it stays empty until an item is tapped, and the text
     * watcher keeps the button disabled while it is empty.
     */
    private String nominal = "";
    /**
     * Price of the tapped nominal, shown in the confirmation dialog.
     */
    private double hargaPublic;

    @Override
    protected GopayPresenter initPresenter() {
        return new GopayPresenter(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ovo_saldo);
        onShowSlideUp();

        noHpTxt = $(R.id.noHpTxt);
        contactLayoutBtn = $(R.id.contactLayoutBtn);
        recyclerView = $(R.id.recyclerView);
        lanjutBtn = $(R.id.lanjutBtn);
        mainLayout = $(R.id.mainLayout);
        toolBar = $(R.id.toolBar);
        loadingView = $(R.id.loadingView);
        infoTxt = $(R.id.infoTxt);

        // Appends the product code to the info text.
        infoTxt.setText(getString(R.string.info_nomor_ponsel) + " " + product);

        setSupportActionBar(toolBar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(R.string.top_up_ovo);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_close_white_24dp);

        // Runs after every view is bound, because the setup steps attach listeners and adapters to
        // those views.
        initSetup();
    }

    private void initSetup()
    {
        decimalFormat = new DecimalFormat("#,###,###");

        helper = new SqliteHelperAnipay(this);
        progressDialog = new ProgressDialogLoading(this);

        initSetupAdapter();
        setupAutocompleteAdapter();
        setListener();
        // Lets the loading view's retry action repeat the same price request after an error.
        loadingView.setOnLoadAgain(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                presenter.getHargaPulsaPublic(product);
            }
        });

        // First price request; the grid is filled later by onHargaSuccess, or by the cache in
        // onHargaFailed.
        presenter.getHargaPulsaPublic(product);
    }

    private void initSetupAdapter()
    {
        // Starts disabled, since neither a nominal nor a number exists yet.
        lanjutBtn.setEnabled(false);
        list = new ArrayList<>();
        // Each grid cell is bound by NominalBindView from the shared list.
        adapter = new BaseRecyclerAdapter(list).onCreateVHolder(new NominalBindView());
        recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(adapter);
        recyclerView.setNestedScrollingEnabled(false);

        adapter.setOnItemClicked(new BaseRecyclerAdapter.OnItemClickedListener() {
            @Override
            public void onItemClicked(View v, int position, boolean isStar, int typeView) {
                // Marks the tapped cell as selected in the grid.
                adapter.setSelected(position);

                HideKeyboardAnipayUtility.getInstance().hideKeyboard(OvoSaldoActivity.this);

                // The code kept here is what the confirmation text shows and, once dots and commas
                // are stripped, what the top-up request sends.
                nominal = list.get(position).getKodeProduk();

                // The button is enabled here only when the number has more than 4 characters, the
                // same length check the text watcher applies.
                if(noHpTxt.getText().length() > 4){
                    lanjutBtn.setEnabled(true);
                }

                // Stored with the code so the confirmation dialog can show the price of the same
                // item.
                hargaPublic = list.get(position).getHargaPublic();
            }
        });
    }

    private void setupAutocompleteAdapter() {
        realmHelper = new AutocompleteRealmHelper();
        autocomplateList = new ArrayList<>();

        // Numbers saved after a later top-up are not added to this list, so they appear only the
        // next time the screen is set up.
        for (AutocomplateModel autocomplateModel : realmHelper.valueList()) {
            autocomplateList.add(autocomplateModel.getValue());
        }

        autocomplateAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, autocomplateList);
        noHpTxt.setAdapter(autocomplateAdapter);
    }

    private void setListener()
    {
        contactLayoutBtn.setOnClickListener(clickListener);
        lanjutBtn.setOnClickListener(clickListener);
        noHpTxt.addTextChangedListener(textWatcher);
        mainLayout.setOnClickListener(clickListener);
    }

    /**
     * Picks the action by the id of the clicked view.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if(view.getId() == R.id.contactLayoutBtn){
                // Opens the contact picker only after read access to contacts is granted; a denial
                // does nothing.
                SimplePermission.with(OvoSaldoActivity.this)
                        .request(Manifest.permission.READ_CONTACTS)
                        .onRequestResultListener(new SimplePermission.OnRequestResult() {
                            @Override
                            public void onGranted() {
                                Intent i = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
                                // Limits the picker to phone entries, so the returned row has the
                                // phone number column read in onActivityResult.
                                i.setType(ContactsContract.CommonDataKinds.Phone.CONTENT_TYPE);
                                startActivityForResult(i, REQUEST_CONTACT);
                            }

                            @Override
                            public void onDenied() {

                            }
                        });

            }else if(view.getId() == R.id.lanjutBtn){
                HideKeyboardAnipayUtility.getInstance().hideKeyboard(OvoSaldoActivity.this);
                // Shows the number, the nominal code and the price formatted with decimalFormat
                // before anything is sent.
                final DialogKonfirmasiAnipay dm = new DialogKonfirmasiAnipay(OvoSaldoActivity.this)
                        .setDataKonfirm(
                                product,
                                R.drawable.ic_ovo,
                                noHpTxt.getText().toString(),
                                "Top Up Saldo OVO " + nominal + "\n"
                                        + "Harga: Rp " + decimalFormat.format(hargaPublic));
                dm.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Asks for a PIN only when the stored flag is "1"; otherwise it opens the
                        // PIN creation screen and leaves the confirmation dialog open.
                        if(PrefManager.grabString("flag_pin").equals("1")){
                            DialogPin dialogPin = dialogPin2();
                            dialogPin.setKonfrimListener(new DialogPin.KonfirmDialogListener() {
                                @Override
                                public void onKonfirm(String pin) {
                                    // Sends the number, product and nominal with dots and commas
                                    // removed, plus the entered PIN.
                                    presenter.requestGopay(noHpTxt.getText().toString(), product, replace(nominal), pin);
                                    dm.dismiss();
                                }

                                @Override
                                public void onLupaPin() {

                                }
                            });
                            dialogPin.show();
                            // The confirmation dialog closes as soon as the PIN dialog opens.
                            dm.dismiss();
                        } else {
                            startActivity(getIntent(BuatPinAnipayActivity.class));
                        }
                    }
                }).show();
            }else if(view.getId() == R.id.mainLayout){
                HideKeyboardAnipayUtility.getInstance().hideKeyboard(OvoSaldoActivity.this);
            }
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
            // Needs both more than four characters and a chosen nominal: "0812" keeps the button
            // disabled, while "08123" enables it once a nominal is picked.
            if(s.length() > 4 && !nominal.isEmpty()){
                lanjutBtn.setEnabled(true);
            }else {
                lanjutBtn.setEnabled(false);
            }
        }
    };

    /**
     * Removes dots and commas, so "25.000" becomes "25000"; text without them is returned
     * unchanged.
     */
    private String replace(String s){
        return s.replace(".", "").replace(",", "");
    }

    private void openPrvPayment(){
        // customer data: date_product_number_saldo_admin_total_ref
        String[] strings = data.getCustomerData().trim().split("_");
        // Reads a twelve-digit timestamp (day, month, two-digit year, hour, minute, second) and
        // shows it as dd/MM/yyyy HH:mm:ss; if parsing fails, date stays null and the raw text is
        // shown.
        SimpleDateFormat sdf = new SimpleDateFormat("ddMMyyHHmmss");
        SimpleDateFormat formatter = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
        Date date = null;
        try {
            date = sdf.parse(strings[0]);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // Builds the receipt as HTML: part 1 is the product, 6 the reference, 2 the customer
        // number, and 3, 4 and 5 the balance, admin fee and total, each formatted as a number.
        wb = new WindowBerhasil(OvoSaldoActivity.this)
                .setContent("<div style='width:100%;font-size:16px'><br/>" +
                        "<div style='font-size:22px;width:100%;text-align:center;'>TRANSAKSI SUKSES</div>" +
                        "<br/>" +
                        "Tanggal: " + (date != null ? formatter.format(date) : strings[0]) + "<br/>" +
                        "<br/>" +
                        "<div style='font-weight: bold;'>TOP UP SALDO " + strings[1] + "</div><br/>" +
                        "<table style='width:100%;'>" +
                        "<tr><td>REF</td>" +
                        "<td>\t\t:\t\t</td><td>" + strings[6] + "</td></tr>" +
                        "<tr><td>NO PELANGGAN</td><td>\t\t:\t\t</td><td>" + strings[2] + "</td></tr>"+
                        "<tr><td>SALDO</td><td>\t\t:\t\t</td><td> Rp "
                        + NumberFormatiUtility.formatDouble(strings[3].trim()) + "</td></tr>" +
                        "<tr><td>BIAYA ADMIN</td><td>\t\t:\t\t</td><td> Rp "
                        + NumberFormatiUtility.formatDouble(strings[4].trim()) + "</td></tr>" +
                        "<tr><td>TOTAL BAYAR</td><td>\t\t:\t\t</td><td> Rp "
                        + NumberFormatiUtility.formatDouble(strings[5].trim()) + "</td></tr>" +
                        "<tr><td>KODE TRX</td><td>\t\t:\t\t</td><td></td></tr>" +
                        "<tr><td colspan='3'>" + data.getTrxid() + "</td></tr>" +
                        "</table>" +
                        "</div>")
                .hideUangBayar(true);
        // Closing the receipt goes through onBackPressed, which dismisses the window and leaves
        // the screen.
        wb.setOnTutupListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        })
                .setOnCetakListener(cetakListener);
        wb.setFocusable(false);
        wb.show();
    }

    private View.OnClickListener cetakListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Printing starts only once both location permissions are granted; a denial shows a
            // toast instead.
            SimplePermission.with(OvoSaldoActivity.this)
                    .request(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION)
                    .onRequestResultListener(new SimplePermission.OnRequestResult() {
                        @Override
                        public void onGranted() {
                            printStruk();
                        }

                        @Override
                        public void onDenied() {
                            Toast.makeText(getApplicationContext(), "Permission Denied",
                                    Toast.LENGTH_SHORT).show();
                        }
                    });
        }
    };

    private void printStruk() {
        // Handles three outcomes: no Bluetooth support, Bluetooth off, or Bluetooth on and ready
        // to connect.
        PrinterBluetooth.checkActiveBt(new PrinterBluetooth.CheckBtListener() {
            @Override
            public void onNotSupportBt() {
                Toast.makeText(getApplicationContext(), R.string.bt_not_support,
                        Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onActive(boolean isActive) {
                if (isActive) {
                    // With no saved printer the device list opens, and onActivityResult saves the
                    // choice and calls printStruk again.
                    DaftarPrinterBean printer = helper.getPrinter();
                    if (printer == null) {
                        Intent serverIntent = getIntent(DeviceListActivity.class);
                        startActivityForResult(serverIntent, REQUEST_CONNECT_DEVICE);
                    } else {
                        // The progress dialog covers the connect and print steps and is dismissed
                        // in both connect outcomes.
                        progressDialog.show();
                        PrinterBluetooth.connect(printer.getMacAddress(), new PrinterBluetooth.PrinterConnectListener() {
                            @Override
                            public void onConnected(PrinterBluetooth printerBluetooth) {
                                // Sends each byte block of the receipt template in order, then
                                // finishes the printer session.
                                for (byte[] array : TemplatePrint.printGopay(data, PrefManager.grabString("loket_name"), StrukPrintUtil.icon())) {
                                    printerBluetooth.printText(array);
                                }
                                printerBluetooth.finish();
                                progressDialog.dismiss();
                            }

                            @Override
                            public void onFailed() {
                                Toast.makeText(
                                        getApplicationContext(),
                                        R.string.gagal_terhubung_dengan_alat,
                                        Toast.LENGTH_SHORT).show();
                                // A failed connection lets the user pick another device, which
                                // goes back through the same save-and-retry path.
                                Intent serverIntent = getIntent(DeviceListActivity.class);
                                startActivityForResult(serverIntent, REQUEST_CONNECT_DEVICE);
                                progressDialog.dismiss();
                            }
                        });
                    }

                } else {
                    // Asks the system to turn Bluetooth on; on success only a toast is shown, so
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
        // All three branches act only on RESULT_OK, so a cancelled picker or prompt is ignored.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == REQUEST_CONTACT) {
                Uri contactData = data.getData();
                // The query returns null in some cases, so it stops without touching the number
                // field.
                Cursor c = getContentResolver().query(contactData, null, null, null, null);
                if (c == null) return;
                try {
                    if (c.moveToFirst()) {
                        // Reads the first row only; "+62" is replaced by "0" and dashes are
                        // removed, so "+62812-345" becomes "0812345".
                        String number = c.getString(c.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                        noHpTxt.setText(number.replace("+62", "0").replace("-", ""));
                    }
                } finally {
                    // Closes the cursor even if reading the number throws.
                    c.close();
                }
            } else if (requestCode == REQUEST_CONNECT_DEVICE) {
                if (resultCode == Activity.RESULT_OK) {
                    // Saves the chosen printer's address and trimmed name with the value 1, then
                    // retries printing with it.
                    helper.simpanPrinter(data.getExtras()
                                    .getString(DeviceListActivity.EXTRA_DEVICE_ADDRESS),
                            data.getExtras()
                                    .getString(DeviceListActivity.EXTRA_DEVICE_NAME).trim(), 1);

                    printStruk();
                }
            } else if (requestCode == REQUEST_ENABLE_BT) {
                if (resultCode == Activity.RESULT_OK) {
                    Toast.makeText(getApplicationContext(), "Bluetooth aktif", Toast.LENGTH_SHORT)
                            .show();
                } else {
                    Log.d("", "BT not enabled");
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Dismisses an open receipt window before the screen is closed.
        if(wb != null && wb.isShowing()){
            wb.dismiss();
        }
        super.onBackPressed();
        onShowSlideDown();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if(item.getItemId() == android.R.id.home){
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onSessionExpired() {
        // Sends the user to login when the presenter reports an expired session.
        showLoginExpired(VerifikasiLoginActivity.class);
    }

    @Override
    public void onUpdateApp() {

    }

    @Override
    public void onToupSuccess(GopayResponsePojo gopayResponsePojo) {
        // Sets data before openPrvPayment reads it, and saves the number for later autocomplete.
        data = gopayResponsePojo.getData();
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
    public void onHargaFailed(String msg) {
        // Falls back to the price list cached by the last success; with no cache the loading view
        // shows the error and the grid stays empty.
        list.clear();

        if(PrefManager.checkExist("harga_ovo_list")){
            HargaPublicResponsePojo hp = new Gson().fromJson(
                    PrefManager.grabString("harga_ovo_list"),
                    HargaPublicResponsePojo.class);
            list.addAll(hp.getData2());
            onHideLoading();
        }else {
            loadingView.onError(msg);
        }

        // Refreshes the grid in both branches, so the cleared or refilled list is drawn either
        // way.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onHargaMsgOnly(String msg) {
        // Empties the grid and shows the message in place of the prices.
        list.clear();
        adapter.notifyDataSetChanged();
        loadingView.showMsgOnly(msg);
    }

    @Override
    public void onHargaSuccess(HargaPublicResponsePojo hargaPublicResponsePojo) {
        list.clear();
        list.addAll(hargaPublicResponsePojo.getData2());
        adapter.notifyDataSetChanged();
        // Caches the whole response as JSON under the key that onHargaFailed reads.
        PrefManager.save("harga_ovo_list", new Gson().toJson(hargaPublicResponsePojo));
    }

    @Override
    public void onShowProgress() {
        progressDialog.show();
    }

    @Override
    public void onErrorMsg(String msg) {
        // Shows presenter errors in a failure dialog.
        showMessage(DialogPesan.GAGAL, msg);
    }

    @Override
    public void onHideProgress() {
        progressDialog.dismiss();
    }
}
