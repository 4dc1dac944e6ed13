/*
 * Callback that reports a clicked list item, giving its view and adapter position.
 */
package com.bradetro.tiketmodule.listener;

import android.view.View;

public interface OnItemCalickListener {
    public void onItemClicked(View itemView, int position);
}
