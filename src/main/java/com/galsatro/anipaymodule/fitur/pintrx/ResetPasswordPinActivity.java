/*
 * Lets the user set a new 6-character value after the code step and sends the registration number,
 * email, code and typed value to PasswordPresenter.resetPin. Both fields are capped at 6
 * characters, and a shared TextWatcher enables saving only while the field just edited holds
 * exactly 6. Saving also requires the two fields to be equal; otherwise a warning is shown and no
 * request is made. The presenter reports back through the View callbacks: progress drives the save
 * button's loading animation, an error re-enables the fields and shows the message, and success
 * shows a dialog whose button closes the screen. Two eye icons switch each field between masked
 * and plain text and are visible only while their field has focus.
 */
package com.galsatro.anipaymodule.fitur.pintrx;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.galsatro.anipaymodule.R;
import com.galsatro.anipaymodule.fitur.login.VerifikasiLoginActivity;
import com.galsatro.anipaymodule.pojos.anipay.password.change.response.ChangePasswordAnipayResponse;
import com.galsatro.anipaymodule.pojos.anipay.password.reset.response.ResetPasswordResponse;
import com.galsatro.anipaymodule.presenter.password.PasswordPresenter;
import com.galsatro.anipaymodule.utility.orders.HideKeyboardAnipayUtility;
import com.galsatro.anipaymodule.widget.ProgressDialogLoading;
import com.bradetro.appmodule.base.activities.BaseActivity;
import com.bradetro.appmodule.base.dialog.DialogPesan;
import com.bradetro.loadingbutton.ButtonLoad;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ResetPasswordPinActivity extends BaseActivity<PasswordPresenter>
        implements PasswordPresenter.View {

    RelativeLayout mainLayout;
    ButtonLoad simpanBtn;
    EditText passEdit,
             konfirmPassEdit;
    ImageView showPasswordImg,
              showKonfirmPasswordImg;

    /**
     * Read from the intent in initSetup and sent unchanged together with the new value.
     */
    private String kodeVerifikasi,
                   noReg,
                   email;

    //Validation Password
    private final String regex = "((?=.*\\d)(?=.*[a-z])(?=.*[A-Z]).{6,30})";
    private Pattern pattern;
    private Matcher matcher;

    //visibilitas password
    private boolean isPasswordVisible = false,
                    isKonfirmPasswordVisible = false;

    //progress dialog
    private ProgressDialog progressDialog;

    @Override
    protected PasswordPresenter initPresenter() {
        // The activity passes itself as the presenter's View, which is how onShowProgress,
        // onErrorMsg and onResetPassSuccess are reached.
        return new PasswordPresenter(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reset_pin);
        this.overridePendingTransition(R.anim.left_in, R.anim.left_out);
        getSupportActionBar().setTitle("Setel ulang kata sandi");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        //init
        simpanBtn = $(R.id.simpanBtn);
        mainLayout = $(R.id.mainLayout);
        passEdit = $(R.id.passEdit);
        konfirmPassEdit = $(R.id.konfirmPassEdit);
        showPasswordImg = $(R.id.showPasswordImg);
        showKonfirmPasswordImg = $(R.id.showKonfirmPasswordImg);
        progressDialog = new ProgressDialogLoading(this);
        initSetup();
    }

    /**
     * Init setup
     */
    private void initSetup() {
        passEdit.setMaxLines(6);
        konfirmPassEdit.setMaxLines(6);
        pattern = Pattern.compile(regex);
        kodeVerifikasi = getIntent().getStringExtra("kode");
        noReg = getIntent().getStringExtra("noreg");
        email = getIntent().getStringExtra("email");
        mainLayout.setOnClickListener(listener);
        simpanBtn.setOnClickListener(listener);
        // Starts disabled because both fields are empty; only afterTextChanged can turn it on.
        simpanBtn.setEnabled(false);
        passEdit.addTextChangedListener(textWatcher);
        konfirmPassEdit.addTextChangedListener(textWatcher);
        showPasswordImg.setOnClickListener(listener);
        showKonfirmPasswordImg.setOnClickListener(listener);
        // The initial visibility mirrors the current focus; the focus listeners below keep it
        // matching afterwards.
        showPasswordImg.setVisibility(passEdit.hasFocus()?View.VISIBLE:View.GONE);
        showKonfirmPasswordImg.setVisibility(konfirmPassEdit.hasFocus()?View.VISIBLE:View.GONE);
        // LengthFilter truncates typed or pasted input to 6 characters, so 6 is the largest length
        // the watcher sees and reaching it means the field is full.
        passEdit.setFilters(new InputFilter[] {new InputFilter.LengthFilter(6)});
        konfirmPassEdit.setFilters(new InputFilter[] {new InputFilter.LengthFilter(6)});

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

    /**
     * Listener
     */
    private View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.mainLayout) {
                HideKeyboardAnipayUtility.getInstance().hideKeyboard(ResetPasswordPinActivity.this);
            } else if (id == R.id.simpanBtn) {
                HideKeyboardAnipayUtility.getInstance().hideKeyboard(ResetPasswordPinActivity.this);
                // Only equality is checked here; the length rule comes from the watcher that
                // enabled this button. For example, "123456" and "123457" differ, so the warning
                // is shown and the presenter is not called.
                if(passEdit.getText().toString().equals(konfirmPassEdit.getText().toString())){
                    // An exception from resetPin is only printed to the log, so the user gets no
                    // message for it.
                    try{
                        String password = passEdit.getText().toString();
                        presenter.resetPin(noReg, email, kodeVerifikasi, password);
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }else{
                    showMessage(DialogPesan.WARNING, "Konfimasi kata sandi tidak cocok");
                }
            } else if (id == R.id.showPasswordImg) {
                if(isPasswordVisible){
                    // The caret position is saved before the transformation method is swapped and
                    // restored after it, so the cursor stays where it was.
                    int start = passEdit.getSelectionStart();
                    passEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    passEdit.setSelection(start);
                    // The icon shows the action the next tap will take: the eye while masked, the
                    // crossed-out eye while the text is visible.
                    showPasswordImg.setImageResource(R.drawable.ic_visibility_black_24dp);
                }else{
                    int start = passEdit.getSelectionStart();
                    passEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    passEdit.setSelection(start);
                    showPasswordImg.setImageResource(R.drawable.ic_visibility_off_black_24dp);
                }
                isPasswordVisible = !isPasswordVisible;
            } else if (id == R.id.showKonfirmPasswordImg) {
                if(isKonfirmPasswordVisible){
                    // Same caret-preserving swap as above, applied to the confirmation field.
                    int start = konfirmPassEdit.getSelectionStart();
                    konfirmPassEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    konfirmPassEdit.setSelection(start);
                    showKonfirmPasswordImg.setImageResource(R.drawable.ic_visibility_black_24dp);
                }else{
                    int start = konfirmPassEdit.getSelectionStart();
                    konfirmPassEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    konfirmPassEdit.setSelection(start);
                    showKonfirmPasswordImg.setImageResource(R.drawable.ic_visibility_off_black_24dp);
                }
                isKonfirmPasswordVisible = !isKonfirmPasswordVisible;
            }
        }
    };

    /**
     * This watcher is shared by both fields, so s is whichever field was just edited. Typing 6
     * characters into one field enables saving even while the other has fewer; the equality check
     * on save covers that case.
     */
    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // For example, 5 characters disables the button, 6 enables it, and deleting one
            // character disables it again.
            if(s.length() == 6){
                simpanBtn.setEnabled(true);
            }else{
                simpanBtn.setEnabled(false);
            }
        }
    };

    private boolean isValidPassword(){
        //true password valid
        matcher = pattern.matcher(passEdit.getText().toString());
        return matcher.matches();
    }

    /**
     * Turns both input fields on or off together; onErrorMsg calls it with true so the fields can
     * be edited again.
     */
    private void enabled(boolean isEnabled){
        passEdit.setEnabled(isEnabled);
        konfirmPassEdit.setEnabled(isEnabled);
    }

    @Override
    public void onResetPassSuccess(ResetPasswordResponse response) {
        // The dialog cannot be cancelled, so its button is the only way out, and that button
        // finishes this screen.
        DialogPesan dp = new DialogPesan(this)
                .setTipePesan(DialogPesan.SUKSES)
                .setPesan("Setel ulang kata sandi berhasil.");
        dp.setCancelable(false);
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
    public void onUbahPassSuccess(ChangePasswordAnipayResponse response) {

    }

    @Override
    public void onShowProgress() {
        // The loading state is shown on the save button itself; onHideProgress stops it.
        simpanBtn.startLoading();
    }

    @Override
    public void onErrorMsg(String msg) {
        enabled(true);
        showMessage(DialogPesan.GAGAL, msg);
    }

    @Override
    public void onUpdateApp() {

    }

    @Override
    public void onHideProgress() {
        simpanBtn.stopLoading();
    }

    @Override
    public void onSessionExpired() {
        // Passes VerifikasiLoginActivity to the base class's expired-session handling.
        showLoginExpired(VerifikasiLoginActivity.class);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Uses the right-side animations, the reverse of the left-side ones set when the screen
        // opens.
        this.overridePendingTransition(R.anim.right_in, R.anim.right_out);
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
