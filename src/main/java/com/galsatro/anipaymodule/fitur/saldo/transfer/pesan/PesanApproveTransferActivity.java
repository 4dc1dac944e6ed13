/*
 * Shows a fixed waiting notice under the send-balance title, with one button back; no request is
 * made, so there is no presenter. It slides in after the layout is set, and the button, the up
 * arrow and the back key all leave through onBackPressed, so the same slide-out plays on each way
 * out.
 */
package com.galsatro.anipaymodule.fitur.saldo.transfer.pesan;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.galsatro.anipaymodule.R;
import com.bradetro.appmodule.base.activities.BaseActivity;
import com.bradetro.appmodule.base.presenter.Presenter;

/**
 * Waiting notice: the documents for the send-balance activation were sent (transfer_flag "1" or
 * "3") and the admin has not approved them yet.
 */
public class PesanApproveTransferActivity extends BaseActivity<Presenter> {

    TextView judulTxt, pesanTxt;
    Button kembaliBtn;

    @Override
    protected Presenter initPresenter() {
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is the same one the BMT top-up notice uses; only the title and texts set
        // below differ.
        setContentView(R.layout.activity_pesan_anipay);
        onShowSlideLeft();
        getSupportActionBar().setTitle(R.string.kirim_saldo);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        judulTxt = $(R.id.judulTxt);
        pesanTxt = $(R.id.pesanTxt);
        kembaliBtn = $(R.id.kembaliBtn);

        judulTxt.setText("Menunggu Verifikasi");
        pesanTxt.setText("Data Anda sudah kami terima, mohon tunggu admin kami akan melakukan verifikasi data Anda terlebih dahulu. "
                + "Fitur kirim saldo dapat digunakan setelah data Anda disetujui.");
        // Leaving through onBackPressed rather than finish keeps the slide-out on this button too.
        kembaliBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // The slide-out is asked for after super has ended the screen, so it is the animation of
        // that closing.
        super.onBackPressed();
        onShowSlideRight();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow shares the back key's path and animation.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
