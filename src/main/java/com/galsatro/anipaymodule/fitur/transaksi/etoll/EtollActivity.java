/*
 * Runs an e-toll top-up screen: it loads the "ETOLL" price list, lets the user pick a denomination
 * and enter a 16-character card number, and submits the top-up after a confirmation dialog and a
 * PIN. The presenter calls back into the View methods below; a fetched list fills the adapter and
 * is cached as JSON so that a later failed fetch can still show prices. A successful top-up stores
 * the response in data, shows a receipt window and remembers the number for autocomplete. Printing
 * then needs location permission, active Bluetooth and a saved printer, and it resumes through
 * onActivityResult after a printer is picked.
 */
package com.galsatro.anipaymodule.fitur.transaksi.etoll;

import android.Manifest;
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
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galsatro.anipaymodule.R;
import com.galsatro.anipaymodule.bean.DaftarPrinterBean;
import com.galsatro.anipaymodule.database.SqliteHelperAnipay;
import com.galsatro.anipaymodule.dialog.DialogKonfirmasiAnipay;
import com.galsatro.anipaymodule.fitur.login.VerifikasiLoginActivity;
import com.galsatro.anipaymodule.fitur.pin.BuatPinAnipayActivity;
import com.galsatro.anipaymodule.holder.etoll.DenomEtollBindView;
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

public class EtollActivity extends BaseActivity<GopayPresenter> implements GopayPresenter.View {
    /**
     * The two request codes are distinct so that onActivityResult can tell a printer-picker result
     * from a Bluetooth-enable result.
     */
    private final int REQUEST_CONNECT_DEVICE = 1;
    private final int REQUEST_ENABLE_BT = 5;
    private SqliteHelperAnipay helper;
    private double hargaPublic;
    /**
     * Position of the currently highlighted denomination. It starts at 0, so the first click
     * clears the flag on item 0 even if that item was never selected, which is harmless.
     */
    private int index;
    private AutocompleteRealmHelper realmHelper;
    private List<String> autocomplateList;
    private ArrayAdapter<String> autocomplateAdapter;
    private ProgressDialog progressDialog;
    private BaseRecyclerAdapter adapter;
    private List<HargaPublicResponsePojo.Data2> list;
    /**
     * Product code of the chosen denomination, sent to requestGopay after replace strips '.' and
     * ','. It stays empty until an item is clicked.
     */
    private String nominal = "";
    /**
     * Response of the last successful top-up. Both the receipt window and printEtoll read it, so
     * printing is reachable only after onToupSuccess has set it.
     */
    private GopayResponsePojo.Data data;
    private DecimalFormat decimalFormat;
    private WindowBerhasil wb;

    AutoCompleteTextView noHpTxt;
    RecyclerView recyclerView;
    Button lanjutBtn;
    LinearLayout mainLayout;
    Toolbar toolBar;
    LoadingAnipayView loadingView;
    TextView infoTxt;

    private final String product = "ETOLL";

    /**
     * Set once the first denomination is clicked and never cleared. The text watcher needs it
     * together with a 16-character number before it enables the continue button.
     */
    private boolean isSelect = false;

    @Override
    protected GopayPresenter initPresenter() {
        return new GopayPresenter(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_etoll);
        onShowSlideUp();
        noHpTxt = $(R.id.noHpTxt);
        recyclerView = $(R.id.recyclerView);
        lanjutBtn = $(R.id.lanjutBtn);
        mainLayout = $(R.id.mainLayout);
        toolBar = $(R.id.toolBar);
        loadingView = $(R.id.loadingView);
        infoTxt = $(R.id.infoTxt);
        setSupportActionBar(toolBar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(R.string.etoll_title);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_close_white_24dp);
        // Every view lookup and the action bar setup above must finish first, because initSetup
        // wires listeners onto these views and starts the first price request.
        initSetup();
    }

    private void initSetup() {
        decimalFormat = new DecimalFormat("#,###,###");
        helper = new SqliteHelperAnipay(this);
        progressDialog = new ProgressDialogLoading(this);
        initSetupAdapter();
        setupAutocompleteAdapter();
        setListener();
        // The loading view's retry action repeats the same price request, so an error state shown
        // by onHargaFailed can be recovered without leaving the screen.
        loadingView.setOnLoadAgain(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.getHargaPulsaPublic(product);
            }
        });
        presenter.getHargaPulsaPublic(product);
    }

    private void initSetupAdapter() {
        lanjutBtn.setEnabled(false);
        list = new ArrayList<>();
        adapter = new BaseRecyclerAdapter(list).onCreateVHolder(new DenomEtollBindView());
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(adapter);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        adapter.setOnItemClicked(new BaseRecyclerAdapter.OnItemClickedListener() {
            @Override
            public void onItemClicked(View view, int position, boolean isLongClick, int actionType) {
                // The old selection is cleared before the new one is set, so at most one item
                // carries the selected flag. Both positions are then refreshed so the adapter
                // redraws the two rows.
                list.get(index).setSelected(false);
                list.get(position).setSelected(true);
                nominal = list.get(position).getKodeProduk();
                hargaPublic = list.get(position).getHargaPublic();
                // The button is enabled only when the number meets the same 16-character rule as
                // the text watcher.
                if (noHpTxt.getText().length() == 16) {
                    lanjutBtn.setEnabled(true);
                }
                // The button is only ever enabled here and never disabled, so a short number keeps
                // it disabled until the text watcher re-checks the length.
                isSelect = true;
                adapter.notifyItemChanged(index);
                adapter.notifyItemChanged(position);
                HideKeyboardAnipayUtility.getInstance().hideKeyboard(EtollActivity.this);
                // index is updated last because the lines above still need the previous position
                // to clear and refresh it.
                index = position;
            }
        });
    }

    private void setupAutocompleteAdapter() {
        realmHelper = new AutocompleteRealmHelper();
        autocomplateList = new ArrayList<>();
        // Suggestions are read once from the Realm helper when the screen opens. Numbers saved by
        // onToupSuccess later in the same session are not added to this adapter's list.
        for (AutocomplateModel model : realmHelper.valueList()) {
            autocomplateList.add(model.getValue());
        }
        autocomplateAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, autocomplateList);
        noHpTxt.setAdapter(autocomplateAdapter);
    }

    private void setListener() {
        lanjutBtn.setOnClickListener(clickListener);
        mainLayout.setOnClickListener(clickListener);
        noHpTxt.addTextChangedListener(textWatcher);
    }

    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (view.getId() == R.id.lanjutBtn) {
                HideKeyboardAnipayUtility.getInstance().hideKeyboard(EtollActivity.this);
                // The confirmation shows the number, the product code and the price. For example,
                // a hargaPublic of 50000.0 is formatted by "#,###,###" as "50,000" when the
                // default locale groups with commas.
                DialogKonfirmasiAnipay dm = new DialogKonfirmasiAnipay(EtollActivity.this).setDataKonfirm("e-Money", R.drawable.ic_emoney, noHpTxt.getText().toString(), "Top Up ETOLL "+nominal+"\nHarga: Rp " + decimalFormat.format(hargaPublic));
                dm.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // A PIN dialog is shown only when the stored flag_pin preference is "1".
                        // Otherwise the user is sent to create a PIN and no request is made.
                        if (PrefManager.grabString("flag_pin").equals("1")) {
                            DialogPin pin = dialogPin2();
                            pin.setKonfrimListener(new DialogPin.KonfirmDialogListener() {
                                @Override
                                public void onKonfirm(String pin) {
                                    // The number is read again from the text field at the moment
                                    // the PIN is confirmed, not at the moment the button was
                                    // clicked.
                                    presenter.requestGopay(EtollActivity.this.noHpTxt.getText().toString(), product, replace(nominal), pin);
                                    dm.dismiss();
                                }

                                @Override
                                public void onLupaPin() {

                                }
                            });
                            pin.show();
                            // The confirmation dialog is dismissed as soon as the PIN dialog
                            // opens. The dismiss call inside onKonfirm then acts on a dialog that
                            // has already been closed.
                            dm.dismiss();
                        } else {
                            startActivity(getIntent(BuatPinAnipayActivity.class));
                        }
                    }
                }).show();
            } else if (view.getId() == R.id.mainLayout) {
                HideKeyboardAnipayUtility.getInstance().hideKeyboard(EtollActivity.this);
            }
        }
    };

    /**
     * Strips both grouping characters, so "10.000" and "10,000" both become "10000". A value with
     * decimals such as "1,000.50" becomes "100050".
     */
    private String replace(String def) {
        return def.replace(".", "").replace(",", "");
    }


    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            // The rule is an exact length of 16 characters, not a format check, so any 16
            // characters pass. Typing a 17th character disables the button again.
            if (editable.length() == 16 && isSelect) {
                lanjutBtn.setEnabled(true);
            } else {
                lanjutBtn.setEnabled(false);
            }
        }
    };

    @Override
    public void onBackPressed() {
        // The success window is closed before the activity finishes. Its close button also calls
        // this method, so closing the receipt ends the whole screen with the slide-down animation.
        if (wb != null && wb.isShowing()) {
            wb.dismiss();
        }
        super.onBackPressed();
        onShowSlideDown();
    }

    @Override
    public void onToupSuccess(GopayResponsePojo pojo) {
        data = pojo.getData();
        // The number is saved for autocomplete only after the server reports success, so failed
        // attempts never become suggestions.
        realmHelper.simpanValue(new AutocomplateModel(noHpTxt.getText().toString()));
        openPrvPayment();
    }

    private void openPrvPayment() {
        // customer data fields are separated by '_': date, product, customer number, balance, reference
        String fields[] = data.getCustomerData().trim().split("_");
        SimpleDateFormat sdf = new SimpleDateFormat("ddMMyyHHmmss");
        SimpleDateFormat target = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
        Date date = null;
        try {
            // The pattern expects 12 digits for day, month, two-digit year, hour, minute and
            // second, and the receipt shows them as dd/MM/yyyy HH:mm:ss. If parsing fails, date
            // stays null and the raw first field is shown instead.
            date = sdf.parse(fields[0]);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // The balance field and the bill amount both go through NumberFormatiUtility.formatDouble.
        // The transaction id gets its own full-width row because it may be longer than the value
        // column.
        wb = new WindowBerhasil(this)
                .setContent(
                        "<div style='width:100%;font-size:16px'><br/><div style='font-size:22px;width:100%;text-align:center;'>TRANSAKSI SUKSES</div><br/>Tanggal: " + (date != null ? target.format(date) : fields[0]) + "<br/><br/>" +
                                "<div style='font-weight: bold;'>TOP UP " + fields[1] + "</div><br/>" +
                                "<table style='width:100%;'><tr><td>REF</td><td>\t\t:\t\t</td><td>" + fields[4] + "</td></tr><tr><td>NO PELANGGAN</td><td>\t\t:\t\t</td><td>" + fields[2] + "</td></tr><tr><td>SALDO</td><td>\t\t:\t\t</td><td> Rp " + NumberFormatiUtility.formatDouble(fields[3].trim()) + "</td></tr><tr><td>TOTAL BAYAR</td><td>\t\t:\t\t</td><td> Rp " + NumberFormatiUtility.formatDouble(data.getBillAmount()) + "</td></tr><tr><td>KODE TRX</td><td>\t\t:\t\t</td><td></td></tr><tr><td colspan='3'>" + data.getTrxid() + "</td></tr></table>" +
                                "</div>"
                )
                .hideUangBayar(true);
        wb.setOnTutupListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        })
                .setOnCetakListener(cetakListener);
        // The window is made non-focusable before show, and the focusable setting takes effect
        // only when the window is shown.
        wb.setFocusable(false);
        wb.show();
    }

    private View.OnClickListener cetakListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Location permission is requested before any Bluetooth work. A denial only shows a
            // toast and never reaches printStruk.
            SimplePermission
                    .with(EtollActivity.this)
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
        PrinterBluetooth.checkActiveBt(new PrinterBluetooth.CheckBtListener() {
            @Override
            public void onNotSupportBt() {
                Toast.makeText(getApplicationContext(), R.string.bt_not_support, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onActive(boolean isEnable) {
                if (isEnable) {
                    // A saved printer is used directly. Only when none is stored does the device
                    // picker open, and its result comes back to onActivityResult as
                    // REQUEST_CONNECT_DEVICE.
                    DaftarPrinterBean printerss = helper.getPrinter();
                    if (printerss == null) {
                        Intent a = getIntent(DeviceListActivity.class);
                        startActivityForResult(a, REQUEST_CONNECT_DEVICE);
                    } else {
                        progressDialog.show();
                        PrinterBluetooth.connect(printerss.getMacAddress(), new PrinterBluetooth.PrinterConnectListener() {
                            @Override
                            public void onConnected(PrinterBluetooth printerBluetooth) {
                                // Each chunk of the receipt template is written in order, and
                                // finish is called only after the last one. The loket_name
                                // preference and the icon are passed into the template.
                                for (byte[] b : TemplatePrint.printEtoll(data, PrefManager.grabString("loket_name"), StrukPrintUtil.icon())) {
                                    printerBluetooth.printText(b);
                                }
                                printerBluetooth.finish();
                                progressDialog.dismiss();
                            }

                            @Override
                            public void onFailed() {
                                Toast.makeText(getApplicationContext(), R.string.gagal_terhubung_dengan_alat, Toast.LENGTH_SHORT).show();
                                // When the connection fails, the user is sent to the device picker
                                // so a different printer can be chosen and saved.
                                startActivityForResult(getIntent(DeviceListActivity.class), REQUEST_CONNECT_DEVICE);
                                progressDialog.dismiss();
                            }
                        });
                    }
                } else {
                    Intent enableIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                    // The system Bluetooth-enable prompt is launched. Its result only shows a
                    // toast in onActivityResult, and printStruk is not called from that branch.
                    startActivityForResult(enableIntent, REQUEST_ENABLE_BT);
                }
            }
        });
    }

    @Override
    public void onUpdateApp() {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results are ignored entirely, so backing out of the picker or the Bluetooth
        // prompt does nothing.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CONNECT_DEVICE:
                    if (resultCode == RESULT_OK) {
                        // The picked address and the trimmed name are saved through
                        // helper.simpanPrinter. printStruk then runs again and finds that printer
                        // through helper.getPrinter, so the print continues with no second tap.
                        helper.simpanPrinter(data.getExtras().getString(DeviceListActivity.EXTRA_DEVICE_ADDRESS), data.getExtras().getString(DeviceListActivity.EXTRA_DEVICE_NAME).trim(), 1);
                        printStruk();
                    }
                    break;
                case REQUEST_ENABLE_BT:
                    if (resultCode == RESULT_OK) {
                        Toast.makeText(getApplicationContext(), "Bluetooth aktif", Toast.LENGTH_SHORT).show();
                    } else {
                        Log.d("", "BT not enabled");
                    }
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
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
        // When the fetch fails, a previously cached list is shown if one exists, and the loading
        // view is hidden. An error with the retry action appears only when nothing has been
        // cached.
        list.clear();
        if (PrefManager.checkExist("harga_etoll_list")) {
            HargaPublicResponsePojo pojo = new Gson().fromJson(PrefManager.grabString("harga_etoll_list"), HargaPublicResponsePojo.class);
            list.addAll(pojo.getData2());
            onHideLoading();
        } else {
            loadingView.onError(message);
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onHargaMsgOnly(String message) {
        // The list is emptied so that no stale denominations remain clickable while the server's
        // message is displayed.
        list.clear();
        adapter.notifyDataSetChanged();
        loadingView.showMsgOnly(message);
    }

    @Override
    public void onHargaSuccess(HargaPublicResponsePojo pojo) {
        list.clear();
        list.addAll(pojo.getData2());
        adapter.notifyDataSetChanged();
        // Each successful response replaces the cached JSON that onHargaFailed uses as its
        // fallback.
        PrefManager.save("harga_etoll_list", new Gson().toJson(pojo));
    }

    @Override
    public void onShowProgress() {
        progressDialog.show();
    }

    @Override
    public void onErrorMsg(String message) {
        // Top-up errors are shown in a dialog, while the loading view, which is reserved for
        // price-list states, is left unchanged.
        showMessage(DialogPesan.GAGAL, message);
    }

    @Override
    public void onHideProgress() {
        progressDialog.dismiss();
    }

    @Override
    public void onSessionExpired() {
        // An expired session routes to the login verification screen through the base activity
        // helper.
        showLoginExpired(VerifikasiLoginActivity.class);
    }
}
