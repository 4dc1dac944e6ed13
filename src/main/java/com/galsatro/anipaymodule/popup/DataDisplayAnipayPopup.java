/*
 * Full-screen centered popup that shows either plain text or an HTML fragment, with a cancel
 * button that closes it and a submit button whose click handler the caller supplies. The content
 * setters and show() return the popup, so callers chain setup and display, and whichever content
 * setter is called hides the other content view.
 */
package com.galsatro.anipaymodule.popup;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.galsatro.anipaymodule.R;

public class DataDisplayAnipayPopup extends PopupWindow {
    Button batalBtn, bayarBtn;
    TextView dataToDisplayTxt;
    View view;

    WebView webView;

    public DataDisplayAnipayPopup(Context context,
                                 View.OnClickListener onClickListener
    ) {
        // Inflated with no parent, so the inflater applies none of the root's layout params; the
        // popup's size comes from the setWidth and setHeight calls below.
        view = LayoutInflater.from(context).inflate(R.layout.data_display_popup_anipay, null, false);
        setContentView(view);

        batalBtn = view.findViewById(R.id.batalBtn);
        bayarBtn = view.findViewById(R.id.bayarBtn);

        dataToDisplayTxt = view.findViewById(R.id.dataToDisplayTxt);
        webView = view.findViewById(R.id.webView);

        bayarBtn.setOnClickListener(onClickListener);
        batalBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });


        view.getLayoutParams();
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        view.getLayoutParams();
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setAnimationStyle(R.style.AnimFadePopup_anipay);
        // Focusable, so the popup receives key input, including the back key, instead of the
        // window under it.
        setFocusable(true);

    }

    public DataDisplayAnipayPopup setValueHtmlTag(String value) {
        dataToDisplayTxt.setVisibility(View.GONE);
        // With a null base URL, relative links or images in the HTML have nothing to resolve
        // against.
        webView.loadDataWithBaseURL(null, value, "text/html", "UTF-8", null);
        return this;
    }

    public DataDisplayAnipayPopup setValueToDisplay(String value) {
        webView.setVisibility(View.GONE);
        dataToDisplayTxt.setText(value);
        return this;
    }

    public DataDisplayAnipayPopup setTextSubmitBtn(String value){
        bayarBtn.setText(value);
        return this;
    }

    public DataDisplayAnipayPopup show() {
        showAtLocation(view, Gravity.CENTER, 0, 0);
        return this;
    }
}
