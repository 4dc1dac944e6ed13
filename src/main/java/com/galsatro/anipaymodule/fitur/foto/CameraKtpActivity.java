/*
 * Opens the back camera, shows its preview and lets the user capture one photo, which is cropped
 * and returned to the caller. initCamera opens the camera off the main thread, attaches a
 * CameraPreview2 and calls initParams, which picks preview and picture sizes and then focus
 * settings. Taps go through onCapture, which writes the picture bytes to mFile on an io thread.
 * copyFile then shrinks, crops and rewrites the image under a new name before setting the result
 * and finishing. mCamera is used by the capture and focus code; onPause releases and nulls it and
 * also closes the screen.
 */
package com.galsatro.anipaymodule.fitur.foto;

import android.hardware.Camera;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.galsatro.anipaymodule.R;
import com.galsatro.anipaymodule.fitur.saldo.transfer.upgrade.pages.PageKTPFragment;
import com.galsatro.anipaymodule.utility.camera.BitmapUtils;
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

public class CameraKtpActivity extends BaseActivity<Presenter> {
    /**
     * Pixel limit passed to the picture size search; initSetup sets it to 3840 × 2160 = 8,294,400.
     */
    private long mMaxPicturePixels;
    /**
     * The open camera. It is null before the asynchronous open completes and after onPause
     * releases it, so capture and timer code check for null first.
     */
    private Camera mCamera;
    private CameraPreview2 mPreview;
    private File mFile;
    ImageView captureBtn;
    FrameLayout frameLayout;
    FrameLayout mainFrame;
    TextView titleTxt;
    View view_camera_dark0;
    /**
     * Display size in pixels from getScreenResolution, later passed to BitmapUtils.crop; both stay
     * 0 until initSetup runs.
     */
    private int scWidth = 0;
    private int scHeight = 0;
    /**
     * Each size-search callback sets its own flag. Whichever callback runs second sees the other
     * flag already true and applies focus and parameters, so this happens once both sizes are set,
     * whatever order the callbacks arrive in.
     */
    private boolean mPreviewBestFound;
    private boolean mPictureBestFound;
    /**
     * True once this screen has started finishing by itself, so onPause does not call finish a
     * second time.
     */
    private boolean mFinishCalled = false;
    /**
     * Periodic autofocus subscription, created only on the auto-focus path; disposed in onDestroy.
     */
    private Disposable mFocusDisposable;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_camera_ktp);

        // Views are bound before initSetup because onCapture subscribes to captureBtn and
        // initCamera adds the preview to frameLayout.
        frameLayout = $(R.id.frameLayout);
        captureBtn = $(R.id.captureBtn);
        mainFrame = $(R.id.mainFrame);
        titleTxt = $(R.id.titleTxt);
        view_camera_dark0 = $(R.id.view_camera_dark0);

        initSetup();
    }

    private void initSetup() {
        screenKeepOn();

        // The screen size is read once here and reused by copyFile for every capture.
        getScreenResolution();

        mMaxPicturePixels = 3840 * 2160;

        // The camera opens asynchronously, so the click subscription made next can exist before
        // mCamera is set; the capture handler returns early while mCamera is null.
        initCamera();
        onCapture();
    }

    private void getScreenResolution() {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        scHeight = displayMetrics.heightPixels;
        scWidth = displayMetrics.widthPixels;
    }

    void initCamera() {
        // Opening runs on a new thread so the UI is not blocked. The result is delivered on the
        // main thread, where the views and mCamera are touched.
        Observable
                .create(CameraUtils.getCameraOnSubscribe(Camera.CameraInfo.CAMERA_FACING_BACK))
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(camera -> {
                    // A camera that opens after the screen has left is released, not kept.
                    if (isFinishing()) {
                        camera.release();
                        return;
                    }
                    mCamera = camera;
                    // Rotates the preview 90 degrees for portrait display.
                    mCamera.setDisplayOrientation(90);
                    // CameraPreview2 reports a preview failure through this callback. The screen
                    // closes either way, and a toast is shown only when showMessage is true.
                    mPreview = new CameraPreview2(this, mCamera, (throwable, showMessage) -> {
                        if (showMessage) {
                            Toast.makeText(CameraKtpActivity.this,
                                    "Gagal mengaktifkan pratinjau kamera, silahkan " +
                                            "coba lagi", Toast.LENGTH_LONG).show();
                        }

                        mFinishCalled = true;
                        finish();
                    });

                    frameLayout.addView(mPreview);
                    // Size and focus setup needs the opened camera, so it runs only after mCamera
                    // is assigned.
                    initParams();
                }, throwable -> {
                    // Opening failed: the error is logged, the user sees a toast, and the screen
                    // finishes with the flag set so onPause does not finish again.
                    throwable.printStackTrace();
                    Toast.makeText(CameraKtpActivity.this,
                            "Kamera gagal dibuka, silahkan coba lagi.",
                            Toast.LENGTH_LONG).show();

                    mFinishCalled = true;
                    finish();
                });
    }

    /**
     * The output file is created once and reused, so each capture overwrites the last.
     * throttleFirst drops taps within 2 seconds of an accepted one, and CameraUtils.takePicture
     * drops a later tap that comes while the last picture is still being saved.
     */
    private void onCapture() {
        mFile = CommonUtils.createImageFile("mFile");
        RxView
                .clicks(captureBtn)
                .throttleFirst(2, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(o -> {
                    // Taps that arrive before the camera opens, or after onPause released it, are
                    // ignored.
                    if (mCamera == null) return;

                    CameraUtils.takePicture(mCamera, (data, camera) -> {
                        // Writing the received picture bytes to disk runs on an io thread, and the
                        // outcome is delivered back on the main thread.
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
                                                // A failure to close is swallowed, so a completed
                                                // write still counts as success.
                                                fos.close();
                                            } catch (Exception ignored) {
                                            }
                                        }

                                        // The emitted value only signals success; the next step
                                        // ignores it.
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
                                    // If saving fails, the preview is restarted so the user can
                                    // capture again.
                                    if (mCamera != null) mCamera.startPreview();
                                });
                    });
                });
    }

    private void copyFile(String path) {
        // View sizes are read here on the main thread and captured as locals before the chain
        // below moves to the io thread.
        int width21 = mainFrame.getWidth();
        int height21 = mainFrame.getHeight();
        int width32 = view_camera_dark0.getWidth();
        int height32 = titleTxt.getHeight();

        Log.d("wiiiiiidth", "" + height21);
        Log.d("hiiiigh", "" + width21);
        Log.d("scHeigh", "" + scHeight);
        Log.d("scWidth", "" + scWidth);

        // Decodes the saved picture with compressToResolution given 2,073,600 (1920 × 1080). It
        // then crops with the screen and view sizes and writes the result under a random UUID
        // name, so every capture produces a new file while mFile is reused.
        Observable.just(new File(path))
                .map(file -> com.galsatro.anipaymodule.utility.camera.BitmapUtils.compressToResolution(file, 2073600))
                .map(bmp -> BitmapUtils.crop(bmp, scWidth, scHeight, height21, width21, width32, height32))
                .map(bitmap -> BitmapUtils.writeBitmapToFile(bitmap, UUID.randomUUID().toString() + ".jpeg"))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(file -> {
                    // Returns the new file's path under img_path with the RESULT_PREVIEW code,
                    // added to the intent that started this screen.
                    setResult(PageKTPFragment.RESULT_PREVIEW, getIntent().putExtra("img_path", file.getPath()));
                    finish();
                    // Marks the finish so onPause does not call finish again.
                    mFinishCalled = true;
                    finish();
                }, throwable -> {
                    throwable.printStackTrace();
                    // If processing fails, the screen stays open and the preview restarts for
                    // another try.
                    if (mCamera != null) mCamera.startPreview();
                });
    }

    void initParams() {
        // Flash is set to auto only when the camera lists that mode; getSupportedFlashModes
        // returns null on a camera without flash, hence the null check.
        Camera.Parameters parameters = mCamera.getParameters();
        List<String> flashModes = parameters.getSupportedFlashModes();
        if (flashModes != null && flashModes.contains(Camera.Parameters.FLASH_MODE_AUTO)) {
            parameters.setFlashMode(Camera.Parameters.FLASH_MODE_AUTO);
        }

        final Camera.Parameters finalParameters = parameters;
        // Both flags are reset before the searches, so a repeat call waits for both new sizes
        // again.
        mPreviewBestFound = false;
        mPictureBestFound = false;

        com.galsatro.anipaymodule.utility.camera.CameraUtils previewSizeUtils = new com.galsatro.anipaymodule.utility.camera.CameraUtils();
        // The preview search is passed 2,073,600 (1920 × 1080), while the picture search below is
        // passed mMaxPicturePixels.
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

        // Continuous-picture focus is preferred since the camera keeps refocusing by itself. When
        // only auto focus exists, focus is triggered by taps and by a timer instead.
        if (focusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
            parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
            setParameters(parameters);
        } else if (focusModes.contains(Camera.Parameters.FOCUS_MODE_AUTO)){
            parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
            setParameters(parameters);

            // Tapping the preview area starts a focus cycle.
            frameLayout.setOnClickListener(v -> {
                CameraUtils.autoFocus(mCamera);
            });

            // The first autofocus fires 4 seconds after setup, then every 8 seconds after that (at
            // 4, 12, 20 s and so on) until onDestroy disposes the subscription.
            mFocusDisposable = Observable
                    .timer(4, TimeUnit.SECONDS)
                    .flatMap(aLong -> {
                        if (mCamera != null) CameraUtils.autoFocus(mCamera);
                        return Observable.interval(8, TimeUnit.SECONDS);
                    })
                    .subscribe(aLong -> {
                        // The timer runs on an RxJava background scheduler while onPause can null
                        // mCamera, so the field is rechecked on every tick.
                        if (mCamera != null) CameraUtils.autoFocus(mCamera);
                    });
        }
    }

    void setParameters(Camera.Parameters parameters) {
        // Tries the chosen parameters first. If the camera rejects them, it retries with a 1920 ×
        // 1080 preview, then also with a 1920 × 1080 picture size, since both edits land on the
        // same object. A third failure is ignored.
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
            // Stops and detaches the preview; if the camera never opened, the resulting null
            // access is caught and only logged.
            mCamera.stopPreview();
            mCamera.setPreviewDisplay(null);
        } catch (Exception exc) {
            exc.printStackTrace();
        }

        try {
            // Releasing lets other code open the camera; nulling mCamera stops the capture and
            // timer code from using it.
            mCamera.release();
            mCamera = null;
        } catch (Exception exc) {
            exc.printStackTrace();
        }

        // The screen does not outlive a pause: it finishes itself unless a finish is already under
        // way.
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
