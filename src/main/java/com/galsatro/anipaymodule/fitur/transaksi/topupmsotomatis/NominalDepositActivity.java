/*
 * Screen for entering a deposit amount for the bank picked in KodeBankDepositActivity. It reads
 * the bank and the generateTrx mode from the intent. The amount field gets thousand-separator
 * formatting, and the pay button is enabled only while the text has at least four characters. On
 * pay, the separators are stripped and either GenerateOtomatis (mode 24) or
 * ReplaceGenerateOtomatis (mode 3) is called on the presenter. A successful call shows a popup
 * with the new transfer details. When a transfer already exists, a popup shows it, and its button
 * reopens the bank list with generateTrx set to 3, which restarts the flow in replace mode.
 */
package com.galsatro.anipaymodule.fitur.transaksi.topupmsotomatis;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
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

import androidx.annotation.RequiresApi;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.galsatro.anipaymodule.R;
import com.galsatro.anipaymodule.database.SqliteHelperAnipay;
import com.galsatro.anipaymodule.fitur.home.HomeAnipayActivity;
import com.galsatro.anipaymodule.pojos.anipay.bankotomatis.BankGenerateOtoResponse;
import com.galsatro.anipaymodule.pojos.anipay.bankotomatis.BankResponse;
import com.galsatro.anipaymodule.pojos.anipay.transaction.post_trx.response.TransactionAnipayResponse;
import com.galsatro.anipaymodule.popup.WindowBerhasilMesinOto;
import com.galsatro.anipaymodule.presenter.mesiotomatis.generateOtomatisPresenter;
import com.galsatro.anipaymodule.realm.helper.AutocompleteRealmHelper;
import com.galsatro.anipaymodule.utility.orders.HideKeyboardAnipayUtility;
import com.galsatro.anipaymodule.utility.orders.NumberTextWatcherForThousandAnipay;
import com.galsatro.anipaymodule.widget.LoadingAnipayView;
import com.google.gson.Gson;
import com.bradetro.appmodule.base.activities.BaseActivityMesinOtomatis;
import com.bradetro.appmodule.base.adapter.recyclerview.BaseRecyclerAdapter;
import com.bradetro.appmodule.base.dialog.DialogPesan;

import java.text.DecimalFormat;
import java.util.List;

public class NominalDepositActivity extends BaseActivityMesinOtomatis<generateOtomatisPresenter> implements generateOtomatisPresenter.View, View.OnClickListener {
    private static final int REQUEST_CONNECT_DEVICE = 1;
    private static final int REQUEST_CONTACT=2;
    private static final int REQUEST_ENABLE_BT = 5;
    private DecimalFormat decimalFormat;
    Button bayarBtn;
    CardView layoutPulsa;
    AutoCompleteTextView nodepositxt;
    ImageView providerImg;
    TextView invalidTxt;
    LinearLayout mainLayout;
    RelativeLayout contactLayoutBtn;
    ProgressDialog progressDialog;
    WindowBerhasilMesinOto windowAlreadyCreatedMesinOto;
    WindowBerhasilMesinOto windowBerhasilMesinOto;
    private SqliteHelperAnipay helper;
    /**
     * Decides whether the pay button is enabled each time the amount text changes.
     */
    private TextWatcher noHpTextWacher = new NoHpTextWatcher();
    private ArrayAdapter<String> autocomplateAdapter;
    private List<String> autocomplateList;
    private AutocompleteRealmHelper realmHelper;
    /**
     * Cleared to empty by the text watcher whenever the amount text is shorter than four
     * characters.
     */
    private String nominal="";
    private Double hargaPublic;
    private String provider;
    private boolean valid=false;
    private int imgResource;
    private BaseRecyclerAdapter pulsaAdapter;
    LoadingAnipayView loadingView;
    RecyclerView recyclerView;
    BankResponse.Data2.Bank bank;
    private String keterangan;
    private String product;
    private TransactionAnipayResponse.DataTransactionAnipay data;
    /**
     * Copied from the "generateTrx" extra. Only 24 and NEW_CREATED_TOPUP (3) lead to a presenter
     * call on pay; any other value makes the pay button do nothing beyond logging.
     */
    int ReplaceTopup;

    int NEW_CREATED_TOPUP=3;


    @Override
    protected generateOtomatisPresenter initPresenter() {
        return new generateOtomatisPresenter(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nominal_otomatis);
        overridePendingTransition(R.anim.slide_up, R.anim.stay_in);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("TOP UP");
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_close_white_24dp);


        helper = new SqliteHelperAnipay(this);
        bayarBtn = findViewById(R.id.bayarBtn);
        layoutPulsa = findViewById(R.id.layoutPulsa);
        nodepositxt = findViewById(R.id.nodeposittxt);
        providerImg = findViewById(R.id.providerImg);
        invalidTxt = findViewById(R.id.invalidTxt);
        mainLayout = findViewById(R.id.mainLayout);
        contactLayoutBtn = findViewById(R.id.contactLayoutBtn);
        recyclerView= findViewById(R.id.recyclerView);

        nodepositxt.setOnClickListener(this);
        // Two watchers are attached to the same field. The first handles separator formatting,
        // which is why onClick strips commas and dots; the second controls the pay button.
        nodepositxt.addTextChangedListener(new NumberTextWatcherForThousandAnipay(nodepositxt));
        nodepositxt.addTextChangedListener(noHpTextWacher);


        // Both extras are put by KodeBankDepositActivity's item click. generateTrx is unboxed into
        // an int, so an intent without it would throw here.
        bank = (BankResponse.Data2.Bank) getIntent().getSerializableExtra("bank");
        ReplaceTopup = (Integer) getIntent().getSerializableExtra("generateTrx");
        Log.d("bank111", new Gson().toJson(bank));
        Log.d("generateTrx", new Gson().toJson(ReplaceTopup));
        setupOnClick();
        invalidTxt.setVisibility(View.GONE);
        layoutPulsa.setVisibility(View.GONE);
        // The pay button starts disabled and is enabled only by NoHpTextWatcher once enough text
        // has been typed.
        bayarBtn.setEnabled(false);
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getString(R.string.msg_mohon_tunggu));
        progressDialog.setCancelable(false);
        loadingView = findViewById(R.id.loadingView);
        decimalFormat = new DecimalFormat("#,###,###");

    }
    private void showPesan(int tipe, String pesan) {
        new DialogPesan(this)
                .setTipePesan(tipe)
                .setPesan(pesan)
                .show();
    }

    /**
     * The length check counts formatting characters too. For example, "1,000" has length 5 and
     * enables pay, while "999" has length 3, which disables pay and resets nominal.
     */
    class NoHpTextWatcher implements TextWatcher {

        @Override
        public void afterTextChanged(Editable s) {
            if (s.length() >= 4) {
                if (nodepositxt.getText().length() > 0) {
                    bayarBtn.setEnabled(true);
                } else {
                    bayarBtn.setEnabled(false);
                }
            } else {
                bayarBtn.setEnabled(false);
                nominal = "";
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }
    }

    /**
     * Calls super first, so the activity takes its usual back action, and then also opens the home
     * screen.
     */
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        startActivity(new Intent(NominalDepositActivity.this, HomeAnipayActivity.class));
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }
    private void setupOnClick() {
        bayarBtn.setOnClickListener(this);
        mainLayout.setOnClickListener(this);
    }
    /**
     * Tapping the background hides the keyboard. The pay button also hides it before choosing
     * which presenter call to make.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if(id == R.id.mainLayout){
            HideKeyboardAnipayUtility.getInstance().hideKeyboard(this);
        }
        else if (id == R.id.bayarBtn) {

        HideKeyboardAnipayUtility.getInstance().hideKeyboard(this);
            Log.d("bank111", new Gson().toJson(bank.getBank()));
            Log.d("ReplaceTopupbtn", new Gson().toJson(ReplaceTopup));
            // Both commas and dots are removed, so "1,500,000" or "1.500.000" is sent as
            // "1500000".
            Log.d("bank111", new Gson().toJson(nodepositxt.getText().toString().replace(",", "").replace(".", "")));

            if (ReplaceTopup==24){  //jika 24, maka pemanggilan Generate Pertama
                Log.d("GenerateOttis2", new Gson().toJson(bank.getBank()));
                presenter.GenerateOtomatis(bank.getBank(), nodepositxt.getText().toString().replace(",", "").replace(".", ""));
                }
            else if(ReplaceTopup==NEW_CREATED_TOPUP){ //jika sebelumnya ada trx yang dibuat dan pengguna menekan tombol gunakan deposit sebelumnya
                Log.d("ReplaceGenera12", new Gson().toJson(bank.getBank()));
                Log.d("ReplaceTopupbtn", new Gson().toJson(ReplaceTopup));
                presenter.ReplaceGenerateOtomatis(bank.getBank(), nodepositxt.getText().toString().replace(",", "").replace(".", ""));

                }
        }
    }

    @Override
    public void onShowLoading() {
        progressDialog.show();
    }

    @Override
    public void onHideLoading() {}

    @Override
    public void onUpdateApp() {

    }

    /**
     * An expired session sends the user to the home screen.
     */
    @Override
    public void onSessionExpired() {
        startActivity(new Intent(NominalDepositActivity.this, HomeAnipayActivity.class));
    }
    @Override
    public void onShowProgress() {
        progressDialog.show();
    }
    @Override
    public void onErrorMsg(String errorMsg) {
        showMessage(DialogPesan.GAGAL, errorMsg);
    }
    @Override
    public void onHideProgress() {
        progressDialog.dismiss();
    }


    /**
     * Shows the newly generated transfer details in the success popup.
     */
    @Override
    public void onSuccess(BankGenerateOtoResponse response) {
        Log.d("onSuccessonSuccess", new Gson().toJson(response));

        openDialogBerhasil(response.getData2().getNorek(),response.getData2().getPaymentAmount(),response.getData2().getBank(),response.getData2().getRekName(),response.getData2().getTrxid()
                ,response.getData2().getExpired(),response.getData2().getBankHexColor(),response.getData2().getBankImg());

    }

    @Override
    public void onAlreadyCreated(BankGenerateOtoResponse response) {
        Log.d("onAlreadyCreated2", "onAlreadyCreated2");

        Log.d("onAlreadyCreated", "onAlreadyCreated");
        openDialogAlreadyCreated(response.getData2().getNorek(),response.getData2().getPaymentAmount(),response.getData2().getBank(),response.getData2().getRekName(),response.getData2().getTrxid()
                ,response.getData2().getExpired(),response.getData2().getBankHexColor(),response.getData2().getBankImg());
    }
    /**
     * The bank colour and image are applied when either string is non-empty, which leaves the
     * popup's default look when both are empty. The popup also gets two HTML text blocks: a red
     * notice that the transfer was already created, and a transfer instruction. Its already button
     * reopens KodeBankDepositActivity with generateTrx 3, and that screen's onSuccessCheckBO turns
     * this into replace mode.
     */
    private void openDialogAlreadyCreated(String norek, String paymentAmount,String bankName,String rekName, String trxid, String expired, String bankHexColor, String bankImg) {

        windowAlreadyCreatedMesinOto= new WindowBerhasilMesinOto(this);
        windowAlreadyCreatedMesinOto.hidePrintButton(true);
        if (bankHexColor.length() >0 || bankImg.length()>0){
        windowAlreadyCreatedMesinOto.setColorBg(bankHexColor,bankImg);
        }
        windowAlreadyCreatedMesinOto.setContentAlreadycreated(norek,paymentAmount,bankName,rekName,expired);
        windowAlreadyCreatedMesinOto.setContent2("<p><span style=\"color: #ff0000;\">DATA TRANSFER SUDAH DIBUAT SEBELUMNYA</span></p>");
        windowAlreadyCreatedMesinOto.setContent("<p>Silahkan Lakukan Transfer ke Rekening Berikut :</p>");
        windowAlreadyCreatedMesinOto.setAlreadyBtn(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(NominalDepositActivity.this, KodeBankDepositActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("generateTrx", NEW_CREATED_TOPUP);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
        windowAlreadyCreatedMesinOto.setOnTutupListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d("bank111", new Gson().toJson(bank.getBank()));
                Intent intent = new Intent(NominalDepositActivity.this, HomeAnipayActivity.class);
                startActivity(intent);
            }
        });
        windowAlreadyCreatedMesinOto.show();
    }


    /**
     * Success popup for a new transfer. Unlike the existing-transfer popup it has no already
     * button, and its close button only opens the home screen. The trxid argument is accepted but
     * not passed on.
     */
    private void openDialogBerhasil(String norek, String paymentAmount, String bankName, String rekName, String trxid, String expired, String bankHexColor, String bankImg) {
        windowBerhasilMesinOto= new WindowBerhasilMesinOto(this);

        windowBerhasilMesinOto.hidePrintButton(true);
        windowBerhasilMesinOto.setContentTopup(norek,paymentAmount,bankName,rekName,expired);
        windowBerhasilMesinOto.setContent("<p>Silahkan lakukan transfer ke rekening berikut:</p>");
        if (bankHexColor.length() >0 || bankImg.length()>0){
            windowBerhasilMesinOto.setColorBg(bankHexColor,bankImg);
        }
        windowBerhasilMesinOto.setOnTutupListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d("bank111", new Gson().toJson(bank.getBank()));
                Intent intent = new Intent(NominalDepositActivity.this, HomeAnipayActivity.class);
                startActivity(intent);
            }
        });
        windowBerhasilMesinOto.show();
    }
}
