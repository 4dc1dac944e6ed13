/*
 * Lets the user edit an email address and phone number, prefilled from the launching intent, and
 * sends them to the server as an encrypted change-profile transaction. Tapping save hides the
 * keyboard and validates both fields, then ubahKontakProfil builds the request and hands it to the
 * BaseInteractor with the stored session id. A blocking progress dialog stays up until the
 * callback's onFinish. A success status shows a dialog that returns RESULT_OK and closes the
 * screen, two other statuses open VerifikasiLoginActivity, and anything else shows a failure
 * message.
 */
package com.galsatro.anipaymodule.fitur.profile.kontak;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.galsatro.anipaymodule.R;
import com.bradetro.appmodule.base.dialog.DialogPesan;
import com.galsatro.anipaymodule.base.interactor.BaseInteractor;
import com.galsatro.anipaymodule.fitur.login.VerifikasiLoginActivity;
import com.galsatro.anipaymodule.pojos.anipay.ResponseTrx;
import com.galsatro.anipaymodule.services.RequestCallBack;
import com.galsatro.anipaymodule.pojos.anipay.RequestTrx;
import com.galsatro.anipaymodule.pojos.anipay.profile.request.ChangeProfileAnipayPojo;
import com.galsatro.anipaymodule.preference.PrefManager;
import com.galsatro.anipaymodule.utility.anipay_utility.ProcodeAnipay;
import com.galsatro.anipaymodule.utility.encrypt.CryptoHash;
import com.galsatro.anipaymodule.utility.orders.EmailValidasiAnipay;
import com.galsatro.anipaymodule.utility.orders.HideKeyboardAnipayUtility;
import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.Gson;
import com.bradetro.appmodule.base.activities.BaseActivity;
import com.bradetro.appmodule.base.presenter.Presenter;

public class UbahKontakActivity extends BaseActivity<Presenter> {
    EditText emailEdit,noPonselEdit;
    Button simpanBtn;
    LinearLayout mainLayout;
    TextInputLayout emailInput,ponselInput;
    private ProgressDialog progressDialog;
    /**
     * Runs the network subscription for this screen directly, since initPresenter returns no
     * presenter.
     */
    private final BaseInteractor interactor = new BaseInteractor();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ubah_kontak);
        overridePendingTransition(R.anim.left_in,R.anim.left_out);
        getSupportActionBar().setTitle("Ubah Kontak");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        emailEdit =$(R.id.emailEdit);
        noPonselEdit =$(R.id.noPonselEdit);
        simpanBtn =$(R.id.simpanBtn);
        mainLayout =$(R.id.mainLayout);
        emailInput =$(R.id.emailInput);
        ponselInput =$(R.id.ponselInput);
        progressDialog =new ProgressDialog(this);
        // Not cancelable, so the dialog stays up until the request callback's onFinish dismisses
        // it.
        progressDialog.setCancelable(false);
        progressDialog.setMessage("Mengirim data.Mohon tunggu...");
        initSetup();

        mainLayout.setOnClickListener(new MainLayoutClickListener());
        simpanBtn.setOnClickListener(new SimpanClickListener());
    }

    private void initSetup(){
        // Prefills the form from the "email" and "ponsel" extras that the caller put on the
        // launching intent.
        Intent _it =getIntent();
        emailEdit.setText(_it.getStringExtra("email"));
        noPonselEdit.setText(_it.getStringExtra("ponsel"));
    }

    /**
     * Builds the change-profile payload, serializes it with Gson, and encrypts it with the
     * change-profile method code and the value stored under "scretkey". It then posts the result
     * with the stored session id. The user-entered email and phone number and the stored username
     * as registration number are the only values taken from input or preferences.
     */
    private void ubahKontakProfil(){
        progressDialog.show();
        ChangeProfileAnipayPojo profil = new ChangeProfileAnipayPojo();
        profil.setEmail(emailEdit.getText().toString());
        profil.setMacAddress("");
        profil.setMethod(ProcodeAnipay.ANIPAY_CHANGE_PROFILE);
        profil.setNoHp( noPonselEdit.getText().toString());
        profil.setNoTelp("");
        profil.setPin("");
        profil.setPinNew("");
        profil.setRegNo(PrefManager.grabString("username"));


        String json = new Gson().toJson(profil);
        String encrypted = CryptoHash.encryptData(json, ProcodeAnipay.ANIPAY_CHANGE_PROFILE, PrefManager.grabString("scretkey"));

        RequestTrx requestTrx = new RequestTrx();
        // Strips every newline from the encrypted text so the data field is sent as a single line.
        requestTrx.setData(encrypted.replaceAll("\n",""));
        requestTrx.setMethod(ProcodeAnipay.ANIPAY_CHANGE_PROFILE);
        interactor.onSubscribe(interactor.getServiceAnipay(PrefManager.grabString("sessionid")).transactionAnipayRequest(requestTrx), new RequestCallBack<ResponseTrx>() {
            @Override
            public void onFinish() {
                progressDialog.dismiss();
            }

            @Override
            public void onFailure(String message) {
                showMessage(DialogPesan.GAGAL, message);
            }

            @Override
            public void onSuccess(ResponseTrx response) {
                // Both "00" and "R00" take the success branch. "07" or "09" opens
                // VerifikasiLoginActivity without closing this screen, and any other status shows
                // the server description as a failure.
                if (response.getStatus().equals("00") || response.getStatus().equals("R00")) {
                    // The profile screen reloads on RESULT_OK.
                    DialogPesan dp = new DialogPesan(UbahKontakActivity.this).setTipePesan(DialogPesan.SUKSES).setPesan(response.getDescription());
                    // Non-cancelable, so the only way out is the submit button, which makes sure
                    // setResult(RESULT_OK) runs before finish().
                    dp.setCancelable(false);
                    dp.onSubmit(v -> {
                        dp.dismiss();
                        setResult(RESULT_OK);
                        finish();
                    });
                    dp.show();
                } else if (response.getStatus().equals("07") || response.getStatus().equals("09")) {
                    startActivity(new Intent(UbahKontakActivity.this, VerifikasiLoginActivity.class));
                } else {
                    showMessage(DialogPesan.GAGAL, response.getDescription());
                }
            }
        });
    }



    class SimpanClickListener implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            HideKeyboardAnipayUtility.getInstance().hideKeyboard(UbahKontakActivity.this);
            // The && short-circuits: if the email fails, isValidPonsel is not called, so the phone
            // field's error is neither shown nor cleared on that tap. For example, a bad email
            // plus an empty phone shows only the email error.
            if (isValidEmail() &&isValidPonsel()) {
                ubahKontakProfil();
            }
        }
    }

    class MainLayoutClickListener implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            HideKeyboardAnipayUtility.getInstance().hideKeyboard(UbahKontakActivity.this);
        }
    }

    private boolean isValidEmail (){
        if (EmailValidasiAnipay.isValid(emailEdit.getText().toString())) {
            emailInput.setErrorEnabled(false);
            return true;
        }else {
            emailInput.setError("Format email salah");
            return false;
        }

    }

    private boolean isValidPonsel (){
        // Only checks that the field is non-empty, so any content, even a single space, passes.
        if (noPonselEdit.getText().length()>0) {
            ponselInput.setErrorEnabled(false);
            return true;
        }else {
            ponselInput.setError("No Ponsel wajib diisi");
            return false;
        }

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Plays the reverse of the slide-in animation set in onCreate.
        overridePendingTransition(R.anim.right_in,R.anim.right_out);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if(item.getItemId()==android.R.id.home){
            // Routes the toolbar up arrow through onBackPressed so it gets the same exit
            // animation.
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected Presenter initPresenter() {
        return null;
    }
}
