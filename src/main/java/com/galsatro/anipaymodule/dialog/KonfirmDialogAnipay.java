/*
 * Shows an HTML confirmation as a full-screen popup window. Its pay button uses the listener
 * passed to the constructor, and its cancel button dismisses the popup. Callers load the content
 * with setValueToDisplay or setValueToDisplay2 and then call show(), which centres the popup over
 * the inflated content view.
 */
package com.galsatro.anipaymodule.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.galsatro.anipaymodule.R;

public class KonfirmDialogAnipay extends PopupWindow {

    Button batalBtn;
    Button bayarBtn;

    WebView dataToDisplayTxt;
    View view;

    public KonfirmDialogAnipay(Context context, View.OnClickListener bayarListener) {

        view = LayoutInflater.from(context).inflate(
                R.layout.konfirm_dialog_layout_anipay,  null, false);


        setContentView(view);

        batalBtn = view.findViewById(R.id.batalBtn);
        bayarBtn = view.findViewById(R.id.bayarBtn);
        dataToDisplayTxt = view.findViewById(R.id.dataToDisplayTxt);
        bayarBtn.setOnClickListener(bayarListener);
        batalBtn.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                KonfirmDialogAnipay.this.dismiss();
            }
        });

        // The popup is sized to match its parent in both directions and is made focusable, so it
        // takes input focus and receives key events while shown.
        view.getLayoutParams();
        setHeight(
                LinearLayout.LayoutParams.MATCH_PARENT
        );
        view.getLayoutParams();
        setWidth(LinearLayout.LayoutParams.MATCH_PARENT);

        setAnimationStyle(R.style.AnimFadePopup_anipay);
        setFocusable(true);


    }

    public KonfirmDialogAnipay setValueToDisplay(String value) {
        dataToDisplayTxt.loadDataWithBaseURL(null, value, "text/html", "UTF-8", null);
        return this;
    }

    /**
     * Single-button variant: it hides batal and relabels bayar as "Ok", leaving the constructor's
     * bayar listener as the only action. The popup closes only if that listener closes it.
     */
    public KonfirmDialogAnipay setValueToDisplay2(String value) {
        batalBtn.setVisibility(View.GONE);
        dataToDisplayTxt.loadDataWithBaseURL(null, value, "text/html", "UTF-8", null);
        bayarBtn.setText("Ok");
        return this;
    }

    public KonfirmDialogAnipay setTextSubmitBtn( String value){
        bayarBtn.setText(value);
        return this;
    }

    public KonfirmDialogAnipay show() {
        showAtLocation(view, Gravity.CENTER, 0,0);
        return this;
    }

}
