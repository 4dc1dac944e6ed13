/*
 * Renders the hotel description passed in by the previous screen. The "deskripsi" extra is parsed
 * as HTML so its markup shows as styled text, and the screen slides in from the left and leaves to
 * the right on back or up.
 */
package com.galsatro.anipaymodule.fitur.transaksi.tiketcom.hotel.deskripsi;

import android.os.Bundle;
import android.text.Html;
import android.view.MenuItem;
import android.widget.TextView;

import com.galsatro.anipaymodule.R;
import com.bradetro.appmodule.base.activities.BaseActivity;
import com.bradetro.appmodule.base.presenter.Presenter;

/**
 * Shows the hotel's whole description, the HTML passed in the "deskripsi" extra.
 */
public class DeskripsiHotelActivity extends BaseActivity<Presenter> {

    TextView deskripsiTxt;

    @Override
    protected Presenter initPresenter() {
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_deskripsi_hotel);
        overridePendingTransition(R.anim.left_in, R.anim.left_out);
        deskripsiTxt = $(R.id.deskripsiTxt);
        getSupportActionBar().setTitle("Deskripsi Hotel");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Html.fromHtml turns the tags in the extra into spans, so paragraphs and bold text appear
        // formatted rather than as raw tags.
        deskripsiTxt.setText(Html.fromHtml(getIntent().getStringExtra("deskripsi")));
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
