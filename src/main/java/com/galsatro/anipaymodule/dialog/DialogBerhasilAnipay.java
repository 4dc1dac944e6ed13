/*
 * Builds an alert dialog that shows a result message as plain text, styled text or HTML, together
 * with a title and a row of action buttons. The constructor looks up every view and installs
 * default listeners that only dismiss. Callers then chain the setters, each of which returns the
 * dialog, before calling show(). No setter makes pesanTxt or htmlTxt visible again, so a text view
 * hidden by one setter stays hidden for every later call.
 */
package com.galsatro.anipaymodule.dialog;

import android.content.Context;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;

import com.galsatro.anipaymodule.R;

public class DialogBerhasilAnipay extends AlertDialog {

    public static int SUKSES = 1;
    public static int GAGAL = 2;
    TextView titleTxt;
    TextView pesanTxt;
    Button donasiBtn;
    ImageView suksesImg;
    TextView htmlTxt;
    WebView outputLayout;
    Button keluarBtn;
    Button tutupBtn;

    LinearLayout donasiBtnLayout;

    public DialogBerhasilAnipay(@NonNull Context context) {
        super(context);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_berhasil_anipay, null,
                false);
        titleTxt = view.findViewById(R.id.titleTxt);
        pesanTxt = view.findViewById(R.id.pesanTxt);

        outputLayout = view.findViewById(R.id.outputLayout);
        keluarBtn = view.findViewById(R.id.keluarBtn);
        tutupBtn = view.findViewById(R.id.tutupBtn);
        donasiBtnLayout = view.findViewById(R.id.donasiBtnLayout);
        donasiBtn = view.findViewById(R.id.donasiBtn);
        donasiBtn.setBackgroundResource(R.drawable.rounder_button_blue);

        keluarBtn.setBackgroundResource(R.drawable.rounder_button_red);

        suksesImg = view.findViewById(R.id.suksesImg);

        htmlTxt = view.findViewById(R.id.htmlTxt);

        // By default the donasi button and the web view just close the dialog. A view holds only
        // one click listener, so replacing the button's listener through onActionClick drops this
        // dismiss.
        donasiBtn.setOnClickListener(new DonasiClickListener());
        outputLayout.setOnClickListener( new OutputLayoutClickListener());

        setView(view);
    }

    public DialogBerhasilAnipay setTitleHeader(String title) {
        titleTxt.setText(title);
        return this;
    }

    /**
     * Replaces the default dismiss listener on the donasi button, so the given listener must call
     * dismiss() itself if the dialog should close.
     */
    public DialogBerhasilAnipay onActionClick(View.OnClickListener listener) {
        donasiBtn.setOnClickListener(listener);
        return this;
    }

    /**
     * Both keluar and tutup share the one listener given here, and neither button dismisses on its
     * own because the constructor gives them no listener.
     */
    public DialogBerhasilAnipay onCancelClick(View.OnClickListener listener) {
        keluarBtn.setOnClickListener(listener);
        tutupBtn.setOnClickListener(listener);
        return this;
    }

    public DialogBerhasilAnipay hideDonasiButton() {
        tutupBtn.setVisibility(View.VISIBLE);
        donasiBtnLayout.setVisibility(View.GONE);
        return this;
    }

    /**
     * The Integer is unboxed and read as a string resource id, so passing null throws
     * NullPointerException.
     */
    public DialogBerhasilAnipay setTitleHeader(Integer value) {
        titleTxt.setText(value);
        return this;
    }

    /**
     * Hides both text views so only the HTML rendered in the web view shows. The content is loaded
     * as UTF-8 text/html with no base URL.
     */
    public DialogBerhasilAnipay setContent(String konten) {
        pesanTxt.setVisibility(View.GONE);
        htmlTxt.setVisibility(View.GONE);
        outputLayout.loadDataWithBaseURL(null, konten, "text/html", "UTF-8", null);
        return this;
    }

    public DialogBerhasilAnipay setPesan(String content) {
        htmlTxt.setVisibility(View.GONE);
        pesanTxt.setText(content);
        return this;
    }

    /**
     * Styled text goes to htmlTxt and plain text goes to pesanTxt, and each variant hides the
     * other view.
     */
    public DialogBerhasilAnipay setPesan(Spanned value) {
        pesanTxt.setVisibility(View.GONE);
        htmlTxt.setText(value);
        return this;
    }

    public DialogBerhasilAnipay setPesan(Integer content) {
        htmlTxt.setVisibility(View.GONE);
        pesanTxt.setText(content);
        return this;
    }


    class DonasiClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            dismiss();
        }
    }

    class OutputLayoutClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            dismiss();
        }
    }
}
