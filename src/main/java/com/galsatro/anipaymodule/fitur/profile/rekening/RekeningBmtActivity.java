/*
 * Lets the user edit the BMT account number on their profile and sends it to the server as an
 * encrypted change-profile transaction. onCreate reads the email, phone and current account number
 * from the launching intent and fills in the field. The save button hides the keyboard and calls
 * ubahRekeningBmt. That method builds a ChangeProfileAnipayPojo, serializes it with Gson, encrypts
 * it with the secret key from PrefManager and posts it through BaseInteractor with the stored
 * session id. The callback then dismisses the progress dialog and either finishes with RESULT_OK,
 * opens the login verification screen, or shows the error description.
 */
package com.galsatro.anipaymodule.fitur.profile.rekening;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.galsatro.anipaymodule.R;
import com.bradetro.appmodule.base.dialog.DialogPesan;
import com.galsatro.anipaymodule.base.interactor.BaseInteractor;
import com.galsatro.anipaymodule.fitur.login.VerifikasiLoginActivity;
import com.galsatro.anipaymodule.pojos.anipay.ResponseTrx;
import com.galsatro.anipaymodule.services.RequestCallBack;
import com.galsatro.anipaymodule.pojos.anipay.RequestTrx;
import com.galsatro.anipaymodule.pojos.anipay.profile.request.ChangeProfileAnipayPojo;
import com.galsatro.anipaymodule.preference.PrefManager;
import com.galsatro.anipaymodule.utility.anipay_utility.ProcodeAnipay;
import com.galsatro.anipaymodule.utility.encrypt.CryptoHash;
import com.galsatro.anipaymodule.utility.orders.HideKeyboardAnipayUtility;
import com.google.gson.Gson;
import com.bradetro.appmodule.base.activities.BaseActivity;
import com.bradetro.appmodule.base.presenter.Presenter;

public class RekeningBmtActivity extends BaseActivity<Presenter> {

    EditText noRekBmtEdit;
    Button simpanBtn;
    LinearLayout mainLayout;
    private ProgressDialog progressDialog;
    /**
     * Makes the network call for this screen, since initPresenter returns null and no presenter is
     * used.
     */
    private final BaseInteractor interactor = new BaseInteractor();
    /**
     * noHp and email come only from the intent extras, and each save request sends them back
     * unchanged.
     */
    private String noHp;
    private String email;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rekening_bmt);
        overridePendingTransition(R.anim.left_in, R.anim.left_out);
        getSupportActionBar().setTitle("No. Rekening BMT");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        noRekBmtEdit = $(R.id.noRekBmtEdit);
        simpanBtn = $(R.id.simpanBtn);
        mainLayout = $(R.id.mainLayout);
        progressDialog = new ProgressDialog(this);
        // The dialog cannot be cancelled, so it stays on screen until the request callback's
        // onFinish dismisses it.
        progressDialog.setCancelable(false);
        progressDialog.setMessage("Mengirim data.\nMohon tunggu...");
        Intent i = getIntent();
        email = i.getStringExtra("email");
        noHp = i.getStringExtra("ponsel");
        // Fills the field with the current account number passed in the "norek" extra.
        noRekBmtEdit.setText(i.getStringExtra("norek"));
        // Tapping the background layout hides the soft keyboard.
        mainLayout.setOnClickListener(new MainLayoutClickListener());
        simpanBtn.setOnClickListener(new SimpanClickListener());
    }

    class MainLayoutClickListener implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            HideKeyboardAnipayUtility.getInstance().hideKeyboard(RekeningBmtActivity.this);
        }
    }

    class SimpanClickListener implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            HideKeyboardAnipayUtility.getInstance().hideKeyboard(RekeningBmtActivity.this);
            ubahRekeningBmt();
        }
    }

    private void ubahRekeningBmt() {
        // Shown before the request is built, and dismissed in onFinish of the callback below.
        progressDialog.show();
        ChangeProfileAnipayPojo changeProfileAnipayPojo = new ChangeProfileAnipayPojo();
        changeProfileAnipayPojo.setEmail(email);
        changeProfileAnipayPojo.setMacAddress("");
        changeProfileAnipayPojo.setMethod(ProcodeAnipay.ANIPAY_CHANGE_PROFILE);
        changeProfileAnipayPojo.setNoHp(noHp);
        changeProfileAnipayPojo.setNoTelp("");
        changeProfileAnipayPojo.setPin("");
        changeProfileAnipayPojo.setPinNew("");
        // The account number is the only value taken from the screen, and it is sent exactly as
        // typed, with no check on its content.
        changeProfileAnipayPojo.setNorekBmt(noRekBmtEdit.getText().toString());
        // The registration number is the stored "username" preference, the same value the QR
        // screen encodes.
        changeProfileAnipayPojo.setRegNo(PrefManager.grabString("username"));
        Gson gson = new Gson();
        // The exact JSON text produced here is what gets encrypted, so any change to the pojo after
        // this line would not be in the encrypted data.
        final String data = gson.toJson(changeProfileAnipayPojo);
        // The same ANIPAY_CHANGE_PROFILE code is passed to the encryption here and set as the
        // request method below.
        String encrypted = CryptoHash.encryptData(data, ProcodeAnipay.ANIPAY_CHANGE_PROFILE, PrefManager.grabString("scretkey"));
        RequestTrx requestTrx = new RequestTrx();
        // Line breaks are stripped from the encrypted output before it is used as the request data.
        String requestData = encrypted.replaceAll("\n", "");
        requestTrx.setData(requestData);
        requestTrx.setMethod(ProcodeAnipay.ANIPAY_CHANGE_PROFILE);
        // Builds the service with the session id stored in preferences and subscribes the callback
        // below to the request.
        interactor.onSubscribe(interactor.getServiceAnipay(PrefManager.grabString("sessionid")).transactionAnipayRequest(requestTrx), new RequestCallBack<ResponseTrx>() {
            @Override
            public void onFinish() {
                progressDialog.dismiss();
            }

            @Override
            public void onFailure(String message) {
                showMessage(DialogPesan.GAGAL, message);
            }

            @Override
            public void onSuccess(ResponseTrx response) {
                // Both "00" and "R00" count as success.
                if (response.getStatus().equals("00") || response.getStatus().equals("R00")) {
                    // The profile screen reloads on RESULT_OK.
                    DialogPesan dp = new DialogPesan(RekeningBmtActivity.this).setTipePesan(DialogPesan.SUKSES).setPesan(response.getDescription());
                    dp.setCancelable(false);
                    // The dialog cannot be cancelled, so the result is set and the screen finished
                    // only when the user presses its submit button.
                    dp.onSubmit(v -> {
                        dp.dismiss();
                        setResult(RESULT_OK);
                        finish();
                    });
                    dp.show();
                } else if (response.getStatus().equals("07") || response.getStatus().equals("09")) {
                    // Statuses "07" and "09" open the login verification screen, and this activity
                    // is not finished, so it stays underneath on the stack.
                    startActivity(new Intent(RekeningBmtActivity.this, VerifikasiLoginActivity.class));
                } else {
                    showMessage(DialogPesan.GAGAL, response.getDescription());
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Plays the reverse of the left-in animation set in onCreate.
        overridePendingTransition(R.anim.right_in, R.anim.right_out);
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // The toolbar Up arrow goes through onBackPressed so it gets the same closing
                // animation.
                onBackPressed();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected Presenter initPresenter() {
        return null;
    }
}
