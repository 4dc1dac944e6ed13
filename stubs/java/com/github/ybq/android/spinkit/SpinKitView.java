package com.github.ybq.android.spinkit;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

import com.github.ybq.android.spinkit.style.ThreeBounce;

/**
 * Stand-in for Android-SpinKit's SpinKitView, which no registry here serves: an indeterminate
 * progress bar that shows the ThreeBounce dots.
 */
public class SpinKitView extends ProgressBar {

    public SpinKitView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setIndeterminateDrawable(new ThreeBounce());
        setIndeterminate(true);
    }
}
