/*
 * Makes a ViewPager page vertically with a stacking effect: the horizontal slide is cancelled,
 * pages before the current one slide up by position times height, and later pages stay at zero
 * offset.
 */
package com.galsatro.quran.utilities.verticalviewpager.transforms;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

public class StackTransformer implements ViewPager.PageTransformer {

    @Override
    public void transformPage(View view, float position) {
        view.setTranslationX(view.getWidth() * -position);
        view.setTranslationY(position < 0 ? view.getHeight() * position : 0f);
    }
}
