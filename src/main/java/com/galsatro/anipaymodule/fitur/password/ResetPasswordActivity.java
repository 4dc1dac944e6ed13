/*
 * Lets the user set a new password once the emailed code has been confirmed. The password must
 * match a regex and equal the confirmation field. It is MD5-hashed, RSA-encrypted with the public
 * key from AppReflection, Base64-encoded, and sent together with noreg, email and code through
 * PasswordPresenter.resetKataSandi. The presenter reports back through the View callbacks:
 * progress drives the button's loading state, an error re-enables the inputs and shows the
 * message, and success shows a dialog that closes the screen. One shared click listener dispatches
 * by view id for the background, the save button and the two show/hide-password icons.
 */
package com.galsatro.anipaymodule.fitur.password;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Base64;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.galsatro.anipaymodule.R;
import com.galsatro.anipaymodule.app.AppReflection;
import com.galsatro.anipaymodule.fitur.login.VerifikasiLoginActivity;
import com.galsatro.anipaymodule.pojos.anipay.password.change.response.ChangePasswordAnipayResponse;
import com.galsatro.anipaymodule.pojos.anipay.password.reset.response.ResetPasswordResponse;
import com.galsatro.anipaymodule.presenter.password.PasswordPresenter;
import com.galsatro.anipaymodule.utility.encrypt.CryptographyAnipayUtility;
import com.galsatro.anipaymodule.utility.encrypt.RSACoder;
import com.galsatro.anipaymodule.utility.orders.HideKeyboardAnipayUtility;
import com.galsatro.anipaymodule.widget.ProgressDialogLoading;
import com.bradetro.appmodule.base.activities.BaseActivity;
import com.bradetro.appmodule.base.dialog.DialogPesan;
import com.bradetro.loadingbutton.ButtonLoad;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ResetPasswordActivity extends BaseActivity<PasswordPresenter> implements PasswordPresenter.View {

    RelativeLayout mainLayout;
    ButtonLoad simpanBtn;
    EditText passEdit,konfirmPassEdit;
    ImageView showPasswordImg, showKonfirmPasswordImg;

    private ProgressDialog progressDialog;
    private String kodeVerifikasi,noReg,email;
    private Pattern pattern;
    private Matcher matcher;
    /**
     * The lookaheads require at least one digit, one lowercase and one uppercase letter, and
     * .{6,30} with matches() limits the whole input to 6–30 characters. For example "Abc123"
     * passes, "abc123" fails because it has no uppercase letter, and "Ab1" fails because it is too
     * short.
     */
    private final String regex = "((?=.*\\d)(?=.*[a-z])(?=.*[A-Z]).{6,30})";
    /**
     * Tracks whether each field currently shows plain text; each tap on the matching eye icon
     * flips it.
     */
    private boolean isPasswordVisible = false, isKonfirmPasswordVisible = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reset_password);
        overridePendingTransition(R.anim.left_in, R.anim.left_out);
        getSupportActionBar().setTitle("Setel ulang kata sandi");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        simpanBtn = $(R.id.simpanBtn);
        mainLayout = $(R.id.mainLayout);
        passEdit = $(R.id.passEdit);
        konfirmPassEdit = $(R.id.konfirmPassEdit);
        showPasswordImg = $(R.id.showPasswordImg);
        showKonfirmPasswordImg = $(R.id.showKonfirmPasswordImg);
        progressDialog = new ProgressDialogLoading(this);
        initSetup();
    }

    @Override
    protected PasswordPresenter initPresenter() {
        return new PasswordPresenter(this);
    }

    private void initSetup() {
        // Compiled once here and reused by every isValidPassword call.
        pattern = Pattern.compile(regex);
        kodeVerifikasi = getIntent().getStringExtra("kode");
        noReg = getIntent().getStringExtra("noreg");
        email = getIntent().getStringExtra("email");
        mainLayout.setOnClickListener(listener);
        simpanBtn.setOnClickListener(listener);
        showPasswordImg.setOnClickListener(listener);
        showKonfirmPasswordImg.setOnClickListener(listener);
        // Each eye icon is visible only while its field has focus; this sets the starting state,
        // and the focus listeners below keep it in sync.
        showPasswordImg.setVisibility(passEdit.hasFocus() ? View.VISIBLE : View.GONE);
        showKonfirmPasswordImg.setVisibility(konfirmPassEdit.hasFocus() ? View.VISIBLE : View.GONE);

        passEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                showPasswordImg.setVisibility(hasFocus ? View.VISIBLE : View.GONE);
            }
        });

        konfirmPassEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                showKonfirmPasswordImg.setVisibility(hasFocus ? View.VISIBLE : View.GONE);
            }
        });
    }

    private boolean isValidPassword() {
        // Only the first field is checked against the pattern; the confirmation field is then
        // compared for equality, so it meets the same rule whenever it matches.
        matcher = pattern.matcher(passEdit.getText().toString());
        return matcher.matches();
    }

    private View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.mainLayout) {
                HideKeyboardAnipayUtility.getInstance().hideKeyboard(ResetPasswordActivity.this);
            } else if (id == R.id.simpanBtn) {
                HideKeyboardAnipayUtility.getInstance().hideKeyboard(ResetPasswordActivity.this);
                // The format is checked before the match, so the "does not match" warning only
                // appears for a password that is already valid.
                if(!isValidPassword()){
                    showMessage(DialogPesan.WARNING, "Format kata sandi salah. Panjang kata sandi minimal 6 karakter dan wajib memberikan kombinasi angka, huruf besar dan huruf kecil.");
                    return;
                }

                if(passEdit.getText().toString().equals(konfirmPassEdit.getText().toString())){
                    try {
                        // The password is hashed to an MD5 string, RSA-encrypted with the app's
                        // public key, then Base64-encoded. If any step throws, the catch only
                        // prints the trace, so the fields stay enabled and no request is sent.
                        String encryptPassword = Base64.encodeToString(RSACoder.encryptByPublicKey(CryptographyAnipayUtility.generateMD5(passEdit.getText().toString()).getBytes(), AppReflection.getRSAKey()),Base64.DEFAULT);
                        // The inputs stay disabled until onErrorMsg re-enables them; on success
                        // the screen finishes instead.
                        enabled(false);
                        presenter.resetKataSandi(noReg,email,kodeVerifikasi,encryptPassword);
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                } else {
                    showMessage(DialogPesan.WARNING, "Konfimasi kata sandi tidak cocok");
                }
            } else if (id == R.id.showPasswordImg) {
                if(isPasswordVisible) {
                    // The caret position is saved and restored around the transformation switch,
                    // so it stays where the user left it.
                    int posistion = passEdit.getSelectionStart();
                    passEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    passEdit.setSelection(posistion);
                    // The icon is swapped to match the new masked or plain state before the flag
                    // is flipped below.
                    showPasswordImg.setImageResource(R.drawable.ic_visibility_black_24dp);
                }else{
                    int posistion = passEdit.getSelectionStart();
                    passEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    passEdit.setSelection(posistion);
                    showPasswordImg.setImageResource(R.drawable.ic_visibility_off_black_24dp);
                }

                isPasswordVisible = !isPasswordVisible;
            } else if (id == R.id.showKonfirmPasswordImg) {
                if(isKonfirmPasswordVisible) {
                    int posistion = konfirmPassEdit.getSelectionStart();
                    konfirmPassEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    konfirmPassEdit.setSelection(posistion);
                    showKonfirmPasswordImg.setImageResource(R.drawable.ic_visibility_black_24dp);
                }else{
                    int posistion = konfirmPassEdit.getSelectionStart();
                    konfirmPassEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    konfirmPassEdit.setSelection(posistion);
                    showKonfirmPasswordImg.setImageResource(R.drawable.ic_visibility_off_black_24dp);
                }

                isKonfirmPasswordVisible = !isKonfirmPasswordVisible;
            }
        }
    };

    /**
     * Only the two text fields are toggled; the save button's busy state comes from onShowProgress
     * and onHideProgress.
     */
    private void enabled(boolean bol) {
        passEdit.setEnabled(bol);
        konfirmPassEdit.setEnabled(bol);
    }

    @Override
    public void onUbahPassSuccess(ChangePasswordAnipayResponse response) {}



    @Override
    public void onResetPassSuccess(ResetPasswordResponse response) {
        DialogPesan dp = new DialogPesan(ResetPasswordActivity.this).setTipePesan(DialogPesan.SUKSES)
                .setPesan("Setel ulang kata sandi berhasil.");
        dp.setCancelable(false);
        // Non-cancelable, so the screen can only be left through submit, which finishes the
        // activity and dismisses the dialog.
        dp.onSubmit(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                dp.dismiss();
            }
        });
        dp.show();
    }

    @Override
    public void onUpdateApp() {

    }

    @Override
    public void onShowProgress() {
        // The save button shows its loading animation from this call until onHideProgress.
        simpanBtn.startLoading();
    }

    @Override
    public void onErrorMsg(String msg) {
        enabled(true);
        showMessage(DialogPesan.GAGAL,msg);
    }

    @Override
    public void onHideProgress() {
        simpanBtn.stopLoading();
    }

    @Override
    public void onSessionExpired() {
        // Hands off to the base class's expired-session flow, with VerifikasiLoginActivity as the
        // target screen.
        showLoginExpired(VerifikasiLoginActivity.class);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.right_in, R.anim.right_out);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        switch (id) {
            case android.R.id.home:
                onBackPressed();
                return true;
        }

        return super.onOptionsItemSelected(item);
    }
}
