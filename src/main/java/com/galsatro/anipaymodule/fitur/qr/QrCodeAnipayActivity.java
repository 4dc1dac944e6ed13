/*
 * Shows the user's registration number as a QR code, with the same number printed below it in
 * groups of four characters. onCreate binds the views and calls setupDataQr, which reads the
 * "username" preference once for the bitmap and once for the text. The close button and the back
 * key both just finish the activity.
 */
package com.galsatro.anipaymodule.fitur.qr;

import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.galsatro.anipaymodule.R;
import com.galsatro.anipaymodule.preference.PrefManager;
import com.galsatro.anipaymodule.utility.orders.GenerateQRAnipay;
import com.bradetro.appmodule.base.activities.BaseActivity;
import com.bradetro.appmodule.base.presenter.Presenter;
import com.kogitune.activity_transition.ExitActivityTransition;

public class QrCodeAnipayActivity extends BaseActivity<Presenter> {

    CardView layoutQr;
    ImageView qrImg;
    TextView noRegTxt;
    LinearLayout mainLayout;
    RelativeLayout closeBtn;

    ExitActivityTransition exitActivityTransition;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qr_code_anipay);
        layoutQr = $(R.id.layoutQr);
        noRegTxt = $(R.id.noRegTxt);
        qrImg = $(R.id.qrImg);
        closeBtn = $(R.id.closeBtn);
        mainLayout = $(R.id.mainLayout);
        setupDataQr();

        closeBtn.setOnClickListener(new CloseClickListener());
    }

    private void setupDataQr() {
        BitmapFactory.decodeResource(getResources(),
                R.drawable.logoqr);
        // The QR content is the raw username, while the text below gets the spaced form.
        qrImg.setImageBitmap(GenerateQRAnipay.createQrBitmap(PrefManager.grabString("username")));
        noRegTxt.setText(addSeparatorStr(PrefManager.grabString("username")));
    }

    class CloseClickListener implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        // Back does the same as the close button and plays no custom transition.
        finish();
    }

    // Inserts a space after every group of four characters, then drops the last character
    private String addSeparatorStr(String data) {
        String newStr = data;
        StringBuilder str = new StringBuilder(data);
        int separator = 4;
        // Each pass inserts at (i+1)*4 + i, where i counts the spaces already added. For example,
        // "1234567890" becomes "1234 567890" and then "1234 5678 90". A string shorter than four
        // characters is returned unchanged, and data must not be null because the StringBuilder
        // constructor dereferences it.
        for (int i = 0; i < newStr.length() / separator; i++) {
            int idx = (i + 1) * separator;
            str.insert(idx + i, ' ');
        }
        // When the length is a multiple of four, a trailing space is left, e.g. "1234 5678 "
        // becomes "1234 5678".
        return str.toString().trim();
    }

    @Override
    protected Presenter initPresenter() {
        // No presenter is needed, because the screen reads only local preferences.
        return null;
    }

}
