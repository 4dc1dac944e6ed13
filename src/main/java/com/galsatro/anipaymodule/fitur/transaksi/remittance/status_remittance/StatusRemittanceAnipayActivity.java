/*
 * Screen for checking a remittance status by reference id. A text watcher enables the continue
 * button only while the field holds text. Tapping the button passes the text to the presenter,
 * whose callbacks show or hide the progress dialog, show errors, or open login on session expiry.
 * Tapping the background hides the keyboard.
 */
package com.galsatro.anipaymodule.fitur.transaksi.remittance.status_remittance;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;

import com.galsatro.anipaymodule.R;
import com.galsatro.anipaymodule.fitur.login.VerifikasiLoginActivity;
import com.galsatro.anipaymodule.pojos.anipay.remittance.status.response.StatusRemittanceResponsePojo;
import com.galsatro.anipaymodule.presenter.remittance.status.StatusRemittancePresenter;
import com.galsatro.anipaymodule.utility.orders.HideKeyboardAnipayUtility;
import com.galsatro.anipaymodule.widget.ProgressDialogLoading;
import com.bradetro.appmodule.base.activities.BaseActivity;
import com.bradetro.appmodule.base.dialog.DialogPesan;

import java.util.ArrayList;
import java.util.List;

public class StatusRemittanceAnipayActivity extends BaseActivity<StatusRemittancePresenter> implements
StatusRemittancePresenter.View{

    Spinner jenisSpinner;
    EditText refIdEdit;
    Button lanjutBtn;
    LinearLayout mainLayout;

    /**
     * Shown and dismissed only through the presenter's onShowProgress and onHideProgress
     * callbacks.
     */
    private ProgressDialog progressDialog;
    private ArrayAdapter<String> spinnerAdapter;
    private List<String> listData;

    @Override
    protected StatusRemittancePresenter initPresenter() {
        return new StatusRemittancePresenter(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_status_remittance_anipay);

        overridePendingTransition(R.anim.left_in, R.anim.left_out);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(R.string.title_cek_status_activity);
        jenisSpinner = $(R.id.jenisSpinner);
        refIdEdit = $(R.id.refIdEdit);
        lanjutBtn = $(R.id.lanjutBtn);
        mainLayout = $(R.id.mainLayout);

        // The field starts empty, so the button starts disabled, and textListener keeps the two in
        // step from then on.
        lanjutBtn.setEnabled(false);
        mainLayout.setOnClickListener(listener);
        lanjutBtn.setOnClickListener(listener);
        refIdEdit.addTextChangedListener(textListener);
        progressDialog = new ProgressDialogLoading(this);
    }

    private View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.mainLayout) {
                HideKeyboardAnipayUtility.getInstance().hideKeyboard(StatusRemittanceAnipayActivity.this);
            } else if (id == R.id.lanjutBtn) {
                // The text is sent exactly as typed and is not trimmed.
                presenter.cekStatusRemittance(refIdEdit.getText().toString());
            }
        }
    };

    // enables the continue button only while a reference id is entered
    private TextWatcher textListener = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Typing one character enables the button, and deleting the last one disables it. Any
            // non-empty text counts, so a single space also enables it. The isEnabled checks skip
            // calls that would not change the state.
            if(s.length()>0){
                if(!lanjutBtn.isEnabled()){
                    lanjutBtn.setEnabled(true);
                }
            }else{
                if(lanjutBtn.isEnabled()){
                    lanjutBtn.setEnabled(false);
                }
            }
        }
    };

    @Override
    public void onSuccess(StatusRemittanceResponsePojo otherResponse) {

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
        // Opens the login screen on top of this one without finishing it.
        startActivity(new Intent(this, VerifikasiLoginActivity.class));
    }

    @Override
    public void onUpdateApp() {

    }

    /**
     * Fills jenisSpinner with three transfer types. The position the listener receives indexes
     * straight into listData, so the adapter and the listener must share the same list.
     */
    private void preparedSpinnerData() {
        listData = new ArrayList<>();
        listData.add("TRANSFER");
        listData.add("RTGS");
        listData.add("SKN");

        spinnerAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item,
                listData);
        spinnerAdapter.setDropDownViewResource(
                android.R.layout.simple_spinner_dropdown_item);
        jenisSpinner.setAdapter(spinnerAdapter);
        jenisSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (listData.get(position).equals("TRANSFER")) {

                } else if (listData.get(position).equals("RTGS")) {

                } else if (listData.get(position).equals("SKN")) {

                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // This exit animation mirrors the left_in and left_out pair used on entry.
        overridePendingTransition(R.anim.right_in, R.anim.right_out);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home arrow goes through onBackPressed, so the same exit animation plays before the
        // call falls through to the superclass.
        if(item.getItemId() == android.R.id.home){
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }
}
