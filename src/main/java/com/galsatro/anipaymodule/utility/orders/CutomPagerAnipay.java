package com.galsatro.anipaymodule.utility.orders;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * A ViewPager that follows only the swipes allowed by allowSwipeDirection (all by default); the
 * screen still moves pages itself with setCurrentItem.
 */
public class CutomPagerAnipay extends ViewPager {
    private SwipeDirectionAnipay direction = SwipeDirectionAnipay.all;
    private float downX;

    public CutomPagerAnipay(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void allowSwipeDirection(SwipeDirectionAnipay direction) {
        this.direction = direction;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return isSwipeAllowed(ev) && super.onTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return isSwipeAllowed(ev) && super.onInterceptTouchEvent(ev);
    }

    /**
     * A finger moving right shows the page on the left, and one moving left the page on the right.
     */
    private boolean isSwipeAllowed(MotionEvent ev) {
        if (direction == SwipeDirectionAnipay.all) return true;
        if (direction == SwipeDirectionAnipay.none) return false;
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            downX = ev.getX();
            return true;
        }
        if (ev.getAction() == MotionEvent.ACTION_MOVE) {
            float dx = ev.getX() - downX;
            if (dx > 0 && direction == SwipeDirectionAnipay.right) return false;
            if (dx < 0 && direction == SwipeDirectionAnipay.left) return false;
        }
        return true;
    }
}
