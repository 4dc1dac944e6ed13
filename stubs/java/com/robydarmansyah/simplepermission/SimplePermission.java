package com.robydarmansyah.simplepermission;

import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.activity.ComponentActivity;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.content.ContextCompat;

import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Stand-in for the simplepermission library (com.robydarmansyah), which no registry here serves:
 * asks for runtime permissions and tells the listener whether all were granted. Permissions
 * already held are granted at once; others go through Android's permission request.
 */
public class SimplePermission {
    private static final AtomicInteger REQUESTS = new AtomicInteger();
    private final Activity activity;
    private String[] permissions;

    public interface OnRequestResult {
        void onGranted();

        void onDenied();
    }

    private SimplePermission(Activity activity) {
        this.activity = activity;
    }

    public static SimplePermission with(Activity activity) {
        return new SimplePermission(activity);
    }

    public SimplePermission request(String... permissions) {
        this.permissions = permissions;
        return this;
    }

    public void onRequestResultListener(final OnRequestResult listener) {
        boolean held = true;
        for (String p : permissions) {
            held &= ContextCompat.checkSelfPermission(activity, p) == PackageManager.PERMISSION_GRANTED;
        }
        if (held) {
            listener.onGranted();
            return;
        }
        final ActivityResultLauncher<String[]>[] launcher = new ActivityResultLauncher[1];
        launcher[0] = ((ComponentActivity) activity).getActivityResultRegistry().register(
                "simplepermission#" + REQUESTS.incrementAndGet(),
                new ActivityResultContracts.RequestMultiplePermissions(),
                (Map<String, Boolean> result) -> {
                    launcher[0].unregister();
                    if (!result.isEmpty() && !result.containsValue(false)) listener.onGranted();
                    else listener.onDenied();
                });
        launcher[0].launch(permissions);
    }
}
