package com.galsatro.anipaymodule.fitur.tentang;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.TextView;

import com.galsatro.anipaymodule.R;
import com.bradetro.appmodule.base.activities.BaseActivity;
import com.bradetro.appmodule.base.presenter.Presenter;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * About screen from the home drawer: the app's name, its version and the copyright line that the
 * login verification screen also shows.
 */
public class TentangActivity extends BaseActivity<Presenter> {
    TextView versionTxt, copyTxt;

    @Override
    protected Presenter initPresenter() {
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tentang);
        getSupportActionBar().setTitle("Tentang");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        versionTxt = $(R.id.versionTxt);
        copyTxt = $(R.id.copyTxt);

        // The year is formatted from the device's current date each time the screen opens, so it
        // follows the phone's clock rather than a fixed value.
        copyTxt.setText("© " + new SimpleDateFormat("yyyy").format(new Date()) + " KOPERASI CONTOH\nAll Rights Reserved.");
        // Looks up this app's own package; if the lookup fails, the stack trace is printed and the
        // version label keeps its layout text.
        try {
            versionTxt.setText("v" + getPackageManager().getPackageInfo(getPackageName(), 0).versionName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
