/*
 * Starts the PIN change flow by collecting an email and a registration number and asking
 * EmailValidasiPresenter to send a verification. Only a non-empty registration number is required
 * before sending; the email is sent as typed. On success, a confirmation dialog appears.
 * Confirming it opens KonfirmKodePinActivity with the returned code, the typed registration number
 * and the first email in the response, then finishes this screen. The presenter's progress
 * callbacks show and dismiss a loading dialog, and errors appear as failure messages.
 */
package com.galsatro.anipaymodule.fitur.pintrx;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.galsatro.anipaymodule.R;
import com.galsatro.anipaymodule.dialog.KonfirmDialogAnipay;
import com.galsatro.anipaymodule.pojos.anipay.password.validasi.response.ValidasiEmailResponse;
import com.galsatro.anipaymodule.presenter.email.EmailValidasiPresenter;
import com.galsatro.anipaymodule.utility.orders.EmailValidasiAnipay;
import com.galsatro.anipaymodule.utility.orders.HideKeyboardAnipayUtility;
import com.galsatro.anipaymodule.widget.ProgressDialogLoading;
import com.google.android.material.textfield.TextInputLayout;
import com.bradetro.appmodule.base.activities.BaseActivity;
import com.bradetro.appmodule.base.dialog.DialogPesan;

public class ValidasiEmailPinActivity extends BaseActivity<EmailValidasiPresenter>
        implements EmailValidasiPresenter.View {

    LinearLayout mainLayout;
    Button validasiBtn;
    EditText emailEdit,
             noRegEdit;
    KonfirmDialogAnipay konfirmDialog;
    TextInputLayout noRegInput,
                    emailInput;

    //progress dialog
    private ProgressDialog progressDialog;

    @Override
    protected EmailValidasiPresenter initPresenter() {
        return new EmailValidasiPresenter(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_validasi_email);
        // slide_up on opening pairs with slide_down in onBackPressed, and the close icon replaces
        // the usual back arrow.
        this.overridePendingTransition(R.anim.slide_up, R.anim.stay_in);
        getSupportActionBar().setTitle("Ubah Pin");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_close_white_24dp);

        //init
        mainLayout = $(R.id.mainLayout);
        validasiBtn = $(R.id.validasiBtn);
        emailEdit = $(R.id.emailEdit);
        noRegEdit = $(R.id.noRegEdit);
        noRegInput = $(R.id.noRegInput);
        emailInput = $(R.id.emailInput);
        progressDialog = new ProgressDialogLoading(this);

        //action
        mainLayout.setOnClickListener(listener);
        validasiBtn.setOnClickListener(listener);
    }

    @Override
    public void onSuccess(ValidasiEmailResponse value) {
        // This code is passed as the "kode" extra and becomes the value the next screen compares
        // the typed input against.
        final String otp = value.getData().getOtp();
        konfirmDialog = new KonfirmDialogAnipay(this, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(ValidasiEmailPinActivity.this, KonfirmKodePinActivity.class)
                        .putExtra("kode", otp)
                        .putExtra("noreg", noRegEdit.getText().toString())
                        .putExtra("email", value.getData2().get(0).getEmail()));
                // Finishing here means going back from the code screen does not return to this
                // form.
                finish();
                konfirmDialog.dismiss();
            }
        });
        konfirmDialog.setValueToDisplay2("Silahkan cek email utama /spam");
        konfirmDialog.show();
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
    public void onSessionExpired() {
    }

    @Override
    public void onUpdateApp() {

    }

    @Override
    public void onHideProgress() {
        progressDialog.dismiss();
    }


    private View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.mainLayout) {
                HideKeyboardAnipayUtility.getInstance().hideKeyboard(ValidasiEmailPinActivity.this);
            } else if (id == R.id.validasiBtn) {
                HideKeyboardAnipayUtility.getInstance().hideKeyboard(ValidasiEmailPinActivity.this);
                // A non-empty registration number is the only check before the request; the email
                // text goes to the presenter unvalidated.
                if(validNoReg()){
                    presenter.sendValidasiEmailPin(emailEdit.getText().toString(),noRegEdit.getText().toString());
                }
            }
        }
    };

    private boolean validEmail(){
        if(EmailValidasiAnipay.isValid(emailEdit.getText().toString())){
            emailInput.setErrorEnabled(false);
            return true;
        }else{
            emailInput.setError("Format email salah");
            return false;
        }
    }

    /**
     * When the field is valid, its error is cleared so an earlier message disappears after
     * correction. For example, an empty field sets the error text and blocks sending.
     */
    private boolean validNoReg(){
        if(noRegEdit.getText().length() > 0){
            noRegInput.setErrorEnabled(false);
            return true;
        }else{
            noRegInput.setError("No. Register wajib diisi");
            return false;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Plays the reverse of the opening animation so the screen slides down as it closes.
        this.overridePendingTransition(R.anim.stay_out, R.anim.slide_down);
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
}
