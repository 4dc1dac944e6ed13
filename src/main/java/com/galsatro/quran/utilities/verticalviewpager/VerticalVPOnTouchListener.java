package com.galsatro.quran.utilities.verticalviewpager;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;

/**
 * Set on a page's scrolling list: once the list can scroll no further, a vertical drag goes on as
 * a fake drag of the pager, so pulling down at the top shows the previous page and pushing up at
 * the bottom the next one.
 */
public class VerticalVPOnTouchListener implements View.OnTouchListener {

    private final DummyViewPager viewPager;
    private float lastY;
    private boolean dragging;

    public VerticalVPOnTouchListener(DummyViewPager viewPager) {
        this.viewPager = viewPager;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = event.getRawY();
                return false;
            case MotionEvent.ACTION_MOVE:
                float dy = event.getRawY() - lastY;
                lastY = event.getRawY();
                if (!dragging && dy != 0 && !v.canScrollVertically(dy > 0 ? -1 : 1))
                    dragging = viewPager.beginFakeDrag();
                if (dragging) viewPager.fakeDragBy(dy);
                return dragging;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (!dragging) return false;
                viewPager.endFakeDrag();
                dragging = false;
                return true;
        }
        return false;
    }
}
