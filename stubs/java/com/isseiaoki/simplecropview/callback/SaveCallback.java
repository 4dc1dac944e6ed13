package com.isseiaoki.simplecropview.callback;

import android.net.Uri;

/**
 * Stand-in for simplecropview's SaveCallback (com.isseiaoki.simplecropview), which no registry
 * here serves: hears how CropImageView's save ended.
 */
public interface SaveCallback {
    void onSuccess(Uri outputUri);

    void onError(Throwable e);
}
