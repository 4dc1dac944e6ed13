/*
 * Feeds every touch event to a GestureDetector whose callbacks turn a tap into onClick and a
 * mostly horizontal fling into onSwipeRight or onSwipeLeft.
 */
package com.galsatro.quran.listener;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

/**
 * Turns touches into horizontal swipes (with their distance in pixels) and taps; subclasses
 * override the callbacks they need.
 */
public class OnSwipeTouchListener implements View.OnTouchListener {

    private static final int SWIPE_THRESHOLD = 100;
    private final GestureDetector gestureDetector;

    public OnSwipeTouchListener(Context context) {
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Claiming the down event makes onTouch return true for it, so the view keeps
                // receiving the rest of the gesture.
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                onClick();
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                if (e1 == null) return false;
                float distance = e2.getX() - e1.getX();
                // Velocity is not used; a fling counts only if it covers at least 100 px and more
                // than it moved vertically. Example: x going from 50 to 220 while y moves 40 gives
                // distance 170 and onSwipeRight(170), and x going from 220 to 50 gives
                // onSwipeLeft(170).
                if (Math.abs(distance) < SWIPE_THRESHOLD || Math.abs(distance) < Math.abs(e2.getY() - e1.getY()))
                    return false;
                if (distance > 0) onSwipeRight(distance);
                else onSwipeLeft(-distance);
                return true;
            }
        });
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return gestureDetector.onTouchEvent(event);
    }

    public void onSwipeRight(float distance) {
    }

    public void onSwipeLeft(float distance) {
    }

    public void onClick() {
    }
}
