/*
 * Shows a loading message in a plain dialog with a transparent window background, so only the
 * layout itself is visible. It cannot be cancelled by the back button or by touching outside, so
 * code must dismiss it.
 */
package com.bradetro.appmodule.base.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bradetro.appmodule.R;

public class DialogLoading extends Dialog {


    public DialogLoading(@NonNull Context context) {
        super(context, R.style.Theme_Dialog);
        setContentView(R.layout.dialog_loading);
        msgTxt = findViewById(R.id.msgTxt);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setCancelable(false);
    }

    TextView msgTxt;

    public void setTextMsg(String msg){
        msgTxt.setText(msg);
    }

}
