/*
 * Top-up screen for GOPAY balance: the user enters or picks a phone number, chooses a nominal from
 * a price grid, confirms, enters a PIN and gets a receipt that can be printed over Bluetooth. The
 * presenter drives the network side: getHargaPulsaPublic fills the grid through onHargaSuccess,
 * onHargaFailed or onHargaMsgOnly, and requestGopay ends in onToupSuccess, which stores the
 * response in data and opens the receipt window. Printing runs cetakListener, then printStruk, and
 * when no printer is saved or connecting fails, the device picker, whose result in
 * onActivityResult saves the printer and calls printStruk again. The nominal, hargaPublic and data
 * fields carry state between these steps.
 */
package com.galsatro.anipaymodule.fitur.transaksi.gopay;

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

import androidx.annotation.NonNull;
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

public class GopaySaldoActivity extends BaseActivity<GopayPresenter> implements GopayPresenter.View {

    AutoCompleteTextView noHpTxt;
    RelativeLayout contactLayoutBtn;
    RecyclerView recyclerView;
    Button lanjutBtn;
    LinearLayout mainLayout;
    Toolbar toolBar;
    TextView infoTxt;
    LoadingAnipayView loadingView;


    //contactPicker
    private int REQUEST_CONTACT =22;
    /**
     * Product code sent with both the price-list request and the top-up request, and shown in the
     * confirmation dialog.
     */
    private final String product = "GOPAY";
    /**
     * Product code of the chosen grid item; it stays empty until an item is tapped, and while
     * empty the text watcher keeps the continue button disabled.
     */
    private String nominal="";
    private BaseRecyclerAdapter adapter;
    /**
     * Backing list shared with the adapter; every price callback clears and refills it in place,
     * so the adapter must be notified after each change.
     */
    private List<HargaPublicResponsePojo.Data2> list;
    private ProgressDialog progressDialog;
    /**
     * Price of the chosen item, shown formatted in the confirmation dialog.
     */
    private double hargaPublic;
    private DecimalFormat decimalFormat;
    private AutocompleteRealmHelper realmHelper;
    private List<String> autocomplateList;
    private ArrayAdapter<String> autocomplateAdapter;
    /**
     * Last top-up response; the receipt window and the print template both read it, so it must be
     * set before either runs.
     */
    private GopayResponsePojo.Data data;
    /**
     * Receipt window, null until the first successful top-up; onBackPressed checks it before
     * dismissing.
     */
    private WindowBerhasil wb;

    //print
    private SqliteHelperAnipay helper;
    //bluetooth
    private final static int REQUEST_CONNECT_DEVICE = 1;
    /**
     * Request codes for startActivityForResult; each must differ from the others so
     * onActivityResult can route the result.
     */
    private final static int REQUEST_ENABLE_BT = 5;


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
        infoTxt  = $(R.id.infoTxt);
        loadingView = $(R.id.loadingView);
        infoTxt.setText(getString(R.string.info_nomor_ponsel)+" GOPAY");

        setSupportActionBar(toolBar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Top Up Gopay");
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_close_white_24dp);



        // initSetup builds the list, adapter and listeners before the first price request, because
        // the presenter callbacks write into list and adapter.
        initSetup();





    }

    private void initSetup() {
        // Grouping pattern for the confirmation price; under a locale with comma grouping, 7000
        // shows as 7,000.
        decimalFormat = new DecimalFormat("#,###,###");
        helper = new SqliteHelperAnipay(GopaySaldoActivity.this);
        progressDialog = new ProgressDialogLoading(this);



        initSetupAdapter();
        setListener();
        setupAutocompleteAdapter();
        // Retry action on the loading view sends the same price request again after an error.
        loadingView.setOnLoadAgain(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                presenter.getHargaPulsaPublic(product);
            }
        });


        presenter.getHargaPulsaPublic(product);
    }

    private void setupAutocompleteAdapter(){
        realmHelper = new AutocompleteRealmHelper();
        autocomplateList = new ArrayList<>();

        // Copies each stored value into the suggestion list for the number field; numbers are
        // added to the store by onToupSuccess.
        for(AutocomplateModel item: realmHelper.valueList()){
            autocomplateList.add(item.getValue());
        }

        autocomplateAdapter = new ArrayAdapter<>(GopaySaldoActivity.this,android.R.layout.simple_list_item_1,autocomplateList);
        noHpTxt.setAdapter(autocomplateAdapter);
    }

    /**
     * Fills data from a fixed sample response parsed with Gson, in the same shape onToupSuccess
     * receives.
     */
    private void testData(){
        Gson gson = new Gson();
        String json = "{\"status\":\"R00\",\"description\":\"Rowasia: SUCCESS\",\"data\":{\"amount\":\"5000\",\"billAmount\":7000.0,\"billingCode\":\"081234567890\",\"customer_data\":\"220419140221 _GOPAY_081234567890_5000_190422140216\",\"frontend\":\"Mobileapp\",\"hargaUser\":0.0,\"merchantId\":\"317408880000014\",\"noreg\":\"5317408880000014\",\"procCode\":\"299\",\"produk\":\"GOPAY\",\"saldoAkhir\":9.99462E7,\"saldoAwal\":9.99532E7,\"tidTransaction\":\"8880000014\",\"traceNo\":\"000006\",\"trxid\":\"R8880000014190422140216\"},\"start\":\"\",\"total\":\"\",\"session\":\"\"}";
        GopayResponsePojo pojo = gson.fromJson(json,GopayResponsePojo.class);
        data = pojo.getData();
    }

    private void initSetupAdapter(){
        // Button starts disabled; it is enabled only once both a nominal is chosen and the number
        // is long enough.
        lanjutBtn.setEnabled(false);
        list = new ArrayList<>();
        adapter = new BaseRecyclerAdapter(list).onCreateVHolder(new NominalBindView());
        // Two-column grid of price items.
        recyclerView.setLayoutManager(new GridLayoutManager(this,2));
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(adapter);
        recyclerView.setNestedScrollingEnabled(false);
        adapter.setOnItemClicked(new BaseRecyclerAdapter.OnItemClickedListener() {
            @Override
            public void onItemClicked(View view, int position, boolean isLongClick, int id) {
                // Marks the tapped item, then copies its product code and public price into the
                // fields the confirmation and request use.
                adapter.setSelected(position);
                HideKeyboardAnipayUtility.getInstance().hideKeyboard(GopaySaldoActivity.this);
                nominal = list.get(position).getKodeProduk();
                hargaPublic = list.get(position).getHargaPublic();
                // Picking a nominal enables the button only when the number is longer than 4
                // characters, the same rule the text watcher applies on each edit.
                if(noHpTxt.getText().length()>4){
                    lanjutBtn.setEnabled(true);
                }
            }
        });
    }

    /**
     * One shared click listener handles the contact button, the continue button and the background
     * layout, telling them apart by view id.
     */
    private void setListener(){
        contactLayoutBtn.setOnClickListener(clickListener);
        lanjutBtn.setOnClickListener(clickListener);
        noHpTxt.addTextChangedListener(textWatcher);
        mainLayout.setOnClickListener(clickListener);
    }

    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {

            if(view.getId()==R.id.contactLayoutBtn){
                // The contact picker opens only after READ_CONTACTS is granted; on denial nothing
                // happens.
                SimplePermission.with(GopaySaldoActivity.this).request(Manifest.permission.READ_CONTACTS).onRequestResultListener(new SimplePermission.OnRequestResult() {
                    @SuppressWarnings("ConstantConditions")
                    @Override
                    public void onGranted() {
                        Intent contactIntent = new Intent(Intent.ACTION_PICK,
                                ContactsContract.Contacts.CONTENT_URI);
                        // Limiting the picker to phone entries makes the returned row carry the
                        // NUMBER column that onActivityResult reads.
                        contactIntent.setType(ContactsContract.CommonDataKinds.Phone.CONTENT_TYPE);
                        startActivityForResult(contactIntent, REQUEST_CONTACT);
                    }

                    @Override
                    public void onDenied() {

                    }
                });

            }else if(view.getId()==R.id.lanjutBtn){
                HideKeyboardAnipayUtility.getInstance().hideKeyboard(GopaySaldoActivity.this);
                // Confirmation dialog shows the entered number and a line with the nominal code
                // and formatted price.
                final DialogKonfirmasiAnipay dm  = new DialogKonfirmasiAnipay(GopaySaldoActivity.this).setDataKonfirm(product,R.drawable.ic_go_pay,noHpTxt.getText().toString(),"Top Up Saldo GOPAY "+nominal+"\nHarga: Rp "+decimalFormat.format(hargaPublic));
                dm.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // A stored flag_pin of "1" means a PIN exists, so the PIN dialog opens;
                        // any other value sends the user to create a PIN first.
                        if(PrefManager.grabString("flag_pin").equals("1")){
                            final DialogPin dialogPin = dialogPin2();
                            dialogPin.setKonfrimListener(new DialogPin.KonfirmDialogListener() {
                                @Override
                                public void onKonfirm(String pin) {
                                    // Separators are stripped from the nominal code before
                                    // sending; for example "10.000" becomes "10000".
                                    presenter.requestGopay(noHpTxt.getText().toString(),product,replace(nominal),pin);

                                    dm.dismiss();
                                }

                                @Override
                                public void onLupaPin() {

                                }
                            });
                            // The confirmation dialog is dismissed right after the PIN dialog
                            // opens, and onKonfirm dismisses it again after sending the request.
                            dialogPin.show();
                            dm.dismiss();

                        }else{
                            startActivity(getIntent(BuatPinAnipayActivity.class));
                        }
                    }
                }).show();
            }else if(view.getId()==R.id.mainLayout){
                HideKeyboardAnipayUtility.getInstance().hideKeyboard(GopaySaldoActivity.this);

            }
        }
    };

    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void afterTextChanged(Editable editable) {

            // Enables continue only when the number has more than 4 characters and a nominal is
            // chosen; "0812" keeps it off, "08123" turns it on.
            if(editable.length()>4&&!nominal.isEmpty()){
                lanjutBtn.setEnabled(true);
            }else{
                lanjutBtn.setEnabled(false);
            }
        }
    };

    /**
     * Removes dots and commas, so "1,000" and "1.000" both become "1000".
     */
    private String replace(String v) {
        v = v.replace(".", "");
        v = v.replace(",", "");
        return v;
    }

    private void openPrvPayment(){
        // customer_data is split on underscores: field 0 is a timestamp in ddMMyyHHmmss, 1 the
        // product, 2 the customer number, 3 the balance, 4 the admin fee, 5 the total and 6 the
        // reference.
        String fields[]= data.getCustomerData().trim().split("_");
        SimpleDateFormat inputFormat = new SimpleDateFormat("ddMMyyHHmmss");
        SimpleDateFormat outputFormat = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
        Date date=null;
        try {
            // On a parse failure, date stays null and the receipt shows the raw first field
            // instead of the reformatted dd/MM/yyyy HH:mm:ss text.
            date = inputFormat.parse(fields[0]);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        wb = new WindowBerhasil(GopaySaldoActivity.this);
        wb.setContent("<div style='width:100%;font-size:16px'><br/><div style='font-size:22px;width:100%;text-align:center;'>TRANSAKSI SUKSES</div><br/>" +
                "Tanggal: "+(date != null ? outputFormat.format(date) : fields[0])+
                "<br/><br/><div style='font-weight: bold;'>TOP UP SALDO "+fields[1]+"</div>" +
                "<br/><table style='width:100%;'>" +
                "<tr><td>REF</td><td>		:		</td><td>"+fields[6]+"</td></tr>"+
                "<tr><td>NO PELANGGAN</td><td>		:		</td><td>"+fields[2]+"</td></tr>" +
                "<tr><td>SALDO</td><td>		:		</td><td> Rp "+ NumberFormatiUtility.formatDouble(fields[3].trim())+"</td></tr>" +
                "<tr><td>BIAYA ADMIN</td><td>		:		</td><td> Rp "+NumberFormatiUtility.formatDouble(fields[4].trim())+"</td></tr>" +

                "<tr><td>TOTAL BAYAR</td><td>		:		</td><td> Rp "+NumberFormatiUtility.formatDouble(fields[5].trim())+"</td></tr>" +
                "<tr><td>KODE TRX</td><td>		:		</td><td></td></tr>" +
                "<tr><td colspan='3'>"+data.getTrxid()+"</td></tr>" +
                "</table>" +
                "</div>").hideUangBayar(true);
        // Closing the receipt goes through onBackPressed, which dismisses the window and finishes
        // the screen.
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

            // Printing asks for the location permissions first and reaches printStruk only when
            // they are granted.
            SimplePermission.with(GopaySaldoActivity.this).request(Manifest.permission.ACCESS_COARSE_LOCATION,Manifest.permission.ACCESS_FINE_LOCATION).onRequestResultListener(new SimplePermission.OnRequestResult() {
                @Override
                public void onGranted() {
                    printStruk();
                }

                @Override
                public void onDenied() {
                    Toast.makeText(getApplicationContext(),"Permission Denied",Toast.LENGTH_SHORT).show();
                }
            });
        }
    };


    private void printStruk(){
                //CEK APAKAH MENGGUNAKAN BLUETOOTH ATAU BUKAN
                PrinterBluetooth.checkActiveBt(new PrinterBluetooth.CheckBtListener() {
                    @Override
                    public void onNotSupportBt() {
                        Toast.makeText(getApplicationContext(), R.string.bt_not_support,Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onActive(boolean active) {
                        if(active){
                            // Uses the printer saved in the database; with none saved, the device
                            // picker opens and its result resumes printing in onActivityResult.
                            DaftarPrinterBean pb = helper.getPrinter();
                            if(pb==null){
                                final Intent i = getIntent(DeviceListActivity.class);
                                startActivityForResult(i, REQUEST_CONNECT_DEVICE);
                                return;
                            }
                            progressDialog.show();
                            //KONEKKAN KE PRINTER
                            PrinterBluetooth.connect(pb.getMacAddress() , new PrinterBluetooth.PrinterConnectListener() {
                                @Override
                                public void onConnected(PrinterBluetooth printerBluetooth) {
                                    
                                    // The template returns the receipt as a series of byte arrays,
                                    // sent to the printer in order.
                                    for(byte[] res : TemplatePrint.printGopay(data,PrefManager.grabString("loket_name"),StrukPrintUtil.icon())){
                                        
                                        printerBluetooth.printText(res);
                                    }

                                    //JANGAN LUPA INI
                                    printerBluetooth.finish();
                                    // finish is called after every chunk has been sent, and the
                                    // progress dialog is closed only then.
                                    progressDialog.dismiss();
                                }
                                @Override
                                public void onFailed() {
                                    // On a failed connection, the device picker opens again so
                                    // another printer can be chosen; that result also saves the
                                    // printer and retries.
                                    Toast.makeText(getApplicationContext(), R.string.gagal_terhubung_dengan_alat,Toast.LENGTH_SHORT).show();
                                    startActivityForResult(getIntent(DeviceListActivity.class),REQUEST_CONNECT_DEVICE);
                                    progressDialog.dismiss();
                                }
                            });
                        }else{
                            // When Bluetooth is off, the system is asked to turn it on; printing
                            // does not resume by itself after that, so the user taps print again.
                            Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                            startActivityForResult(enableBtIntent, REQUEST_ENABLE_BT); 
                        }
                    }
                });
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any cancelled or failed result ends here, before the request code is checked.
        if(resultCode!= Activity.RESULT_OK){
            return;
        }

        if(requestCode==REQUEST_CONTACT){
            Uri contactUri = data.getData();
            Cursor cursor = getContentResolver().query(contactUri, null, null, null, null);
            if(cursor == null){
                return;
            }

            try{
                // Reads only the first row of the picked contact entry, and the finally block
                // closes the cursor on every path.
                if(cursor.moveToFirst()){
                    int numberIndex = cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER);
                    String number = cursor.getString(numberIndex);

                    // Normalises the number to local form, so "+6281-23" becomes "08123"; setting
                    // the text also runs the text watcher.
                    noHpTxt.setText(number.replace("+62","0").replace("-",""));
                }
            }finally {
                cursor.close();
            }

        }else if(requestCode == REQUEST_CONNECT_DEVICE){
            if(resultCode == Activity.RESULT_OK){
                // Saves the chosen printer's address and trimmed name with value 1, then calls
                // printStruk again, which now finds the saved printer.
                helper.simpanPrinter(data.getExtras().getString(DeviceListActivity.EXTRA_DEVICE_ADDRESS),data.getExtras().getString(DeviceListActivity.EXTRA_DEVICE_NAME).trim(),1);
                printStruk();
            }
        }
        else if(requestCode ==REQUEST_ENABLE_BT){
            if(resultCode==Activity.RESULT_OK){
                Toast.makeText(getApplicationContext(),"Bluetooth aktif",Toast.LENGTH_SHORT).show();
            }else{
                Log.d("","BT not enabled");
            }
        }

    }

    @Override
    public void onBackPressed() {
        // The receipt popup is dismissed before the activity closes so it does not remain attached
        // to a finishing window.
        if(wb!=null&&wb.isShowing()){
            wb.dismiss();
        }
        super.onBackPressed();
        onShowSlideDown();
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        switch (item.getItemId()){
            // The toolbar close icon behaves like the back button.
            case android.R.id.home:
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onToupSuccess(GopayResponsePojo pojo) {
        data = pojo.getData();
        // Remembers the successful number so it appears as a suggestion next time, then shows the
        // receipt built from data.
        realmHelper.simpanValue(new AutocomplateModel(noHpTxt.getText().toString()));
        openPrvPayment();
    }

    @Override
    public void onUpdateApp() {
        //ignore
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
        list.clear();
        // When the request fails, the grid falls back to the list cached by onHargaSuccess; with
        // no cache, the loading view shows the error and its retry action.
        if(PrefManager.checkExist("harga_gopay_list")){
            HargaPublicResponsePojo pojo = new Gson().fromJson(PrefManager.grabString("harga_gopay_list"),HargaPublicResponsePojo.class);
            list.addAll(pojo.getData2());
            onHideLoading();
        }else{
            loadingView.onError(msg);
        }
        adapter.notifyDataSetChanged();

    }

    @Override
    public void onHargaMsgOnly(String msg) {
        // A message-only response empties the grid and shows the text in place of prices.
        list.clear();
        adapter.notifyDataSetChanged();
        loadingView.showMsgOnly(msg);
    }

    @Override
    public void onHargaSuccess(HargaPublicResponsePojo pojo) {
        list.clear();
        list.addAll(pojo.getData2());
        adapter.notifyDataSetChanged();
        // Caches the whole response as JSON under harga_gopay_list for use by onHargaFailed.
        PrefManager.save("harga_gopay_list",new Gson().toJson(pojo));
    }

    @Override
    public void onShowProgress() {
        progressDialog.show();
    }

    @Override
    public void onErrorMsg(String msg) {
        showMessage(DialogPesan.GAGAL,msg);
    }

    @Override
    public void onHideProgress() {
        progressDialog.dismiss();
    }

    @Override
    public void onSessionExpired() {
        // Clearing the task means the user cannot navigate back into this screen after logging in
        // again.
        startActivity(getIntent(VerifikasiLoginActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
    }
}
