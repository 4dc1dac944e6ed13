/*
 * Lock screen for a user whose username, name and photo are already stored in preferences: the
 * user re-enters only their password and the activity hands it, with the stored username, to the
 * presenter. The presenter answers through the View callbacks below, which open the home screen,
 * force a password reset, or show an error. While a request runs, enabled(false) locks the inputs,
 * and each failure callback unlocks them again. Logging out clears every preference and restarts
 * the login screen as a new task.
 */
package com.galsatro.anipaymodule.fitur.login;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galsatro.anipaymodule.R;
import com.galsatro.anipaymodule.fitur.home.HomeAnipayActivity;
import com.galsatro.anipaymodule.fitur.password.ValidasiEmailActivity;
import com.galsatro.anipaymodule.fitur.profile.password.UbahSandiAnipayActivity;
import com.galsatro.anipaymodule.fitur.update.UpdateAppActivity;
import com.galsatro.anipaymodule.pojos.anipay.login.response.LoginAnipayResponse;
import com.galsatro.anipaymodule.pojos.anipay.transaction.post_trx.response.TransactionAnipayResponse;
import com.galsatro.anipaymodule.preference.PrefManager;
import com.galsatro.anipaymodule.presenter.login.LoginAnipayPresenter;
import com.galsatro.anipaymodule.utility.orders.HideKeyboardAnipayUtility;
import com.galsatro.anipaymodule.widget.ProgressDialogLoading;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bradetro.appmodule.base.activities.BaseActivity;
import com.bradetro.appmodule.base.dialog.DialogPesan;
import com.galsatro.anipaymodule.utility.orders.ImageAnipayRounded;
import com.bradetro.loadingbutton.ButtonLoad;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class VerifikasiLoginActivity extends BaseActivity<LoginAnipayPresenter> implements LoginAnipayPresenter.View {

    TextView namaTxt;
    EditText sandiEdit;
    ButtonLoad masukBtn;
    RelativeLayout keluarBtn;
    LinearLayout mainLayout;
    LinearLayout copyRightLayout;
    TextView versionTxt;
    TextView copyTxt;
    ImageView showPasswordImg;
    ImageView logoImg;
    ImageAnipayRounded imageView;
    private ProgressDialog progressDialog;
    private AlertDialog dialogKonfirm;
    private DialogPesan dialogPassword;
    private androidx.appcompat.app.AlertDialog dialogTglLahir;
    private DatePicker datePicker;

    private Pattern pattern;
    private Matcher matcher;
    /**
     * With matches() the whole input must be 6–30 characters and contain at least one digit and
     * one lowercase letter. For example "abc123" passes, while "abcdef" (no digit) and "ABC123"
     * (no lowercase) fail.
     */
    private final String regex = "((?=.*\\d)(?=.*[a-z]).{6,30})";
    private SimpleDateFormat sdf = new SimpleDateFormat("yyyy");
    private boolean isPasswordVisible = false;
    /**
     * One listener is shared by the four clickable views set up in initSetup, and it branches on
     * the clicked view's id.
     */
    private View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.masukBtn) {
                // An empty field is rejected locally, so no request is sent and the inputs stay
                // enabled.
                if (sandiEdit.getText().length() > 0) {
                    HideKeyboardAnipayUtility.getInstance().hideKeyboard(VerifikasiLoginActivity.this);
                    // Inputs stay locked until the presenter reports failure or error, or until
                    // onLoginSuccess finishes or re-enables them.
                    enabled(false);
                    presenter.loginUserAnipay(PrefManager.grabString("username"), sandiEdit.getText().toString());
                } else
                    showMessage(DialogPesan.WARNING, "Kata sandi wajib diisi.");
            } else if (id == R.id.keluarBtn) {
                // dialogKonfirm is built in initSetup, so it exists before any click can reach
                // this branch.
                dialogKonfirm.show();
            } else if (id == R.id.mainLayout) {
                HideKeyboardAnipayUtility.getInstance().hideKeyboard(VerifikasiLoginActivity.this);
            } else if (id == R.id.showPasswordImg) {
                if (isPasswordVisible) {
                    // The caret position is read before the transformation is swapped and restored
                    // after, so the cursor stays where the user left it.
                    int pos = sandiEdit.getSelectionStart();
                    sandiEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    sandiEdit.setSelection(pos);
                    showPasswordImg.setImageResource(R.drawable.ic_visibility_black_24dp);
                } else {
                    int pos = sandiEdit.getSelectionStart();
                    sandiEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    sandiEdit.setSelection(pos);
                    showPasswordImg.setImageResource(R.drawable.ic_visibility_off_black_24dp);
                }
                // The flag is flipped after the branch, so the icon always shows the action the
                // next tap will perform.
                isPasswordVisible = !isPasswordVisible;
            }
        }
    };

    @Override
    protected LoginAnipayPresenter initPresenter() {
        return new LoginAnipayPresenter(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_verifikasi_login);

        namaTxt = $(R.id.namaTxt);
        sandiEdit = $(R.id.sandiEdit);
        masukBtn = $(R.id.masukBtn);
        keluarBtn = $(R.id.keluarBtn);
        mainLayout = $(R.id.mainLayout);
        copyRightLayout = $(R.id.copyRightLayout);
        versionTxt = $(R.id.versionTxt);
        copyTxt = $(R.id.copyTxt);
        showPasswordImg = $(R.id.showPasswordImg);
        logoImg = $(R.id.logoImg);
        imageView = $(R.id.imageView);

        progressDialog = new ProgressDialogLoading(this);
        initSetup();
    }

    private void initSetup() {
        // The lender logo is loaded only when its key is stored. The profile photo below is always
        // requested, and Glide falls back to the user icon when the path is missing or fails.
        if (PrefManager.checkExist("logo_bmt")) {
            Glide.with(this).load(PrefManager.grabString("logo_bmt"))
                    .apply(new RequestOptions().error(R.drawable.logo_paybmt).placeholder(R.drawable.logo_paybmt))
                    .into(logoImg);
        }
        Glide.with(this).load(PrefManager.grabString("foto_path"))
                .apply(new RequestOptions().error(R.drawable.user_icon).placeholder(R.drawable.user_icon))
                .into(imageView);
        masukBtn.setOnClickListener(listener);
        keluarBtn.setOnClickListener(listener);
        mainLayout.setOnClickListener(listener);
        showPasswordImg.setOnClickListener(listener);
        namaTxt.setText(PrefManager.grabString("fullname"));
        // The pattern must be compiled here, before any login response arrives, because
        // isValidPassword uses it from onLoginSuccess.
        pattern = Pattern.compile(regex);
        dialogPassword = new DialogPesan(this);
        initDialogKonfirm();
        initCopyright();
    }

    /**
     * Each pair of hex characters becomes one byte, high nibble first. For example "0aFF" has
     * length 4, gives 2 bytes, and yields {0x0a, (byte)0xFF}. An odd-length string throws
     * StringIndexOutOfBoundsException when the last character is read with i + 1.
     */
    public static byte[] hexStringToByteArray(String s) {
        int len = s.length();
        byte[] data = new byte[len / 2];
        for (int i = 0; i < len; i += 2) {
            data[i / 2] = (byte) ((Character.digit(s.charAt(i), 16) << 4)
                    + Character.digit(s.charAt(i + 1), 16));

        }
        return data;
    }

    // Hex dump in reverse byte order, bytes separated by spaces
    private String getHex(byte[] raw) {
        final StringBuilder hex = new StringBuilder();
        for (int i = raw.length - 1; i >= 0; --i) {
            // Masking with 0xff turns a negative byte such as (byte)0xAB into 171, so it prints as
            // "ab" rather than a sign-extended value. For example {0x01, 0xAB} produces "ab 01".
            final int unsignedByte = raw[i] & 0xff;
            if (unsignedByte < 16) {
                hex.append('0');
            }
            hex.append(Integer.toHexString(raw[i] & 0xff));
            if (i > 0) {
                hex.append(" ");
            }
        }
        return hex.toString();
    }

    private void initCopyright() {
        try {
            copyTxt.setText("© " + sdf.format(new Date()) +
                    " KOPERASI CONTOH\nAll Rights Reserved.");
            versionTxt.setText("v" + getApplicationContext().getPackageManager()
                    .getPackageInfo(getApplicationContext().getPackageName(), 0).versionName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    private void initDialogKonfirm() {
        dialogKonfirm = new AlertDialog.Builder(this).setTitle("Konfirmasi")
                .setMessage("Apakah Anda yakin ingin log keluar?")
                .setNegativeButton("TIDAK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                    }
                }).setPositiveButton("YA", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                        // The presenter's logout result arrives in onLogoutSuccess, which clears
                        // the stored session.
                        presenter.logoutUserAnipay();
                    }
                }).create();
    }

    private boolean isValidPassword() {
        // The text still in the field is checked after a successful login, so the strength test
        // applies to the password the server just accepted.
        matcher = pattern.matcher(sandiEdit.getText().toString());
        return matcher.matches();
    }

    private void enabled(boolean isEnable) {
        keluarBtn.setEnabled(isEnable);
        sandiEdit.setEnabled(isEnable);
        showPasswordImg.setEnabled(isEnable);
    }

    @Override
    public void onLoadingShow() {
        progressDialog.show();
    }

    @Override
    public void onLoadingHide() {
        progressDialog.dismiss();
    }

    @Override
    public void onShowProgress() {
        masukBtn.startLoading();
    }

    @Override
    public void onHideProgress() {
        masukBtn.stopLoading();
    }

    @Override
    public void onLupaPassword(String message) {
        startActivity(new Intent(this, ValidasiEmailActivity.class));
    }

    @Override
    public void onLoginSuccess(LoginAnipayResponse updateUserResponse) {
        // A password that fails the strength pattern must be reset before entering the app
        if (isValidPassword()) {
            // The three flags make the home screen the root of a fresh task, so Back cannot return
            // to this screen, and finish() removes it as well.
            startActivity(new Intent(this, HomeAnipayActivity.class)
                    .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                    .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            finish();
        } else {
            dialogPassword.setTipePesan(DialogPesan.INFO)
                    .setPesan("Kata sandi Anda terdeteksi kurang aman.\n" +
                            "Demi keamanan, mohon untuk setel ulang kata sandi yang Anda gunakan saat ini.");
            dialogPassword.setButtonTitle("Setel Ulang");
            dialogPassword.onSubmit(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialogPassword.dismiss();
                    // The reset screen receives the current password in the "passwd" extra and a
                    // "reset" flag. It replaces this task in the same way as the home screen does.
                    startActivity(new Intent(VerifikasiLoginActivity.this, UbahSandiAnipayActivity.class)
                            .putExtra("reset", true)
                            .putExtra("passwd", sandiEdit.getText().toString())
                            .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                            .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                    finish();
                }
            });
            dialogPassword.show();
            // The inputs are unlocked so the user can still act if the dialog is dismissed without
            // choosing reset.
            enabled(true);
        }
    }

    private void setupDialog(Date mindate, Date maxdate) {
        final SimpleDateFormat sdf = new SimpleDateFormat("dd MMMM yyyy");
        // Builds a date picker dialog whose title shows the selected date in long form, with the
        // month name taken from the default locale.
        dialogTglLahir = new androidx.appcompat.app.AlertDialog.Builder(this).create();

        final Calendar calendar = Calendar.getInstance();
        // The picker starts at maxdate, which is also its upper bound. mindate is optional: when
        // it is null no lower bound is set.
        calendar.setTime(maxdate);

        View dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_tgl_lahir, null);
        dialogTglLahir.setView(dialogView);
        dialogTglLahir.setTitle(sdf.format(calendar.getTime()));

        datePicker = dialogView.findViewById(R.id.tglLahirPicker);
        datePicker.setMaxDate(maxdate.getTime());
        if (mindate != null)
            datePicker.setMinDate(mindate.getTime());
        datePicker.init(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH), new DatePicker.OnDateChangedListener() {
                    @Override
                    public void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                        // The shared calendar is updated on every change, so the title always
                        // matches the picker.
                        calendar.set(year, monthOfYear, dayOfMonth);
                        dialogTglLahir.setTitle(sdf.format(calendar.getTime()));
                    }
                });

        dialogTglLahir.show();
    }

    @Override
    public void onLoginFailure(String message) {
        // The inputs are unlocked before the message is shown so the user can try again.
        enabled(true);
        showMessage(DialogPesan.GAGAL, message);
    }

    @Override
    public void onLogoutSuccess(TransactionAnipayResponse transactionAnipayResponse) {
        // Every stored preference is cleared, including username, name and photo, before the login
        // screen is started as the root of a new task.
        PrefManager.clearAll();
        Intent intent = new Intent(this, LoginAnipayActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    @Override
    public void updateApp() {
        // This callback opens the update screen, while onUpdateApp below takes no action here.
        startActivity(new Intent(this, UpdateAppActivity.class));
    }

    @Override
    public void onSessionExpired() {
    }

    @Override
    public void onUpdateApp() {
    }

    @Override
    public void onErrorMsg(String message) {
        enabled(true);
        showMessage(DialogPesan.GAGAL, message);
    }

    @Override
    public void onBackPressed() {
        // On API 16 and above, Back closes this activity and every activity below it with the same
        // affinity. On older versions Back does nothing, because the default behavior is never
        // called.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            finishAffinity();
        }
    }
}
