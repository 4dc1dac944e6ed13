/*
 * Callback handing implementers the View and an int position through onItemClicked.
 */
package com.galsatro.anipaymodule.listener;

import android.view.View;

public interface OnItemClickedListener {
    public void onItemClicked(View v, int position);
}
