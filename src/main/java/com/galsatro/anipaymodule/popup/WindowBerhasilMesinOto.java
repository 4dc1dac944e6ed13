/*
 * Full-screen popup that presents transfer details for a top-up: account number, amount, a bank
 * title, owner and a further value, with bank logos drawn by Glide over a hex background color and
 * optional HTML blocks in two WebViews. Two copy buttons put the account number, or the amount
 * with its separators stripped, on the system clipboard. Setup happens through chainable setters,
 * after which show() displays it centered; the new-top-up area stays hidden unless
 * setContentAlreadycreated is used.
 */
package com.galsatro.anipaymodule.popup;

import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.galsatro.anipaymodule.R;
import com.bumptech.glide.Glide;
import com.google.android.material.textfield.TextInputLayout;

import java.text.DecimalFormat;
import java.text.NumberFormat;

public class WindowBerhasilMesinOto extends PopupWindow {
    Button bayarBtn, copyRekeningBtn,copyamount;
    TextView uangBayarEdit,noRekEdit,ownerRekening,expireDate,TitleDialog;
    LinearLayout uangBayarLayout;
    LinearLayout tutupLayout;
    LinearLayout header1;
    LinearLayout newtopup;
    WebView webView;
    WebView webViewAlreadyCreated;
    ImageView logo1,logo2;
    TextInputLayout inputUnagBayar;
    LinearLayout printLayout;
    LinearLayout imageLayout;
    View layout;


    /**
     * The context parameter is captured by both copy-button listeners for the clipboard service
     * and the toasts.
     */
    public WindowBerhasilMesinOto(Context context) {
        layout = LayoutInflater.from(context).inflate(R.layout.popup_sukses_mesinoto, null, false);
        setContentView(layout);

        bayarBtn = layout.findViewById(R.id.bayarBtn);
        inputUnagBayar = layout.findViewById(R.id.inputUnagBayar);
        printLayout = layout.findViewById(R.id.printLayout);
        ownerRekening=layout.findViewById(R.id.ownerRekening);
        header1=layout.findViewById(R.id.headerAlready);
        webViewAlreadyCreated=layout.findViewById(R.id.webView1);
        newtopup=layout.findViewById(R.id.newTopupLayout);
        imageLayout=layout.findViewById(R.id.imageLayout);
        noRekEdit = layout.findViewById(R.id.rekeningEdit);
        copyRekeningBtn = layout.findViewById(R.id.norekCopy);
        copyamount = layout.findViewById(R.id.amountCopy);
        expireDate = layout.findViewById(R.id.ExpiredDate);
        uangBayarEdit = layout.findViewById(R.id.uangBayarEdit);
        uangBayarLayout = layout.findViewById(R.id.uangBayarLayout);
        tutupLayout = layout.findViewById(R.id.tutupLayout);
        webView = layout.findViewById(R.id.webView);
        TitleDialog=layout.findViewById(R.id.TitleDialog);
        logo1=layout.findViewById(R.id.bankLogo1);
        logo2=layout.findViewById(R.id.bankLogo2);

        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setAnimationStyle(R.style.AnimationPopup);
        setFocusable(true);

        newtopup.setVisibility(View.GONE);
        // Default close action; setOnTutupListener replaces it, after which the popup dismisses
        // only if the new listener does so.
        tutupLayout.setOnClickListener(new DismissClickListener());
        copyRekeningBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // copy to clipboard

                String norek=noRekEdit.getText().toString();
                ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                // With no clipboard service the copy is skipped; the toast is shown either way.
                if(clipboard != null)
                    clipboard.setText(norek);
                Toast.makeText(context ,"Text Berhasil di copy "+norek, Toast.LENGTH_SHORT).show();

            }
        });

        copyamount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String amount=uangBayarEdit.getText().toString();
                // Strips both separator characters so the clipboard gets bare digits, e.g.
                // 1.500.000 becomes 1500000.
                amount=amount.replace(",","");
                amount=amount.replace(".","");

                ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                if(clipboard != null)
                    clipboard.setText(amount);

                Toast.makeText(context ,"Text Berhasil di copy "+amount, Toast.LENGTH_SHORT).show();

            }
        });

    }

    public WindowBerhasilMesinOto setAlreadyBtn(View.OnClickListener onClickListener) {
        newtopup.setOnClickListener(onClickListener);
        return this;
    }

    // groups the digits in threes from the right, separated by '.'
    public static String getDecimalFormattedString(String value) {
        // Works on characters, not numbers: for 1500000 it walks from the last character, putting
        // a dot before every fourth character counted from the right, giving 1.500.000; an empty
        // string returns empty, and any non-digit characters are counted like digits.
        String str3 = "";
        int i = 0;
        for (int k = value.length() - 1; k >= 0; k--) {
            if (i == 3) {
                str3 = "." + str3;
                i = 0;
            }
            str3 = value.charAt(k) + str3;
            i++;
        }
        return str3;
    }


    /**
     * Reads the displayed amount, removes comma and dot separators and compares it with minimum,
     * e.g. 1.500 parses as 1500; an empty field or a value below minimum sets the same error on
     * the input layout and returns false, and a passing value clears the error.
     */
    public boolean isValidBayar(double minimum) {
        boolean isValid = true;
        if (uangBayarEdit.getText().length() == 0) {
            inputUnagBayar.setError("Uang bayar salah. Mohon periksa kembali.");
            isValid = false;
        } else {
            double dval = new Double(uangBayarEdit.getText().toString().replace(",", "").replace(".", ""));
            if (dval < minimum) {
                inputUnagBayar.setError("Uang bayar salah. Mohon periksa kembali.");
                isValid = false;
            }else
                inputUnagBayar.setErrorEnabled(false);
        }
        return isValid;
    }

    /**
     * Unlike WindowBerhasil, the close area stays visible in both cases; only the amount row
     * toggles.
     */
    public WindowBerhasilMesinOto hideUangBayar(boolean hide) {
        if (hide) {
            uangBayarLayout.setVisibility(View.GONE);
            tutupLayout.setVisibility(View.VISIBLE);
        } else {
            uangBayarLayout.setVisibility(View.VISIBLE);
            tutupLayout.setVisibility(View.VISIBLE);
        }
        return this;
    }

    /**
     * true makes the header visible and false removes it.
     */
    public WindowBerhasilMesinOto showTampilanHeadder(boolean hide) {
        if (hide) {
            header1.setVisibility(View.VISIBLE);
        } else {
            header1.setVisibility(View.GONE);
        }
        return this;
    }

    public WindowBerhasilMesinOto setOnButtonClicked(View.OnClickListener onClickListener) {
        bayarBtn.setOnClickListener(onClickListener);
        return this;
    }

    public WindowBerhasilMesinOto setOnTutupListener(View.OnClickListener onClickListener) {
        tutupLayout.setOnClickListener(onClickListener);
        return this;
    }

    public WindowBerhasilMesinOto setOnCetakListener(View.OnClickListener onClickListener) {
        printLayout.setOnClickListener(onClickListener);

        return this;
    }


    /**
     * Fills the transfer fields; amount should be plain digits, since getDecimalFormattedString
     * groups it, e.g. 250000 shows as 250.000. The last argument goes to the expireDate view.
     */
    public  WindowBerhasilMesinOto setContentTopup(String no_nekening,String amount,String bank,String owner,String nominal)
    {

        noRekEdit.setText(no_nekening);
        uangBayarEdit.setText(getDecimalFormattedString(amount));
        TitleDialog.setText(bank);
        ownerRekening.setText(owner);
        expireDate.setText(nominal);

     return this;
    }

    /**
     * Same fields as setContentTopup, but also reveals the new-top-up area, whose click handler
     * comes from setAlreadyBtn.
     */
    public WindowBerhasilMesinOto setContentAlreadycreated(String no_nekening,String amount,String bank,String owner,String nominal)
    {
        newtopup.setVisibility(View.VISIBLE);
        noRekEdit.setText(no_nekening);
        uangBayarEdit.setText(getDecimalFormattedString(amount));
        TitleDialog.setText(bank);
        ownerRekening.setText(owner);
        expireDate.setText(nominal);
        TitleDialog.setText(bank);
        ownerRekening.setText(owner);
        expireDate.setText(nominal);

        return this;
    }


    /**
     * Loads HTML into the second WebView (webView1), separate from the one setContent fills.
     */
    public WindowBerhasilMesinOto setContent2(String value){
        webViewAlreadyCreated.loadDataWithBaseURL(null, value, "text/html", "UTF-8", null);
        return this;
    }

    /**
     * value is a hex color without the leading '#', e.g. 1A73E8 becomes #1A73E8; Color.parseColor
     * throws IllegalArgumentException for text it cannot parse. The same image source is loaded
     * into both logo views.
     */
    public WindowBerhasilMesinOto setColorBg(String value,String image){
        Glide.with(getContentView()).load(image).into(logo1);
        Glide.with(getContentView()).load(image).into(logo2);

        imageLayout.setBackgroundColor(Color.parseColor("#"+value));
        return this;
    }

    public WindowBerhasilMesinOto setContent(String value){
        webView.loadDataWithBaseURL(null, value, "text/html", "UTF-8", null);
        return this;
    }

    /**
     * Replaces the built-in clipboard copy for the account-number button.
     */
    public WindowBerhasilMesinOto onCopyRekining(View.OnClickListener onClickListener) {
        copyRekeningBtn.setOnClickListener(onClickListener);
        return this;
    }

    /**
     * Returns the displayed amount with its dot grouping, not bare digits.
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

    /**
     * Centers the popup with no offset, anchored on its own content view.
     */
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
            WindowBerhasilMesinOto.this.dismiss();
        }
    }
}
