/*
 * Shows a single article that the launching intent supplies as a serialized object under the
 * "data" extra. The title is rendered from HTML into both the toolbar and a text view. The picture
 * is loaded with Glide, using one default drawable for both the placeholder and the error image.
 * The body is wrapped in a justified HTML page for the WebView, and the creation timestamp is
 * converted from a UTC pattern into a shorter display form. The toolbar's up arrow goes through
 * onBackPressed, so both ways of leaving the screen run onShowSlideRight after the default back
 * handling.
 */
package com.galsatro.anipaymodule.fitur.artikel;

import android.os.Bundle;
import android.text.Html;
import android.view.MenuItem;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.galsatro.anipaymodule.R;
import com.galsatro.anipaymodule.pojos.anipay.artikel.ArtikelReponsePojo;
import com.galsatro.anipaymodule.utility.glidemodule.GlideApp;
import com.bumptech.glide.request.RequestOptions;
import com.bradetro.appmodule.base.activities.BaseActivity;
import com.bradetro.appmodule.base.presenter.Presenter;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.TimeZone;

public class DetailArtikelActivity extends BaseActivity<Presenter> {
    TextView titleTxt,tglTxt;
    ImageView imageView;
    WebView contentView;
    Toolbar toolBar;
    private ArtikelReponsePojo.Data2 data;
    private SimpleDateFormat sdf1,sdf2;
    @Override
    protected Presenter initPresenter() {
        // No presenter is created, and nothing in this class calls one.
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail_artikel);
        onShowSlideLeft();
        contentView=$(R.id.contentView);
        titleTxt=$(R.id.titleTxt);
        tglTxt=$(R.id.tglTxt);
        imageView=$(R.id.imageView);
        toolBar=$(R.id.toolBar);
        // initSetup writes to every view found above, so it must run after they are looked up.
        initSetup();
    }

    private void initSetup() {
        // The 'T' and 'Z' are quoted literals, so the Z is matched as text rather than read as a
        // zone. The value is parsed as UTC.
        sdf1 =
                new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
        sdf1.setTimeZone(TimeZone.getTimeZone("UTC"));
        // No time zone is set on this formatter, so it uses the device default; for example, 14:30
        // UTC is shown as 21:30 on a device set to UTC+7.
        sdf2 = new SimpleDateFormat("dd MMM yyyy HH:mm");
        // The caller must put a Data2 object under "data", because every step below reads from it.
        data= (ArtikelReponsePojo.Data2) getIntent().getSerializableExtra("data");
        setSupportActionBar(toolBar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(Html.fromHtml(data.getTitle()));
        titleTxt.setText(Html.fromHtml(data.getTitle()));

        GlideApp.with(this)
                .load(data.getPicture())
                .apply(new RequestOptions()
                    .placeholder(R.drawable.default_picture)
                    .error(R.drawable.default_picture))
                .into(imageView);

        // The article text is inserted as-is inside the body element, so the justify, colour and
        // padding styles apply to its markup.
        String html ="<html> " +
                "<head></head> " +
                "<body style='text-align:justify;color:black;padding:10px'>" +
                data.getText() +
                " </body>" +
                "</html>";
        contentView.getSettings().setJavaScriptEnabled(true);
        contentView.setWebChromeClient(new WebChromeClient());
        contentView.setVerticalScrollBarEnabled(false);
        // The charset in the MIME type makes non-ASCII article text decode as UTF-8.
        contentView.loadData(html, "text/html; charset=utf-8", "utf-8");
        // If created does not match sdf1's pattern, the exception is only printed and tglTxt keeps
        // whatever text the layout gave it.
        try {
            tglTxt.setText(sdf2.format(sdf1.parse(data.getCreated())));
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        onShowSlideRight();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow is routed through onBackPressed so that it also plays the slide-right
        // animation.
        if (item.getItemId()== android.R.id.home){
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
