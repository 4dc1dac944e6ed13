/*
 * Full-screen success popup shown over an Activity: a WebView shows the HTML receipt, an optional
 * amount field formats input with thousand separators, and the print, share, close and charity
 * buttons are wired by the caller through chainable setters. Shared preferences decide at
 * construction whether the charity prompt appears, and hideSedekah() can switch it off afterwards.
 * saveBitMap() renders the content area to a JPEG on external storage, has the media scanner index
 * it, and then opens a share chooser for the scanned URI, so the image is shared only after the
 * scan completes.
 */
package com.galsatro.anipaymodule.popup;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Environment;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.galsatro.anipaymodule.R;
import com.galsatro.anipaymodule.fitur.transaksi.sedekah.SedekahAnipayActivity;
import com.galsatro.anipaymodule.preference.PrefManager;
import com.galsatro.anipaymodule.utility.orders.NumberTextWatcherForThousandAnipay;
import com.google.android.material.textfield.TextInputLayout;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.DecimalFormat;
import java.text.NumberFormat;

public class WindowBerhasil extends PopupWindow {
    Button bayarBtn, tutupBtn, sedekahBtn;
    EditText uangBayarEdit;
    TextInputLayout inputUnagBayar;
    LinearLayout printLayout;
    LinearLayout uangBayarLayout;

    WebView webView;

    TextView infaqTxt;
    LinearLayout shareLayout, contentLayout;
    View layout;
    ImageView logoImg;

    /**
     * Kept for starting the share chooser from saveBitMap's scan callback and for showing its
     * error toast.
     */
    private Context context;

    public WindowBerhasil(Activity context) {
        this.context = context;
        layout = LayoutInflater.from(context).inflate(R.layout.popup_barhasil_anipay, null, false);
        setContentView(layout);

        bayarBtn = layout.findViewById(R.id.bayarBtn);
        inputUnagBayar = layout.findViewById(R.id.inputUnagBayar);
        printLayout = layout.findViewById(R.id.printLayout);
        tutupBtn = layout.findViewById(R.id.tutupBtn);
        uangBayarEdit = layout.findViewById(R.id.uangBayarEdit);
        uangBayarLayout = layout.findViewById(R.id.uangBayarLayout);
        sedekahBtn = layout.findViewById(R.id.sedekahBtn);
        webView = layout.findViewById(R.id.webView);
        infaqTxt = layout.findViewById(R.id.infaqTxt);
        shareLayout = layout.findViewById(R.id.shareLayout);
        contentLayout = layout.findViewById(R.id.contentLayout);
        logoImg = layout.findViewById(R.id.logoImg);

        shareLayout.setVisibility(View.GONE);

        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setAnimationStyle(R.style.AnimFadePopup_anipay);
        setFocusable(true);

        // Reformats the typed amount with thousand separators as the user types; uangBayar()
        // returns that formatted text, not a bare number.
        uangBayarEdit.addTextChangedListener(new NumberTextWatcherForThousandAnipay(uangBayarEdit));
        // The close button starts hidden, as does the share area above; hideUangBayar(true) and
        // showShareButton() reveal them.
        tutupBtn.setVisibility(View.GONE);
        // Default close action; setOnTutupListener replaces it, after which the popup dismisses
        // only if the new listener does so.
        tutupBtn.setOnClickListener(new DismissClickListener());
        infaqTxt.setText("Apakah Anda akan berinfaq hari ini di Baitul Maal "+PrefManager.grabString("nama_bmt"));
        // The is_sedekah preference drives three things together: the charity text, the charity
        // button, and the close label, which reads TIDAK when the prompt is shown and TUTUP
        // otherwise.
        infaqTxt.setVisibility(PrefManager.grabBoolean("is_sedekah") ? View.VISIBLE : View.GONE);
        sedekahBtn.setVisibility(PrefManager.grabBoolean("is_sedekah") ? View.VISIBLE : View.GONE);
        tutupBtn.setText(PrefManager.grabBoolean("is_sedekah") ? "TIDAK" : "TUTUP");
        sedekahBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismisses before starting the charity screen, then finishes the host Activity,
                // so back navigation does not return to it; setSedekahListener replaces this whole
                // behavior.
                dismiss();
                context.startActivity(new Intent(context, SedekahAnipayActivity.class));
                context.finish();
            }
        });
    }

    public void onShareListener(View.OnClickListener onClickListener)
    {
        shareLayout.setOnClickListener(onClickListener);
    }

    /**
     * true hides the amount field and shows the close button; false does the reverse, so after the
     * call just one of the two is visible.
     */
    public WindowBerhasil hideUangBayar(boolean hide) {
        if (hide) {
            uangBayarLayout.setVisibility(View.GONE);
            tutupBtn.setVisibility(View.VISIBLE);
        } else {
            uangBayarLayout.setVisibility(View.VISIBLE);
            tutupBtn.setVisibility(View.GONE);
        }
        return this;
    }

    public WindowBerhasil setOnButtonClicked(View.OnClickListener onClickListener) {
        bayarBtn.setOnClickListener(onClickListener);
        return this;
    }

    public WindowBerhasil setOnTutupListener(View.OnClickListener onClickListener) {
        tutupBtn.setOnClickListener(onClickListener);
        return this;
    }

    public WindowBerhasil setOnCetakListener(View.OnClickListener onClickListener) {
        printLayout.setOnClickListener(onClickListener);
        return this;
    }

    public WindowBerhasil showShareButton(){
        shareLayout.setVisibility(View.VISIBLE);
        return this;
    }

    public WindowBerhasil showLogo(){
        logoImg.setVisibility(View.VISIBLE);
        return this;
    }

    /**
     * Loads the string as inline HTML with a null base URL, so relative links and images in it
     * have nothing to resolve against.
     */
    public WindowBerhasil setContent(String value){
        webView.loadDataWithBaseURL(null, value, "text/html", "UTF-8", null);
        return this;
    }

    /**
     * Must run after the popup is laid out: the bitmap takes contentLayout's current width and
     * height, and Bitmap.createBitmap throws IllegalArgumentException when either is zero. Each
     * call writes to the same file name, replacing the previous image.
     */
    public void saveBitMap() {
        File pictureFileDir = new File(Environment.getExternalStorageDirectory().getPath(), "payBMT");
        // A missing directory that cannot be created ends the method after logging, with no toast
        // and no share.
        if (!pictureFileDir.exists()) {
            boolean isDirectoryCreated = pictureFileDir.mkdirs();
            if (!isDirectoryCreated) {
                Log.i("ATG", "Can't create directory to save the image");
                return;
            }
        }
        String filename = pictureFileDir.getPath() + File.separator + "kirim_saldo.jpg";
        File pictureFile = new File(filename);

        View v = contentLayout;
        Bitmap bitmap = getBitmapFromView(v);

        try {
            pictureFile.createNewFile();
            try (FileOutputStream oStream = new FileOutputStream(pictureFile)) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, oStream);
                oStream.flush();
            }
        } catch (IOException e) {
            e.printStackTrace();
            Log.i("TAG", "There was an issue saving the image.");
            return;
        }

        // Runs only when the write succeeded.
        scanGallery(context, pictureFile.getAbsolutePath());
    }

    /**
     * The scan is asynchronous; sharing happens in its completion callback, which receives the URI
     * the scanner reports for the file.
     */
    private void scanGallery(Context cntx, String path) {
        try {
            MediaScannerConnection.scanFile(cntx, new String[]{path}, null, new MediaScannerConnection.OnScanCompletedListener() {
                public void onScanCompleted(String path, Uri uri) {
                    sharePdf(uri);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends the image through the system chooser with the JPEG MIME type; any exception from
     * building or starting the intent is shown as a toast with its message.
     */
    private void sharePdf(Uri uri) {
        try {
            Intent intentShareFile = new Intent();
            intentShareFile.setAction(Intent.ACTION_SEND);
            intentShareFile.setType("image/jpeg");
            intentShareFile.putExtra(Intent.EXTRA_STREAM, uri);

            context.startActivity(Intent.createChooser(intentShareFile, "Share"));
        } catch (Exception e) {
            Toast.makeText(context, "Error : " + e.getMessage(), Toast.LENGTH_LONG).show();
        }

    }

    /**
     * Draws the view at its current size into an ARGB_8888 bitmap, painting the background first,
     * or white when there is none, so the image has an opaque backdrop.
     */
    private Bitmap getBitmapFromView(View view) {
        //Define a bitmap with the same size as the view
        Bitmap returnedBitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        //Bind a canvas to it
        Canvas canvas = new Canvas(returnedBitmap);
        //Get the view's background
        Drawable bgDrawable = view.getBackground();
        if (bgDrawable != null)
            //has background drawable, then draw it on the canvas
            bgDrawable.draw(canvas);
        else
            //does not have background drawable, then draw white background on the canvas
            canvas.drawColor(Color.WHITE);
        // draw the view on the canvas
        view.draw(canvas);
        //return the bitmap
        return returnedBitmap;
    }

    /**
     * Overrides the preference-driven setup from the constructor: hides both charity views and
     * resets the close label to TUTUP.
     */
    public WindowBerhasil hideSedekah() {
        infaqTxt.setVisibility(View.GONE);
        sedekahBtn.setVisibility(View.GONE);
        tutupBtn.setText("TUTUP");
        return this;
    }

    public WindowBerhasil setSedekahListener(View.OnClickListener onClickListener) {
        sedekahBtn.setOnClickListener(onClickListener);
        return this;
    }

    /**
     * Returns the raw field text, including any separators the thousands watcher inserted.
     */
    public String uangBayar() {
        return uangBayarEdit.getText().toString();
    }

    private String formatDouble(String str) {
        double val = new Double(str.replace("$", "")
                .replace("'", "")
                .replace(",", "")
                .replace(".", ""));

        NumberFormat numberFormat = new DecimalFormat("#,###,###");
        String outputText = numberFormat.format(val);

        return outputText;
    }

    public void show() {
        showAtLocation(layout, Gravity.CENTER, 0, 0);
    }

    public void hidePrintButton(boolean isHide) {
        if (isHide)
            printLayout.setVisibility(View.GONE);
        else
            printLayout.setVisibility(View.VISIBLE);
    }

    class DismissClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            WindowBerhasil.this.dismiss();
        }
    }
}
