/*
 * Pages a ViewPager vertically, fading a page as it moves one page away, and shrinks a page that
 * is between the current position and one page before it, down to MIN_SCALE.
 */
package com.galsatro.quran.utilities.verticalviewpager.transforms;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

public class ZoomOutTransformer implements ViewPager.PageTransformer {

    /**
     * Lower bound of the scale, reached once the page is 0.1 of a page away; for example, position
     * -0.05 gives 0.95 and -0.5 gives 0.90.
     */
    private static final float MIN_SCALE = 0.90f;

    @Override
    public void transformPage(View view, float position) {
        int pageWidth = view.getWidth();
        int pageHeight = view.getHeight();

        float alpha = 0 <= position && position <=1 ? 1 - position : -1 < position && position < 0 ? position + 1:0;

        if (-1 < position && position < 0) {
            // Modify the default slide transition to shrink the page as well
            float scaleFactor = Math.max(MIN_SCALE, 1 - Math.abs(position));
            float vertMargin = pageHeight * (1 - scaleFactor) / 2;
            float horzMargin = pageWidth * (1 - scaleFactor) / 2;
            if (position < 0) {
                view.setTranslationX(horzMargin - vertMargin / 2);
            } else {
                view.setTranslationX(-horzMargin + vertMargin / 2);
            }

            // Scale the page down (between MIN_SCALE and 1)
            view.setScaleX(scaleFactor);
            view.setScaleY(scaleFactor);
            // Gives the same value the alpha formula yields for negative positions; for example,
            // -0.3 gives 0.7.
            alpha = position + 1;

        } else {
            // Pages at or after the current one, or a full page or more before it, keep full size.
            view.setScaleX(1);
            view.setScaleY(1);
        }

        view.setAlpha(alpha);
        view.setTranslationX(view.getWidth() * -position);
        view.setTranslationY(view.getHeight() * position);
    }
}
