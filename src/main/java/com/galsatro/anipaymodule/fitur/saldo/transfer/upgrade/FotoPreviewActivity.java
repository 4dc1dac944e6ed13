/*
 * Takes one identity photo with the camera and hands its file path back to the caller. On start it
 * labels the screen from the "tipe" and "selfie" extras and opens the camera through EasyImage at
 * once. A picked image is shown with Glide and kept in fileFoto. ulangBtn reopens the camera, and
 * selesaiBtn returns the path under "img_path" with RESULT_OK. Any camera result other than
 * RESULT_OK closes the screen without setting a result.
 */
package com.galsatro.anipaymodule.fitur.saldo.transfer.upgrade;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.galsatro.anipaymodule.R;
import com.bumptech.glide.Glide;

import java.io.File;

import pl.aprilapps.easyphotopicker.DefaultCallback;
import pl.aprilapps.easyphotopicker.EasyImage;

public class FotoPreviewActivity extends AppCompatActivity {

    /**
     * Request code passed to EasyImage for both the first shot and every retake.
     */
    private final int REQUEST_CAMERA = 1;

    Toolbar toolBar;
    ImageView fotoImg;
    TextView idTxt;
    Button ulangBtn,selesaiBtn;
    TextView deskTxt;


    /**
     * Null until the camera returns a picture; selesaiBtn ignores taps until then.
     */
    private File fileFoto;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_foto_preview);

        toolBar = findViewById(R.id.toolBar);
        fotoImg = findViewById(R.id.fotoImg);
        idTxt = findViewById(R.id.idTxt);
        ulangBtn = findViewById(R.id.ulangBtn);
        selesaiBtn = findViewById(R.id.selesaiBtn);
        deskTxt = findViewById(R.id.deskTxt);

        setSupportActionBar(toolBar);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_close_white_24dp);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        selesaiBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (fileFoto == null) {
                    return;
                }
                // Returns the same intent that started this screen, so the caller gets its own
                // "tipe" and "selfie" extras back along with "img_path".
                setResult(Activity.RESULT_OK, getIntent()
                        .putExtra("img_path",fileFoto.getAbsolutePath())
                );
                finish();
            }
        });

        ulangBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EasyImage.openCamera(FotoPreviewActivity.this, REQUEST_CAMERA);
            }
        });



        setupInit();

    }

    private void setupInit() {

        // Missing "tipe" defaults to 0, which selects the KTP wording; any other value selects
        // SIM.
        int id = getIntent().getIntExtra("tipe",0);
        boolean isSelfie = getIntent().getBooleanExtra("selfie",false);
        // The title is the same in both branches; only the hint differs, asking for the face as
        // well when "selfie" is true.
        if (isSelfie)
        {
            idTxt.setText(id == 0 ? "Foto KTP" : "Foto SIM");
            deskTxt.setText(id == 0 ?
                    "Pastikan seluruh wajah dan KTP Anda terlihat jelas dan muat dalam layar" :
                    "Pastikan seluruh wajah dan SIM Anda terlihat jelas dan muat dalam layar");

        }else {
            idTxt.setText(id == 0 ? "Foto KTP" : "Foto SIM");
            deskTxt.setText(id == 0 ?
                    "Pastikan seluruh isi KTP Anda mudah dibaca dan muat dalam layar" :
                    "Pastikan seluruh isi SIM Anda mudah dibaca dan muat dalam layar");
        }

        EasyImage.openCamera(FotoPreviewActivity.this, REQUEST_CAMERA);
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {

        if (item.getItemId() == android.R.id.home){
            finish();
            return true;
        }


        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled capture finishes the screen even when a retake was cancelled after an
        // earlier photo, so that earlier photo is not returned.
        if (resultCode == RESULT_OK) {
            EasyImage.handleActivityResult(requestCode, resultCode, data, this, new DefaultCallback() {
                @Override
                public void onImagePicked(File imageFile, EasyImage.ImageSource source, int type) {

                    // A retake replaces the previous file, and the preview is reloaded from the
                    // new one.
                    fileFoto = imageFile;

                    Glide.with(FotoPreviewActivity.this)
                            .load(imageFile)
                            .into(fotoImg);

                }
            });
        }else {
            finish();
        }

    }
}
