/*
 * The view's bitmap, crop mode, ratio and initial frame are shared by the view and its request
 * classes: a load or rotation replaces the bitmap, and frame() works out one rectangle from them
 * that onDraw outlines and CropRequest cuts out.
 */
package com.isseiaoki.simplecropview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.net.Uri;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.isseiaoki.simplecropview.callback.CropCallback;
import com.isseiaoki.simplecropview.callback.LoadCallback;
import com.isseiaoki.simplecropview.callback.SaveCallback;

import java.io.InputStream;
import java.io.OutputStream;

/**
 * Stand-in for simplecropview's CropImageView (com.isseiaoki.simplecropview), which no registry
 * here serves: shows a photo with its crop frame drawn over it, turns it, and crops and saves it.
 * The frame is the largest one of the mode's shape centred on the photo (or the initial frame
 * given, in photo pixels); it is not dragged by touch. Loading, cropping and saving run at once on
 * the calling thread.
 */
public class CropImageView extends ImageView {
    public enum CropMode {FIT_IMAGE, SQUARE, RATIO_3_4, RATIO_4_3, RATIO_9_16, RATIO_16_9, FREE, CIRCLE, CIRCLE_SQUARE}

    public enum RotateDegrees {ROTATE_90D, ROTATE_M90D}

    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Bitmap bitmap;
    private CropMode mode = CropMode.SQUARE;
    /** Width over height of the frame; 0 for the whole photo. */
    private float ratio = 1f;
    private RectF initialFrame;

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.FIT_CENTER);
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setColor(Color.WHITE);
        framePaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
    }

    public void setCropMode(CropMode mode) {
        this.mode = mode;
        switch (mode) {
            case RATIO_3_4: ratio = 3f / 4; break;
            case RATIO_4_3: ratio = 4f / 3; break;
            case RATIO_9_16: ratio = 9f / 16; break;
            case RATIO_16_9: ratio = 16f / 9; break;
            case FIT_IMAGE: case FREE: ratio = 0f; break;
            default: ratio = 1f;
        }
        initialFrame = null;
        invalidate();
    }

    public void setCustomRatio(int ratioX, int ratioY) {
        mode = CropMode.FREE;
        ratio = (float) ratioX / ratioY;
        initialFrame = null;
        invalidate();
    }

    public void rotateImage(RotateDegrees degrees) {
        if (bitmap == null) return;
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees == RotateDegrees.ROTATE_90D ? 90 : -90);
        setBitmap(Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true));
        initialFrame = null;
    }

    public LoadRequest load(Uri uri) {
        return new LoadRequest(uri);
    }

    /**
     * The source Uri is ignored here, so the crop is cut from the bitmap the view shows;
     * SimpleCropView instead decodes the image at that Uri when one is given, to crop at full
     * resolution.
     */
    public CropRequest crop(Uri sourceUri) {
        return new CropRequest();
    }

    public SaveRequest save(Bitmap image) {
        return new SaveRequest(image);
    }

    private void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        setImageBitmap(bitmap);
    }

    private Rect frame() {
        int w = bitmap.getWidth(), h = bitmap.getHeight();
        if (initialFrame != null) {
            Rect r = new Rect();
            initialFrame.round(r);
            if (r.intersect(0, 0, w, h) && !r.isEmpty()) return r;
        }
        if (ratio == 0f) return new Rect(0, 0, w, h);
        int fw = w, fh = Math.round(w / ratio);
        if (fh > h) {
            fh = h;
            fw = Math.round(h * ratio);
        }
        return new Rect((w - fw) / 2, (h - fh) / 2, (w + fw) / 2, (h + fh) / 2);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (bitmap == null) return;
        RectF r = new RectF(frame());
        getImageMatrix().mapRect(r);
        r.offset(getPaddingLeft(), getPaddingTop());
        if (mode == CropMode.CIRCLE || mode == CropMode.CIRCLE_SQUARE) canvas.drawOval(r, framePaint);
        else canvas.drawRect(r, framePaint);
    }

    public class LoadRequest {
        private final Uri uri;

        LoadRequest(Uri uri) {
            this.uri = uri;
        }

        public LoadRequest initialFrameRect(RectF frameRect) {
            initialFrame = frameRect;
            return this;
        }

        /**
         * The flag is ignored in this stub, which always decodes the whole image; SimpleCropView
         * can show a smaller thumbnail first.
         */
        public LoadRequest useThumbnail(boolean useThumbnail) {
            return this;
        }

        public void execute(LoadCallback callback) {
            try (InputStream in = getContext().getContentResolver().openInputStream(uri)) {
                Bitmap decoded = BitmapFactory.decodeStream(in);
                if (decoded == null) throw new IllegalArgumentException("Not an image: " + uri);
                setBitmap(decoded);
                callback.onSuccess();
            } catch (Exception e) {
                callback.onError(e);
            }
        }
    }

    public class CropRequest {
        /** The photo inside the frame; in CIRCLE mode, a round picture clear outside the circle. */
        public void execute(CropCallback callback) {
            if (bitmap == null) {
                callback.onError(new IllegalStateException("No image loaded"));
                return;
            }
            Rect r = frame();
            Bitmap cropped = Bitmap.createBitmap(bitmap, r.left, r.top, r.width(), r.height());
            if (mode == CropMode.CIRCLE) {
                Bitmap round = Bitmap.createBitmap(r.width(), r.height(), Bitmap.Config.ARGB_8888);
                Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
                paint.setShader(new BitmapShader(cropped, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
                new Canvas(round).drawOval(new RectF(0, 0, r.width(), r.height()), paint);
                cropped = round;
            }
            callback.onSuccess(cropped);
        }
    }

    public class SaveRequest {
        private final Bitmap image;

        SaveRequest(Bitmap image) {
            this.image = image;
        }

        public void execute(Uri saveUri, SaveCallback callback) {
            try (OutputStream out = getContext().getContentResolver().openOutputStream(saveUri)) {
                image.compress(Bitmap.CompressFormat.JPEG, 100, out);
                callback.onSuccess(saveUri);
            } catch (Exception e) {
                callback.onError(e);
            }
        }
    }
}
