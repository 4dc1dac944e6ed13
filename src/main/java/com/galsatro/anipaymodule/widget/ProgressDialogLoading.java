/*
 * ProgressDialog with a blue ThreeBounce animation as its indeterminate drawable and a fixed
 * "Mohon tunggu..." message. Because setCancelable is false, the back key does not dismiss it, so
 * the caller must dismiss it.
 */
package com.galsatro.anipaymodule.widget;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;

import com.github.ybq.android.spinkit.style.ThreeBounce;

public class ProgressDialogLoading extends ProgressDialog {

    public ProgressDialogLoading(Context context) {
        super(context);

        ThreeBounce threeBounce = new ThreeBounce();
        threeBounce.setColor(Color.parseColor("#0093E2"));
        setIndeterminateDrawable(threeBounce);

        setCancelable(false);
        setMessage("Mohon tunggu...");
    }
}
