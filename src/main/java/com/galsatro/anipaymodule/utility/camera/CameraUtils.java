package com.galsatro.anipaymodule.utility.camera;

import android.hardware.Camera;

import java.util.List;

import io.reactivex.ObservableOnSubscribe;

/**
 * Opening the camera, focusing it, and choosing its preview and picture sizes.
 */
public class CameraUtils {

    /**
     * Opens the first camera facing the given way (Camera.CameraInfo.CAMERA_FACING_*), or fails
     * when there is none.
     */
    public static ObservableOnSubscribe<Camera> getCameraOnSubscribe(int facing) {
        return emitter -> {
            Camera.CameraInfo info = new Camera.CameraInfo();
            for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
                Camera.getCameraInfo(i, info);
                if (info.facing == facing) {
                    emitter.onNext(Camera.open(i));
                    emitter.onComplete();
                    return;
                }
            }
            emitter.onError(new IllegalStateException("No camera facing " + facing));
        };
    }

    /**
     * The timed refocus can come after the screen released the camera; that focus is dropped.
     */
    public static void autoFocus(Camera camera) {
        try {
            camera.autoFocus(null);
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
    }

    /**
     * Takes a JPEG picture. A tap while the preview is stopped, as while the last picture is still
     * being saved, is dropped.
     */
    public static void takePicture(Camera camera, Camera.PictureCallback jpeg) {
        try {
            camera.takePicture(null, null, jpeg);
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
    }

    /**
     * Hands the largest size of at most maxPixels pixels to the callback, or the smallest size
     * when all are larger.
     */
    public void findBestSize(boolean isPicture, List<Camera.Size> sizes, OnBestSizeFoundCallback callback, long maxPixels) {
        Camera.Size best = null;
        Camera.Size smallest = null;
        for (Camera.Size size : sizes) {
            long pixels = (long) size.width * size.height;
            if (pixels <= maxPixels && (best == null || pixels > (long) best.width * best.height)) {
                best = size;
            }
            if (smallest == null || pixels < (long) smallest.width * smallest.height) {
                smallest = size;
            }
        }
        callback.onBestSizeFound(best != null ? best : smallest);
    }

    public abstract class OnBestSizeFoundCallback {
        public abstract void onBestSizeFound(Camera.Size size);
    }
}
