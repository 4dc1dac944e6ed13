/*
 * Shows the photo whose path arrives in the img_path extra and lets the user accept or retake it.
 * Accepting returns RESULT_OK with the same path; retaking returns the RESULT_TAKE_FOTO code with
 * no data.
 */
package com.galsatro.anipaymodule.fitur.foto;

import android.os.Bundle;
import android.widget.Button;
import android.widget.ImageView;

import com.galsatro.anipaymodule.R;
import com.galsatro.anipaymodule.fitur.saldo.transfer.upgrade.UploadFotoTransferActivity;
import com.bumptech.glide.Glide;
import com.bradetro.appmodule.base.activities.BaseActivity;
import com.bradetro.appmodule.base.presenter.Presenter;

public class KtpPreviewActivity extends BaseActivity<Presenter> {
    ImageView imageView;
    Button fotoUlangBtn;
    Button selesaiBtn;

    private String imgPath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ktp_preview);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Pratinjau");
        imageView = $(R.id.imageView);
        fotoUlangBtn = $(R.id.fotoUlangBtn);
        selesaiBtn = $(R.id.selesaiBtn);

        initSetup();
    }

    private void initSetup() {
        // The path is kept in a field so the accept button can hand it back.
        imgPath = getIntent().getStringExtra("img_path");

        Glide.with(this).load(imgPath).into(imageView);

        selesaiBtn.setOnClickListener(v -> {
            // The path goes back on the intent that started this screen, under the same key.
            setResult(RESULT_OK, getIntent().putExtra("img_path", imgPath));
            finish();
        });

        fotoUlangBtn.setOnClickListener(v -> {
            // Only the code is set here; no intent with data is returned.
            setResult(UploadFotoTransferActivity.RESULT_TAKE_FOTO);
            finish();
        });
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Up is handled like back.
        onBackPressed();
        return super.onSupportNavigateUp();
    }

    @Override
    protected Presenter initPresenter() {
        return null;
    }
}
