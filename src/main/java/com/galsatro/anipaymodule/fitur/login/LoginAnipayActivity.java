/*
 * Validates the typed user ID and password locally, sends them to LoginAnipayPresenter, and reacts
 * to the results through the LoginAnipayPresenter.View callbacks. One click listener routes every
 * clickable view by id. A login attempt disables the inputs with enabled(false), and the callbacks
 * that end the attempt without leaving the screen turn them back on. After a successful login the
 * typed password is checked against a local strength rule. A passing password opens the home
 * screen; a failing one shows a dialog that sends the user to reset it.
 */
package com.galsatro.anipaymodule.fitur.login;

import android.content.Intent;
import android.os.Bundle;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galsatro.anipaymodule.R;
import com.galsatro.anipaymodule.fitur.home.HomeAnipayActivity;
import com.galsatro.anipaymodule.fitur.password.ValidasiEmailActivity;
import com.galsatro.anipaymodule.fitur.profile.password.UbahSandiAnipayActivity;
import com.galsatro.anipaymodule.fitur.registrasi.home.RegistrasiAnipayActivity;
import com.galsatro.anipaymodule.fitur.update.UpdateAppActivity;
import com.galsatro.anipaymodule.pojos.anipay.login.response.LoginAnipayResponse;
import com.galsatro.anipaymodule.pojos.anipay.transaction.post_trx.response.TransactionAnipayResponse;
import com.galsatro.anipaymodule.preference.PrefManager;
import com.galsatro.anipaymodule.presenter.login.LoginAnipayPresenter;
import com.galsatro.anipaymodule.utility.orders.HideKeyboardAnipayUtility;
import com.bradetro.appmodule.base.activities.BaseActivity;
import com.bradetro.appmodule.base.dialog.DialogPesan;
import com.bradetro.loadingbutton.ButtonLoad;

import java.text.SimpleDateFormat;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class LoginAnipayActivity extends BaseActivity<LoginAnipayPresenter> implements LoginAnipayPresenter.View {

    LinearLayout activity_login;
    EditText penggunaEdit;
    EditText sandiEdit;
    ButtonLoad masukBtn;
    TextView daftarLayout;
    TextView lupaSandiTxt;
    ImageView showPasswordImg;
    LinearLayout daftarMainLayout;

    /**
     * Whole-string rule used by isValidPassword: at least one digit, at least one lowercase
     * letter, length 6 to 30. "abc123" passes. "ABC123" fails for lack of a lowercase letter,
     * "abcdef" for lack of a digit, and "a1b2c" for being only 5 characters.
     */
    private final String regex = "((?=.*\\d)(?=.*[a-z]).{6,30})";
    private Pattern pattern;
    private Matcher matcher;

    private DialogPesan dialogPassword;

    private SimpleDateFormat sdf = new SimpleDateFormat("yyyy");

    @Override
    protected LoginAnipayPresenter initPresenter() {
        return new LoginAnipayPresenter(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login_user_layout_new);

        activity_login = $(R.id.activity_login);
        penggunaEdit = $(R.id.penggunaEdit);
        sandiEdit = $(R.id.sandiEdit);
        masukBtn = $(R.id.masukBtn);
        daftarLayout = $(R.id.daftarLayout);
        lupaSandiTxt = $(R.id.lupaSandiTxt);
        showPasswordImg = $(R.id.showPasswordImg);
        daftarMainLayout = $(R.id.daftarMainLayout);

        initSetup();
    }

    private void initSetup() {
        // Stored preferences are cleared each time this screen is created, before any login
        // attempt.
        PrefManager.clearAll();

        activity_login.setOnClickListener(listener);
        masukBtn.setOnClickListener(listener);
        daftarLayout.setOnClickListener(listener);
        lupaSandiTxt.setOnClickListener(listener);
        showPasswordImg.setOnClickListener(listener);

        // isValidPassword depends on this compiled pattern, so it must exist before any login
        // reply arrives.
        pattern = Pattern.compile(regex);

        // A single dialog instance is reused for the weak-password notice.
        dialogPassword = new DialogPesan(this);
    }

    private View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            // Tapping the background only dismisses the keyboard.
            if (id == R.id.activity_login) {
                HideKeyboardAnipayUtility.getInstance().hideKeyboard(LoginAnipayActivity.this);
            } else if (id == R.id.masukBtn) {
                HideKeyboardAnipayUtility.getInstance().hideKeyboard(LoginAnipayActivity.this);
                // The empty-field check runs first, so substring(0, 1) below always has at least
                // one character to read.
                if (penggunaEdit.getText().length() == 0 || sandiEdit.getText().length() == 0){
                    showMessage(DialogPesan.WARNING,"ID Pengguna & Kata Sandi wajib diisi.");
                } else if (penggunaEdit.getText().toString().substring(0, 1).equals("4")){
                    showMessage(DialogPesan.GAGAL, "ID Pengguna tidak ditemukan.");
                } else {
                    // Inputs stay disabled until a reply other than a good password re-enables
                    // them. masukBtn is not part of enabled(); its state follows
                    // startLoading/stopLoading.
                    enabled(false);

                    presenter.loginUserAnipay(penggunaEdit.getText().toString(), sandiEdit.getText().toString());
                }
            } else if (id == R.id.daftarLayout) {
                startActivity(new Intent(LoginAnipayActivity.this, RegistrasiAnipayActivity.class));
            } else if (id == R.id.lupaSandiTxt) {
                startActivity(new Intent(LoginAnipayActivity.this, ValidasiEmailActivity.class));
            } else if (id == R.id.showPasswordImg) {
                // Changing the transformation method moves the cursor, so its position is read
                // before the change and restored after it. The icon shows what the next tap will
                // do.
                if (isPasswordVisible) {
                    int cursorPosition = sandiEdit.getSelectionStart();
                    sandiEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    sandiEdit.setSelection(cursorPosition);
                    showPasswordImg.setImageResource(R.drawable.ic_visibility_black_24dp);
                } else {
                    int cursorPosition = sandiEdit.getSelectionStart();
                    sandiEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    sandiEdit.setSelection(cursorPosition);
                    showPasswordImg.setImageResource(R.drawable.ic_visibility_off_black_24dp);
                }
                isPasswordVisible = !isPasswordVisible;
            }
        }
    };

    /**
     * Starts false, so the first tap switches the field to plain text; the toggle therefore
     * assumes the field begins masked.
     */
    private boolean isPasswordVisible = false;

    /**
     * Covers the text fields, both links and the visibility toggle; the background tap listener
     * stays active throughout.
     */
    private void enabled(boolean isEnable) {
        penggunaEdit.setEnabled(isEnable);
        sandiEdit.setEnabled(isEnable);
        lupaSandiTxt.setEnabled(isEnable);
        daftarLayout.setEnabled(isEnable);
        showPasswordImg.setEnabled(isEnable);
    }

    /**
     * Reads the password still in sandiEdit. That field is disabled during the request, so it
     * holds the same text that was sent.
     */
    private boolean isValidPassword() {
        matcher = pattern.matcher(sandiEdit.getText().toString());
        return matcher.matches();
    }

    @Override
    public void onUpdateApp() {

    }

    /**
     * Inputs are re-enabled because the update screen is opened without finishing this one, so
     * they are usable when the user returns.
     */
    @Override
    public void updateApp() {
        enabled(true);
        startActivity(new Intent(this, UpdateAppActivity.class));
    }

    /**
     * The login button's spinner is driven only by this callback and onHideProgress.
     */
    @Override
    public void onShowProgress() {
        masukBtn.startLoading();
    }

    @Override
    public void onHideProgress() {
        masukBtn.stopLoading();
    }

    @Override
    public void onSessionExpired() {

    }

    @Override
    public void onErrorMsg(String errMsg) {
        // An error ends the attempt: inputs come back and the presenter's message is shown as a
        // failure dialog.
        enabled(true);
        showMessage(DialogPesan.GAGAL, errMsg);
    }

    @Override
    public void onLoginSuccess(LoginAnipayResponse pojos) {
        // Strength is judged on the typed text, not on anything in the response.
        if (isValidPassword()) {
            startActivity(new Intent(this, HomeAnipayActivity.class));
            finish();
        } else {
            // weak password: force the user to reset it before continuing
            dialogPassword.setTipePesan(DialogPesan.INFO)
                    .setPesan("Kata sandi Anda terdeteksi kurang aman.\nDemi keamanan, mohon untuk setel ulang kata sandi yang Anda gunakan saat ini.");
            dialogPassword.setButtonTitle("Setel Ulang");
            dialogPassword.onSubmit(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialogPassword.dismiss();
                    // The reset screen receives "reset" set to true and the typed password.
                    // CLEAR_TASK with NEW_TASK starts it in a fresh task, dropping the back stack
                    // below it, and finish closes this screen as well.
                    startActivity(new Intent(LoginAnipayActivity.this, UbahSandiAnipayActivity.class)
                            .putExtra("reset", true)
                            .putExtra("passwd", sandiEdit.getText().toString())
                            .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                            .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                    finish();
                }
            });
            dialogPassword.show();
            // Inputs are re-enabled so the screen stays usable if the dialog is dismissed without
            // choosing reset.
            enabled(true);
        }
    }

    @Override
    public void onLoginFailure(String errMsg) {

    }

    @Override
    public void onLupaPassword(String kodeVerifikasi) {
        // Inputs come back before the email check screen opens; it is the same screen the
        // forgot-password link starts.
        enabled(true);
        startActivity(new Intent(this, ValidasiEmailActivity.class));
    }

    @Override
    public void onLogoutSuccess(TransactionAnipayResponse pojos) {

    }

    @Override
    public void onLoadingShow() {

    }

    @Override
    public void onLoadingHide() {

    }
}
