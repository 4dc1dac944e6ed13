/*
 * Shows a fixed notice: a title, a message naming the user's BMT from the "nama_bmt" preference,
 * and a button back. The slide-in is set right after the layout, and every way out (the button,
 * the up arrow and the back key) goes through onBackPressed, so each exit plays the slide-right.
 * There is no presenter, as nothing is requested.
 */
package com.galsatro.anipaymodule.fitur.saldo.topup;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.galsatro.anipaymodule.R;
import com.galsatro.anipaymodule.preference.PrefManager;
import com.bradetro.appmodule.base.activities.BaseActivity;
import com.bradetro.appmodule.base.presenter.Presenter;

/**
 * Notice shown from the top-up hub's BMT card when the user's BMT account is not active yet
 * (active_flag "0"), so no top-up from it can be made.
 */
public class PesanTopupActivity extends BaseActivity<Presenter> {

    TextView judulTxt, pesanTxt;
    Button kembaliBtn;

    @Override
    protected Presenter initPresenter() {
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pesan_anipay);
        onShowSlideLeft();
        getSupportActionBar().setTitle("Top Up");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        judulTxt = $(R.id.judulTxt);
        pesanTxt = $(R.id.pesanTxt);
        kembaliBtn = $(R.id.kembaliBtn);

        judulTxt.setText("Rekening BMT Belum Aktif");
        // The BMT name is read once, when the screen is created, so the text shows the name stored
        // at that moment.
        pesanTxt.setText("Rekening Anda di " + PrefManager.grabString("nama_bmt") + " belum aktif. Silakan hubungi BMT Anda untuk "
                + "mengaktifkan rekening, agar dapat melakukan top up dari rekening BMT.");
        // The button leaves through onBackPressed rather than finish, so the exit slide still
        // plays.
        kembaliBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // super ends the screen first; the exit slide is asked for after it so it applies to that
        // closing.
        super.onBackPressed();
        onShowSlideRight();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow goes through onBackPressed as well, for the same slide.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
