/*
 * Shows a camera preview, using the front camera when the device has one, and returns one captured
 * photo to the caller. initCamera picks the facing through findFrontFacingCamera, opens that
 * camera off the main thread, then runs initParams to pick sizes and focus settings. A listener
 * set on captureBtn flips the facing and reopens through switchCamera, and onCapture subscribes to
 * taps on the same button to take the picture. copyFile then shrinks the image and writes it with
 * an angle chosen by the facing. isCameraFront decides which camera opens and which angle is used;
 * onPause releases mCamera and closes the screen.
 */
package com.galsatro.anipaymodule.fitur.foto;

import android.hardware.Camera;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import com.galsatro.anipaymodule.R;
import com.galsatro.anipaymodule.fitur.saldo.transfer.upgrade.pages.PageSelfieFragment;
import com.galsatro.anipaymodule.utility.camera.CameraUtils;
import com.galsatro.anipaymodule.utility.camera.CommonUtils;
import com.galsatro.anipaymodule.widget.CameraPreview2;
import com.jakewharton.rxbinding2.view.RxView;
import com.bradetro.appmodule.base.activities.BaseActivity;
import com.bradetro.appmodule.base.presenter.Presenter;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

public class CameraSelfieKtpActivity extends BaseActivity<Presenter> {
    /**
     * Pixel limit passed to the picture size search; initSetup sets it to 3840 × 2160 = 8,294,400.
     */
    private long mMaxPicturePixels;
    /**
     * The open camera; null before the asynchronous open completes and after onPause releases it.
     */
    private Camera mCamera;
    private CameraPreview2 mPreview;
    private File mFile;
    ImageView captureBtn;
    FrameLayout frameLayout;
    private int scWidth = 0;
    private int scHeight = 0;
    /**
     * Each size callback sets its flag, and whichever runs second applies focus and parameters, so
     * that happens once both sizes are set.
     */
    private boolean mPreviewBestFound;
    private boolean mPictureBestFound;
    /**
     * True once the screen has started finishing by itself, so onPause skips its own finish call.
     */
    private boolean mFinishCalled = false;
    /**
     * True while the front camera is selected. Only findFrontFacingCamera and findBackFacingCamera
     * change it; it is read when opening a camera and when saving a picture.
     */
    private boolean isCameraFront = false;
    /**
     * Periodic autofocus subscription, set only on the auto-focus path and disposed in onDestroy.
     */
    private Disposable mFocusDisposable;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_camera_selfie_ktp);

        frameLayout = $(R.id.frameLayout);
        captureBtn = $(R.id.captureBtn);

        // Releases the current camera through the preview, then looks for a camera facing the
        // other way. A successful find flips isCameraFront, so switchCamera opens the new facing;
        // if none is found the flag is unchanged and no camera is opened.
        captureBtn.setOnClickListener(v -> {
            mPreview.releaseCamera();

            if (isCameraFront) {
                int cameraId = findBackFacingCamera();
                if (cameraId >= 0) {
                    switchCamera();
                }
            }
            else {
                int cameraId = findFrontFacingCamera();
                if (cameraId >= 0) {
                    switchCamera();
                }
            }
        });

        initSetup();
    }

    private void initSetup() {
        screenKeepOn();

        // 3840 × 2160 = 8,294,400 pixels.
        mMaxPicturePixels = 3840 * 2160;

        // The camera opens asynchronously, so the capture subscription made next can exist before
        // mCamera is set; the capture handler returns early while it is null.
        initCamera();

        onCapture();
    }

    void initCamera() {

        // Called for its side effect: it sets isCameraFront to true when any front camera exists.
        // Otherwise the flag keeps its initial false and the back camera opens.
        findFrontFacingCamera();

        // Opening runs on a new thread; the result is handled on the main thread, where views and
        // mCamera are touched.
        Observable
                .create(CameraUtils.getCameraOnSubscribe(isCameraFront ? Camera.CameraInfo.CAMERA_FACING_FRONT : Camera.CameraInfo.CAMERA_FACING_BACK))
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(camera -> {
                    // A camera that opens after the screen has left is released, not kept.
                    if (isFinishing()) {
                        camera.release();
                        return;
                    }
                    mCamera = camera;
                    // The same 90-degree orientation is used for both facings.
                    mCamera.setDisplayOrientation(90);
                    // CameraPreview2 reports a preview failure here; the screen closes either way,
                    // with a toast only when showMessage is true.
                    mPreview = new CameraPreview2(this, mCamera, (throwable, showMessage) -> {
                        if (showMessage) {
                            Toast.makeText(CameraSelfieKtpActivity.this,
                                    "Gagal mengaktifkan pratinjau kamera, silahkan " +
                                            "coba lagi", Toast.LENGTH_LONG).show();
                        }

                        mFinishCalled = true;
                        finish();
                    });

                    frameLayout.addView(mPreview);
                    // Size and focus setup needs the opened camera, so it runs after mCamera is
                    // assigned.
                    initParams();
                }, throwable -> {
                    // Opening failed: log, show a toast and finish, with the flag set so onPause
                    // does not finish again.
                    throwable.printStackTrace();
                    Toast.makeText(CameraSelfieKtpActivity.this,
                            "Kamera gagal dibuka, silahkan coba lagi.",
                            Toast.LENGTH_LONG).show();

                    mFinishCalled = true;
                    finish();
                });
    }

    private void switchCamera() {
        // The old preview view is removed before the new one is added, so frameLayout holds one
        // preview at a time.
        frameLayout.removeView(mPreview);

        Observable
                .create(CameraUtils.getCameraOnSubscribe(isCameraFront ? Camera.CameraInfo.CAMERA_FACING_FRONT : Camera.CameraInfo.CAMERA_FACING_BACK))
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(camera -> {
                    // A camera that opens after the screen has left is released, not kept.
                    if (isFinishing()) {
                        camera.release();
                        return;
                    }
                    mCamera = camera;
                    mCamera.setDisplayOrientation(90);
                    mPreview = new CameraPreview2(this, mCamera, (throwable, showMessage) -> {
                        if (showMessage) {
                            Toast.makeText(CameraSelfieKtpActivity.this,
                                    "Gagal mengaktifkan pratinjau kamera, silahkan " +
                                            "coba lagi", Toast.LENGTH_LONG).show();
                        }

                        mFinishCalled = true;
                        finish();
                    });

                    frameLayout.addView(mPreview);
                    // Sizes and focus are chosen again because the new camera can support
                    // different values.
                    initParams();
                }, throwable -> {
                    // Failing to open the new camera closes the screen.
                    throwable.printStackTrace();
                    Toast.makeText(CameraSelfieKtpActivity.this,
                            "Kamera gagal dibuka, silahkan coba lagi.",
                            Toast.LENGTH_LONG).show();

                    mFinishCalled = true;
                    finish();
                });
    }

    private void onCapture() {
        mFile = CommonUtils.createImageFile("mFile");
        RxView
                .clicks(captureBtn)
                .throttleFirst(2, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(o -> {
                    // Taps before the camera opens, or after onPause released it, are ignored.
                    if (mCamera == null) return;

                    CameraUtils.takePicture(mCamera, (data, camera) -> {
                        // The picture bytes are written to mFile on an io thread, and the outcome
                        // is handled on the main thread.
                        Observable
                                .create(e -> {
                                    try {
                                        // Any earlier capture is removed before the new bytes are
                                        // written.
                                        if (mFile.exists()) {
                                            mFile.delete();
                                        }
                                        FileOutputStream fos =
                                                new FileOutputStream(mFile);
                                        try {
                                            fos.write(data);
                                        } finally {
                                            try {
                                                fos.close();
                                            } catch (Exception ignored) {
                                            }
                                        }

                                        // The value only signals success; the next step ignores
                                        // it.
                                        e.onNext(200);
                                    } catch (Exception exc) {
                                        e.onError(exc);
                                    }
                                })
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(e -> {
                                    copyFile(mFile.getPath());
                                }, throwable -> {
                                    throwable.printStackTrace();
                                    // If saving fails, the preview restarts so the user can try
                                    // again.
                                    if (mCamera != null) mCamera.startPreview();
                                });
                    });
                });
    }

    private void copyFile(String path) {
        // Angle passed along with the bitmap: -90 for the front camera, 90 for the back.
        int deg = isCameraFront ? -90 : 90;

        Observable.just(new File(path))
                .map(file -> com.galsatro.anipaymodule.utility.camera.BitmapUtils.compressToResolution(file, 2073600))
                .map(bmp -> com.galsatro.anipaymodule.utility.camera.BitmapUtils.writeBitmapToFile(bmp, UUID.randomUUID().toString() + ".jpeg", deg))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(file -> {
                    // Returns the new path under img_path with the RESULT_PREVIEW code, on the
                    // intent that started this screen.
                    setResult(PageSelfieFragment.RESULT_PREVIEW, getIntent().putExtra("img_path", file.getPath()));
                    finish();
                    // Marks the finish so onPause does not call finish again.
                    mFinishCalled = true;
                    finish();
                }, throwable -> {
                    throwable.printStackTrace();
                    // If processing fails, the screen stays open and the preview restarts.
                    if (mCamera != null) mCamera.startPreview();
                });
    }

    /**
     * Finds the ID of the back-facing camera, if one exists
     */
    private int findBackFacingCamera() {
        // Returns the first matching index, or -1 when there is no back camera, including on a
        // device with no cameras at all. isCameraFront changes only on a match.
        int cameraId = -1;
        //Search for the back facing camera
        int numberOfCameras = Camera.getNumberOfCameras();
        for (int i = 0; i < numberOfCameras; i++) {
            Camera.CameraInfo info = new Camera.CameraInfo();
            Camera.getCameraInfo(i, info);
            if (info.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
                cameraId = i;
                isCameraFront = false;
                break;
            }
        }
        return cameraId;
    }

    /**
     * Finds the ID of the front-facing camera, if one exists
     */
    private int findFrontFacingCamera() {
        // Returns the first matching index, or -1 when none exists. isCameraFront becomes true
        // only on a match, so a failed search leaves it unchanged.
        int cameraId = -1;
        //Search for the front facing camera
        int numberOfCameras = Camera.getNumberOfCameras();
        for (int i = 0; i < numberOfCameras; i++) {
            Camera.CameraInfo info = new Camera.CameraInfo();
            Camera.getCameraInfo(i, info);
            if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                cameraId = i;
                isCameraFront = true;
                break;
            }
        }
        return cameraId;
    }

    private void getScreenResolution() {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        scHeight = displayMetrics.heightPixels;
        scWidth = displayMetrics.widthPixels;
    }

    void initParams() {
        Camera.Parameters parameters = mCamera.getParameters();
        List<String> flashModes = parameters.getSupportedFlashModes();
        // Flash is set to auto only when listed; getSupportedFlashModes returns null on a camera
        // without flash.
        if (flashModes != null && flashModes.contains(Camera.Parameters.FLASH_MODE_AUTO)) {
            parameters.setFlashMode(Camera.Parameters.FLASH_MODE_AUTO);
        }

        final Camera.Parameters finalParameters = parameters;
        // Both flags are reset so a repeat call, for instance after switchCamera, waits for both
        // new sizes again.
        mPreviewBestFound = false;
        mPictureBestFound = false;

        com.galsatro.anipaymodule.utility.camera.CameraUtils previewSizeUtils = new com.galsatro.anipaymodule.utility.camera.CameraUtils();
        // The preview search is passed 2,073,600 (1920 × 1080); the picture search below is passed
        // mMaxPicturePixels.
        previewSizeUtils.findBestSize(false, parameters.getSupportedPreviewSizes(),
                previewSizeUtils.new OnBestSizeFoundCallback() {
                    @Override
                    public void onBestSizeFound(Camera.Size maxSize) {
                        mPreviewBestFound = true;
                        finalParameters.setPreviewSize(maxSize.width, maxSize.height);
                        // Applies focus and parameters only if the picture size is already set;
                        // otherwise the picture callback does it.
                        if (mPictureBestFound) {
                            initFocusParams(finalParameters);
                        }
                    }
                }, 2073600);

        com.galsatro.anipaymodule.utility.camera.CameraUtils pictureSizeUtils = new com.galsatro.anipaymodule.utility.camera.CameraUtils();
        pictureSizeUtils.findBestSize(true, parameters.getSupportedPictureSizes(),
                pictureSizeUtils.new OnBestSizeFoundCallback() {
                    @Override
                    public void onBestSizeFound(Camera.Size maxSize) {
                        mPictureBestFound = true;
                        finalParameters.setPictureSize(maxSize.width, maxSize.height);
                        // Applies focus and parameters only if the preview size is already set;
                        // otherwise the preview callback does it.
                        if (mPreviewBestFound) {
                            initFocusParams(finalParameters);
                        }
                    }
                }, mMaxPicturePixels);
    }

    void initFocusParams(Camera.Parameters parameters) {
        List<String> focusModes = parameters.getSupportedFocusModes();

        // Continuous-picture focus is preferred; with only auto focus, focus is triggered by taps
        // on the preview and by a timer.
        if (focusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
            parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
            setParameters(parameters);
        } else if (focusModes.contains(Camera.Parameters.FOCUS_MODE_AUTO)){
            parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
            setParameters(parameters);

            frameLayout.setOnClickListener(v -> {
                CameraUtils.autoFocus(mCamera);
            });

            // The first autofocus fires 4 seconds after setup, then every 8 seconds (at 4, 12, 20
            // s and so on) until onDestroy disposes it.
            mFocusDisposable = Observable
                    .timer(4, TimeUnit.SECONDS)
                    .flatMap(aLong -> {
                        if (mCamera != null) CameraUtils.autoFocus(mCamera);
                        return Observable.interval(8, TimeUnit.SECONDS);
                    })
                    .subscribe(aLong -> {
                        // The timer runs on an RxJava background scheduler, so mCamera is
                        // rechecked on every tick.
                        if (mCamera != null) CameraUtils.autoFocus(mCamera);
                    });
        }
    }

    void setParameters(Camera.Parameters parameters) {
        // Tries the chosen parameters first, then with a 1920 × 1080 preview, then also with a
        // 1920 × 1080 picture size on the same object; a third failure is ignored.
        try {
            mCamera.setParameters(parameters);
        } catch (Exception exc) {
            exc.printStackTrace();
            try {
                parameters.setPreviewSize(1920, 1080);
                mCamera.setParameters(parameters);
            } catch (Exception exc2) {
                exc2.printStackTrace();
                try {
                    parameters.setPictureSize(1920, 1080);
                    mCamera.setParameters(parameters);
                } catch (Exception ignored) {
                }
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        screenKeepOff();
        try {
            // Stops and detaches the preview; if no camera is open, the null access is caught and
            // logged.
            mCamera.stopPreview();
            mCamera.setPreviewDisplay(null);
        } catch (Exception exc) {
            exc.printStackTrace();
        }

        try {
            // Releases the camera and nulls the field so capture and timer code stop using it.
            mCamera.release();
            mCamera = null;
        } catch (Exception exc) {
            exc.printStackTrace();
        }

        // The screen finishes on pause unless a finish is already under way.
        if (!mFinishCalled) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        // Stops the periodic autofocus; the field is null when continuous focus was used.
        if (mFocusDisposable != null) {
            mFocusDisposable.dispose();
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Back finishes without setting a result.
        mFinishCalled = true;
        finish();
    }

    @Override
    public boolean onSupportNavigateUp() {
        // The up arrow behaves like back.
        onBackPressed();
        return true;
    }

    @Override
    protected Presenter initPresenter() {
        // This screen uses no presenter.
        return null;
    }
}
