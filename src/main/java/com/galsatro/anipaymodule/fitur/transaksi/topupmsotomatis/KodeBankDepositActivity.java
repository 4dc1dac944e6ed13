/*
 * Screen for picking a bank for an automatic bank-transfer deposit. onCreate builds the list and
 * adapter, then asks the presenter whether a transfer session already exists. If there is none,
 * the bank list is loaded. If there is one, a popup shows the earlier transfer; its button
 * switches ReplaceTopup from 24 to 3 and loads the list. Tapping a bank opens
 * NominalDepositActivity with that bank and the current ReplaceTopup value. Its dialog can send a
 * value of 3 back here, and onSuccessCheckBO reads it from the intent.
 */
package com.galsatro.anipaymodule.fitur.transaksi.topupmsotomatis;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galsatro.anipaymodule.R;
import com.galsatro.anipaymodule.fitur.home.HomeAnipayActivity;
import com.galsatro.anipaymodule.holder.bankotomatis.BankListOtomatisBindView;
import com.galsatro.anipaymodule.pojos.anipay.bankotomatis.BankGenerateOtoResponse;
import com.galsatro.anipaymodule.pojos.anipay.bankotomatis.BankResponse;
import com.galsatro.anipaymodule.popup.WindowBerhasilMesinOto;
import com.galsatro.anipaymodule.presenter.mesiotomatis.GetListBankDepositPresenter;
import com.google.gson.Gson;
import com.bradetro.appmodule.base.activities.BaseActivityMesinOtomatis;
import com.bradetro.appmodule.base.adapter.recyclerview.BaseRecyclerAdapter;
import com.bradetro.appmodule.base.dialog.DialogPesan;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;


public class KodeBankDepositActivity extends BaseActivityMesinOtomatis<GetListBankDepositPresenter> implements GetListBankDepositPresenter.View, View.OnClickListener {

    /**
     * listData is the list the adapter displays, and filter edits it in place. listAllData keeps
     * the full bank list from the server so that filtering can rebuild listData from it.
     */
    private BaseRecyclerAdapter adapter;
    private List<BankResponse.Data2.Bank> listData;
    private List<BankResponse.Data2.Bank> listAllData;

    Toolbar toolBar;
    RecyclerView recyclerView;
    SearchView searchView;
    BankResponse.Data.Bank bank;
    ProgressDialog progressDialog;
    WindowBerhasilMesinOto windowAlreadyCreatedMesinOto;
    WindowBerhasilMesinOto windowBerhasilMesinOto;
    TextView descTxt;

    /**
     * ReplaceCheck holds the generateTrx value read from the starting intent. ReplaceTopup is the
     * value passed on to NominalDepositActivity: 24 selects the first-time generate call there and
     * 3 (NEW_CREATED_TOPUP) selects the replace call.
     */
    int ReplaceCheck=0;
    int ReplaceTopup=24;
    int NEW_CREATED_TOPUP=3;

    @Override
    protected GetListBankDepositPresenter initPresenter() {
        return new GetListBankDepositPresenter(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_kode_bank_list);
        recyclerView = findViewById(R.id.recyclerView);
        searchView= findViewById(R.id.searchView);
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getString(R.string.msg_mohon_tunggu));
        progressDialog.setCancelable(false);
        descTxt= findViewById(R.id.descTxt);
        toolBar =  findViewById(R.id.toolBar);
        setSupportActionBar(toolBar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("TRANSFER BANK");
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_close_white_24dp);


        // The search box is hidden from the start, although the listener below still ties its text
        // to filter.
        searchView.setVisibility(View.GONE);
        listData = new ArrayList<>();
        descTxt.setVisibility(View.GONE);

        // initAdapter creates both lists and the adapter that filter and the presenter callbacks
        // rely on, so it runs before the session check is started.
        initAdapter();
        checkSesionTopup();
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {

                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {

                filter(newText);
                return true;
            }
        });
        searchView.setQueryHint("Cari...");
        searchView.setIconifiedByDefault(false);
        // Clearing focus is posted so it runs after the view is laid out; otherwise the expanded
        // (non-iconified) field could start out focused.
        searchView.post(new Runnable() {
            @Override
            public void run() {
                searchView.clearFocus();
            }
        });
    }

    /**
     * Only starts the session check. The bank list is requested later, either from
     * onNoToopupSession or from the popup's button in openDialogAlreadyCreated.
     */
    private void checkSesionTopup() {
        presenter.CheckMesinOtomatis();
    }

    /**
     * Bank names and the query are both lower-cased before the substring test. An
     * empty query matches every bank.
     */
    private void filter(final String text) {
        // listData is the same list instance the adapter was built on, so clearing and refilling
        // it, then notifying, updates the view. For example, the query "BN" becomes "bn" and keeps
        // "BNI" but drops "BCA".
        listData.clear();


        // Seacrhing on ArrayList.
        for (BankResponse.Data2.Bank d : listAllData) {

            if (d.getBank().toLowerCase().contains(text.toLowerCase())) {

                listData.add(d);
            }
        }
        adapter.notifyDataSetChanged();
    }
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.right_in, R.anim.right_out);
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Builds the popup that shows an existing transfer (account number, amount, bank, account
     * name, expiry) in the bank's colour and image. The already button stays on this screen and
     * reloads the banks in replace mode, while the close button opens the home screen. The trxid
     * argument is accepted but not passed to the popup.
     */
    private void openDialogAlreadyCreated(String norek, String paymentAmount,String bankName,String rekName, String trxid, String expired, String bankHexColor, String bankImg) {

        windowAlreadyCreatedMesinOto= new WindowBerhasilMesinOto(this);
        windowAlreadyCreatedMesinOto.hidePrintButton(true);
        windowAlreadyCreatedMesinOto.setContentAlreadycreated(norek,paymentAmount,bankName,rekName,expired);
        windowAlreadyCreatedMesinOto.showTampilanHeadder(true);
        windowAlreadyCreatedMesinOto.setColorBg(bankHexColor,bankImg);
        windowAlreadyCreatedMesinOto.setAlreadyBtn(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Set before the list loads, so every bank tapped afterwards passes 3 and
                // NominalDepositActivity calls ReplaceGenerateOtomatis instead of
                // GenerateOtomatis.
                ReplaceTopup=NEW_CREATED_TOPUP;
                presenter.getListBankOtomatis();
                windowAlreadyCreatedMesinOto.dismiss();
            }
        });
        windowAlreadyCreatedMesinOto.setOnTutupListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(KodeBankDepositActivity.this, HomeAnipayActivity.class);
                startActivity(intent);
            }
        });
        windowAlreadyCreatedMesinOto.show();
    }

    /**
     * With no pending transfer, the bank list loads directly and ReplaceTopup stays at its initial
     * 24.
     */
    @Override
    public void onNoToopupSession(BankGenerateOtoResponse response) {
        presenter.getListBankOtomatis();
    }

    @Override
    public void onAlreadyCreated(BankGenerateOtoResponse response) {
        Log.d("onAlreadyCreated", "onAlreadyCreated");
        openDialogAlreadyCreated(response.getData2().getNorek(),response.getData2().getPaymentAmount(),response.getData2().getBank(),response.getData2().getRekName(),response.getData2().getTrxid()
                ,response.getData2().getExpired(),response.getData2().getBankHexColor(),response.getData2().getBankImg());
    }

    /**
     * A generateTrx extra in the starting intent must be an Integer, or the cast throws.
     * NominalDepositActivity puts 3 there when the user chose the earlier deposit. Only the value
     * 3 is copied into ReplaceTopup; any other value leaves it at 24. The same existing-transfer
     * popup is then shown.
     */
    @Override
    public void onSuccessCheckBO(BankGenerateOtoResponse response) {

        if (getIntent().getSerializableExtra("generateTrx") != null) {
            ReplaceCheck = (Integer) getIntent().getSerializableExtra("generateTrx");
            Log.d("generateTrxCheck", new Gson().toJson(ReplaceTopup));
        }
        if(ReplaceCheck==3){
            ReplaceTopup=ReplaceCheck;
            Log.d("generateTrx", new Gson().toJson(ReplaceTopup));
        }
        Log.d("onSuccessCheckBO", "onSuccessCheckBO");

        openDialogAlreadyCreated(response.getData2().getNorek(),response.getData2().getPaymentAmount(),response.getData2().getBank(),response.getData2().getRekName(),response.getData2().getTrxid()
              ,response.getData2().getExpired(),response.getData2().getBankHexColor(),response.getData2().getBankImg());
    }

    /**
     * Replaces the contents of both lists with the server's banks rather than the list objects
     * themselves, because the adapter keeps the reference it was built with.
     */
    @Override
    public void onSuccesOtomatis(BankResponse response) {
        List<BankResponse.Data2.Bank> bankList = response.getData2().getBanks();
        Log.d("bank",new Gson().toJson(response));
        listData.clear();
        listAllData.clear();
        listData.addAll(response.getData2().getBanks());
        listAllData.addAll(response.getData2().getBanks());
        adapter.notifyDataChanged();
    }

    @Override
    public void onClick(View view) {

    }

    @Override
    public void onShowLoading() {
        progressDialog.show();
    }

    @Override
    public void onHideLoading() {
        progressDialog.dismiss();
    }

    @Override
    public void onUpdateApp() {

    }

    @Override
    public void onSessionExpired() {

    }

    @Override
    public void onFinish() {

    }

    /**
     * Only hides the progress dialog; the failure message itself is not shown.
     */
    @Override
    public void onFailure(String msg) {
        progressDialog.dismiss();
    }

    @Override
    public void onShowProgress() {
        progressDialog.show();
    }

    @Override
    public void onErrorMsg(String errorMsg) {
        showPesan(DialogPesan.GAGAL, errorMsg);
    }

    @Override
    public void onSucces(BankResponse response) {

    }

    @Override
    public void onHideProgress() {
        progressDialog.dismiss();
    }
    /**
     * Reassigns listData, replacing the list made in onCreate, so this instance is the one the
     * adapter and filter share.
     */
    private void initAdapter() {
        listData=new ArrayList<>();
        listAllData = new ArrayList<>();

        adapter = new BaseRecyclerAdapter<>(listData).onCreateVHolder(new BankListOtomatisBindView());
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        // position indexes listData, which is the filtered list, so the bank sent on matches the
        // row that was tapped. The bank must be Serializable for the cast, and ReplaceTopup is
        // boxed as an Integer under the "generateTrx" key that NominalDepositActivity reads.
        adapter.setOnItemClicked(new BaseRecyclerAdapter.OnItemClickedListener() {
            @Override
            public void onItemClicked(View view, int position, boolean checked, int actionView) {
                Intent intent = new Intent(KodeBankDepositActivity.this, NominalDepositActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("bank", (Serializable) listData.get(position));
                bundle.putSerializable("generateTrx", ReplaceTopup);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
    }
    /**
     * Shows a DialogPesan of the given type (for example DialogPesan.GAGAL) with the message text.
     */
    private void showPesan(int type, String errorMsg) {
        new DialogPesan(KodeBankDepositActivity.this)
                .setTipePesan(type)
                .setPesan(errorMsg)
                .show();
    }
}
