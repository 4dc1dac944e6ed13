/*
 * Clips an image view's drawing to the largest circle centred in the view, so any drawable shows
 * as round.
 */
package com.galsatro.anipaymodule.utility.orders;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * An image clipped to a circle, for profile photos.
 */
public class ImageAnipayRounded extends AppCompatImageView {
    /**
     * Reused on every draw, so onDraw creates no new Path.
     */
    private final Path clip = new Path();

    public ImageAnipayRounded(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        clip.reset();
        // The radius is half the shorter side, e.g. a 200 by 120 view gets a circle of radius 60
        // centred at (100, 60).
        clip.addCircle(getWidth() / 2f, getHeight() / 2f, Math.min(getWidth(), getHeight()) / 2f, Path.Direction.CW);
        // The clip must be set before super.onDraw paints the image, or the image is drawn
        // unclipped.
        canvas.clipPath(clip);
        super.onDraw(canvas);
    }
}
