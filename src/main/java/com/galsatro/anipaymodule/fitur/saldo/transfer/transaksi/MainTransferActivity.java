/*
 * Reads the receiver's registration number, drops its spaces, warns when nothing is left and
 * otherwise hands it to CekAkunPresenter.cekUserAkun. The presenter answers through the View
 * methods below: the progress pair opens and closes a dialog the user can't dismiss, onSuccess
 * opens the transfer form with the account found as "data", onErrorMsg shows a failure dialog, and
 * onSessionExpired opens login verification. An update-app answer does nothing. The screen slides
 * in from the left and slides out to the right on back or the up arrow.
 */
package com.galsatro.anipaymodule.fitur.saldo.transfer.transaksi;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.galsatro.anipaymodule.R;
import com.galsatro.anipaymodule.fitur.login.VerifikasiLoginActivity;
import com.galsatro.anipaymodule.pojos.anipay.registration_number.response.RegisterNumberAnipayResponse;
import com.galsatro.anipaymodule.presenter.akun.CekAkunPresenter;
import com.galsatro.anipaymodule.utility.orders.HideKeyboardAnipayUtility;
import com.galsatro.anipaymodule.widget.ProgressDialogLoading;
import com.bradetro.appmodule.base.activities.BaseActivity;
import com.bradetro.appmodule.base.dialog.DialogPesan;

/**
 * First step of sending balance to another user: the receiver's registration number is looked up,
 * and the account found goes on to TransaksiTransferActivity as "data".
 */
public class MainTransferActivity extends BaseActivity<CekAkunPresenter> implements CekAkunPresenter.View {

    EditText noRegEdit;
    Button lanjutBtn;
    LinearLayout mainLayout;

    private ProgressDialog progressDialog;

    @Override
    protected CekAkunPresenter initPresenter() {
        // The presenter gets this activity as its view, so its results land on the callbacks
        // below.
        return new CekAkunPresenter(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_transfer);
        overridePendingTransition(R.anim.left_in, R.anim.left_out);

        noRegEdit = $(R.id.noRegEdit);
        lanjutBtn = $(R.id.lanjutBtn);
        mainLayout = $(R.id.mainLayout);

        getSupportActionBar().setTitle(R.string.kirim_saldo);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        progressDialog = new ProgressDialogLoading(this);
        // Not cancelable, so back can't close the dialog while the lookup runs; onHideProgress is
        // what closes it.
        progressDialog.setCancelable(false);

        // A tap on the layout's empty area hides the keyboard.
        mainLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HideKeyboardAnipayUtility.getInstance().hideKeyboard(MainTransferActivity.this);
            }
        });
        lanjutBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HideKeyboardAnipayUtility.getInstance().hideKeyboard(MainTransferActivity.this);
                // The number may be typed in groups of four, as the receiver's QR screen shows it.
                String noReg = noRegEdit.getText().toString().replace(" ", "");
                // A number of only spaces is empty after the replace and is stopped here; nothing
                // else about it is checked before the request.
                if (noReg.isEmpty()) {
                    showMessage(DialogPesan.WARNING, "Nomor tujuan wajib diisi");
                    return;
                }
                // The answer comes later, through onSuccess or onErrorMsg, with the progress
                // callbacks around it.
                presenter.cekUserAkun(noReg);
            }
        });
    }

    @Override
    public void onSuccess(RegisterNumberAnipayResponse registerNumberAnipayResponse) {
        // putExtra accepts the response as is, so it is Serializable or Parcelable. This screen is
        // not finished, so back from the transfer form returns here with the number still typed.
        startActivity(new Intent(this, TransaksiTransferActivity.class).putExtra("data", registerNumberAnipayResponse));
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
    public void onHideProgress() {
        progressDialog.dismiss();
    }

    @Override
    public void onSessionExpired() {
        // Login verification is opened on top; this screen stays beneath it.
        startActivity(new Intent(this, VerifikasiLoginActivity.class));
    }

    @Override
    public void onUpdateApp() {

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // right_in and right_out undo the left_in and left_out of onCreate.
        overridePendingTransition(R.anim.right_in, R.anim.right_out);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow takes the back key's path, including its slide-out.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
