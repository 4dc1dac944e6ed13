/*
 * Displays a fixed layout and nothing more: it reads nothing from its intent and sets no result.
 */
package com.galsatro.anipaymodule.fitur.foto;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.galsatro.anipaymodule.R;

public class FotoPreviewActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_foto_preview2);
    }
}
