/*
 * Shows the contact screen: the member's BMT name from the preferences, or the app's name when
 * none is stored, above the service's phone and email, which come from string resources. Each
 * row's click builds its intent from the same string its label shows and hands it to open, so the
 * text shown and the number dialled or address written can't drift apart. The screen makes no
 * requests and so has no presenter.
 */
package com.galsatro.anipaymodule.fitur.contactus;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galsatro.anipaymodule.R;
import com.galsatro.anipaymodule.preference.PrefManager;
import com.bradetro.appmodule.base.activities.BaseActivity;
import com.bradetro.appmodule.base.dialog.DialogPesan;
import com.bradetro.appmodule.base.presenter.Presenter;

/**
 * Contact screen from the drawer and the prayer card: the member's BMT and the service's phone
 * and email, which open the dialer or the mail app.
 */
public class KontakAnipayActivity extends BaseActivity<Presenter> {
    TextView namaBmtTxt, teleponTxt, emailTxt;
    LinearLayout teleponBtn, emailBtn;

    @Override
    protected Presenter initPresenter() {
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_kontak_anipay);
        getSupportActionBar().setTitle("Hubungi Kami");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        namaBmtTxt = $(R.id.namaBmtTxt);
        teleponTxt = $(R.id.teleponTxt);
        emailTxt = $(R.id.emailTxt);
        teleponBtn = $(R.id.teleponBtn);
        emailBtn = $(R.id.emailBtn);

        // TextUtils.isEmpty is true for null as well as "", so a missing or blank "nama_bmt" falls
        // back to the app name; the preference is read once for the test and again for the text.
        namaBmtTxt.setText(TextUtils.isEmpty(PrefManager.grabString("nama_bmt")) ? getString(R.string.app_name) : PrefManager.grabString("nama_bmt"));
        teleponTxt.setText(R.string.kontak_telepon);
        emailTxt.setText(R.string.kontak_email);
        // ACTION_DIAL only opens the dialer with the number filled in and places no call, so no
        // call permission is needed.
        teleponBtn.setOnClickListener(v -> open(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + getString(R.string.kontak_telepon)))));
        // ACTION_SENDTO with a mailto: URI is matched only by apps that send mail.
        emailBtn.setOnClickListener(v -> open(new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + getString(R.string.kontak_email)))));
    }

    private void open(Intent intent) {
        // startActivity throws ActivityNotFoundException when no installed app takes the intent,
        // such as a device without a mail app; catching it keeps the screen open and shows a
        // dialog instead.
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            showMessage(DialogPesan.GAGAL, "Tidak ada aplikasi untuk membuka kontak ini.");
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow enabled in onCreate takes the same path as the back key.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
