/*
 * Changes the transaction PIN using an old PIN, a new PIN and a confirmation typed on one form.
 * The save button runs isValidasi, which stops at the first failing check and shows its message on
 * the single msgInput field. Only when every check passes is the presenter asked to change the
 * PIN. The presenter reports through the View callbacks: progress show and hide, a failure dialog,
 * a login-expiry redirect, or onSuccess. onSuccess shows a success dialog whose button closes the
 * screen.
 */
package com.galsatro.anipaymodule.fitur.pin;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.galsatro.anipaymodule.R;
import com.galsatro.anipaymodule.fitur.login.VerifikasiLoginActivity;
import com.galsatro.anipaymodule.presenter.pin.UbahPinPresenter;
import com.google.android.material.textfield.TextInputLayout;
import com.bradetro.appmodule.base.activities.BaseActivity;
import com.bradetro.appmodule.base.dialog.DialogPesan;
import com.bradetro.appmodule.base.dialog.ProgressDialogLoading;
import com.galsatro.anipaymodule.utility.orders.HideKeyboardAnipayUtility;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class UbahPinAnipayActivity extends BaseActivity<UbahPinPresenter> implements UbahPinPresenter.View {
    EditText passwordLamaEdit;
    Button simpanBtn;
    EditText passwordBaruEdit;
    EditText konfrimPasswordEdit;
    TextInputLayout msgInput;
    LinearLayout mainLayout;

    private Pattern pattern;
    private Matcher matcher;

    /**
     * Created in initSetup and shown or dismissed only by the presenter callbacks.
     */
    private ProgressDialog progressDialog;
    /**
     * At least one digit and 6 to 30 characters in total; compiled once into pattern in initSetup.
     */
    private final String regex = "((?=.*\\d).{6,30})";


    @Override
    protected UbahPinPresenter initPresenter() {
        return new UbahPinPresenter(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ubah_pin_anipay);
        passwordLamaEdit = $(R.id.passwordLamaEdit);
        simpanBtn = $(R.id.simpanBtn);
        passwordBaruEdit = $(R.id.passwordBaruEdit);
        konfrimPasswordEdit = $(R.id.konfrimPasswordEdit);
        msgInput = $(R.id.msgInput);
        mainLayout = $(R.id.mainLayout);
        getSupportActionBar().setTitle(R.string.ubah_pin_transaksi);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        initSetup();
    }

    private void initSetup(){
        pattern = Pattern.compile(regex);
        progressDialog = new ProgressDialogLoading(this);
        // A tap on the background hides the keyboard.
        mainLayout.setOnClickListener(view -> HideKeyboardAnipayUtility.getInstance().hideKeyboard(UbahPinAnipayActivity.this));
        simpanBtn.setOnClickListener(view -> {
            if(isValidasi()){
                // The new PIN is passed first and the old PIN second.
                presenter.ubahPinTransaksi(passwordBaruEdit.getText().toString(), passwordLamaEdit.getText().toString());
            }
        });
    }

    private boolean isValidasi(){
        // Only length is checked for both PINs: any 6 or more characters pass, so "abcdefg" is
        // accepted at this step.
        if(!(passwordLamaEdit.getText().length()>=6)){
            msgInput.setError("Masukan 6 digit angka PIN lama");
            return  false;
        }else if(!(passwordBaruEdit.getText().length()>=6)){
            msgInput.setError("Masukan 6 digit angka PIN baru");
            return false;
        }else if(!konfrimPasswordEdit.getText().toString().matches(passwordBaruEdit.getText().toString())){
            msgInput.setError("Konfirmasi PIN baru tidak cocok");
            return false;
        }else{
            // Clears an error left by an earlier failed attempt once every check passes.
            msgInput.setErrorEnabled(false);
            return true;
        }
    }

    private boolean isValidPin(){
        matcher = pattern.matcher(passwordBaruEdit.getText().toString());
        return matcher.matches();
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        // The up arrow uses the same back handling, then returns the superclass result.
        return super.onSupportNavigateUp();
    }

    @Override
    public void onSuccess() {
        DialogPesan dp = new DialogPesan(this);
        dp.setPesan("Ubah PIN Transaksi berhasil");
        dp.setTipePesan(DialogPesan.SUKSES);
        // Not cancelable, so back or an outside tap cannot close it; only its submit button does,
        // and that also ends the screen.
        dp.setCancelable(false);
        dp.onSubmit(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dp.dismiss();
                finish();
            }
        });
        dp.show();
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
    public void onUpdateApp() {

    }

    @Override
    public void onSessionExpired() {
        // An expired session opens the login expiry handling aimed at VerifikasiLoginActivity.
        showLoginExpired(VerifikasiLoginActivity.class);
    }

    @Override
    public void onHideProgress() {
        progressDialog.dismiss();
    }
}
