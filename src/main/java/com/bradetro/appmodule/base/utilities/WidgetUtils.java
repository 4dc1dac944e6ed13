/*
 * Both public methods go through transparent() and differ only in the icon flag they pass. The
 * light-status-bar flag makes Android draw dark status-bar icons, and 0 keeps the light ones.
 */
package com.bradetro.appmodule.base.utilities;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * Lays the screen under a transparent status bar, with dark or light status-bar icons.
 */
public class WidgetUtils {

    public static void transparentTxtBlackToolbar(Activity activity) {
        transparent(activity, View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }

    public static void transparentTxtWhiteTToolbar(Activity activity) {
        transparent(activity, 0);
    }

    /**
     * The steps only work together. Clearing the translucent flag and adding
     * FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS lets the window paint the bar itself. The layout flags
     * stretch the content up under the bar, and the transparent colour then lets that content show
     * through.
     */
    private static void transparent(Activity activity, int iconFlag) {
        Window window = activity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | iconFlag);
        window.setStatusBarColor(Color.TRANSPARENT);
    }
}
