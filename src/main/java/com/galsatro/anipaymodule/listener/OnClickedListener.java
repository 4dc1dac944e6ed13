/*
 * Single-method callback interface; implementers receive the View passed to onClicke.
 */
package com.galsatro.anipaymodule.listener;

import android.view.View;

public interface OnClickedListener {
    public void onClicke(View v);


}
