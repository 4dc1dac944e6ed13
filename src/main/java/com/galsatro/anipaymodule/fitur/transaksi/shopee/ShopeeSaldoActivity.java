/*
 * Lets the user top up a SHOPEEPAY balance. On creation it asks the presenter for public prices
 * and fills a two-column grid of denominations from the result, or from a cached copy if the
 * request fails. Continue is enabled once a denomination is picked and the phone field has more
 * than four characters; it opens a confirmation dialog, then a PIN dialog, and the PIN goes to the
 * presenter's top-up request. The success callback stores the response in a field, remembers the
 * number for autocomplete and shows a receipt popup. That stored response feeds both the popup and
 * Bluetooth printing, and results from the contact picker and printer setup return through
 * onActivityResult.
 */
package com.galsatro.anipaymodule.fitur.transaksi.shopee;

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
 * Serves as the view for GopayPresenter, which reports price loading, progress, errors and top-up
 * results through the callback methods near the end of the class.
 */
public class ShopeeSaldoActivity extends BaseActivity<GopayPresenter> implements GopayPresenter.View {

    private BaseRecyclerAdapter adapter;
    /**
     * Backing list of the denomination grid; the price callbacks clear and refill it in place and
     * then notify the adapter, so the adapter keeps referring to this same instance.
     */
    private List<HargaPublicResponsePojo.Data2> list;

    AutoCompleteTextView noHpTxt;
    RelativeLayout contactLayoutBtn;
    RecyclerView recyclerView;
    Button lanjutBtn;
    LinearLayout mainLayout;
    Toolbar toolBar;
    LoadingAnipayView loadingView;
    TextView infoTxt;

    /**
     * Request code for the contact picker, checked in onActivityResult to tell contact results
     * apart from the printer request codes 1 and 5.
     */
    private int REQUEST_CONTACT = 22;
    private final String product = "SHOPEEPAY";
    private SqliteHelperAnipay helper;
    /**
     * Product code of the selected denomination; it is empty until a grid item is tapped, and the
     * text watcher keeps Continue disabled while it is empty.
     */
    private String nominal = "";

    private ArrayAdapter<String> autocomplateAdapter;
    private List<String> autocomplateList;

    private DecimalFormat decimalFormat;
    /**
     * Price of the selected denomination, shown formatted in the confirmation text.
     */
    private double hargaPublic;
    /**
     * Response payload of the last successful top-up; it stays null until onToupSuccess sets it,
     * and both openPrvPayment and printStruk read it.
     */
    private GopayResponsePojo.Data data;
    private ProgressDialog progressDialog;
    private WindowBerhasil wb;

    /**
     * Realm-backed store of previously used numbers, read once to fill the autocomplete
     * suggestions and written after each successful top-up.
     */
    private AutocompleteRealmHelper realmHelper;


    @Override
    protected GopayPresenter initPresenter() {
        return new GopayPresenter(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shopee_saldo);
        noHpTxt = $(R.id.noHpTxt);
        contactLayoutBtn = $(R.id.contactLayoutBtn);
        recyclerView = $(R.id.recyclerView);
        lanjutBtn = $(R.id.lanjutBtn);
        mainLayout = $(R.id.mainLayout);
        toolBar = $(R.id.toolBar);
        loadingView = $(R.id.loadingView);
        infoTxt = $(R.id.infoTxt);

        infoTxt.setText(getString(R.string.info_nomor_ponsel) + " "+ product);
        setSupportActionBar(toolBar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(R.string.top_up_shopee);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_close_white_24dp);

        String result = "220421140233 _SHOPEEPAY_081200001111_20000_210422140224";
        String[] splitResult = result.split("_");
         for (int i = 0; i < splitResult.length; i++){
             Log.d("wakwaw " + i, splitResult[i]);
         }

        initSetup();
    }

    /**
     * Order matters: the adapter and listeners are set up before the first price request, so the
     * grid exists when the presenter's callbacks refill the list.
     */
    private void initSetup() {
        decimalFormat = new DecimalFormat("#,###,###");
        helper = new SqliteHelperAnipay(this);
        progressDialog = new ProgressDialogLoading(this);
        initSetupAdapter();
        setupAutocompleteAdapter();
        setListener();

        loadingView.setOnLoadAgain(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The retry handler of the loading view repeats the same price request for
                // SHOPEEPAY.
                presenter.getHargaPulsaPublic(product);
            }
        });

        presenter.getHargaPulsaPublic(product);
    }

    private void initSetupAdapter() {
        lanjutBtn.setEnabled(false);
        list = new ArrayList();
        // NominalBindView binds each price item, and selection highlighting goes through
        // adapter.setSelected in the click handler below.
        adapter = new BaseRecyclerAdapter(list).onCreateVHolder(new NominalBindView());
        GridLayoutManager manager = new GridLayoutManager(this, 2);
        recyclerView.setLayoutManager(manager);
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(adapter);
        recyclerView.setNestedScrollingEnabled(false);
        adapter.setOnItemClicked(new BaseRecyclerAdapter.OnItemClickedListener() {
            @Override
            public void onItemClicked(View v, int position, boolean isLongClick, int finalTipe) {
                adapter.setSelected(position);
                HideKeyboardAnipayUtility.getInstance().hideKeyboard(ShopeeSaldoActivity.this);

                // Both values come from the tapped item, so the confirmation dialog and the
                // request use the latest selection.
                nominal = list.get(position).getKodeProduk();
                hargaPublic = list.get(position).getHargaPublic();
                // Selecting a denomination enables Continue only when the number has more than 4
                // characters, the same rule the text watcher applies.
                if (noHpTxt.getText().length() > 4){
                    lanjutBtn.setEnabled(true);
                }
            }
        });
    }

    private void setupAutocompleteAdapter() {
        realmHelper = new AutocompleteRealmHelper();
        autocomplateList = new ArrayList<>();
        // Each stored model contributes its value string, so suggestions appear in the order
        // valueList returns them.
        List<AutocomplateModel> values = realmHelper.valueList();
        for (AutocomplateModel model : values) {
            autocomplateList.add(model.getValue());
        }

        autocomplateAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, autocomplateList);
        noHpTxt.setAdapter(autocomplateAdapter);
    }

    /**
     * One click handler is shared by the contact button, the Continue button and the main layout,
     * and it dispatches on view id.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.contactLayoutBtn) {
                // The contact picker opens only after READ_CONTACTS is granted; on denial nothing
                // happens.
                SimplePermission.with(ShopeeSaldoActivity.this)
                        .request(Manifest.permission.READ_CONTACTS)
                        .onRequestResultListener(new SimplePermission.OnRequestResult() {
                            @Override
                            public void onGranted() {
                                // Picking with the phone content type makes the returned URI point
                                // at a phone row, which is why onActivityResult can read the
                                // NUMBER column directly.
                                Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
                                intent.setType(ContactsContract.CommonDataKinds.Phone.CONTENT_TYPE);
                                startActivityForResult(intent, REQUEST_CONTACT);
                            }

                            @Override
                            public void onDenied() {

                            }
                        });

            } else if (v.getId() == R.id.lanjutBtn) {
                HideKeyboardAnipayUtility.getInstance().hideKeyboard(ShopeeSaldoActivity.this);
                // The confirmation text joins the product, the product code and the grouped price:
                // code S20 at price 20000 reads as the top-up line for SHOPEEPAY S20, then "Harga:
                // Rp 20,000" in a locale that groups with commas.
                final DialogKonfirmasiAnipay dm = new DialogKonfirmasiAnipay(ShopeeSaldoActivity.this)
                        .setDataKonfirm(product, R.drawable.shopee, noHpTxt.getText().toString(),
                                "Top Up Saldo " + product + " " + nominal +"\n"+ "Harga: Rp " + decimalFormat.format(hargaPublic));
                dm.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A flag_pin value of "1" means a PIN is set. Any other value opens PIN
                        // creation instead of asking for a PIN, and in that case the confirmation
                        // dialog stays open.
                        if (PrefManager.grabString("flag_pin").equals("1")) {
                            DialogPin dialogPin = dialogPin2();
                            dialogPin.setKonfrimListener(new DialogPin.KonfirmDialogListener() {
                                @Override
                                public void onKonfirm(String pin) {
                                    // replace strips dots and commas from the product code before
                                    // it is sent; the number is sent exactly as typed.
                                    presenter.requestGopay(noHpTxt.getText().toString(), product, replace(nominal), pin);
                                    dm.dismiss();
                                }

                                @Override
                                public void onLupaPin() {

                                }
                            });
                            dialogPin.show();
                            dm.dismiss();
                        } else {
                            startActivity(getIntent(BuatPinAnipayActivity.class));
                        }
                    }
                }).show();
            } else if (v.getId() == R.id.mainLayout) {
                HideKeyboardAnipayUtility.getInstance().hideKeyboard(ShopeeSaldoActivity.this);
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
     * Enables Continue only when the number is longer than four characters and a denomination is
     * chosen: "0812" keeps it disabled, while "08123" enables it if nominal is set.
     */
    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            if (s.length() > 4 && !nominal.isEmpty()) {
                lanjutBtn.setEnabled(true);
            } else {
                lanjutBtn.setEnabled(false);
            }
        }
    };


    /**
     * Removes dot and comma separators, so "10.000" becomes "10000".
     */
    private String replace(String s) {
        return s.replace(".", "").replace(",", "");
    }

    /**
     * Formats an integer amount with thousands grouping through decimalFormat, so 20000 gives
     * "20,000" where the locale groups with commas.
     */
    private String formatDouble(int value) {

        double myNum = new Double(value);
        return decimalFormat.format(myNum);
    }

    /**
     * Builds the HTML content of the success popup from the stored response. It needs data to be
     * set, and the customer data must split into at least four underscore-separated fields.
     */
    private void openPrvPayment()  {
        // customer data: date_product_phone_balance_...
        String[] fields = data.getCustomerData().trim().split("_");

        // The first field is read as two-digit day, month and year followed by hour, minute and
        // second, then rewritten as day/month/four-digit year with the time.
        SimpleDateFormat inputFormat = new SimpleDateFormat("ddMMyyHHmmss");
        SimpleDateFormat outputFormat = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");

        Date date = null;

        // On a parse failure the exception is only printed and date stays null.
        try {
            date = inputFormat.parse(fields[0]);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // The table shows index 1 as product, index 3 as balance and index 2 as phone number. The
        // total is the bill amount truncated to an int before formatting, so 15000.75 shows as
        // 15,000.
        wb = new WindowBerhasil(this).setContent("<div style='width:100%;font-size:16px'><br/>" +
                "<div style='font-size:22px;width:100%;text-align:center;'>TRANSAKSI SUKSES</div><br/>" +
                "Tanggal: "+ outputFormat.format(date) +
                "<br/><br/><div style='font-weight: bold;font-size:16px'>"+ data.getProduk() +"</div>" +
                "<br/><table style='width:100%;'>" +
                "<tr><td>PRODUK</td>" +
                "<td>\t\t:\t\t</td>" +
                "<td style='width:200px;'>"+ fields[1] +"</td></tr>" +
                "<tr><td>SALDO</td>" +
                "<td>\t\t:\t\t</td>" +
                "<td>"+ fields[3] +"</td></tr>" +
                "<tr><td>NO PONSEL</td>" +
                "<td>\t\t:\t\t</td>" +
                "<td>"+ fields[2] +"</td></tr>" +
                "<tr><td>TOTAL BAYAR</td>" +
                "<td>\t\t:\t\t</td>" +
                "<td> Rp "+ formatDouble(data.getBillAmount().intValue()) +
                "</td></tr>" +
                "<tr><td>KODE TRX</td>" +
                "<td>\t\t:\t\t</td>" +
                "<td></td></tr>" +
                "<tr><td colspan='3'>"+ data.getTrxid() +"</td></tr>" +
                "</table>" +
                "</div>").hideUangBayar(true);
        // Closing the popup goes through onBackPressed, which dismisses the popup and leaves the
        // screen.
        wb.setOnTutupListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        }).setOnCetakListener(cetakListener);
        wb.setFocusable(false);
        wb.show();

    }

    /**
     * Print button handler of the success popup; location permissions are requested before any
     * Bluetooth work starts.
     */
    private View.OnClickListener cetakListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            SimplePermission.with(ShopeeSaldoActivity.this)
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

    private static final int REQUEST_CONNECT_DEVICE = 1;
    private static final int REQUEST_ENABLE_BT = 5;

    /**
     * If Bluetooth is off, this asks the user to enable it. If no printer is saved, it opens the
     * device list. Otherwise it connects to the saved printer's MAC address and sends the receipt.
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
                    DaftarPrinterBean bean = helper.getPrinter();
                    if (bean == null) {
                        Intent intent = getIntent(DeviceListActivity.class);
                        startActivityForResult(intent, REQUEST_CONNECT_DEVICE);
                    } else {
                        progressDialog.show();
                        PrinterBluetooth.connect(bean.getMacAddress(), new PrinterBluetooth.PrinterConnectListener() {
                            @Override
                            public void onConnected(PrinterBluetooth printer) {
                                // Inside the loop, the name data refers to each byte chunk from
                                // the template and hides the response field; the template call
                                // before the loop still receives the stored response.
                                List<byte[]> print = TemplatePrint.printShopee(data, PrefManager.grabString("loket_name"), StrukPrintUtil.icon());
                                for (byte[] data : print) {
                                    printer.printText(data);
                                }
                                // finish is called after every chunk is sent, and the progress
                                // dialog stays up until then.
                                printer.finish();
                                progressDialog.dismiss();
                            }

                            @Override
                            public void onFailed() {
                                // A failed connection falls back to choosing a device; that result
                                // saves the new printer and calls printStruk again.
                                Toast.makeText(getApplicationContext(), R.string.gagal_terhubung_dengan_alat, Toast.LENGTH_SHORT).show();
                                Intent intent = getIntent(DeviceListActivity.class);
                                startActivityForResult(intent, REQUEST_CONNECT_DEVICE);
                                progressDialog.dismiss();
                            }
                        });
                    }
                } else {
                    Intent enableIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                    startActivityForResult(enableIntent, REQUEST_ENABLE_BT);
                }
            }
        });
    }

    /**
     * Handles results of the contact picker, the printer list and the Bluetooth enable request;
     * nothing is done unless the result is RESULT_OK.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (Activity.RESULT_OK == resultCode) {
            if (requestCode == REQUEST_CONTACT) {

                Uri uri = data.getData();

                // Queries the picked URI; a null cursor ends processing, and the finally block
                // closes the cursor whether or not a row exists.
                Cursor cursor = getContentResolver().query(uri, null, null, null, null);

                if (cursor == null) {
                    return;
                }

                try {
                    if (cursor.moveToFirst()) {
                        int phoneIndex = cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER);
                        String phoneNumber = cursor.getString(phoneIndex);
                        // Normalises the picked number by turning the +62 prefix into 0 and
                        // dropping dashes, so "+62812-34" becomes "081234". Setting the text also
                        // runs the text watcher, which re-evaluates Continue.
                        noHpTxt.setText(phoneNumber.replace("+62", "0").replace("-", ""));
                    }
                } finally {
                    cursor.close();
                }
            } else if (requestCode == REQUEST_CONNECT_DEVICE) {
                if (Activity.RESULT_OK == resultCode) {
                    // Saves the chosen device's address and trimmed name, then retries printing,
                    // which now finds a saved printer.
                    helper.simpanPrinter(data.getExtras()
                            .getString(DeviceListActivity.EXTRA_DEVICE_ADDRESS), data.getExtras().getString(DeviceListActivity.EXTRA_DEVICE_NAME).trim(), 1);
                    printStruk();
                }
            } else if (requestCode == REQUEST_ENABLE_BT) {
                if (Activity.RESULT_OK == resultCode) {
                    Toast.makeText(getApplicationContext(), "Bluetooth aktif", Toast.LENGTH_SHORT).show();
                } else {
                    Log.d("", "BT not enabled");
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Dismisses the success popup if it is showing, so it closes along with the screen.
        if (wb != null) {
            if (wb.isShowing()) {
                wb.dismiss();
            }
        }
        super.onBackPressed();
        onShowSlideDown();
    }

    @Override
    public void onUpdateApp() {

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


    /**
     * Stores the response before openPrvPayment runs, because openPrvPayment reads it.
     */
    @Override
    public void onToupSuccess(GopayResponsePojo _data) {
        this.data = _data.getData();

        // The number used for the top-up goes into autocomplete storage, which
        // setupAutocompleteAdapter reads the next time this screen is created.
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
     * On a failed price request, the grid falls back to the last list saved by onHargaSuccess
     * under harga_shopee_list; without that cache the loading view shows the error.
     */
    @Override
    public void onHargaFailed(String msg) {
        list.clear();

        if (PrefManager.checkExist("harga_shopee_list")) {
            Gson gson = new Gson();
            HargaPublicResponsePojo value = gson.fromJson(PrefManager.grabString("harga_shopee_list"), HargaPublicResponsePojo.class);
            list.addAll(value.getData2());
            onHideLoading();
        } else {
            loadingView.onError(msg);
        }

        adapter.notifyDataSetChanged();
    }

    /**
     * The presenter sent only a message, so the grid is emptied and the message is shown in the
     * loading view.
     */
    @Override
    public void onHargaMsgOnly(String msg) {
        list.clear();
        adapter.notifyDataSetChanged();
        loadingView.showMsgOnly(msg);
    }

    @Override
    public void onHargaSuccess(HargaPublicResponsePojo data) {
        list.clear();
        list.addAll(data.getData2());
        adapter.notifyDataSetChanged();
        // The whole response is cached as JSON so that onHargaFailed can rebuild the list later.
        PrefManager.save("harga_shopee_list", new Gson().toJson(data));
    }

    @Override
    public void onShowProgress() {
        progressDialog.show();
    }

    /**
     * Shown as a failure message dialog from the base activity.
     */
    @Override
    public void onErrorMsg(String msg) {
        showMessage(DialogPesan.GAGAL, msg);
    }

    @Override
    public void onHideProgress() {
        progressDialog.dismiss();
    }

    /**
     * An expired session sends the user to VerifikasiLoginActivity through the base activity
     * helper.
     */
    @Override
    public void onSessionExpired() {
        showLoginExpired(VerifikasiLoginActivity.class);
    }

}
