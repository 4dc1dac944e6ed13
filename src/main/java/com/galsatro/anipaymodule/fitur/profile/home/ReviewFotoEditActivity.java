/*
 * Previews a chosen or captured image and lets the user accept or discard it. The caller passes
 * the image as a "uri" string extra, and the uri is also resolved to a local File. Accepting
 * returns RESULT_OK with the uri echoed back. Going back deletes the file and requests a media
 * rescan. There is no presenter.
 */
package com.galsatro.anipaymodule.fitur.profile.home;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.Toolbar;

import com.galsatro.anipaymodule.R;
import com.galsatro.anipaymodule.utility.orders.FileUtils;
import com.bumptech.glide.Glide;
import com.bradetro.appmodule.base.activities.BaseActivity;
import com.bradetro.appmodule.base.presenter.Presenter;

import java.io.File;

public class ReviewFotoEditActivity extends BaseActivity<Presenter> {
    ImageView imageView;
    Toolbar toolBar;
    RelativeLayout ambilFotoBtn;

    private Uri uri;
    private File imgFile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_review_foto_edit);

        imageView = $(R.id.imageView);
        toolBar = $(R.id.toolBar);
        ambilFotoBtn = $(R.id.ambilFotoBtn);


        // The caller must supply "uri" as a string extra. Both the preview and the file resolution
        // depend on it.
        uri = Uri.parse(getIntent().getStringExtra("uri"));
        imgFile = FileUtils.getFile(this,uri);

        Glide.with(this)
                .load(uri)
                .into(imageView);

        setSupportActionBar(toolBar);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_close_black_24dp);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Pratinjau");

        ambilFotoBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The incoming intent is reused as the result, so any other extras from the caller
                // are returned along with "uri".
                setResult(RESULT_OK,getIntent().putExtra("uri",uri.toString()));
                finish();
            }
        });


    }

    @Override
    public void onBackPressed() {
        // Cancelling the preview discards the captured photo and refreshes the media index
        if (imgFile.exists()){
            imgFile.delete();
            // The path is resolved again from the uri, and the scan broadcast lets the media index
            // drop the deleted file. The return value of delete is not checked.
            sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                    Uri.fromFile(FileUtils.getFile(ReviewFotoEditActivity.this,uri))));
            super.onBackPressed();
        }else {
            super.onBackPressed();
        }

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId())
        {
            case android.R.id.home:
                onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected Presenter initPresenter() {
        // No presenter is needed because this screen does no loading. BaseActivity receives null.
        return null;
    }
}
