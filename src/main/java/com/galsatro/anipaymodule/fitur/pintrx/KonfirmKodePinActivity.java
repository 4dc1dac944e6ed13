/*
 * Checks the verification code the user types against the code received from the previous screen,
 * which also passes a registration number and an email. The email is shown in bold in the prompt.
 * On a match, all three extras are passed unchanged to ResetPasswordPinActivity and this screen
 * finishes. On a mismatch, a counter goes up and a failure dialog that cannot be cancelled is
 * shown; its button closes this screen once the counter reaches 3.
 */
package com.galsatro.anipaymodule.fitur.pintrx;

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

public class KonfirmKodePinActivity extends BaseActivity<Presenter> {

    RelativeLayout mainLayout;
    Button verifikasiBtn;
    TextView emailTxt;
    EditText kodeEdit;

    /**
     * Counts the wrong codes entered in this instance of the screen. It starts at 0 and is never
     * reset here, so the third wrong entry is what lets the failure dialog close the screen.
     */
    private int counter;
    private String kodeVerifikasi,
                   noReg,
                   email;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_konfirm_kode);
        this.overridePendingTransition(R.anim.left_in, R.anim.left_out);
        getSupportActionBar().setTitle("Konfirmasi Kode");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        //init
        mainLayout = $(R.id.mainLayout);
        verifikasiBtn = $(R.id.verifikasiBtn);
        kodeEdit = $(R.id.kodeEdit);
        emailTxt = $(R.id.emailTxt);

        Intent intent = getIntent();
        // These three extras are stored only so they can be forwarded unchanged to
        // ResetPasswordPinActivity when the code matches.
        kodeVerifikasi = intent.getStringExtra("kode");
        noReg = intent.getStringExtra("noreg");
        email = intent.getStringExtra("email");

        //aksi
        mainLayout.setOnClickListener(new HideKeyboardClickListener());
        verifikasiBtn.setOnClickListener(new VerifikasiClickListener());

        // Html.fromHtml interprets the bold tags, so the address appears in bold within the
        // sentence.
        emailTxt.setText(Html.fromHtml("Silahkan masukan kode verifikasi yang dikirim ke email <b>"+email+"</b>"));
    }

    @Override
    protected Presenter initPresenter() {
        return null;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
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

    /**
     * Hide Keyboard
     */
    class HideKeyboardClickListener implements View.OnClickListener{

        @Override
        public void onClick(View v) {
            HideKeyboardAnipayUtility.getInstance().hideKeyboard(KonfirmKodePinActivity.this);
        }
    }

    /**
     * Verifikasi kode pin; closes the screen after the third wrong code
     */
    class VerifikasiClickListener implements View.OnClickListener{

        @Override
        public void onClick(View v) {
            // The comparison is exact and case-sensitive against the whole typed text. For
            // example, "1234 " with a trailing space fails against "1234".
            if(kodeVerifikasi.equals(kodeEdit.getText().toString())){
                startActivity(new Intent(KonfirmKodePinActivity.this, ResetPasswordPinActivity.class)
                        .putExtra("kode", kodeVerifikasi)
                        .putExtra("noreg", noReg)
                        .putExtra("email", email));
                // Finishing removes this screen from the back stack, so going back from the reset
                // screen skips the code step.
                finish();
            }else{
                counter++;
                DialogPesan dp = new DialogPesan(KonfirmKodePinActivity.this)
                        .setPesan("Kode verifikasi yang Anda masukan salah")
                        .setTipePesan(DialogPesan.GAGAL);
                dp.setCancelable(false);
                dp.onSubmit(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // For example, after the first and second wrong codes the button only
                        // dismisses the dialog. On the third, counter is 3, so the button also
                        // closes this screen.
                        if(counter == 3){
                            finish();
                            dp.dismiss();
                        }else{
                            dp.dismiss();
                        }
                    }
                });
                dp.show();
            }
        }
    }
}
