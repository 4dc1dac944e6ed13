/*
 * Runs the i.saku balance top-up screen. The presenter fetches a price list, which fills a
 * two-column grid; the user enters or picks a phone number and taps a price; confirmation and a
 * PIN then send the top-up request. On success, a receipt window is built from the response and
 * can be printed on a Bluetooth printer. Grid clicks set nominal and hargaPublic, which the
 * confirm dialog reads later, and onToupSuccess sets data, which the receipt and printer read. The
 * price list is cached in PrefManager and reused when a later fetch fails.
 */
package com.galsatro.anipaymodule.fitur.transaksi.isaku;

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

public class IsakuSaldoActivity extends BaseActivity<GopayPresenter> implements GopayPresenter.View {

    /**
     * Request codes that onActivityResult uses to tell printer selection from the Bluetooth enable
     * prompt; they must differ from each other and from REQUEST_CONTACT.
     */
    private static final int REQUEST_CONNECT_DEVICE = 1;
    private static final int REQUEST_ENABLE_BT = 5;

    LinearLayout mainLayout;
    Toolbar toolBar;
    AutoCompleteTextView noHpTxt;
    RelativeLayout contactLayoutBtn;
    RecyclerView recyclerView;
    LoadingAnipayView loadingView;
    Button lanjutBtn;
    TextView infoTxt;

    private DecimalFormat decimalFormat;

    /**
     * Request code for the contact picker, matched in onActivityResult.
     */
    private int REQUEST_CONTACT = 22;
    private ProgressDialog progressDialog;
    private SqliteHelperAnipay helper;
    private BaseRecyclerAdapter adapter;
    /**
     * Backing list handed to the adapter at construction, so the price callbacks change it in
     * place with clear and addAll rather than replacing it.
     */
    private List<HargaPublicResponsePojo.Data2> list;
    /**
     * Product code of the tapped price; empty means nothing is selected yet, which the text
     * watcher checks before enabling the continue button.
     */
    private String nominal = "";
    private double hargaPublic;
    private WindowBerhasil wb;
    /**
     * Top-up response data, null until onToupSuccess; both the receipt window and the printed
     * receipt read it.
     */
    private GopayResponsePojo.Data data;
    /**
     * Product key sent with every price-list request, including retries from the loading view.
     */
    private final String product = "ISAKU";

    private AutocompleteRealmHelper realmHelper;
    private ArrayAdapter<String> autocomplateAdapter;
    private List<String> autocomplateList;

    @Override
    protected GopayPresenter initPresenter() {
        return new GopayPresenter(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_isaku_saldo);

        // Paired with onShowSlideDown in onBackPressed, so the screen enters and leaves with
        // matching transitions.
        onShowSlideUp();

        noHpTxt = $(R.id.noHpTxt);
        contactLayoutBtn = $(R.id.contactLayoutBtn);
        recyclerView = $(R.id.recyclerView);
        lanjutBtn = $(R.id.lanjutBtn);
        mainLayout = $(R.id.mainLayout);
        toolBar = $(R.id.toolBar);
        loadingView = $(R.id.loadingView);
        infoTxt = $(R.id.infoTxt);

        infoTxt.setText(getString(R.string.info_nomor_ponsel) + " ISAKU");

        setSupportActionBar(toolBar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("i.saku");
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_close_white_24dp);

        initSetup();
    }

    private void initSetup() {
        // Groups thousands for the price shown in the confirm dialog; with an English default
        // locale, 25000 formats as 25,000, while other locales use their own grouping symbol.
        decimalFormat = new DecimalFormat("#,###,###");
        helper = new SqliteHelperAnipay(this);
        progressDialog = new ProgressDialogLoading(this);

        // The adapter and list must exist before the price request below, because its callbacks
        // clear and refill them.
        initSetupAdapter();
        setupAutocompleteAdapter();
        setListener();

        loadingView.setOnLoadAgain(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                presenter.getHargaPulsaPublic(product);
            }
        });

        // First price fetch; the outcome arrives in onHargaSuccess, onHargaFailed or
        // onHargaMsgOnly.
        presenter.getHargaPulsaPublic(product);
    }

    private void initSetupAdapter() {
        // Stays disabled until both a price is tapped and the number is longer than four
        // characters.
        lanjutBtn.setEnabled(false);

        list = new ArrayList<>();

        adapter = new BaseRecyclerAdapter(list).
                onCreateVHolder(new NominalBindView());
        recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(adapter);
        recyclerView.setNestedScrollingEnabled(false);

        adapter.setOnItemClicked(new BaseRecyclerAdapter.OnItemClickedListener() {
            @Override
            public void onItemClicked(View view, int position, boolean isSelected, int itemId) {
                // Marks the tapped cell and stores its product code and public price for the
                // confirm dialog and the request.
                adapter.setSelected(position);
                HideKeyboardAnipayUtility.getInstance().hideKeyboard(IsakuSaldoActivity.this);
                nominal = list.get(position).getKodeProduk();
                hargaPublic = list.get(position).getHargaPublic();
                // The number needs more than 4 characters here, the same rule the text watcher
                // applies.
                if (noHpTxt.getText().length() > 4) {
                    lanjutBtn.setEnabled(true);
                }
            }
        });
    }

    private void setupAutocompleteAdapter() {
        realmHelper = new AutocompleteRealmHelper();

        autocomplateList = new ArrayList<>();
        // Suggestions are read once, when the screen opens; numbers saved by onToupSuccess are not
        // added to this list while the screen stays open.
        for (AutocomplateModel autocomplateModel : realmHelper.valueList()) {
            autocomplateList.add(autocomplateModel.getValue());
        }

        autocomplateAdapter = new ArrayAdapter<String>(this,
                android.R.layout.simple_list_item_1, autocomplateList);
        noHpTxt.setAdapter(autocomplateAdapter);
    }

    /**
     * One listener shared by the contact button, the continue button and the background layout,
     * told apart by view id.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (view.getId() == R.id.contactLayoutBtn) {
                // Opens the picker only when contacts permission is granted; a denial does
                // nothing.
                SimplePermission.with(IsakuSaldoActivity.this)
                        .request(Manifest.permission.READ_CONTACTS)
                        .onRequestResultListener(new SimplePermission.OnRequestResult() {
                            @Override
                            public void onGranted() {
                                Intent intent = new Intent(Intent.ACTION_PICK,
                                        ContactsContract.Contacts.CONTENT_URI);
                                // Limiting the picker to phone entries makes the returned row
                                // carry Phone.NUMBER, which onActivityResult reads.
                                intent.setType(ContactsContract.CommonDataKinds.Phone.CONTENT_TYPE);
                                startActivityForResult(intent, REQUEST_CONTACT);
                            }

                            @Override
                            public void onDenied() {
                            }
                        });
            } else if (view.getId() == R.id.lanjutBtn) {
                HideKeyboardAnipayUtility.getInstance().hideKeyboard(IsakuSaldoActivity.this);
                // The confirm text shows the selected product code and its price in Rupiah; 25000
                // shows as Rp 25,000 under an English locale.
                final DialogKonfirmasiAnipay dialog = new DialogKonfirmasiAnipay(IsakuSaldoActivity.this)
                        .setDataKonfirm("ISAKU", R.drawable.ic_isaku, noHpTxt.getText().toString(),
                                "Top Up Saldo ISAKU " + nominal + "\nHarga: Rp " + decimalFormat.format(hargaPublic));
                dialog.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // A stored flag of "1" means a PIN exists, so a PIN dialog follows;
                        // otherwise the user is sent to create one and the confirm dialog stays
                        // open.
                        if (PrefManager.grabString("flag_pin").equals("1")) {
                            DialogPin pin = dialogPin2();
                            pin.setKonfrimListener(new DialogPin.KonfirmDialogListener() {
                                @Override
                                public void onKonfirm(String pin) {
                                    // Sends the number, the ISAKU product and the product code
                                    // with dots and commas removed; success comes back through
                                    // onToupSuccess.
                                    presenter.requestGopay(noHpTxt.getText().toString(), "ISAKU", replace(nominal), pin);
                                    dialog.dismiss();
                                }

                                @Override
                                public void onLupaPin() {

                                }
                            });
                            pin.show();
                            dialog.dismiss();
                        } else {
                            startActivity(getIntent(BuatPinAnipayActivity.class));
                        }
                    }
                }).show();
            } else if (view.getId() == R.id.mainLayout) {
                HideKeyboardAnipayUtility.getInstance().hideKeyboard(IsakuSaldoActivity.this);
            }
        }
    };

    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence s, int i, int i1, int i2) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Example: "0812" has four characters and keeps the button off, while "08123" turns it
            // on only if a price was already tapped.
            if (s.length() > 4 && !nominal.isEmpty()) {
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

    /**
     * Strips grouping marks, so "25.000" becomes "25000" and "1,500" becomes "1500".
     */
    private String replace(String word) {
        return word.replace(".", "").replace(",", "");
    }

    private void openPrvPayment() {
        // Customer data is read as underscore-separated fields: 0 timestamp, 1 product label, 2
        // customer number, 3 balance, 4 admin fee, 5 total, 6 reference. At least seven fields are
        // needed, or indexing below throws.
        String[] split = data.getCustomerData().trim().split("_");

        // Reads the twelve-digit ddMMyyHHmmss timestamp and shows it as dd/MM/yyyy HH:mm:ss.
        SimpleDateFormat df = new SimpleDateFormat("ddMMyyHHmmss");
        SimpleDateFormat df2 = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
        Date date = null;
        try {
            date = df.parse(split[0]);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        wb = new WindowBerhasil(this)
                .setContent("<div style='width:100%;font-size:16px'><br/><div style='font-size:22px;width:100%;text-align:center;'>TRANSAKSI SUKSES</div><br/>Tanggal: " +
                        (date != null ? df2.format(date) : split[0]) + "<br/><br/><div style='font-weight: bold;'>TOP UP SALDO " + split[1] +
                        "</div><br/><table style='width:100%;'><tr><td>REF</td><td>\t\t:\t\t</td><td>" + split[6] +
                        "</td></tr><tr><td>NO PELANGGAN</td><td>\t\t:\t\t</td><td>" + split[2] +
                        "</td></tr><tr><td>SALDO</td><td>\t\t:\t\t</td><td> Rp " + NumberFormatiUtility.formatDouble(split[3].trim()) +
                        "</td></tr><tr><td>BIAYA ADMIN</td><td>\t\t:\t\t</td><td> Rp " + NumberFormatiUtility.formatDouble(split[4].trim()) +
                        "</td></tr><tr><td>TOTAL BAYAR</td><td>\t\t:\t\t</td><td> Rp " + NumberFormatiUtility.formatDouble(split[5].trim()) +
                        "</td></tr><tr><td>KODE TRX</td><td>\t\t:\t\t</td><td></td></tr><tr><td colspan='3'>" + data.getTrxid() +
                        "</td></tr></table></div>")
                .hideUangBayar(true);

        // Closing the receipt calls onBackPressed, which dismisses this window and then leaves the
        // screen.
        wb.setOnTutupListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        }).setOnCetakListener(cetakListener);

        wb.setFocusable(false);
        wb.show();
    }

    /**
     * Printing starts only after both location permissions are granted; a denial shows a toast and
     * prints nothing.
     */
    private View.OnClickListener cetakListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            SimplePermission.with(IsakuSaldoActivity.this)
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
        // If Bluetooth is off, the enable prompt opens; if it is on, a saved printer is used, or
        // the device list opens when none is saved.
        PrinterBluetooth.checkActiveBt(new PrinterBluetooth.CheckBtListener() {
            @Override
            public void onNotSupportBt() {
                Toast.makeText(getApplicationContext(), R.string.bt_not_support, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onActive(boolean activeBt) {
                if (activeBt) {
                    DaftarPrinterBean bean = helper.getPrinter();
                    if (bean == null) {
                        Intent deviceListActivity = getIntent(DeviceListActivity.class);
                        startActivityForResult(deviceListActivity, REQUEST_CONNECT_DEVICE);
                    } else {
                        // The progress dialog covers the connect and print steps and is dismissed
                        // in both the success and failure callbacks.
                        progressDialog.show();
                        PrinterBluetooth.connect(bean.getMacAddress(), new PrinterBluetooth.PrinterConnectListener() {
                            @Override
                            public void onConnected(PrinterBluetooth bt) {
                                // Receipt bytes are built from the same response data as the
                                // on-screen receipt, plus the stored counter name and an icon.
                                List<byte[]> byteCommands = TemplatePrint.printGopay(data,
                                        PrefManager.grabString("loket_name"),
                                        StrukPrintUtil.icon());

                                // Commands are sent in list order, and the connection is finished
                                // only after all of them are written.
                                for (byte[] tmp : byteCommands) {
                                    bt.printText(tmp);
                                }
                                bt.finish();
                                progressDialog.dismiss();
                            }

                            @Override
                            public void onFailed() {
                                Toast.makeText(getApplicationContext(), R.string.gagal_terhubung_dengan_alat, Toast.LENGTH_SHORT).show();
                                // After a failed connection, the device list reopens so another
                                // printer can be chosen; that result saves it and retries the
                                // print.
                                startActivityForResult(getIntent(DeviceListActivity.class), REQUEST_CONNECT_DEVICE);
                                progressDialog.dismiss();
                            }
                        });
                    }
                } else {
                    Intent ai = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                    startActivityForResult(ai, REQUEST_ENABLE_BT);
                }
            }
        });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results from any request are ignored.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == REQUEST_CONTACT) {
                Uri contactUri = data.getData();
                Cursor cursor = getContentResolver().query(contactUri, null, null, null, null);
                // A null cursor means nothing can be read, so the field is left as it was.
                if (cursor == null) return;
                try {
                    if (cursor.moveToFirst()) {
                        int columnIndex = cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER);
                        String number = cursor.getString(columnIndex);
                        // Converts the country prefix and drops dashes, so "+62812-3456-7890"
                        // becomes "081234567890"; spaces are kept.
                        noHpTxt.setText(number.replace("+62", "0").replace("-", ""));
                    }
                } finally {
                    cursor.close();
                }

            } else if (requestCode == REQUEST_CONNECT_DEVICE) {
                if (resultCode == Activity.RESULT_OK) {
                    // The chosen printer is saved first, so the retried printStruk can find it
                    // through helper.getPrinter instead of reopening the list.
                    helper.simpanPrinter(
                            data.getExtras().getString(DeviceListActivity.EXTRA_DEVICE_ADDRESS),
                            data.getExtras().getString(DeviceListActivity.EXTRA_DEVICE_NAME).trim(),
                            1);
                    printStruk();
                }
            } else if (requestCode == REQUEST_ENABLE_BT) {
                if (resultCode == Activity.RESULT_OK) {
                    // Enabling Bluetooth does not restart printing; the user has to tap print
                    // again.
                    Toast.makeText(getApplicationContext(), "Bluetooth aktif", Toast.LENGTH_SHORT).show();
                } else {
                    Log.d("", "BT not enabled");
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Dismisses the receipt window first, so it does not stay attached to a finishing
        // activity.
        if (wb != null && wb.isShowing()) {
            wb.dismiss();
        }
        super.onBackPressed();
        onShowSlideDown();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onUpdateApp() {

    }

    @Override
    public void onToupSuccess(GopayResponsePojo response) {
        data = response.getData();
        // The number is stored for autocomplete only after a successful top-up, then the receipt
        // opens using the data just set.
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
        // On failure, falls back to the list cached by onHargaSuccess and hides the loader; with
        // no cache, the loading view shows the error, which offers a retry.
        list.clear();
        if (PrefManager.checkExist("harga_isaku_list")) {
            HargaPublicResponsePojo response = new Gson().fromJson(PrefManager.grabString("harga_isaku_list"),
                    HargaPublicResponsePojo.class);
            list.addAll(response.getData2());
            onHideLoading();
        } else {
            loadingView.onError(msg);
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onHargaMsgOnly(String msg) {
        // Clears any earlier prices, so nothing stale can be selected while only the message is
        // shown.
        list.clear();
        adapter.notifyDataSetChanged();
        loadingView.showMsgOnly(msg);
    }

    @Override
    public void onHargaSuccess(HargaPublicResponsePojo response) {
        list.clear();
        list.addAll(response.getData2());
        adapter.notifyDataSetChanged();

        // Caches the whole response as JSON under the key that onHargaFailed reads back.
        PrefManager.save("harga_isaku_list", new Gson().toJson(response));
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
        // An expired session sends the user to the login verification screen.
        showLoginExpired(VerifikasiLoginActivity.class);
    }
}
