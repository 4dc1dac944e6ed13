package com.galsatro.anipaymodule.fitur.saldo.tutorial;

import android.os.Bundle;
import android.view.MenuItem;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.galsatro.anipaymodule.R;

/**
 * A top-up guide's page: the method's name ("title") as the title and its steps picture ("img", a
 * drawable id), as the tutorial lists hand them on.
 */
public class DeskripsiActivity extends AppCompatActivity {

    ImageView deskImg;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_deskripsi);
        overridePendingTransition(R.anim.left_in, R.anim.left_out);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(getIntent().getStringExtra("title"));

        deskImg = findViewById(R.id.deskImg);
        deskImg.setImageResource(getIntent().getIntExtra("img", 0));
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.right_in, R.anim.right_out);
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
