package com.kogitune.activity_transition;

import android.app.Activity;
import android.app.ActivityOptions;
import android.content.Intent;
import android.view.View;

/**
 * Stand-in for the kogitune activity-transition library's ActivityTransitionLauncher, which no
 * registry here serves: starts an activity growing out of the tapped view (Android's scale-up
 * animation).
 */
public class ActivityTransitionLauncher {
    private final Activity activity;
    private View from;

    private ActivityTransitionLauncher(Activity activity) {
        this.activity = activity;
    }

    public static ActivityTransitionLauncher with(Activity activity) {
        return new ActivityTransitionLauncher(activity);
    }

    public ActivityTransitionLauncher from(View view) {
        this.from = view;
        return this;
    }

    public void launch(Intent intent) {
        ActivityOptions options = ActivityOptions.makeScaleUpAnimation(from, 0, 0, from.getWidth(), from.getHeight());
        activity.startActivity(intent, options.toBundle());
    }
}
