/*
 * Builds the receipt's path from the public Downloads folder, the package name and the "path"
 * extra, opens it read-only and draws each page into a screen-wide bitmap, stacking them as image
 * views in pagesLayout. Any failure while opening or drawing shows one error dialog; pages already
 * added stay on screen. No presenter is used.
 */
package com.galsatro.anipaymodule.fitur.detail;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.pdf.PdfRenderer;
import android.os.Bundle;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.galsatro.anipaymodule.R;
import com.bradetro.appmodule.base.activities.BaseActivity;
import com.bradetro.appmodule.base.dialog.DialogPesan;
import com.bradetro.appmodule.base.presenter.Presenter;

import java.io.File;
import java.io.IOException;

/**
 * Shows a receipt PDF inside the app, one image per page. Extra "path" is the file name under
 * Downloads/<package name>/, where TemplatePdf writes and openFolder reads.
 */
public class PdfViewAnipayActivity extends BaseActivity<Presenter> {
    LinearLayout pagesLayout;

    @Override
    protected Presenter initPresenter() {
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pdf_view_anipay);
        getSupportActionBar().setTitle("Struk");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        pagesLayout = $(R.id.pagesLayout);

        // With no "path" extra, getStringExtra returns null and the text "null" ends the path.
        File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getPath()
                + "/" + getPackageName() + "/" + getIntent().getStringExtra("path"));
        // Try-with-resources closes the renderer and then the descriptor, in reverse order of
        // opening, both when all pages are drawn and when one fails.
        try (ParcelFileDescriptor fd = ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
             PdfRenderer renderer = new PdfRenderer(fd)) {
            int width = getResources().getDisplayMetrics().widthPixels;
            for (int i = 0; i < renderer.getPageCount(); i++) {
                PdfRenderer.Page page = renderer.openPage(i);
                // The height keeps the page's shape in integer math: a 595 by 842 page on a
                // 1080-pixel-wide screen gets 1080 * 842 / 595 = 1528 pixels, the fraction
                // dropped.
                Bitmap bitmap = Bitmap.createBitmap(width, width * page.getHeight() / page.getWidth(), Bitmap.Config.ARGB_8888);
                // A new bitmap is transparent and render draws only the page's content, so the
                // white fill gives the page its paper.
                bitmap.eraseColor(Color.WHITE);
                page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
                // PdfRenderer lets only one page be open at a time, so each page must be closed
                // before the next openPage.
                page.close();
                ImageView imageView = new ImageView(this);
                imageView.setAdjustViewBounds(true);
                imageView.setImageBitmap(bitmap);
                pagesLayout.addView(imageView);
            }
        } catch (IOException | RuntimeException e) {
            showMessage(DialogPesan.GAGAL, "Gagal membuka file.");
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
