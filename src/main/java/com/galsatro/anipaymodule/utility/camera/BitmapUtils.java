package com.galsatro.anipaymodule.utility.camera;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Shrinking, cropping, turning and saving the camera screens' photos.
 */
public class BitmapUtils {

    /**
     * Decodes the photo scaled down to at most maxPixels pixels.
     */
    public static Bitmap compressToResolution(File file, long maxPixels) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getPath(), options);
        int sample = 1;
        while ((long) options.outWidth * options.outHeight / ((long) sample * sample) > maxPixels * 4) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(file.getPath(), options);
        double scale = Math.sqrt((double) maxPixels / ((long) bitmap.getWidth() * bitmap.getHeight()));
        if (scale >= 1) return bitmap;
        return Bitmap.createScaledBitmap(bitmap, (int) (bitmap.getWidth() * scale), (int) (bitmap.getHeight() * scale), true);
    }

    /**
     * Keeps the part of the photo inside the on-screen frame. The photo covers the whole screen
     * (scWidth x scHeight) as the preview did, turned upright first when the camera gave it lying
     * down; the frame is frameWidth x frameHeight, offsetLeft from the left (the dark band) and
     * offsetTop from the top (the title).
     */
    public static Bitmap crop(Bitmap bitmap, int scWidth, int scHeight, int frameHeight, int frameWidth, int offsetLeft, int offsetTop) {
        if (bitmap.getWidth() > bitmap.getHeight() && scHeight > scWidth) {
            bitmap = rotate(bitmap, 90);
        }
        float sx = (float) bitmap.getWidth() / scWidth;
        float sy = (float) bitmap.getHeight() / scHeight;
        int x = Math.min((int) (offsetLeft * sx), bitmap.getWidth() - 1);
        int y = Math.min((int) (offsetTop * sy), bitmap.getHeight() - 1);
        int w = Math.max(1, Math.min((int) (frameWidth * sx), bitmap.getWidth() - x));
        int h = Math.max(1, Math.min((int) (frameHeight * sy), bitmap.getHeight() - y));
        return Bitmap.createBitmap(bitmap, x, y, w, h);
    }

    public static File writeBitmapToFile(Bitmap bitmap, String name) throws IOException {
        return writeBitmapToFile(bitmap, name, 0);
    }

    /**
     * Saves the photo turned by deg degrees as a JPEG beside the camera's own files.
     */
    public static File writeBitmapToFile(Bitmap bitmap, String name, int deg) throws IOException {
        File file = CommonUtils.createImageFile(name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            rotate(bitmap, deg).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file;
    }

    private static Bitmap rotate(Bitmap bitmap, int deg) {
        if (deg == 0) return bitmap;
        Matrix matrix = new Matrix();
        matrix.postRotate(deg);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }
}
