/*
 * Runs a top-up screen for an internet provider. The user picks a provider from the spinner and a
 * nominal tile from the grid, and types a customer ID. Paying asks for the PIN and hands all four
 * values to the presenter. The presenter answers through the View callbacks. onSuccess saves the
 * ID for autocomplete, fills printHeader and kontentPrint, and opens the success dialog. Its print
 * button runs a chain: location permission, Bluetooth check, saved printer or device picker, then
 * PrinterListener. That chain reads the receipt state onSuccess left behind.
 */
package com.galsatro.anipaymodule.fitur.transaksi.internet;

import android.Manifest;
import android.app.ProgressDialog;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galsatro.anipaymodule.R;
import com.galsatro.anipaymodule.bean.DaftarPrinterBean;
import com.galsatro.anipaymodule.bean.NominalHargaAnipayBean;
import com.galsatro.anipaymodule.database.SqliteHelperAnipay;
import com.galsatro.anipaymodule.fitur.login.VerifikasiLoginActivity;
import com.galsatro.anipaymodule.fitur.pin.BuatPinAnipayActivity;
import com.galsatro.anipaymodule.holder.others.Nominal1BindView;
import com.galsatro.anipaymodule.pojos.anipay.transaction.post_trx.response.TransactionAnipayResponse;
import com.galsatro.anipaymodule.popup.WindowBerhasil;
import com.galsatro.anipaymodule.preference.PrefManager;
import com.galsatro.anipaymodule.presenter.internet.InternetPresenter;
import com.galsatro.anipaymodule.realm.helper.AutocompleteRealmHelper;
import com.galsatro.anipaymodule.realm.model.AutocomplateModel;
import com.galsatro.anipaymodule.template.PrintHeader;
import com.galsatro.anipaymodule.template.TemplatePrint;
import com.galsatro.anipaymodule.utility.orders.HideKeyboardAnipayUtility;
import com.galsatro.anipaymodule.widget.ProgressDialogLoading;
import com.bradetro.appmodule.base.activities.BaseActivity;
import com.bradetro.appmodule.base.adapter.recyclerview.BaseRecyclerAdapter;
import com.bradetro.appmodule.base.dialog.DialogPesan;
import com.bradetro.appmodule.base.dialog.DialogPin;
import com.robydarmansyah.bluetoothprinter.DeviceListActivity;
import com.robydarmansyah.bluetoothprinter.PrinterBluetooth;
import com.robydarmansyah.simplepermission.SimplePermission;

import java.util.ArrayList;
import java.util.List;

public class InternetAnipayActivity extends BaseActivity<InternetPresenter> implements View.OnClickListener, InternetPresenter.View {
    /**
     * Request codes let onActivityResult tell the device-picker result apart from the
     * Bluetooth-enable result.
     */
    private static final int REQUEST_CONNECT_DEVICE = 1;
    private static final int REQUEST_ENABLE_BT = 2;

    RecyclerView gridView;
    Spinner providerSpinner;
    Button bayarBtn;
    RelativeLayout mainLayout;
    AutoCompleteTextView noIdTxt;

    /**
     * Holds the provider names shown by the spinner. The selection handler compares entries by
     * these strings.
     */
    private List<String> listData;
    /**
     * The nominal tiles backing the grid adapter. The spinner handler clears and refills this list
     * in place, then notifies the adapter.
     */
    private List<NominalHargaAnipayBean> list;
    private ArrayAdapter<String> spinnerAdapter;

    private BaseRecyclerAdapter adapter;
    /**
     * Together with a non-empty ID field, selected decides whether pay is enabled; nominal keeps
     * the value of the last clicked tile.
     */
    private boolean selected = false;
    private int nominal;

    private List<String> autocomplateList;
    private ArrayAdapter<String> autocomplateAdapter;
    private AutocompleteRealmHelper realmHelper;

    private WindowBerhasil dialogBerhasil;
    private SqliteHelperAnipay helper;
    private PrintHeader printHeader;
    /**
     * kontentPrint holds the receipt body taken from the last successful response. printHeader
     * holds its header fields.
     */
    private TransactionAnipayResponse data;
    private String kontentPrint;

    ProgressDialog progressDialog;

    @Override
    protected InternetPresenter initPresenter() {
        return new InternetPresenter(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_internet_anipay);

        overridePendingTransition(R.anim.slide_up, R.anim.stay_in);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(R.string.title_internet_activity);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_close_white_24dp);

        //inisiliasi
        helper = new SqliteHelperAnipay(this);

        gridView = $(R.id.gridView);
        providerSpinner = $(R.id.providerSpinner);

        bayarBtn = $(R.id.bayarBtn);
        mainLayout = $(R.id.mainLayout);
        noIdTxt = $(R.id.noIdTxt);

        printHeader = new PrintHeader();

        dialogBerhasil = new WindowBerhasil(this);
        progressDialog = new ProgressDialogLoading(this);

        setupOnClick();

        // Pay stays off until a tile is chosen and the ID field has text. The tile click handler
        // and the text watcher each recheck this pair.
        bayarBtn.setEnabled(false);

        noIdTxt.addTextChangedListener(noPelanggantextWatcher);

        setupNominal();

        preparedSpinnerData();

        setupAutocompleteAdapter();
    }

    /**
     * Builds the suggestion list once from the values stored in Realm. IDs saved later by
     * onSuccess appear only when the screen is next created.
     */
    private void setupAutocompleteAdapter(){
        realmHelper = new AutocompleteRealmHelper();
        autocomplateList = new ArrayList<>();

        for (AutocomplateModel model : realmHelper.valueList()) {
            autocomplateList.add(model.getValue());
        }

        autocomplateAdapter = new ArrayAdapter<>(InternetAnipayActivity.this, android.R.layout.simple_list_item_1, autocomplateList);
        noIdTxt.setAdapter(autocomplateAdapter);
    }

    @Override
    public void onSuccess(TransactionAnipayResponse response) {

        // Stores the ID that was just paid, so it can be suggested on later visits.
        realmHelper.simpanValue(new AutocomplateModel(noIdTxt.getText().toString()));

        String konten;
        // Each "_" in the customer data becomes a line break in the dialog. For example,
        // "ddMMyyHHmmss_REF_NAME" shows the timestamp, REF and NAME on separate lines under the
        // transaction ID.
        konten = "Trx ID:<br/>" + response.getData().getTrxid()+"<br/><br/>"
                + response.getData().getCustomerData().replace("_", "<br/>");

        printHeader.setBillingCode(response.getData().getBillingCode());
        // The first 12 characters are taken as the date and time. Customer data shorter than 12
        // characters makes substring throw here and at the kontentPrint step.
        printHeader.setDateTime(response.getData().getCustomerData().substring(0,12));
        printHeader.settIdTrx(response.getData().getTidTransaction());
        printHeader.setTraceNo(response.getData().getTraceNo());

        // The receipt reads the fields after the date and time by their "_" separators: for
        // "ddMMyyHHmmss_REF_NAME", this leaves "_REF_NAME".
        kontentPrint = response.getData().getCustomerData()
                .substring(12, response.getData().getCustomerData().length()).trim();

        openDialogBerhasil("<div style='width:100%;'><br/>" +
                "<div style='font-size:22px;width:100%;text-align:center;'>TRANSAKSI SUKSES</div><br/><br/>" +
                "<div style='width:100%;font-size:18px'>"+
                    konten +
                "</div>" +
                "</div>");
    }

    /**
     * Builds a fresh dialog on each call and replaces the one made in onCreate, so onBackPressed
     * checks the dialog currently on screen.
     */
    private void openDialogBerhasil(String konten){
        dialogBerhasil = new WindowBerhasil(this)
                .setContent(konten);
        dialogBerhasil.hideUangBayar(true);
        dialogBerhasil.setOnTutupListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissing must come first. onBackPressed ignores back while the dialog is
                // showing, so reversing the order would leave the activity open.
                dialogBerhasil.dismiss();
                InternetAnipayActivity.this.onBackPressed();
            }
        });

        dialogBerhasil.setOnCetakListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // printStruk reads kontentPrint and printHeader, which onSuccess has already set
                // before this dialog exists.
                printStruk();
            }
        });
        dialogBerhasil.show();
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
    public void onSessionExpired() {
        // Opens login verification on top of this screen without finishing it.
        startActivity(new Intent(this, VerifikasiLoginActivity.class));
    }

    private void setupNominal() {
        list = new ArrayList<>();
        // Each tile is built with the same value twice. The click handler reads getNominal for the
        // amount sent to the presenter.
        list.add(new NominalHargaAnipayBean(30000, 30000));
        list.add(new NominalHargaAnipayBean(60000, 60000));
        list.add(new NominalHargaAnipayBean(90000, 90000));

        // Two columns, so the three default tiles fill one full row and half of a second.
        GridLayoutManager manager = new GridLayoutManager(this, 2);
        gridView.setLayoutManager(manager);
        gridView.setHasFixedSize(true);
        gridView.setNestedScrollingEnabled(false);

        adapter = new BaseRecyclerAdapter<>(list)
                .onCreateVHolder(new Nominal1BindView());
        gridView.setAdapter(adapter);

        adapter.setOnItemClicked(new BaseRecyclerAdapter.OnItemClickedListener() {
            @Override
            public void onItemClicked(View v, int position, boolean longClick, int id) {
                // Marks the tile and records its amount. Pay is enabled here only if an ID is
                // already typed. For example, picking 60000 with an empty field leaves pay off
                // until the watcher sees the first character.
                adapter.setSelected(position);
                nominal = list.get(position).getNominal();
                selected = true;
                HideKeyboardAnipayUtility.getInstance().hideKeyboard(InternetAnipayActivity.this);

                if (noIdTxt.getText().length() > 0) {
                    bayarBtn.setEnabled(true);
                }
            }
        });
    }

    private void preparedSpinnerData() {
        listData = new ArrayList<>();
        listData.add("BIZNET");
        spinnerAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, listData);
        spinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        providerSpinner.setAdapter(spinnerAdapter);
        // Both handled branches clear the tiles, reset selected and disable pay. A nominal chosen
        // for one provider therefore has to be picked again after a switch. setSelected(null)
        // removes the old highlight before the refill is drawn.
        providerSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (listData.get(position).equals("BOLT")) {
                    list.clear();
                    selected = false;
                    bayarBtn.setEnabled(false);

                    list.add(new NominalHargaAnipayBean(25000, 25000));
                    list.add(new NominalHargaAnipayBean(50000, 50000));
                    list.add(new NominalHargaAnipayBean(100000, 100000));
                    list.add(new NominalHargaAnipayBean(150000, 150000));
                    list.add(new NominalHargaAnipayBean(200000, 200000));

                    adapter.setSelected(null);
                    adapter.notifyDataSetChanged();
                } else if (listData.get(position).equals("BIZNET")) {
                    list.clear();
                    selected = false;
                    bayarBtn.setEnabled(false);

                    list.add(new NominalHargaAnipayBean(30000, 30000));
                    list.add(new NominalHargaAnipayBean(60000, 60000));
                    list.add(new NominalHargaAnipayBean(90000, 90000));

                    adapter.setSelected(null);
                    adapter.notifyDataSetChanged();
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    /**
     * Asks for location permissions before any Bluetooth step, and reports denial with a toast.
     */
    private void printStruk(){
        SimplePermission.with(this)
                .request(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
                .onRequestResultListener(new SimplePermission.OnRequestResult() {
                    @Override
                    public void onGranted() {
                        //cek bluetooth
                        PrinterBluetooth.checkActiveBt(new PrinterBluetooth.CheckBtListener() {
                            @Override
                            public void onNotSupportBt() {
                                Toast.makeText(getApplicationContext(), R.string.bt_not_support, Toast.LENGTH_SHORT).show();
                            }

                            @Override
                            public void onActive(boolean active) {
                                // When Bluetooth is on, a saved printer is connected directly.
                                // With no saved printer, the device list opens, and its result
                                // comes back through onActivityResult under
                                // REQUEST_CONNECT_DEVICE.
                                if (active) {
                                    DaftarPrinterBean printer = helper.getPrinter();
                                    if (printer == null) {
                                        Intent serverIntent = new Intent(InternetAnipayActivity.this, DeviceListActivity.class);
                                        startActivityForResult(serverIntent, REQUEST_CONNECT_DEVICE);
                                    } else {
                                        progressDialog.show();
                                        PrinterBluetooth.connect(printer.getMacAddress(), new PrinterListener());
                                    }
                                } else {
                                    // After Bluetooth is enabled, onActivityResult only shows a
                                    // toast, so the user has to tap print again.
                                    Intent enableIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                                    startActivityForResult(enableIntent, REQUEST_ENABLE_BT);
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
     * Receives the outcome of PrinterBluetooth.connect. Both callbacks dismiss the progress dialog
     * that printStruk showed before connecting.
     */
    class PrinterListener implements PrinterBluetooth.PrinterConnectListener {

        @Override
        public void onConnected(PrinterBluetooth bluetooth) {
            // The receipt is built from the counter name stored in preferences, kontentPrint and
            // printHeader. Each byte chunk is sent in list order, and then the connection is
            // finished.
            List<byte[]> bytes = TemplatePrint.generateRemittanceStruk("",
                    PrefManager.grabString("loket_name"),
                    kontentPrint,
                    printHeader);
            for (byte[] b : bytes) {
                bluetooth.printText(b);
            }
            bluetooth.finish();
            progressDialog.dismiss();
        }

        @Override
        public void onFailed() {
            Toast.makeText(getApplicationContext(), R.string.gagal_terhubung_dengan_alat, Toast.LENGTH_SHORT).show();
            // On a failed connection, the device list opens so another printer can be chosen. That
            // choice replaces the saved one and retries printing.
            Intent serverIntent = new Intent(InternetAnipayActivity.this, DeviceListActivity.class);
            startActivityForResult(serverIntent, REQUEST_CONNECT_DEVICE);
            progressDialog.dismiss();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored for both request codes.
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_CONNECT_DEVICE) {
                // Saves the chosen printer's address and trimmed name with flag 1, then calls
                // printStruk again to connect to it.
                helper.simpanPrinter(data.getExtras().getString(DeviceListActivity.EXTRA_DEVICE_ADDRESS)
                        , data.getExtras().getString(DeviceListActivity.EXTRA_DEVICE_NAME).trim()
                        , 1);
                printStruk();
            } else if (requestCode == REQUEST_ENABLE_BT) {
                Toast.makeText(getApplicationContext(), "Bluetooth aktif", Toast.LENGTH_SHORT).show();
            }
        }
    }


    private TextWatcher noPelanggantextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Mirrors the tile click rule from the text side. Clearing the field disables pay even
            // if a tile is still selected.
            if (selected && s.length() > 0) {
                bayarBtn.setEnabled(true);
            } else {
                bayarBtn.setEnabled(false);
            }
        }
    };

    @Override
    public void onBackPressed() {
        // While the success dialog is showing, back is swallowed, so the dialog's close button is
        // the only way out through this method.
        if (!dialogBerhasil.isShowing()) {
            super.onBackPressed();
            overridePendingTransition(R.anim.stay_out, R.anim.slide_down);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // The toolbar close icon follows the same rule as the back key.
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    private void setupOnClick() {
        bayarBtn.setOnClickListener(this);
        mainLayout.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.mainLayout) {
            HideKeyboardAnipayUtility.getInstance().hideKeyboard(this);
        } else if (id == R.id.bayarBtn) {
            HideKeyboardAnipayUtility.getInstance().hideKeyboard(this);
            // A PIN is asked for only when the preference flag is "1". In any other case the user
            // is sent to create a PIN and no payment starts.
            if (PrefManager.grabString("flag_pin").equals("1")) {
                DialogPin pin = dialogPin2();

                pin.setKonfrimListener(new DialogPin.KonfirmDialogListener() {
                    @Override
                    public void onKonfirm(String pin) {

                        // Sends the typed ID, the spinner's provider text, the nominal as a string
                        // and the entered PIN. nominal is set here because pay can only be enabled
                        // after a tile click.
                        presenter.paymentTransaksi(noIdTxt.getText().toString(),
                                providerSpinner.getSelectedItem().toString(),
                                String.valueOf(nominal),
                                pin);
                    }

                    @Override
                    public void onLupaPin() {

                    }
                });

                pin.show();
            } else {
                startActivity(getIntent(BuatPinAnipayActivity.class));
            }
        }
    }

    @Override
    public void onUpdateApp() {

    }
}
