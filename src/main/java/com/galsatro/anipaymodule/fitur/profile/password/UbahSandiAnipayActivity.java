/*
 * Lets the user set a new password, either as a normal change that needs the old password, or,
 * when the intent sets "reset", with the old password taken from the "passwd" extra and its field
 * hidden. The finish button runs resetKataSandi, which validates the inputs, hashes both passwords
 * with MD5, RSA-encrypts them and passes the Base64 results to PasswordPresenter.changePassword.
 * The presenter answers through the View callbacks: progress toggles the button's loading state,
 * errors re-enable the fields and show a message, and success shows a dialog whose exit depends on
 * reset mode. Eye icons toggle plain-text display per field.
 */
package com.galsatro.anipaymodule.fitur.profile.password;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Base64;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.galsatro.anipaymodule.R;
import com.galsatro.anipaymodule.app.AppReflection;
import com.galsatro.anipaymodule.fitur.home.HomeAnipayActivity;
import com.galsatro.anipaymodule.fitur.login.VerifikasiLoginActivity;
import com.galsatro.anipaymodule.pojos.anipay.password.change.response.ChangePasswordAnipayResponse;
import com.galsatro.anipaymodule.pojos.anipay.password.reset.response.ResetPasswordResponse;
import com.galsatro.anipaymodule.presenter.password.PasswordPresenter;
import com.galsatro.anipaymodule.utility.encrypt.CryptographyAnipayUtility;
import com.galsatro.anipaymodule.utility.encrypt.RSACoder;
import com.galsatro.anipaymodule.utility.orders.HideKeyboardAnipayUtility;
import com.google.android.material.textfield.TextInputLayout;
import com.bradetro.appmodule.base.activities.BaseActivity;
import com.bradetro.appmodule.base.dialog.DialogPesan;
import com.bradetro.loadingbutton.ButtonLoad;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class UbahSandiAnipayActivity extends BaseActivity <PasswordPresenter> implements
        PasswordPresenter.View {
    LinearLayout mainLayout,oldPassLayout;
    ButtonLoad selesaiBtn;
    EditText sandiLamaTxt,sandiBaruTxt,sandiKonfirmTxt;
    TextInputLayout msgInput;
    ImageView showOldPasswordImg,showNewPasswordImg,showKonfirmPasswordImg;

    /**
     * Lookaheads require at least one digit, one lowercase and one uppercase letter, and the
     * length must be 6 to 30 characters. Because matches() applies this to the whole text,
     * "Abc123" passes, while "abc123" (no capital) and "Ab1" (too short) fail.
     */
    private final String regex="((?=.*\\d)(?=.*[a-z])(?=.*[A-Z]).{6,30})";
    private Pattern pattern;
    private Matcher matcher;

    private String oldPassword;
    /**
     * reset is read from the intent in initSetup and decides whether the old-password field is
     * used, where success navigates and how back behaves. The three flags track each field's
     * current show/hide state for the eye toggles.
     */
    private boolean reset,isOldPasswordVisible=false,isNewPasswordVisible=false,isKonfirmPasswordVisible=false;

    @Override
    protected PasswordPresenter initPresenter() {
        return new PasswordPresenter(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ubah_sandi_anipay);
        overridePendingTransition(R.anim.left_in,R.anim.left_out);
        getSupportActionBar().setTitle("Ubah Kata Sandi");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        sandiLamaTxt =$(R.id.sandiLamaTxt);
        sandiBaruTxt =$(R.id.sandiBaruTxt);
        sandiKonfirmTxt =$(R.id.sandiKonfirmTxt);
        selesaiBtn =$(R.id.selesaiBtn);
        mainLayout =$(R.id.mainLayout);
        oldPassLayout =$(R.id.oldPassLayout);
        msgInput =$(R.id.msgInput);
        showOldPasswordImg =$(R.id.showOldPasswordImg);
        showNewPasswordImg =$(R.id.showNewPasswordImg);
        showKonfirmPasswordImg =$(R.id.showKonfirmPasswordImg);


        initSetup();


    }

    private void initSetup(){
        mainLayout.setOnClickListener(listener);
        selesaiBtn.setOnClickListener(listener);
        showNewPasswordImg.setOnClickListener(listener);
        showOldPasswordImg.setOnClickListener(listener);
        showKonfirmPasswordImg.setOnClickListener(listener);

        // Sets the starting icon visibility from the current focus, since the focus listeners
        // below only fire on later changes.
        showOldPasswordImg.setVisibility(sandiLamaTxt.hasFocus()?View.VISIBLE : View.GONE);
        showNewPasswordImg.setVisibility(sandiBaruTxt.hasFocus()?View.VISIBLE : View.GONE);
        showKonfirmPasswordImg.setVisibility(sandiKonfirmTxt.hasFocus()?View.VISIBLE : View.GONE);

        pattern =Pattern.compile(regex);
        reset =getIntent().getBooleanExtra("reset",false);
        // In reset mode the old password comes from this extra rather than from the hidden field.
        oldPassword =getIntent().getStringExtra("passwd");

        if (reset){
            oldPassLayout.setVisibility(View.GONE);

        }

        sandiLamaTxt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                showOldPasswordImg.setVisibility(hasFocus?View.VISIBLE : View.GONE);
            }
        });

        sandiBaruTxt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                showNewPasswordImg.setVisibility(hasFocus?View.VISIBLE : View.GONE);
            }
        });

        sandiKonfirmTxt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                showKonfirmPasswordImg.setVisibility(hasFocus?View.VISIBLE : View.GONE);
            }
        });


    }

    private boolean isValidPassword(){
        // Checks only the new-password field; the confirmation field is compared to it separately
        // in resetKataSandi.
        matcher =pattern.matcher(sandiBaruTxt.getText().toString());
        return matcher.matches();
    }

    /**
     * to disabled/ enabled the edit text
     * @param state true to enable, false to disable
     */
    private void enabled(boolean state){

        //disable the editext saandi lAMA,BARU,KONFIRM
        sandiLamaTxt.setEnabled(state);
        sandiBaruTxt.setEnabled(state);
        sandiKonfirmTxt.setEnabled(state);
    }

    private void resetKataSandi(){

        // The checks run in order and stop at the first failure, each writing to the single
        // msgInput error slot. First comes an empty old password (skipped in reset mode), then the
        // new password's format, then whether the confirmation equals the new password exactly.
        if (!reset && sandiLamaTxt.getText().toString().isEmpty()) {

            msgInput.setError("Kata sandi lama tidak boleh kosong!");
        } else if (!isValidPassword()) {
            msgInput.setError("Format kata sandi salah. Panjang kata sandi minimal 6 karakter dan wajib memberikan kombinasi angka, huruf besar dan huruf kecil");

        } else if (sandiBaruTxt.getText().toString().equals(sandiKonfirmTxt.getText().toString())) {
            try {
                // set message to null
                msgInput.setErrorEnabled(false);
                // encrypt password
                String oldPass = CryptographyAnipayUtility.generateMD5(reset ? oldPassword : sandiLamaTxt.getText().toString()),
                        newPass = CryptographyAnipayUtility.generateMD5(sandiBaruTxt.getText().toString());
                String pass1 = Base64.encodeToString(RSACoder.encryptByPublicKey(oldPass.getBytes(),AppReflection.getRSAKey()), Base64.DEFAULT),
                        pass2 = Base64.encodeToString(RSACoder.encryptByPublicKey(newPass.getBytes(),AppReflection.getRSAKey()), Base64.DEFAULT);
                // disabled input
                enabled(false);
                // call api
                presenter.changePassword(pass1, pass2);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            msgInput.setError("Konfirmasi kata sandi tidak cocok");
        }
    }

    @Override
    public void onUbahPassSuccess(ChangePasswordAnipayResponse response) {

        final DialogPesan dialogPesan = new DialogPesan(UbahSandiAnipayActivity.this);
        dialogPesan.setTipePesan(DialogPesan.SUKSES)
                .setPesan("Kata Sandi berhasil diubah.")
                .onSubmit(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialogPesan.dismiss();
                        // In reset mode the clear-task and new-task flags make HomeAnipayActivity
                        // the root of a fresh task, dropping the screens behind this one.
                        // Otherwise onBackPressed returns to the previous screen with the
                        // slide-out animation.
                        if(reset) {
                            startActivity(new Intent(UbahSandiAnipayActivity.this, HomeAnipayActivity.class)
                                    .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                                    .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                            finish();
                        }else{
                            onBackPressed();
                        }
                    }
                });
        // Non-cancelable, so leaving the dialog always goes through the submit handler and its
        // navigation.
        dialogPesan.setCancelable(false);
        dialogPesan.show();
    }

    @Override
    public void onResetPassSuccess(ResetPasswordResponse response) {

    }

    @Override
    public void onShowProgress() {
        selesaiBtn.startLoading();
    }

    @Override
    public void onErrorMsg(String msg) {
        // Re-enables the inputs disabled in resetKataSandi so the user can correct them and retry.
        enabled(true);  // enabled edittext
        showMessage(DialogPesan.GAGAL,msg);

    }

    @Override
    public void onHideProgress() {
        selesaiBtn.stopLoading();
    }

    @Override
    public void onSessionExpired() {
        // Opens VerifikasiLoginActivity on top of this screen without finishing it.
        startActivity(new Intent(this,VerifikasiLoginActivity.class));
    }

    @Override
    public void onUpdateApp() {

    }

    /**
     * set listener view
     */
    private View.OnClickListener listener =new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            int id =view.getId();
            if(id ==R.id.mainLayout){
                HideKeyboardAnipayUtility.getInstance().hideKeyboard(UbahSandiAnipayActivity.this);
            }else if(id ==R.id.selesaiBtn){
                resetKataSandi();
            }else if(id ==R.id.showNewPasswordImg){
                if(isNewPasswordVisible){ // hidden
                    // The cursor position is saved and restored around the transformation change
                    // so the cursor stays where it was. The icon then switches between the
                    // visibility and visibility-off drawables.
                    int startSelection=sandiBaruTxt.getSelectionStart();
                    sandiBaruTxt.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    sandiBaruTxt.setSelection(startSelection);
                    showNewPasswordImg.setImageResource(R.drawable.ic_visibility_black_24dp);
                }else{ // visible
                    int startSelection=sandiBaruTxt.getSelectionStart();
                    sandiBaruTxt.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    sandiBaruTxt.setSelection(startSelection);
                    showNewPasswordImg.setImageResource(R.drawable.ic_visibility_off_black_24dp);
                }
                // Flipped after the branch so the flag records the state just applied.
                isNewPasswordVisible=!isNewPasswordVisible;

            }else if(id ==R.id.showOldPasswordImg){
                if(isOldPasswordVisible){ // hidden
                    int startSelection=sandiLamaTxt.getSelectionStart();
                    sandiLamaTxt.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    sandiLamaTxt.setSelection(startSelection);
                    showOldPasswordImg.setImageResource(R.drawable.ic_visibility_black_24dp);
                }else{ // visible
                    int startSelection=sandiLamaTxt.getSelectionStart();
                    sandiLamaTxt.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    sandiLamaTxt.setSelection(startSelection);
                    showOldPasswordImg.setImageResource(R.drawable.ic_visibility_off_black_24dp);
                }
                isOldPasswordVisible=!isOldPasswordVisible;
            }else if(id ==R.id.showKonfirmPasswordImg){
                if(isKonfirmPasswordVisible){ // hidden
                    int startSelection=sandiKonfirmTxt.getSelectionStart();
                    sandiKonfirmTxt.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    sandiKonfirmTxt.setSelection(startSelection);
                    showKonfirmPasswordImg.setImageResource(R.drawable.ic_visibility_black_24dp);
                }else{ // visible
                    int startSelection=sandiKonfirmTxt.getSelectionStart();
                    sandiKonfirmTxt.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    sandiKonfirmTxt.setSelection(startSelection);
                    showKonfirmPasswordImg.setImageResource(R.drawable.ic_visibility_off_black_24dp);
                }
                isKonfirmPasswordVisible=!isKonfirmPasswordVisible;
            }
        }
    };

    @Override
    public void onBackPressed() {

        // In reset mode, back calls finishAffinity, closing this activity and those beneath it in
        // the task that share its affinity, instead of returning to the previous screen.
        if (reset) {

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                finishAffinity();
            }

        } else {
            super.onBackPressed();
            overridePendingTransition(R.anim.right_in, R.anim.right_out);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Routes the toolbar up arrow through onBackPressed so reset mode and the exit animation
        // are handled the same way as the back key.
        if(item.getItemId() ==android.R.id.home){
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }


}
