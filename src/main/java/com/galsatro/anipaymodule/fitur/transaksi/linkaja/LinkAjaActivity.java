/*
 * Runs the LINKAJA balance top-up screen. The presenter loads the denomination list, and the user
 * enters or picks a phone number, selects a denomination and confirms with a PIN. The presenter
 * then sends the top-up request. On success the activity shows a receipt popup that can print over
 * Bluetooth. Item clicks set nominal and hargaPublic, which the confirmation and request read.
 * onToupSuccess sets data, which the popup and the print template read, so it must arrive before
 * printing is possible.
 */
package com.galsatro.anipaymodule.fitur.transaksi.linkaja;

import android.Manifest;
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
import com.galsatro.anipaymodule.presenter.linkaja.LinkAjaPresenter;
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
 * Implements the presenter's View callbacks. The presenter calls back into the loading, progress,
 * price-list, success and error methods below, and the activity only reacts to them.
 */
public class LinkAjaActivity extends BaseActivity<LinkAjaPresenter> implements LinkAjaPresenter.View{

    AutoCompleteTextView noHpTxt;
    RelativeLayout contactLayoutBtn;
    RecyclerView recyclerView;
    Button lanjutBtn;
    LinearLayout mainLayout;
    Toolbar toolBar;
    LoadingAnipayView loadingView;
    TextView infoTxt;

    @Override
    protected LinkAjaPresenter initPresenter() {
        return new LinkAjaPresenter(this);
    }

    /**
     * Request codes passed to startActivityForResult and matched in onActivityResult.
     * REQUEST_CONTACT (22) must stay distinct from these two values.
     */
    private static final int REQUEST_CONNECT_DEVICE = 0x0001;
    private static final int REQUEST_ENABLE_BT = 0x0005;

    private BaseRecyclerAdapter adapter;
    private List<HargaPublicResponsePojo.Data2> list;
    private int REQUEST_CONTACT = 22;
    /**
     * Holds the selected denomination's product code. It stays empty until a grid item is clicked,
     * and the text watcher checks it so the continue button stays disabled until a choice is made.
     */
    private String nominal = "";
    private AutocompleteRealmHelper realmHelper;
    private List<String> autocomplateList;
    private ArrayAdapter<String> autocomplateAdapter;
    private final String product = "LINKAJA";
    private DecimalFormat decimalFormat;
    /**
     * Price of the selected denomination, shown in the confirmation dialog text.
     */
    private double hargaPublic;
    private SqliteHelperAnipay helper;
    /**
     * Response data from the last successful top-up, read by openPrvPayment and by the receipt
     * template in printStruk.
     */
    private GopayResponsePojo.Data data;
    private ProgressDialog progressDialog;
    private WindowBerhasil wb;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_link_aja);
        onShowSlideUp();

        noHpTxt = $(R.id.noHpTxt);
        contactLayoutBtn = $(R.id.contactLayoutBtn);
        recyclerView = $(R.id.recyclerView);
        lanjutBtn = $(R.id.lanjutBtn);
        mainLayout = $(R.id.mainLayout);
        toolBar = $(R.id.toolBar);
        loadingView = $(R.id.loadingView);
        infoTxt = $(R.id.infoTxt);

        setSupportActionBar(toolBar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(R.string.topup_link_aja);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_close_white_24dp);

        initSetup();
    }

    private void initSetup() {
        // Groups thousands with the default locale's separator, e.g. 25000.0 formats as "25,000"
        // where the separator is a comma.
        decimalFormat = new DecimalFormat("#,###,###");
        helper = new SqliteHelperAnipay(this);
        progressDialog = new ProgressDialogLoading(this);

        initSetupAdapter();
        setupAutocompleteAdapter();
        setListener();

        // The retry action re-requests prices for the same product as the initial load.
        loadingView.setOnLoadAgain(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.getHargaPublic(product);
            }
        });

        presenter.getHargaPublic(product);
    }

    private void initSetupAdapter() {
        // Starts disabled; it is enabled only by the item click or the text watcher once both a
        // number and a denomination exist.
        lanjutBtn.setEnabled(false);
        list = new ArrayList<>();
        adapter = new BaseRecyclerAdapter(list).onCreateVHolder(new NominalBindView());
        recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(adapter);
        recyclerView.setNestedScrollingEnabled(false);

        adapter.setOnItemClicked(new BaseRecyclerAdapter.OnItemClickedListener() {
            @Override
            public void onItemClicked(View itemView, int pos, boolean isLongPress, int itemType) {
                // Marks the clicked item as selected so the adapter can highlight it, then copies
                // its product code and public price into the shared fields.
                adapter.setSelected(pos);
                HideKeyboardAnipayUtility.getInstance().hideKeyboard(LinkAjaActivity.this);
                nominal = list.get(pos).getKodeProduk();
                hargaPublic = list.get(pos).getHargaPublic();

                // Selecting a denomination checks the same length rule as the text watcher.
                if(noHpTxt.getText().length() > 4) {
                    lanjutBtn.setEnabled(true);
                }
            }
        });
    }

    /**
     * Builds the phone-number suggestions once from values stored in Realm. A number saved after a
     * successful top-up goes to Realm only, not into this list, so it appears only when the
     * adapter is rebuilt.
     */
    private void setupAutocompleteAdapter() {
        realmHelper = new AutocompleteRealmHelper();
        autocomplateList = new ArrayList<>();

        for (AutocomplateModel model: realmHelper.valueList()) {
            autocomplateList.add(model.getValue());
        }

        autocomplateAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, autocomplateList);
        noHpTxt.setAdapter(autocomplateAdapter);
    }

    private void setListener() {
        contactLayoutBtn.setOnClickListener(clickListener);
        lanjutBtn.setOnClickListener(clickListener);

        noHpTxt.addTextChangedListener(textWatcher);
        mainLayout.setOnClickListener(clickListener);
    }

    /**
     * One listener serves the contact button, the continue button and the main layout, told apart
     * by view id. A tap on the background only hides the keyboard.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if(view.getId() == R.id.contactLayoutBtn) {
                // The contact picker opens only after READ_CONTACTS is granted; a denial does
                // nothing.
                SimplePermission.with(LinkAjaActivity.this).request(Manifest.permission.READ_CONTACTS).onRequestResultListener(new SimplePermission.OnRequestResult() {
                    @Override
                    public void onGranted() {
                        Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
                        // Setting the phone content type makes the picked URI point at a phone
                        // row, which has the NUMBER column read in onActivityResult.
                        intent.setType(ContactsContract.CommonDataKinds.Phone.CONTENT_TYPE);
                        startActivityForResult(intent, REQUEST_CONTACT);
                    }

                    @Override
                    public void onDenied() {

                    }
                });

            } else if(view.getId() == R.id.lanjutBtn) {
                HideKeyboardAnipayUtility.getInstance().hideKeyboard(LinkAjaActivity.this);

                // The confirmation shows the typed number, the product code and the formatted
                // price, e.g. a hargaPublic of 25000 reads "Harga: Rp 25,000".
                final DialogKonfirmasiAnipay dm = new DialogKonfirmasiAnipay(LinkAjaActivity.this)
                        .setDataKonfirm(product, R.drawable.ic_link_aja, noHpTxt.getText().toString(),
                                "Top Up Saldo LINKAJA "+nominal+"\nHarga: Rp " +decimalFormat.format(hargaPublic));

                dm.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        // The PIN dialog is shown only when flag_pin equals "1". Any other value
                        // opens the PIN-creation screen and leaves the confirmation dialog open.
                        if (PrefManager.grabString("flag_pin").equals("1")) {
                            DialogPin dp = dialogPin2();
                            dp.setKonfrimListener(new DialogPin.KonfirmDialogListener() {
                                @Override
                                public void onKonfirm(String pin) {
                                    // The request receives the number as typed and the product
                                    // code with dots and commas removed, along with the entered
                                    // PIN.
                                    presenter.requestDana(noHpTxt.getText().toString(), product, replace(nominal), pin);
                                    dm.dismiss();
                                }

                                @Override
                                public void onLupaPin() {
                                }
                            });

                            dp.show();
                            dm.dismiss();

                        } else {
                            startActivity(getIntent(BuatPinAnipayActivity.class));
                        }
                    }
                }).show();

            } else if(view.getId() == R.id.mainLayout) {
                HideKeyboardAnipayUtility.getInstance().hideKeyboard(LinkAjaActivity.this);
            }
        }
    };

    /**
     * Strips dots and commas, e.g. "25.000" becomes "25000" and "1,000.50" becomes "100050".
     */
    private String replace(String text) {
        return text.replace(".", "").replace(",", "");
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
            // Requires at least five characters and a chosen denomination. For example, "0812"
            // keeps the button disabled, while "08123" enables it if nominal is set.
            if(editable.length() > 4 && !nominal.isEmpty()) {
                lanjutBtn.setEnabled(true);
            } else {
                lanjutBtn.setEnabled(false);
            }
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only RESULT_OK results are handled, so a cancelled contact pick, device pick or
        // Bluetooth prompt is ignored.
        if(resultCode == RESULT_OK) {
            if(requestCode == REQUEST_CONTACT) {
                Uri contactData = data.getData();
                Cursor cursor = getContentResolver().query(contactData, null, null, null, null);
                // A null cursor leaves the number field unchanged.
                if (cursor == null) {

                    return;
                }

                try {
                    if(cursor.moveToFirst()) {
                        String number = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                        // Converts the international prefix to a local zero and drops dashes, e.g.
                        // "+62812-3456-7890" becomes "081234567890". Spaces are kept.
                        noHpTxt.setText(number.replace("+62", "0").replace("-",""));
                    }
                } finally {
                    cursor.close();
                }

            } else if(requestCode == REQUEST_CONNECT_DEVICE) {
                if(resultCode == RESULT_OK) {
                    // Saves the chosen printer's address and trimmed name with flag 1, then
                    // retries printing. printStruk will now find a saved printer.
                    helper.simpanPrinter(
                            data.getExtras().getString(DeviceListActivity.EXTRA_DEVICE_ADDRESS),
                            data.getExtras().getString(DeviceListActivity.EXTRA_DEVICE_NAME).trim(), 1);
                    printStruk();
                }
            } else if(requestCode == REQUEST_ENABLE_BT) {
                if(resultCode == RESULT_OK) {
                    Toast.makeText(getApplicationContext(), "Bluetooth aktif", Toast.LENGTH_SHORT).show();
                } else {
                    Log.d("", "BT not enabled");
                }
            }
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        // The up arrow, shown as a close icon, behaves like back.
        onBackPressed();
        return super.onSupportNavigateUp();
    }

    @Override
    public void onToupSuccess(GopayResponsePojo pojo) {
        // Stores the response first, because openPrvPayment and later printing both read data. It
        // then remembers the number for autocomplete.
        this.data = pojo.getData();

        realmHelper.simpanValue(new AutocomplateModel(noHpTxt.getText().toString()));
        openPrvPayment();
    }

    private void openPrvPayment() {
        // customerData is split on underscores and needs at least seven fields. By position they
        // are the date (ddMMyyHHmmss), product label, customer number, balance, admin fee, total
        // and reference.
        String[] arrCustomData = data.getCustomerData().trim().split("_");

        SimpleDateFormat dateFormat = new SimpleDateFormat("ddMMyyHHmmss");
        SimpleDateFormat outputDate = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
        Date parse = null;

        try {
            parse = dateFormat.parse(arrCustomData[0]);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // The popup content is HTML built from the split fields, with the transaction id on its
        // own row under KODE TRX.
        wb = new WindowBerhasil(this)
                .setContent("<div style='width:100%;font-size:16px'><br/>" +
                        "<div style='font-size:22px;width:100%;text-align:center;'>TRANSAKSI SUKSES</div><br/>" +
                        "Tanggal: "+outputDate.format(parse)+"<br/><br/>" +
                        "<div style='font-weight: bold;'>TOP UP SALDO "+arrCustomData[1]+"</div><br/>" +
                        "<table style='width:100%;'>" +
                            "<tr><td>REF</td><td>"+"\t\t:"+"\t\t</td><td>"+arrCustomData[6]+"</td></tr>" +
                            "<tr><td>NO PELANGGAN</td><td>"+"\t\t:"+"\t\t</td><td>"+arrCustomData[2]+"</td></tr>" +
                            "<tr><td>SALDO</td><td>"+"\t\t:"+"\t\t</td><td> Rp "+ NumberFormatiUtility.formatDouble(arrCustomData[3].trim())+"</td></tr>" +
                            "<tr><td>BIAYA ADMIN</td><td>"+"\t\t:"+"\t\t</td><td> Rp "+ NumberFormatiUtility.formatDouble(arrCustomData[4].trim())+"</td></tr>" +
                            "<tr><td>TOTAL BAYAR</td><td>"+"\t\t:"+"\t\t</td><td> Rp "+ NumberFormatiUtility.formatDouble(arrCustomData[5].trim())+"</td></tr>" +
                            "<tr><td>KODE TRX</td><td>"+"\t\t:"+"\t\t</td><td></td></tr><tr><td colspan='3'>"+data.getTrxid()+"</td></tr>" +
                    "</table></div>")
                .hideUangBayar(true);

        // Closing the popup also leaves the activity through onBackPressed.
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
        public void onClick(View view) {
            // Printing proceeds only after both location permissions are granted; otherwise a
            // toast is shown and nothing is printed.
            SimplePermission.with(LinkAjaActivity.this)
                    .request(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION)
                    .onRequestResultListener(new SimplePermission.OnRequestResult() {
                        @Override
                        public void onGranted() {
                            printStruk();
                        }

                        @Override
                        public void onDenied() {
                            Toast.makeText(getApplicationContext(),
                                    "Permission Denied", Toast.LENGTH_SHORT).show();
                        }
                    });
        }
    };

    /**
     * Checks Bluetooth support and state before printing. With Bluetooth on and no saved printer,
     * it opens the device list, whose result saves a printer and calls this method again. With
     * Bluetooth off, it only asks the user to enable it, and printing must then be started again.
     */
    private void printStruk() {
        PrinterBluetooth.checkActiveBt(new PrinterBluetooth.CheckBtListener() {
            @Override
            public void onNotSupportBt() {
                Toast.makeText(getApplicationContext(),
                        R.string.bt_not_support, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onActive(boolean active) {
                if(active) {
                    // jika tersimpan
                    DaftarPrinterBean printer = helper.getPrinter();
                    if(printer == null) {
                        Intent i = getIntent(DeviceListActivity.class);
                        startActivityForResult(i, REQUEST_CONNECT_DEVICE);
                        return;
                    }

                    // The progress dialog stays up until connect reports success or failure.
                    progressDialog.show();
                    PrinterBluetooth.connect(printer.getMacAddress(), new PrinterBluetooth.PrinterConnectListener() {
                        @Override
                        public void onConnected(PrinterBluetooth pb) {
                            // The receipt is built as a sequence of byte chunks from the top-up
                            // data, the stored loket_name and the icon, written in order before
                            // the connection is finished.
                            for(byte[] printText: TemplatePrint.printGopay(data, PrefManager.grabString("loket_name"), StrukPrintUtil.icon())) {
                                pb.printText(printText);
                            }
                            pb.finish();
                            progressDialog.dismiss();
                        }

                        // On connection failure the user is sent to the device list, whose result
                        // replaces the saved printer and retries printing.
                        @Override
                        public void onFailed() {
                            Toast.makeText(getApplicationContext(),
                                    R.string.gagal_terhubung_dengan_alat, Toast.LENGTH_SHORT).show();
                            startActivityForResult(getIntent(DeviceListActivity.class), REQUEST_CONNECT_DEVICE);
                            progressDialog.dismiss();
                        }
                    });

                } else {
                    //request turn on BT
                    Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                    startActivityForResult(enableBtIntent, REQUEST_ENABLE_BT);
                }
            }
        });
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
        // On failure, falls back to the denomination list cached by onHargaSuccess. The error view
        // is shown only when no cache exists.
        list.clear();
        if(PrefManager.checkExist("denom_link_aja_list")) {
            HargaPublicResponsePojo pojo = new Gson().fromJson(PrefManager.grabString("denom_link_aja_list"), HargaPublicResponsePojo.class);
            list.addAll(pojo.getData2());

            onHideLoading();
        } else
            loadingView.onError(msg);

        adapter.notifyDataSetChanged();
    }

    @Override
    public void onHargaSuccess(HargaPublicResponsePojo pojo) {
        list.clear();
        list.addAll(pojo.getData2());
        adapter.notifyDataSetChanged();

        // Caches the full response as JSON so onHargaFailed can rebuild the grid when offline or
        // on error.
        PrefManager.save("denom_link_aja_list", new Gson().toJson(pojo));
    }

    @Override
    public void onHargaMsgOnly(String msg) {
        // A message-only response empties the grid and shows the message in the loading view
        // instead of the list.
        list.clear();
        adapter.notifyDataSetChanged();
        loadingView.showMsgOnly(msg);
    }

    @Override
    public void onShowProgress() {
        progressDialog.show();
    }

    @Override
    public void onHideProgress() {
        progressDialog.dismiss();
    }

    @Override
    public void onErrorMsg(String msg) {
        // Shows failure messages from the presenter, such as a rejected top-up, in a failure
        // dialog.
        showMessage(DialogPesan.GAGAL, msg);
    }

    @Override
    public void onSessionExpired() {
        // An expired session sends the user to the login verification screen.
        showLoginExpired(VerifikasiLoginActivity.class);
    }

    @Override
    public void onUpdateApp() {

    }
}
