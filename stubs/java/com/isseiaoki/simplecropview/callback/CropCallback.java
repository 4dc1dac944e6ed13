package com.isseiaoki.simplecropview.callback;

import android.graphics.Bitmap;

/**
 * Stand-in for simplecropview's CropCallback (com.isseiaoki.simplecropview), which no registry
 * here serves: hears how CropImageView's crop ended.
 */
public interface CropCallback {
    void onSuccess(Bitmap cropped);

    void onError(Throwable e);
}
