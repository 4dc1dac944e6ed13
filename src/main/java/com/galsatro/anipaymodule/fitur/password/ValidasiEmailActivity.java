/*
 * Lets a user start a password reset by entering a registration number and an email, then passes
 * the result to a code-confirmation screen. The send button hides the keyboard and requires a
 * non-empty registration number. It then passes the email and number text to the presenter. The
 * presenter reports back through the View callbacks here: showing and hiding progress, an error
 * message in a failure dialog, or a success response. On success a confirmation dialog appears,
 * and tapping it starts KonfirmKodeActivity with the OTP, the typed registration number and the
 * email from the response, then closes this screen.
 */
package com.galsatro.anipaymodule.fitur.password;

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

public class ValidasiEmailActivity extends BaseActivity<EmailValidasiPresenter> implements EmailValidasiPresenter.View {

    EditText emailEdit;
    TextInputLayout noRegInput;
    TextInputLayout emailInput;
    Button validasiBtn;
    LinearLayout mainLayout;
    EditText noRegEdit;
    /**
     * Loading dialog that is shown and dismissed only by the presenter, through onShowProgress and
     * onHideProgress.
     */
    private ProgressDialog progressDialog;

    /**
     * Held as a field so the click listener built in onSuccess can dismiss this same dialog after
     * starting the next screen.
     */
    KonfirmDialogAnipay konfirmDialog;


    /**
     * Passes this activity as the presenter's View, which is how results reach the callbacks
     * below.
     */
    @Override
    protected EmailValidasiPresenter initPresenter() {
        return new EmailValidasiPresenter(this);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_validasi_email);
        // Entry animation; onBackPressed plays the matching exit pair so the screen slides back
        // down.
        overridePendingTransition(R.anim.slide_up, R.anim.stay_in);
        getSupportActionBar().setTitle("Reset Kata Sandi");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_close_white_24dp);
        mainLayout = $(R.id.mainLayout);
        validasiBtn = $(R.id.validasiBtn);
        emailEdit = $(R.id.emailEdit);
        noRegEdit = $(R.id.noRegEdit);
        noRegInput = $(R.id.noRegInput);
        emailInput = $(R.id.emailInput);
        progressDialog = new ProgressDialogLoading(this);
        // Tapping the background runs the shared listener, whose first branch only hides the
        // keyboard.
        mainLayout.setOnClickListener(listener);
        validasiBtn.setOnClickListener(listener);
    }


    /**
     * One listener serves both views and branches on the clicked view's id.
     */
    private View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            int id = view.getId();
            if (id == R.id.mainLayout) {
                HideKeyboardAnipayUtility.getInstance().hideKeyboard(ValidasiEmailActivity.this);
            } else if (id == R.id.validasiBtn) {
                HideKeyboardAnipayUtility.getInstance().hideKeyboard(ValidasiEmailActivity.this);
                // When the registration number is empty, validNoReg shows an error on its field
                // and returns false, so no request is sent.
                if (validNoReg()) {
                    presenter.sendValidasiEmail(emailEdit.getText().toString(), noRegEdit.getText().toString());
                }
            }
        }
    };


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

    @Override
    public void onSuccess(final ValidasiEmailResponse validasiEmailResponse) {
        // Read into a final local so the anonymous listener below can capture it.
        final String otp = validasiEmailResponse.getData().getOtp();

        konfirmDialog = new KonfirmDialogAnipay(this, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The email extra comes from the first entry of getData2(), so the response must
                // hold at least one entry; an empty list makes get(0) throw when the user taps.
                Intent intent = new Intent(ValidasiEmailActivity.this, KonfirmKodeActivity.class)
                        .putExtra("kode", otp)
                        .putExtra("noreg", noRegEdit.getText().toString())
                        .putExtra("email", validasiEmailResponse.getData2().get(0).getEmail());
                startActivity(intent);
                // finish closes this screen so returning from the next one skips it; the dialog is
                // dismissed afterwards.
                finish();
                konfirmDialog.dismiss();
            }
        });
        konfirmDialog.setValueToDisplay2("Silahkan cek email utama /spam");
        konfirmDialog.show();
    }

    //validasi
    private boolean validEmail() {
        if (EmailValidasiAnipay.isValid(emailEdit.getText().toString())) {
            emailInput.setErrorEnabled(false);
            return true;
        } else {
            emailInput.setError("Format email salah");
            return false;
        }
    }

    //validasi
    private boolean validNoReg() {
        // Any non-empty text passes, including spaces only; for example, a single space has length
        // 1 and is accepted.
        if (noRegEdit.getText().length() > 0) {
            noRegInput.setErrorEnabled(false);
            return true;
        } else {
            noRegInput.setError("No. Register wajib diisi");
            return false;
        }
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Applied after super.onBackPressed so this exit animation replaces the default one.
        overridePendingTransition(R.anim.stay_out, R.anim.slide_down);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // Routes the close icon through onBackPressed so it plays the same exit animation.
                onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
