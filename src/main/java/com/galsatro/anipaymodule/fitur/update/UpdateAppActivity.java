package com.galsatro.anipaymodule.fitur.update;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Button;

import com.galsatro.anipaymodule.R;
import com.bradetro.appmodule.base.activities.BaseActivity;
import com.bradetro.appmodule.base.dialog.DialogPesan;
import com.bradetro.appmodule.base.presenter.Presenter;

/**
 * Shown when the server answers status "26": this version is no longer served. The button opens
 * the app's store page, as the drawer's rate item does.
 */
public class UpdateAppActivity extends BaseActivity<Presenter> {
    Button updateBtn;

    @Override
    protected Presenter initPresenter() {
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_app);
        updateBtn = $(R.id.updateBtn);
        updateBtn.setOnClickListener(v -> {
            try {
                startActivity(new Intent(Intent.ACTION_VIEW)
                        .setData(Uri.parse("market://details?id=" + getPackageName())));
            } catch (ActivityNotFoundException e) {
                showMessage(DialogPesan.GAGAL, "Play Store tidak ditemukan.");
            }
        });
    }
}
