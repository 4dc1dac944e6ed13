/*
 * Draws a camera's preview on this view's surface: the preview starts when the surface is created
 * and is stopped and restarted whenever the surface changes. A failure to start goes to the
 * listener with showMessage true. The owning screen calls releaseCamera when done; the camera
 * field is then null, so the surface callbacks do nothing more.
 */
package com.galsatro.anipaymodule.widget;

import android.content.Context;
import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

/**
 * Shows the camera's preview. A preview that cannot start is reported to the listener, which
 * closes the screen.
 */
public class CameraPreview2 extends SurfaceView implements SurfaceHolder.Callback {
    /**
     * Not final, because releaseCamera clears it.
     */
    private Camera camera;
    private final OnPreviewError listener;

    public CameraPreview2(Context context, Camera camera, OnPreviewError listener) {
        super(context);
        this.camera = camera;
        this.listener = listener;
        getHolder().addCallback(this);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        startPreview(holder);
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        // Nothing to restart once the camera is released or while the surface does not yet exist.
        if (camera == null || holder.getSurface() == null) return;
        try {
            // Stopping a preview that is not running can throw; that is ignored so the restart
            // below still runs.
            camera.stopPreview();
        } catch (RuntimeException ignored) {
        }
        startPreview(holder);
    }

    /**
     * The camera is not released here; that is left to releaseCamera.
     */
    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
    }

    private void startPreview(SurfaceHolder holder) {
        if (camera == null) return;
        try {
            camera.setPreviewDisplay(holder);
            camera.startPreview();
        } catch (Exception e) {
            listener.onError(e, true);
        }
    }

    public void releaseCamera() {
        if (camera != null) {
            // The preview is stopped before the camera is released; clearing the field makes a
            // second call do nothing.
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    public interface OnPreviewError {
        void onError(Throwable throwable, boolean showMessage);
    }
}
