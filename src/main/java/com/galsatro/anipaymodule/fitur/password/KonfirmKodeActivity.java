/*
 * Compares a verification code typed by the user with the one passed in the launching Intent's
 * "kode" extra. On a match it forwards the code, "noreg" and "email" to ResetPasswordActivity and
 * finishes. On a mismatch it counts the attempt and shows a non-cancelable failure dialog, and
 * when the third wrong attempt is acknowledged the screen closes.
 */
package com.galsatro.anipaymodule.fitur.password;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galsatro.anipaymodule.R;
import com.galsatro.anipaymodule.utility.orders.HideKeyboardAnipayUtility;
import com.bradetro.appmodule.base.activities.BaseActivity;
import com.bradetro.appmodule.base.dialog.DialogPesan;
import com.bradetro.appmodule.base.presenter.Presenter;

public class KonfirmKodeActivity extends BaseActivity<Presenter> {

    RelativeLayout mainLayout;
    Button verifikasiBtn;
    EditText kodeEdit;
    TextView emailTxt;
    private String kodeVerifikasi,noReg,email;
    /**
     * Number of wrong entries for this activity instance, starting at 0 and never reset.
     */
    private int counter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_konfirm_kode);
        overridePendingTransition(R.anim.left_in, R.anim.left_out);
        getSupportActionBar().setTitle("Konfirmasi Kode");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        mainLayout = $(R.id.mainLayout);
        verifikasiBtn = $(R.id.verifikasiBtn);
        kodeEdit = $(R.id.kodeEdit);
        emailTxt = $(R.id.emailTxt);

        Intent intent = getIntent();
        // The check calls equals on this value, so the launching code has to supply the "kode"
        // extra.
        kodeVerifikasi = intent.getStringExtra("kode");
        noReg = intent.getStringExtra("noreg");
        email = intent.getStringExtra("email");
        mainLayout.setOnClickListener(new HideKeyboardClickListener());
        verifikasiBtn.setOnClickListener(new VerifikasiClickListener());
        // The email is placed inside HTML so that Html.fromHtml renders it in bold.
        emailTxt.setText(Html.fromHtml("Silahkan masukan kode verifikasi yang dikirim ke email <b>"+email+"</b>"));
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

    @Override
    protected Presenter initPresenter() {
        return null;
    }

    class VerifikasiClickListener implements View.OnClickListener{

        @Override
        public void onClick(View v) {
            // Exact, case-sensitive comparison of the whole text with no trimming, so a trailing
            // space counts as a wrong code.
            if(kodeVerifikasi.equals(kodeEdit.getText().toString())){
                Intent intent = new Intent(KonfirmKodeActivity.this, ResetPasswordActivity.class);
                intent.putExtra("kode",kodeVerifikasi);
                intent.putExtra("noreg",noReg);
                intent.putExtra("email",email);
                startActivity(intent);
                // Finishing here keeps this screen out of the back stack, so back from the reset
                // screen does not return to code entry.
                finish();
            } else {
                counter++;
                DialogPesan dp = new DialogPesan(KonfirmKodeActivity.this).setPesan("Kode verifikasi yang Anda masukan salah")
                        .setTipePesan(DialogPesan.GAGAL);

                // Non-cancelable, so the dialog can only be closed through the submit button,
                // which is where the attempt limit is checked.
                dp.setCancelable(false);
                dp.onSubmit(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Example: the first and second wrong codes leave counter at 1 and 2, and
                        // submit only dismisses; the third sets it to 3, and submit finishes the
                        // activity.
                        if(counter == 3){
                            finish();
                            dp.dismiss();
                        } else {
                            dp.dismiss();
                        }
                    }
                });

                dp.show();
            }
        }

    }

    class HideKeyboardClickListener implements View.OnClickListener{

        @Override
        public void onClick(View v) {
            HideKeyboardAnipayUtility.getInstance().hideKeyboard(KonfirmKodeActivity.this);
        }

    }
}
