/*
 * Builds a message dialog with a header icon, a title, message text, an optional date row and an
 * optional second button. The constructor sets defaults: title "Pemberitahuan", a "Tutup" button
 * that dismisses, a blue button, a warning icon, and the date row and second button hidden. Every
 * setter returns the same instance, so calls can be chained before show(). setTipePesan restyles
 * the button and icon by type, and setPesan turns separator marks into line breaks.
 */
package com.bradetro.appmodule.base.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.Spanned;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bradetro.appmodule.R;

public class DialogPesan extends Dialog {

    /**
     * Type codes compared by setTipePesan. INFO has no branch of its own, so it takes the final
     * else like any unmatched value.
     */
    public static int SUKSES = 1;
    public static int GAGAL = 2;
    public static int INFO = 3;
    public static int WARNING = 4;

    TextView titleTxt, pesanTxt;
    ImageView logoHeaderImg;
    LinearLayout tglLayout;
    TextView tglTxt;
    Button button, tiketButton;

    public DialogPesan(@NonNull Context context) {
        super(context, R.style.Theme_Dialog);
        setContentView(R.layout.dialog_pesan);

        // Clears the default window background so that only what the layout draws is visible
        // around the content.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        titleTxt = findViewById(R.id.titleTxt);
        pesanTxt = findViewById(R.id.pesanTxt);
        button = findViewById(R.id.button);
        tglTxt = findViewById(R.id.tglTxt);
        tglLayout = findViewById(R.id.tglLayout);
        logoHeaderImg = findViewById(R.id.logoHeaderImg);
        tiketButton = findViewById(R.id.tiketButton);

        button.setText("Tutup");
        titleTxt.setText("Pemberitahuan");

        // onSubmit replaces this listener rather than adding to it, so a caller's listener must
        // call dismiss() itself if the dialog should close.
        button.setOnClickListener(new DismissListener());
        button.setBackgroundResource(R.drawable.rounder_button_blue_msg);
        logoHeaderImg.setImageResource(R.drawable.ic_warning);
        tglLayout.setVisibility(View.GONE);
        tiketButton.setVisibility(View.GONE);

        getWindow().getAttributes().windowAnimations = R.style.DialogAnimAppmodule;
    }

    /**
     * Example: SUKSES gives the green button and the success icon. INFO or 99 gives the blue
     * button and the info icon, which differs from the constructor's warning-icon default.
     */
    public DialogPesan setTipePesan(int tipe) {
        if (tipe == SUKSES) {
            button.setBackgroundResource(R.drawable.rounder_button_green_msg);
            logoHeaderImg.setImageResource(R.drawable.sukses_appmodule_msg);
        } else if (tipe == GAGAL) {
            button.setBackgroundResource(R.drawable.rounder_appmodule_button);
            logoHeaderImg.setImageResource(R.drawable.error_appmodule_msg);
        } else if (tipe == WARNING) {
            button.setBackgroundResource(R.drawable.rounder_appmodule_warning);
            logoHeaderImg.setImageResource(R.drawable.ic_warning);
        } else {
            button.setBackgroundResource(R.drawable.rounder_button_blue_msg);
            logoHeaderImg.setImageResource(R.drawable.info_appmodule_msg);
        }
        return this;
    }

    public DialogPesan setTitleHeader(String title) {
        titleTxt.setText(title);
        return this;
    }

    public DialogPesan onSubmit(View.OnClickListener listener) {
        button.setOnClickListener(listener);
        return this;
    }

    public DialogPesan onTiketSubmit(View.OnClickListener listener) {
        tiketButton.setOnClickListener(listener);
        return this;
    }

    /**
     * The Integer is unboxed and passed as a string resource id, so null throws
     * NullPointerException.
     */
    public DialogPesan setTitleHeader(Integer title) {
        titleTxt.setText(title);
        return this;
    }

    public DialogPesan showButtonTiket(boolean status) {
        tiketButton.setVisibility(status ? View.VISIBLE : View.GONE);
        return this;
    }

    public DialogPesan setButtonTitle(Integer title) {
        button.setText(title);
        return this;
    }

    public DialogPesan setButtonTitle(String title) {
        button.setText(title);
        return this;
    }

    /**
     * Showing the date row is one-way here, since nothing in this class hides it again.
     */
    public DialogPesan setTgl(String tgl) {
        tglLayout.setVisibility(View.VISIBLE);
        tglTxt.setText(tgl);
        return this;
    }

    /**
     * Underscores, "<br/>" and "|" each become a newline, so "A_B|C" shows as three lines. A null
     * message throws at the first replace.
     */
    public DialogPesan setPesan(String pesan) {
        pesan = pesan.replace("_", "\n");
        pesan = pesan.replace("<br/>", "\n");
        pesan = pesan.replace("|", "\n");
        pesanTxt.setText(pesan);
        return this;
    }

    /**
     * Styled text is shown unchanged, with no separator replacement.
     */
    public DialogPesan setPesan(Spanned pesan) {
        pesanTxt.setText(pesan);
        return this;
    }

    public DialogPesan setPesan(Integer pesan) {
        pesanTxt.setText(pesan);
        return this;
    }

    class DismissListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            dismiss();
        }
    }
}
