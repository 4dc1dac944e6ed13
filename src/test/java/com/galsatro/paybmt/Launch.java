/*
 * Starts the app so that a person can look at it. A server is started on a free port, and its URL
 * is set before the launcher activity is built. The launcher is found through the manifest, and
 * its activity is created, started and resumed. The texts it shows are printed, and a 720×1280
 * drawing of the screen is saved as a PNG. The server is stopped in a finally block, so it stops
 * even when setup fails.
 */
package com.galsatro.paybmt;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import standin.StandInServer;

/**
 * Starts the program for a person to look at (README, "Start"): the stand-in backend, then the
 * launcher screen under Robolectric; prints the texts the first screen shows and saves a
 * screenshot of it. Not part of the test run: `mvn -q test -Dtest=Launch`.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launch {
    /**
     * Points AppReflection at this test's Application before the activity is created.
     */
    @Rule
    public AppRule appRule = new AppRule();

    @Test
    public void start() throws Exception {
        StandInServer server = new StandInServer(0);
        // The property must be set before buildActivity, because the first screen may call the
        // backend as soon as it is created.
        System.setProperty("paybmt.base.url", server.start());
        try {
            Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                    .setPackage(RuntimeEnvironment.getApplication().getPackageName());
            // Asks the package manager for MAIN/LAUNCHER activities in this package and takes the
            // first match. If the manifest declares none, get(0) throws.
            ResolveInfo launcher = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(main, 0).get(0);
            Class<? extends Activity> screen = Class.forName(launcher.activityInfo.name).asSubclass(Activity.class);
            Activity activity = Robolectric.buildActivity(screen, main).setup().get();
            View root = activity.getWindow().getDecorView();

            System.out.println("Launcher: " + screen.getName());
            printTexts(root);
            // Robolectric does not lay out the window by itself. Without measuring and laying out
            // at an exact size, the views would have zero size and the drawing would be blank.
            root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, 720, 1280);
            Bitmap bitmap = Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            // The system property launch.screenshot can change where the file goes. The default
            // target/launcher.png is resolved against the working directory.
            File out = new File(System.getProperty("launch.screenshot", "target/launcher.png")).getAbsoluteFile();
            try (FileOutputStream stream = new FileOutputStream(out)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
            }
            System.out.println("Screenshot: " + out);
        } finally {
            server.stop();
        }
    }

    private static void printTexts(View view) {
        // A view that is not VISIBLE is skipped together with its whole subtree, because its
        // children are not seen either.
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            // An empty field shows its hint instead, so input fields are still listed.
            CharSequence shown = text.getText().length() > 0 ? text.getText() : text.getHint();
            if (shown != null && shown.length() > 0) System.out.println("  " + shown);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) printTexts(((ViewGroup) view).getChildAt(i));
        }
    }
}
