/*
 * Collects the account password as the second page of RegistrasiAnipayActivity's pager and submits
 * it with the host's shared request object. Pressing send checks the password against a pattern
 * and against its confirmation. It then RSA-encrypts and Base64-encodes the password, stores it
 * with the method code and device serial, locks the fields and calls
 * RegistrasiPresenter.registrasiUserApi. The presenter answers through the View callbacks:
 * progress toggles the button's loading state, an error unlocks the fields and shows the message,
 * and success opens a dialog that closes the host. Each eye icon switches its field between masked
 * and plain text.
 */
package com.galsatro.anipaymodule.fitur.registrasi.page;

import android.os.Bundle;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.galsatro.anipaymodule.R;
import com.galsatro.anipaymodule.app.AppReflection;
import com.galsatro.anipaymodule.fitur.registrasi.home.RegistrasiAnipayActivity;
import com.galsatro.anipaymodule.pojos.anipay.registration.response.UserRegisterAnipayResponse;
import com.galsatro.anipaymodule.preference.PrefManager;
import com.galsatro.anipaymodule.presenter.registrasi.RegistrasiPresenter;
import com.galsatro.anipaymodule.utility.anipay_utility.ProcodeAnipay;
import com.galsatro.anipaymodule.utility.encrypt.RSACoder;
import com.galsatro.anipaymodule.utility.orders.HideKeyboardAnipayUtility;
import com.google.android.material.textfield.TextInputLayout;
import com.bradetro.appmodule.base.activities.BaseFragment;
import com.bradetro.appmodule.base.dialog.DialogPesan;
import com.bradetro.loadingbutton.ButtonLoad;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PageRegAkunAnipay extends BaseFragment<RegistrasiPresenter> implements RegistrasiPresenter.View {

    ButtonLoad kirimBtn;
    LinearLayout mainLayout;
    EditText sandiEdit, konfirmSandiEdit;
    TextInputLayout inputSandi, inputKonfirmSandi;



    ImageView showPasswordImg, showKonfirmPasswordImg;
    private Pattern pattern;
    private Matcher matcher;
    private RegistrasiAnipayActivity parent;
    /**
     * Checked with matches(), so the whole string must fit: 6 to 30 characters with at least one
     * digit, one lowercase and one uppercase letter. For example, "Abc123" passes, "abc123" fails
     * for lacking an uppercase letter, and a 31-character string fails on length.
     */
    private final String regex = "((?=.*\\d)(?=.*[a-z])(?=.*[A-Z]).{6,30})";

    /**
     * Each flag records whether its field shows plain text and is flipped after every click on the
     * matching icon.
     */
    private boolean isPasswordVisible = false;
    private boolean isKonfirmPasswordVisible = false;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_page_reg_akun_anipay, container, false);

        // The host must be a RegistrasiAnipayActivity or this cast throws; the send handler fills
        // the host's request object.
        parent = (RegistrasiAnipayActivity) getActivity();

        kirimBtn = $(view, R.id.kirimBtn);
        mainLayout = $(view, R.id.mainLayout);
        sandiEdit = $(view, R.id.sandiEdit);
        konfirmSandiEdit = $(view, R.id.konfirmSandiEdit);
        inputKonfirmSandi = $(view, R.id.inputKonfirmSandi);

        showPasswordImg = $(view, R.id.showPasswordImg);
        showKonfirmPasswordImg = $(view, R.id.showKonfirmPasswordImg);

        inputSandi = $(view, R.id.inputSandi);

        initSetup();
        return view;
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Fields are disabled while a request runs, so becoming visible again re-enables them for
        // editing.
        if (isVisibleToUser) {
            enabled(true);
        }
    }

    private void initSetup() {
        kirimBtn.setOnClickListener(listener);
        mainLayout.setOnClickListener(listener);
        showPasswordImg.setOnClickListener(listener);
        showKonfirmPasswordImg.setOnClickListener(listener);

        pattern = Pattern.compile(regex);

        // Each eye icon shows only while its field has focus; these lines set the starting state
        // and the listeners below keep it in step.
        showPasswordImg.setVisibility(sandiEdit.hasFocus() ? View.VISIBLE : View.GONE);
        showKonfirmPasswordImg.setVisibility(konfirmSandiEdit.hasFocus() ? View.VISIBLE : View.GONE);

        sandiEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                showPasswordImg.setVisibility(hasFocus ? View.VISIBLE : View.GONE);
            }
        });

        konfirmSandiEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                showKonfirmPasswordImg.setVisibility(hasFocus ? View.VISIBLE : View.GONE);
            }
        });

    }


    private View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.kirimBtn) {

                if (isValidPassword()) {
                    // The match is checked only after the pattern passes, so a malformed password
                    // gets the format warning first.
                    if (sandiEdit.getText().toString().equals(konfirmSandiEdit.getText().toString())) {
                        try {

                            HideKeyboardAnipayUtility.getInstance().hideKeyboard(getActivity());

                            // getBytes uses the platform default charset, and Base64.DEFAULT
                            // splits the encoded ciphertext into newline-separated lines. An
                            // encryption failure lands in the catch below.
                            String passwordBase64 = Base64.encodeToString(
                                    RSACoder.encryptByPublicKey(sandiEdit.getText().toString().getBytes(),
                                            AppReflection.getRSAKey()),
                                    Base64.DEFAULT);


                            // These values join whatever else the host's pages stored in the
                            // shared object, and the presenter receives that one object.
                            parent.getData().setMethod(ProcodeAnipay.ANIPAY_USER_REGISTRATION);
                            parent.getData().setPassword(passwordBase64);
                            parent.getData().setPin("");
                            parent.getData().setTelegramusername("");
                            parent.getData().setSerialNo(PrefManager.grabString("serial_no"));

                            // Locks the fields before the call so the password cannot change
                            // mid-request; onErrorMsg and setUserVisibleHint unlock them.
                            enabled(false);

                            presenter.registrasiUserApi(parent.getData());


                        } catch (Exception e) {
                            // A failure here is logged, the fields are unlocked and a message is
                            // shown.
                            e.printStackTrace();
                            enabled(true);
                            showMessage(DialogPesan.GAGAL, "Terjadi kesalahan. Silakan coba lagi.");
                        }
                    } else {
                        showMessage(DialogPesan.WARNING, "Konfirmasi kata sandi tidak cocok.");
                    }
                } else {
                    showMessage(DialogPesan.WARNING, "Format kata sandi salah. Panjang kata sandi minimal 6 karakter dan wajib memberikan kombinasi angka, huruf besar dan huruf kecil");
                }

            } else if (id == R.id.mainLayout) {
                HideKeyboardAnipayUtility.getInstance().hideKeyboard(getActivity());

            } else if (id == R.id.showPasswordImg) {
                if (isPasswordVisible) {
                    // Changing the transformation method can move the cursor, so its position is
                    // read first and restored afterwards.
                    int posisiKursor = sandiEdit.getSelectionStart();
                    sandiEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    sandiEdit.setSelection(posisiKursor);
                    showPasswordImg.setImageResource(R.drawable.ic_visibility_black_24dp);
                } else {
                    int posisiKursor = sandiEdit.getSelectionStart();
                    sandiEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    sandiEdit.setSelection(posisiKursor);
                    showPasswordImg.setImageResource(R.drawable.ic_visibility_off_black_24dp);
                }

                isPasswordVisible = !isPasswordVisible;

            } else if (id == R.id.showKonfirmPasswordImg) {
                if (isKonfirmPasswordVisible) {
                    int posisiKursor = konfirmSandiEdit.getSelectionStart();
                    konfirmSandiEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    konfirmSandiEdit.setSelection(posisiKursor);
                    showKonfirmPasswordImg.setImageResource(R.drawable.ic_visibility_black_24dp);
                } else {
                    int posisiKursor = konfirmSandiEdit.getSelectionStart();
                    konfirmSandiEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    konfirmSandiEdit.setSelection(posisiKursor);
                    showKonfirmPasswordImg.setImageResource(R.drawable.ic_visibility_off_black_24dp);
                }

                isKonfirmPasswordVisible = !isKonfirmPasswordVisible;
            }
        }
    };


    private boolean isValidPassword() {
        // Built from the current text on each call; the pattern is compiled in initSetup, so this
        // must not run before onCreateView.
        matcher = pattern.matcher(sandiEdit.getText().toString());
        return matcher.matches();
    }

    private void enabled(boolean  b) {
        sandiEdit.setEnabled(b);
        konfirmSandiEdit.setEnabled(b);
    }

    @Override
    protected RegistrasiPresenter initPresenter() {
        return new RegistrasiPresenter(this);
    }


    @Override
    public void onSuccess(UserRegisterAnipayResponse response) {
        tampilDialogSukses(response.getData().getCustomerData());
    }

    @Override
    public void onShowProgress() {
        kirimBtn.startLoading();
    }

    @Override
    public void onErrorMsg(String msg) {
        // Unlocks the fields so the user can correct the input and send again.
        enabled(true);
        showMessage(DialogPesan.GAGAL, msg);
    }

    @Override
    public void onHideProgress() {
        kirimBtn.stopLoading();
    }

    @Override
    public void onSessionExpired() {

    }

    @Override
    public void onUpdateApp() {

    }


    private void tampilDialogSukses(String customerData) {
        // After trimming, customerData must split on underscores into at least nine parts, because
        // indexes 2, 3, 7 and 8 are displayed, with a blank gap between the two pairs.
        String[] result = customerData.trim().split("_");
        DialogPesan dialog = new DialogPesan(getContext())
                .setTipePesan(DialogPesan.SUKSES)
                .setPesan(result[2] + "\n" + result[3] + "\n\n\n" + result[7] + "\n" + result[8])
                .setTitleHeader("Registrasi Sukses");
        // The dialog cannot be cancelled, so this button is its only exit here; it dismisses the
        // dialog and finishes the host activity, ending the registration flow.
        dialog.onSubmit(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                getActivity().finish();
            }
        });
        dialog.setCancelable(false);
        dialog.show();
    }
}
