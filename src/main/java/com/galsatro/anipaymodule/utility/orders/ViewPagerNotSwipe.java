package com.galsatro.anipaymodule.utility.orders;

import android.content.Context;
import android.util.AttributeSet;

/**
 * A ViewPager the user cannot swipe: only the screen moves its pages.
 */
public class ViewPagerNotSwipe extends CutomPagerAnipay {

    public ViewPagerNotSwipe(Context context, AttributeSet attrs) {
        super(context, attrs);
        allowSwipeDirection(SwipeDirectionAnipay.none);
    }
}
