package com.galsatro.anipaymodule.utility.orders;

/**
 * Which swipes a CutomPagerAnipay follows: all, only back to the page on the left, only on to the
 * page on the right, or none.
 */
public enum SwipeDirectionAnipay {
    all, left, right, none
}
