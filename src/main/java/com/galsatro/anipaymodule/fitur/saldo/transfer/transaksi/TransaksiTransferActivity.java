/*
 * Sends balance to another registered user once they confirm with a PIN. The recipient comes in as
 * a serialized RegisterNumberAnipayResponse under the "data" extra, and the amount and note are
 * typed in. The confirm menu item checks the amount. If the stored "flag_pin" preference is "1",
 * it asks for a PIN and calls the presenter with mode "INQ"; otherwise it opens the PIN-creation
 * screen. The presenter answers through the View callbacks: onSuccessInquiry shows the returned
 * customer data and asks for the PIN again to send "CONFIRM", and onSuccessPayment shows success
 * and restarts the home screen.
 */
package com.galsatro.anipaymodule.fitur.saldo.transfer.transaksi;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.galsatro.anipaymodule.R;
import com.galsatro.anipaymodule.bean.saldo.nominal.NominalSaldoBean;
import com.galsatro.anipaymodule.fitur.home.HomeAnipayActivity;
import com.galsatro.anipaymodule.fitur.login.VerifikasiLoginActivity;
import com.galsatro.anipaymodule.fitur.pin.BuatPinAnipayActivity;
import com.galsatro.anipaymodule.pojos.anipay.registration_number.response.RegisterNumberAnipayResponse;
import com.galsatro.anipaymodule.pojos.anipay.transfer.transaksi.response.TransferInquiryResponse;
import com.galsatro.anipaymodule.pojos.anipay.transfer.transaksi.response.TransferPaymentResponse;
import com.galsatro.anipaymodule.popup.DataDisplayAnipayPopup;
import com.galsatro.anipaymodule.preference.PrefManager;
import com.galsatro.anipaymodule.presenter.transfer.transaksi.InquiryTransferPresenter;
import com.galsatro.anipaymodule.utility.orders.HideKeyboardAnipayUtility;
import com.galsatro.anipaymodule.utility.orders.NumberTextWatcherForThousandAnipay;
import com.galsatro.anipaymodule.widget.ProgressDialogLoading;
import com.google.android.material.textfield.TextInputLayout;
import com.bradetro.appmodule.base.activities.BaseActivity;
import com.bradetro.appmodule.base.adapter.recyclerview.BaseRecyclerAdapter;
import com.bradetro.appmodule.base.dialog.DialogPesan;
import com.bradetro.appmodule.base.dialog.DialogPin;

import java.util.List;

public class TransaksiTransferActivity extends BaseActivity<InquiryTransferPresenter> implements InquiryTransferPresenter.View {

    EditText catatanEdit;
    TextView noRegTxt;
    TextView namaUserTxt;
    LinearLayout mainLayout;
    RecyclerView recyclerView;
    EditText nominalEdit;
    TextInputLayout nominalInput;

    private ProgressDialog progressDialog;

    private BaseRecyclerAdapter adapter;
    private List<NominalSaldoBean> saldoList;
    private DataDisplayAnipayPopup displayAnipayPopup;
    /**
     * Recipient taken from the launching intent; its unformatted noreg is what both PIN handlers
     * send to the presenter, while the screen shows the grouped form.
     */
    private RegisterNumberAnipayResponse dataUser;

    @Override
    protected InquiryTransferPresenter initPresenter() {
        return new InquiryTransferPresenter(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_transaksi_transfer);
        overridePendingTransition(R.anim.left_in,R.anim.left_out);

        catatanEdit = $(R.id.catatanEdit);
        noRegTxt = $(R.id.noRegTxt);
        namaUserTxt = $(R.id.namaUserTxt);
        mainLayout = $(R.id.mainLayout);
        nominalEdit = $(R.id.nominalEdit);
        nominalInput = $(R.id.nominalInput);

        getSupportActionBar().setTitle(R.string.kirim_saldo);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Not cancelable, so a back press cannot dismiss it while a request runs; only
        // onHideProgress closes it.
        progressDialog = new ProgressDialogLoading(this);
        progressDialog.setCancelable(false);

        initSetup();


    }

    private void initSetup() {
        mainLayout.setOnClickListener(listener);
        // The caller must put a RegisterNumberAnipayResponse under "data"; the next two lines
        // dereference it without a check.
        dataUser = (RegisterNumberAnipayResponse) getIntent().getSerializableExtra("data");
        namaUserTxt.setText(dataUser.getData().getNamaLengkap());
        noRegTxt.setText(addSeparatorStr(dataUser.getData().getNoreg()));

        nominalEdit.addTextChangedListener(new NumberTextWatcherForThousandAnipay(nominalEdit));

    }

    @Override
    public void onSuccessInquiry(TransferInquiryResponse response) {

       // The popup's submit runs the same PIN gate as konfimTransfer but sends "CONFIRM". It reads
       // the amount and note fields again at that moment rather than reusing the inquiry values.
       // The displayed text rewrites the customer data: "_" becomes a line break, "$" and "'"
       // become "Rp ", and ":" gets spaces, so "Total:$5000_Biaya:'0" shows as "Total : Rp 5000"
       // over "Biaya : Rp 0".
       this.displayAnipayPopup =  new DataDisplayAnipayPopup(this, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                displayAnipayPopup.dismiss();

                if (PrefManager.grabString("flag_pin").equals("1"))
                {
                    DialogPin pin =  dialogPin2();
                    pin.setKonfrimListener(new DialogPin.KonfirmDialogListener() {
                        @Override
                        public void onKonfirm(String pin) {
                            presenter.paymentTransferSaldo(PrefManager.grabString("username"),
                                    dataUser.getData().getNoreg(),
                                    replace(nominalEdit.getText().toString()),
                                    catatanEdit.getText().toString(),
                                    "CONFIRM",
                                    pin);
                        }

                        @Override
                        public void onLupaPin() {

                        }
                    });
                    pin.show();
                }else {
                    startActivity(getIntent(BuatPinAnipayActivity.class));
                }





            }
        }).setTextSubmitBtn("Kirim")
       .setValueToDisplay(response.getData().getCustomerData()
                .replace("_","\n")
                .replace("$","Rp ")
                .replace("'","Rp ")
                .replace(":"," : ")
        )
        .show();

    }

    @Override
    public void onSuccessPayment(TransferPaymentResponse response) {

        // Not cancelable, so the only way out is its submit button, which leaves this screen.
        final DialogPesan dialogPesanAnipay = new DialogPesan(this);
        dialogPesanAnipay.setTipePesan(DialogPesan.SUKSES);
        dialogPesanAnipay.setCancelable(false);
        dialogPesanAnipay.setPesan("Kirim saldo sukses.");
        dialogPesanAnipay.onSubmit(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogPesanAnipay.dismiss();
                // CLEAR_TASK together with NEW_TASK empties the current task, so back from the
                // home screen cannot return to this completed transfer form.
                startActivity(new Intent(TransaksiTransferActivity.this, HomeAnipayActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                finish();
            }
        });
        dialogPesanAnipay.show();

    }

    private View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Taps on the background layout close the soft keyboard.
            if (v.getId() == R.id.mainLayout)
            {
                HideKeyboardAnipayUtility.getInstance().hideKeyboard(TransaksiTransferActivity.this);
            }
        }
    };


    /**
     * Checks run in order and stop at the first error shown on nominalInput. Empty text gives
     * "required". Text starting with "0", checked before stripping, is rejected, as is anything
     * whose stripped form is not all digits, such as "1.5a". Otherwise the stripped value must
     * reach 5000: "4.999" becomes 4999 and fails, while "5.000" becomes 5000, passes and clears
     * the error. Parsing as Double means long digit strings do not overflow.
     */
    private boolean isNominalvalid(){
        boolean isValid = true;
        if (nominalEdit.getText().length() > 0)
        {

            if (nominalEdit.getText().toString().startsWith("0")
                    ||  !replace(nominalEdit.getText().toString()).matches("[0-9]+"))
            {
                nominalInput.setError("Nominal yang Anda masukan salah");
                isValid = false;
            }else {

                if (new Double(replace(nominalEdit.getText().toString())) < 5000)
                {
                    nominalInput.setError("Minimal jumlah transfer Rp 5.000");
                    isValid = false;
                }else {
                    nominalInput.setErrorEnabled(false);
                }
            }
        }else {
            nominalInput.setError("Nominal wajib diisi");
            isValid =  false;
        }

        return isValid;
    }

    /**
     * Removes every comma and period, so "1.500.000" becomes "1500000". A value with a decimal
     * part such as "1.234,5" collapses to "12345".
     */
    private String replace(String input){
       return input.replace(",","").replace(".","");
    }

    /**
     * First step of the transfer: nothing is sent unless isNominalvalid passes, and the PIN is
     * requested only when "flag_pin" is "1".
     */
    private void konfimTransfer() {

        if (!isNominalvalid())
        {
            return;
        }
        if (PrefManager.grabString("flag_pin").equals("1"))
        {
            DialogPin pin =  dialogPin2();
            pin.setKonfrimListener(new DialogPin.KonfirmDialogListener() {
                @Override
                public void onKonfirm(String pin) {
                    // Mode "INQ" marks this as the inquiry request; the "CONFIRM" request is sent
                    // from the popup in onSuccessInquiry.
                    presenter.paymentTransferSaldo(PrefManager.grabString("username"),
                            dataUser.getData().getNoreg(),
                            replace(nominalEdit.getText().toString()),
                            catatanEdit.getText().toString(),
                            "INQ",
                            pin);
                }

                @Override
                public void onLupaPin() {

                }
            });
            pin.show();
        }else {
            startActivity(getIntent(BuatPinAnipayActivity.class));
        }



    }

    private String addSeparatorStr(String data){
        // Insert a space after every group of four characters, then drop the trailing space
        StringBuilder sb = new StringBuilder(data);

        for (int i = 0; i < data.length() / 4; i++)
        {
            // The "+ i" offset skips the spaces already inserted. For "123456789" (9 / 4 = 2
            // passes), a space goes in at 4 and then at 9, giving "1234 5678 9". For an
            // 8-character value the second insert lands at the end, which trim removes.
            sb.insert((i + 1) * 4 + i, ' ');
        }

       return sb.toString().trim();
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
    public void onUpdateApp() {

    }

    /**
     * Opens login verification without finishing this screen, so returning from it lands back
     * here.
     */
    @Override
    public void onSessionExpired() {
        startActivity(new Intent(this, VerifikasiLoginActivity.class));
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_konfirm_anipay,menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.right_in,R.anim.right_out);
    }

    /**
     * The home arrow behaves like the back button, including its exit animation; the confirm item
     * starts the transfer.
     */
    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {

        int id = item.getItemId();
        if (id == android.R.id.home)
        {
            onBackPressed();
            return true;
        }
        if (id == R.id.action_konfirm)
        {
            konfimTransfer();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }


}
