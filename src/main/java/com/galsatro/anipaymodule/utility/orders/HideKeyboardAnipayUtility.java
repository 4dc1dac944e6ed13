/*
 * Hides the soft keyboard through the activity's InputMethodManager, using one shared instance of
 * the helper.
 */
package com.galsatro.anipaymodule.utility.orders;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * Hides the soft keyboard of the view that has the focus.
 */
public class HideKeyboardAnipayUtility {
    private static final HideKeyboardAnipayUtility INSTANCE = new HideKeyboardAnipayUtility();

    public static HideKeyboardAnipayUtility getInstance() {
        return INSTANCE;
    }

    public void hideKeyboard(Activity activity) {
        View view = activity.getCurrentFocus();
        // With nothing focused, the decor view's window token still names the activity's window,
        // so a keyboard open on that window can still be closed.
        if (view == null) {
            view = activity.getWindow().getDecorView();
        }
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Flags 0 sets no condition on the hiding.
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
}
