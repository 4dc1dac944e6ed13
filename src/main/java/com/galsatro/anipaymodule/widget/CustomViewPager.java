package com.galsatro.anipaymodule.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.galsatro.anipaymodule.utility.orders.ViewPagerNotSwipe;

/**
 * The pager of the step-by-step screens: the user cannot swipe it, the screen moves its pages.
 */
public class CustomViewPager extends ViewPagerNotSwipe {

    public CustomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
