package com.isseiaoki.simplecropview.callback;

/**
 * Stand-in for simplecropview's LoadCallback (com.isseiaoki.simplecropview), which no registry
 * here serves: hears how CropImageView's load ended.
 */
public interface LoadCallback {
    void onSuccess();

    void onError(Throwable e);
}
