package com.github.ybq.android.spinkit.style;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;

/**
 * Stand-in for Android-SpinKit's ThreeBounce, which no registry here serves: three dots in one
 * colour that grow and shrink one after another while the drawable runs.
 */
public class ThreeBounce extends Drawable implements Animatable {
    private static final long PERIOD = 1400;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean running;

    public ThreeBounce() {
        paint.setColor(0xFF0093E2);
    }

    public void setColor(int color) {
        paint.setColor(color);
        invalidateSelf();
    }

    @Override
    public void draw(Canvas canvas) {
        Rect b = getBounds();
        float radius = Math.min(b.width() / 6f, b.height() / 2f);
        long now = running ? SystemClock.uptimeMillis() : 0;
        for (int i = 0; i < 3; i++) {
            // Each dot is a third of a period behind the one before it.
            double phase = ((now + i * PERIOD / 6) % PERIOD) / (double) PERIOD;
            float scale = (float) (0.4 + 0.6 * Math.abs(Math.sin(Math.PI * phase)));
            canvas.drawCircle(b.left + radius * (2 * i + 1), b.exactCenterY(), radius * scale, paint);
        }
        if (running) invalidateSelf();
    }

    @Override
    public void start() {
        running = true;
        invalidateSelf();
    }

    @Override
    public void stop() {
        running = false;
    }

    @Override
    public boolean isRunning() {
        return running;
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
