/*
 * Sells a prepaid electricity token in two steps. The user picks a nominal from a grid filled by
 * presenter.getHargaPublic("PLN") and types a customer ID; after a PIN, the continue button sends
 * an inquiry, and the inquiry result appears in a popup whose confirm sends the payment for the
 * same inquiryId. On payment success the ID is saved for autocomplete, and the
 * underscore-separated customer data is shown as an HTML receipt that can be printed through a
 * Bluetooth printer stored in SQLite. The price list is cached in preferences under
 * "token_pln_list" and used when loading fails, and both steps require the "flag_pin" preference
 * to be "1".
 */
package com.galsatro.anipaymodule.fitur.transaksi.token_pln;

import android.Manifest;
import android.app.Activity;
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
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galsatro.anipaymodule.R;
import com.galsatro.anipaymodule.bean.DaftarPrinterBean;
import com.galsatro.anipaymodule.database.SqliteHelperAnipay;
import com.galsatro.anipaymodule.fitur.login.VerifikasiLoginActivity;
import com.galsatro.anipaymodule.fitur.pin.BuatPinAnipayActivity;
import com.galsatro.anipaymodule.fitur.transaksi.token_pln.adapter.NominalAnipayAdapter;
import com.galsatro.anipaymodule.holder.others.NominalBindView;
import com.galsatro.anipaymodule.pojos.anipay.pulsa.HargaPublicResponsePojo;
import com.galsatro.anipaymodule.pojos.anipay.transaction.post_trx.response.TransactionAnipayResponse;
import com.galsatro.anipaymodule.popup.DataDisplayAnipayPopup;
import com.galsatro.anipaymodule.popup.WindowBerhasil;
import com.galsatro.anipaymodule.preference.PrefManager;
import com.galsatro.anipaymodule.presenter.pln.TokenPlnPresenter;
import com.galsatro.anipaymodule.realm.helper.AutocompleteRealmHelper;
import com.galsatro.anipaymodule.realm.model.AutocomplateModel;
import com.galsatro.anipaymodule.template.StrukPrintUtil;
import com.galsatro.anipaymodule.utility.anipay_utility.ProcodeAnipay;
import com.galsatro.anipaymodule.utility.orders.HideKeyboardAnipayUtility;
import com.galsatro.anipaymodule.utility.orders.LocaleUtil;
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

public class TokenPlnAnipayActivity extends BaseActivity<TokenPlnPresenter> implements TokenPlnPresenter.View,View.OnClickListener {

    RecyclerView recyclerView;

    CardView layoutToken;

    AutoCompleteTextView noIdTxt;

    Button lanjutBtn;

    LinearLayout mainLayout;

    Toolbar toolBar;

    LoadingAnipayView loadingView;

    private SqliteHelperAnipay helper;
    private DataDisplayAnipayPopup dataDisplayPopup;
    /**
     * Set from the text field only when the inquiry PIN is confirmed, and reused by the pay step,
     * so editing the field after the inquiry does not change the ID that is paid.
     */
    private String inquiryId;
    private List<HargaPublicResponsePojo.Data2> list;
    private NominalAnipayAdapter adapter;
    /**
     * Payment result kept for building the on-screen receipt and later for StrukPrintUtil once the
     * printer connects.
     */
    private TransactionAnipayResponse.DataTransactionAnipay data;
    private ProgressDialog progressDialog;
    /**
     * Product code of the tapped grid item; it stays empty until a tile is tapped, which keeps the
     * watcher from enabling the continue button.
     */
    private String nominal ="";
    /**
     * Request codes that let onActivityResult tell the device picker apart from the Bluetooth
     * enable prompt.
     */
    private static final int REQUEST_CONNECT_DEVICE = 1;
    private static final int REQUEST_ENABLE_BT = 5;
    private AutocompleteRealmHelper realmHelper;
    private ArrayAdapter<String> autocomplateAdapter;
    private List<String> autocomplateList;
    private BaseRecyclerAdapter pulsaAdapter;

    @Override
    protected TokenPlnPresenter initPresenter() {
        return new TokenPlnPresenter(TokenPlnAnipayActivity.this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_token_pln_anipay);
        overridePendingTransition(R.anim.slide_up,R.anim.stay_in);
        LocaleUtil.setLocaleID(this);
        helper = new SqliteHelperAnipay(TokenPlnAnipayActivity.this);
        recyclerView = $(R.id.recyclerView);
        layoutToken = $(R.id.layoutToken);
        noIdTxt = $(R.id.noIdTxt);
        lanjutBtn = $(R.id.lanjutBtn);
        mainLayout = $(R.id.mainLayout);
        toolBar = $(R.id.toolBar);
        loadingView = $(R.id.loadingView);

        setupOnClick();
        progressDialog = new ProgressDialogLoading(this);

        // Starts disabled because neither an ID nor a nominal exists yet; the watcher and the grid
        // click enable it later.
        lanjutBtn.setEnabled(false);

        noIdTxt.addTextChangedListener(noIdTextWatcher);
        setupAutocompleteAdapter();
        setupAdapter();

        dataDisplayPopup = new DataDisplayAnipayPopup(TokenPlnAnipayActivity.this, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without flag_pin set to "1" no payment is sent and the user is sent to PIN
                // creation instead.
                if (PrefManager.grabString("flag_pin").equals("1")) {
                    DialogPin dialogPin = dialogPin2();
                    dialogPin.setKonfrimListener(new DialogPin.KonfirmDialogListener() {
                        @Override
                        public void onKonfirm(String pin) {
                            // Second step of the flow: the popup's confirm pays for the ID that
                            // passed the inquiry. The nominal is read again from the current
                            // selection.
                            presenter.tokenPlnTransaksi(ProcodeAnipay.TRX_PLN_PREPAID_PAY, inquiryId, nominal, pin);
                        }

                        @Override
                        public void onLupaPin() {
                        }
                    });
                    dialogPin.show();
                }else{
                    startActivity(getIntent(BuatPinAnipayActivity.class));
                }
                // Runs on both branches right after the PIN dialog is shown, so the popup closes
                // before the PIN is entered and the inquiry must be repeated if the PIN dialog is
                // abandoned.
                dataDisplayPopup.dismiss();
            }
        });

        setSupportActionBar(toolBar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(R.string.title_token_pln_activity);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_close_white_24dp);
        loadingView.setOnLoadAgain(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Retry from the loading view's error state repeats the same price request as the
                // first load.
                presenter.getHargaPublic("PLN");
            }
        });
        presenter.getHargaPublic("PLN");
    }

    private void setupAdapter() {
        // The price callbacks clear and refill this same list object and then notify pulsaAdapter,
        // so it is mutated in place rather than reassigned after the adapter is built.
        list = new ArrayList<>();
        GridLayoutManager manager = new GridLayoutManager(this, 2);
         pulsaAdapter = new BaseRecyclerAdapter<>(list)
                .onCreateVHolder(new NominalBindView());
        recyclerView.setLayoutManager(manager);
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(pulsaAdapter);
        recyclerView.setNestedScrollingEnabled(false);

        pulsaAdapter.setOnItemClicked(new BaseRecyclerAdapter.OnItemClickedListener() {
            @Override
            public void onItemClicked(View v, int i, boolean isExpand, int viewType) {
                pulsaAdapter.setSelected(i);
                // The code sent in both the inquiry and the payment is taken from the tapped item,
                // for example tapping index 1 stores list.get(1).getKodeProduk().
                nominal = list.get(i).getKodeProduk();
                HideKeyboardAnipayUtility.getInstance().hideKeyboard(TokenPlnAnipayActivity.this);
                // Enables only when the typed ID has more than 4 characters, the same rule the
                // watcher applies.
                if (noIdTxt.getText().length()>4)lanjutBtn.setEnabled(true);
                // A full refresh redraws every tile so the selection highlight moves to the tapped
                // item.
                pulsaAdapter.notifyDataSetChanged();
            }
        });
    }

    private void setupAutocompleteAdapter() {
        realmHelper = new AutocompleteRealmHelper();
        autocomplateList = new ArrayList<>();
        // Suggestions are read once here; IDs saved after a later payment are not added to this
        // adapter until the activity is created again.
        for (AutocomplateModel model : realmHelper.valueList()){
            autocomplateList.add(model.getValue());
        }
        autocomplateAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1,autocomplateList);
        noIdTxt.setAdapter(autocomplateAdapter);
    }

    private void setupOnClick() {
        lanjutBtn.setOnClickListener(this);
        mainLayout.setOnClickListener(this);
    }

    @Override
    public void onUpdateApp() {

    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // First step of the flow: hide the keyboard, then ask for the PIN before the inquiry.
        if (id == R.id.lanjutBtn) {
                HideKeyboardAnipayUtility.getInstance().hideKeyboard(TokenPlnAnipayActivity.this);
                if (PrefManager.grabString("flag_pin").equals("1")) {
                        DialogPin dialogPin = dialogPin2();
                        dialogPin.setKonfrimListener(new DialogPin.KonfirmDialogListener() {
                            @Override
                            public void onKonfirm(String pin) {
                                // The ID is read only after the PIN is confirmed, so the text in
                                // the field at that moment is what gets inquired and later paid.
                                inquiryId = noIdTxt.getText().toString();
                                presenter.tokenPlnTransaksi(ProcodeAnipay.TRX_PLN_PREPAID_INQ, inquiryId, nominal, pin);
                            }

                            @Override
                            public void onLupaPin() {
                            }
                        });
                        dialogPin.show();

                }else{
                    startActivity(getIntent(BuatPinAnipayActivity.class));
                }
        } else if (id == R.id.mainLayout) {
                HideKeyboardAnipayUtility.getInstance().hideKeyboard(TokenPlnAnipayActivity.this);
        }
    }

    @Override
    public void onPaymentSuccess(String procode, TransactionAnipayResponse data) {
        // Only the inquiry procode opens the confirmation popup; any other successful procode is
        // handled as the completed payment.
        if (procode.equals(ProcodeAnipay.TRX_PLN_PREPAID_INQ)) {
            Gson gson = new Gson();
            String json = gson.toJson(data);
            Log.d("RESPONSE BODY", json);
            // The popup shows the transaction ID followed by the customer data after replace turns
            // its underscores into line breaks.
            dataDisplayPopup.setValueToDisplay("Trx ID:\n" + data.getData().getTrxid() + "\n\n" + replace(data.getData().getCustomerData())).show();
        }else {
            // Saves the text currently in the field, not inquiryId, as an autocomplete value.
            realmHelper.simpanValue(new AutocomplateModel(noIdTxt.getText().toString()));
            this.data = data.getData();
            openPrvDetail();
            // Resets the form for a new purchase; clearing the text also runs the watcher, which
            // keeps the button disabled.
            lanjutBtn.setEnabled(false);
            noIdTxt.setText("");
            dataDisplayPopup.dismiss();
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
    public void onHargaFailed(String msg) {
        // On failure the grid falls back to the last cached price list; only when no cache exists
        // does the loading view show the error.
        list.clear();
        if (PrefManager.checkExist("token_pln_list")){
            HargaPublicResponsePojo response = new Gson().fromJson(PrefManager.grabString("token_pln_list"),HargaPublicResponsePojo.class);
            list.addAll(response.getData2());
            onHideLoading();
        }else{
            loadingView.onError(msg);
        }
        pulsaAdapter.notifyDataSetChanged();
    }

    @Override
    public void onHargaMsgOnly(String msg) {
        // A message-only response empties the grid so no stale nominal can be picked.
        list.clear();
        pulsaAdapter.notifyDataSetChanged();
        loadingView.showMsgOnly(msg);
    }

    @Override
    public void onHargaSuccess(HargaPublicResponsePojo response) {
        list.clear();
        list.addAll(response.getData2());
        pulsaAdapter.notifyDataSetChanged();
        // Stores the whole response as JSON so onHargaFailed can rebuild the grid from it.
        PrefManager.save("token_pln_list", new Gson().toJson(response));
    }

    private String replace(String data) {
        // Converts the raw customer data for display, for example "A_B$5000" becomes "A", a line
        // break, then "BRp 5000"; both "$" and "'" become "Rp ".
        return data.replace("_", "\n").replace("$", "Rp ").replace("'","Rp ");
    }

    @Override
    public void onShowProgress() {
        progressDialog.show();
    }

    @Override
    public void onErrorMsg(String errorMsg) {
        showMessage(DialogPesan.GAGAL,errorMsg);
    }

    @Override
    public void onHideProgress() {
        progressDialog.dismiss();
    }


    @Override
    public void onSessionExpired() {
        Intent i = new Intent(this, VerifikasiLoginActivity.class);
        startActivity(i);
    }

    private TextWatcher noIdTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // The ID needs at least 5 characters and a nominal must be chosen, so "12345" with a
            // selected tile enables the button while "1234" disables it.
            if (s.length()>4 && !nominal.isEmpty()) {
                lanjutBtn.setEnabled(true);
            }else{
                lanjutBtn.setEnabled(false);
            }
        }
    };

    private void openPrvDetail(){
        // The customer data is split on "_" into positional fields: 0 is a timestamp in
        // ddMMyyHHmmss form, 4 to 9 are meter, customer number, name, tariff and two header lines,
        // 10 to 17 are amounts and kWh, and 19 is the token.
        String [] fields = data.getCustomerData().trim().split("_");
        Date date = null;
        SimpleDateFormat sdf = new SimpleDateFormat("ddMMyyHHmmss");

        try {
            date = sdf.parse(fields[0]);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        SimpleDateFormat sdfX = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
        // When parsing fails the raw first field is shown unchanged instead of the dd/MM/yyyy
        // HH:mm:ss form.
        String tglfix = date != null ? sdfX.format(date) : fields[0];

        String totalBayar = "";
        // Indexes up to 19 are read unconditionally, so the data must split into at least 20
        // fields; the total row is added only when there are at least 25 fields, since index 24 is
        // read.
        if (fields.length>24){
            totalBayar = "<tr style='font-weight: bold;'><td>TOTAL BAYAR</td><td>		:		</td><td>Rp "+formatDouble(fields[24].trim()) +"</td></tr>";
        }

        final WindowBerhasil wb = new WindowBerhasil(TokenPlnAnipayActivity.this).setContent("<div style='width:100%;font-size:16px'>" +
                "<br/>" +
                "<div style='font-size:22px;width:100%;text-align:center;'>TRANSAKSI SUKSES</div>" +
                "<br/>" +
                "Tanggal: "+tglfix+"<br/>" +
                "<br/>" +
                fields[8]+"<br/>" +
                fields[9]+"<br/>" +
                "<table style='width:100%;font-size:14px'>"+
                "<tr><td style='width:80px;'>NO. METER</td><td>		:		</td><td>"+fields[4]+"</td></tr>"+
                "<tr><td>NO. PEL</td><td>		:		</td><td>"+fields[5]+"</td></tr>"+
                "<tr><td>NAMA</td><td>		:		</td><td>"+fields[6]+"</td></tr>"+
                "<tr><td>TARIF/DAYA</td><td>		:		</td><td>"+fields[7]+"</td></tr>"+
                "<tr><td>MATERAI</td><td>		:		</td><td>Rp "+formatDouble(fields[12].trim())+"</td></tr>"+
                "<tr><td>PPn</td><td>		:		</td><td>Rp "+formatDouble(fields[13].trim())+"</td></tr>"+
                "<tr><td>PPj</td><td>		:		</td><td>Rp "+formatDouble(fields[14].trim())+"</td></tr>"+
                "<tr><td>ANGSURAN</td><td>		:		</td><td>Rp "+formatDouble(fields[15].trim())+"</td></tr>"+
                "<tr><td>BIAYA ADMIN</td><td>		:		</td><td>Rp "+formatDouble(fields[11].trim())+"</td></tr>"+
                "<tr><td>Rp BAYAR</td><td>		:		</td><td>Rp "+formatDouble(fields[10].trim())+"</td></tr>" + totalBayar +
                "<tr><td>Rp STROOM/TOKEN</td><td>		:		</td><td>Rp "+formatDouble(fields[16].trim())+"</td></tr>"+
                "<tr><td>Jml KWH</td><td>		:		</td><td>"+fields[17]+"</td></tr>"+
                "<tr><td>STROOM/TOKEN</td><td>		:		</td><td></td></tr>"+
                "<tr><td colspan='3'>"+fields[19].replace("#","")+"</td></tr>"+
                "</table>"+
                "</div>")
                .hideUangBayar(true);
        wb.setOnTutupListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                wb.dismiss();
                // Closing the receipt also leaves the activity with the exit animation.
                onBackPressed();
            }
        });

        wb.setOnCetakListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Location permissions are requested before any Bluetooth work, and printing
                // starts only when they are granted.
                SimplePermission.with(TokenPlnAnipayActivity.this).request(Manifest.permission.ACCESS_FINE_LOCATION,
                        Manifest.permission.ACCESS_COARSE_LOCATION).onRequestResultListener(new SimplePermission.OnRequestResult() {
                    @Override
                    public void onGranted() {
                        printStruk();
                    }

                    @Override
                    public void onDenied() {
                        Toast.makeText(getApplicationContext(),"Permission Denied", Toast.LENGTH_SHORT).show();
                    }
                });
            }
        });
        wb.show();
    }

    /**
     * Also called again from onActivityResult after a printer is picked. An unsupported adapter
     * shows a toast; a disabled adapter triggers the enable prompt, whose result does not resume
     * printing; with no saved printer the device list opens; otherwise the progress dialog stays
     * shown until PrinterListener dismisses it.
     */
    final void printStruk() {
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
                        Intent serverIntent = new Intent(TokenPlnAnipayActivity.this, DeviceListActivity.class);
                        startActivityForResult(serverIntent, REQUEST_CONNECT_DEVICE);
                    } else {
                        progressDialog.show();
                        PrinterBluetooth.connect(bean.getMacAddress(), new PrinterListener());
                    }
                } else {
                    Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                    startActivityForResult(enableBtIntent, REQUEST_ENABLE_BT);
                }
            }
        });
    }

    /**
     * Prints the receipt chunks in list order; both connect outcomes dismiss the progress dialog
     * opened in printStruk.
     */
    class PrinterListener implements PrinterBluetooth.PrinterConnectListener {

        @Override
        public void onConnected(PrinterBluetooth printerBluetooth) {
            List<byte[]> bytes = StrukPrintUtil.generateTokenPln(data);
            // An empty chunk list means no receipt could be built, so the connection is closed
            // without printing.
            if (bytes.isEmpty()) {
                showMessage(DialogPesan.GAGAL, "Generate Struk Gagal.");
                printerBluetooth.finish();
            } else {
                for (byte[] resultBytes : bytes) {
                    printerBluetooth.printText(resultBytes);
                }
                printerBluetooth.finish();
            }
            progressDialog.dismiss();
        }

        @Override
        public void onFailed() {
            Toast.makeText(getApplicationContext(),
                    R.string.gagal_terhubung_dengan_alat, Toast.LENGTH_SHORT)
                    .show();
            // A failed connection reopens the device picker so another printer can be chosen,
            // saved and tried.
            Intent serverIntent = new Intent(TokenPlnAnipayActivity.this, DeviceListActivity.class);
            startActivityForResult(serverIntent, REQUEST_CONNECT_DEVICE);
            progressDialog.dismiss();
        }
    }

    /**
     * Strips "$" and "'" and groups by thousands with no decimals, so "'12500" becomes 12,500 and
     * "12500.6" rounds to 12,501, with the default locale's separator; text that is not a number
     * makes new Double throw NumberFormatException.
     */
    private String formatDouble(String str){
        DecimalFormat formatter = new DecimalFormat("#,###,###");
        return formatter.format(new Double(str.replace("$","").replace("'","")));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            case REQUEST_CONNECT_DEVICE:
                // When DeviceListActivity returns with a device to connect
                if (resultCode == Activity.RESULT_OK) {
                    // Get the device MAC address
                    String address = data.getExtras()
                            .getString(DeviceListActivity.EXTRA_DEVICE_ADDRESS);
                    String name = data.getExtras()
                            .getString(DeviceListActivity.EXTRA_DEVICE_NAME);
                    // The picked printer is stored with its trimmed name, then printing is retried
                    // through printStruk.
                    helper.simpanPrinter(address, name.trim(), 1);
                    printStruk();
                }
                break;

            case REQUEST_ENABLE_BT:
                // When the request to enable Bluetooth returns
                if (resultCode == Activity.RESULT_OK) {
                    Toast.makeText(getApplicationContext(), "Bluetooth aktif", Toast.LENGTH_SHORT).show();
                } else {
                    // Refusing Bluetooth only logs; the user must tap print again after enabling
                    // it.
                    Log.d("", "BT not enabled");

                }
                break;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Exit animation mirrors the slide-up used when the activity opened.
        overridePendingTransition(R.anim.stay_out,R.anim.slide_down);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()){
            // The toolbar's close icon behaves like the back button.
            case android.R.id.home:
                onBackPressed();
                break;
        }
        return super.onOptionsItemSelected(item);
    }
}
