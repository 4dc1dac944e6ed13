/*
 * Makes a ViewPager page vertically: it cancels the built-in horizontal slide, moves each page by
 * position times its height, and fades it out, e.g. alpha 0.75 at position 0.25.
 */
package com.galsatro.quran.utilities.verticalviewpager.transforms;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

public class DefaultTransformer implements ViewPager.PageTransformer{
    @Override
    public void transformPage(View view, float v) {
        view.setAlpha(0 <= v && v <=1 ? 1 - v : -1 < v && v < 0 ? v + 1:0);
        view.setTranslationX(view.getWidth() * -v);
        view.setTranslationY(view.getHeight() * v);
    }
}
