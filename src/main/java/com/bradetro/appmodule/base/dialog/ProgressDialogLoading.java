/*
 * A progress dialog that cannot be cancelled, showing a three-dot bouncing spinner tinted with
 * loading_color and the message "Mohon tunggu...".
 */
package com.bradetro.appmodule.base.dialog;

import android.app.ProgressDialog;
import android.content.Context;

import androidx.core.content.ContextCompat;

import com.github.ybq.android.spinkit.style.ThreeBounce;
import com.bradetro.appmodule.R;

public class ProgressDialogLoading extends ProgressDialog {
    public ProgressDialogLoading(Context context) {
        super(context);

        ThreeBounce threeBounce = new ThreeBounce();
        threeBounce.setColor(ContextCompat.getColor(context, R.color.loading_color));
        setIndeterminateDrawable(threeBounce);
        // Neither the back key nor an outside touch closes it, so callers must dismiss it.
        setCancelable(false);
        setMessage("Mohon tunggu...");
    }
}
