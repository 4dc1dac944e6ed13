package com.galsatro.quran.utilities.verticalviewpager;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

import com.galsatro.quran.utilities.verticalviewpager.transforms.DefaultTransformer;

/**
 * A ViewPager whose pages are laid out vertically by DefaultTransformer. It takes no touches of its
 * own: a VerticalVPOnTouchListener on a page's list moves it by fake drags.
 */
public class DummyViewPager extends ViewPager {

    public DummyViewPager(Context context) {
        this(context, null);
    }

    public DummyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        setPageTransformer(false, new DefaultTransformer());
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return false;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return false;
    }
}
