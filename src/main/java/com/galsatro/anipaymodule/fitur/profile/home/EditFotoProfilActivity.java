/*
 * Lets the user pick a new profile photo, crop it and hand it to a review screen. On start it
 * loads the photo path saved under "foto_path" in PrefManager into the crop view, or a default
 * drawable if none is saved. Gallery and camera picks come back through onActivityResult and
 * EasyImage, and each pick reloads the crop view. The Done button crops the image, saves it as a
 * JPEG to a new MediaStore entry and starts ReviewFotoEditActivity. When that screen returns OK,
 * its file path is saved back under "foto_path", so the next opening of this screen loads the
 * chosen photo.
 */
package com.galsatro.anipaymodule.fitur.profile.home;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.Toast;

import com.galsatro.anipaymodule.R;
import com.galsatro.anipaymodule.preference.PrefManager;
import com.galsatro.anipaymodule.utility.orders.FileUtils;
import com.galsatro.anipaymodule.widget.ProgressDialogLoading;
import com.isseiaoki.simplecropview.CropImageView;
import com.isseiaoki.simplecropview.callback.CropCallback;
import com.isseiaoki.simplecropview.callback.LoadCallback;
import com.isseiaoki.simplecropview.callback.SaveCallback;
import com.bradetro.appmodule.base.activities.BaseActivity;
import com.bradetro.appmodule.base.dialog.DialogAmbilFoto;
import com.bradetro.appmodule.base.presenter.Presenter;
import com.robydarmansyah.simplepermission.SimplePermission;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

import pl.aprilapps.easyphotopicker.DefaultCallback;
import pl.aprilapps.easyphotopicker.EasyImage;

public class EditFotoProfilActivity extends BaseActivity<Presenter>{
    ImageView imageView;
    CropImageView cropImageView;
    ImageButton buttonRotateLeft;
    ImageButton buttonRotateRight;
    Button button1_1;
    Button button3_4;
    Button button4_3;
    Button button9_16;
    Button button16_9;
    Button buttonShowCircleButCropAsSquare;
    Button buttonFree;
    Button buttonCircle;
    Button buttonCustom;
    Button buttonFitImage;
    ImageButton buttonDone;
    ImageButton buttonPickImage;

    /**
     * The dialog is made non-cancelable in onCreate, so it stays up until a crop or save callback
     * dismisses it.
     */
    private ProgressDialog progressDialog;

    /**
     * Bundle keys under which onCreate looks for a saved frame rectangle and source URI.
     */
    private static final String KEY_FRAME_RECT = "FrameRect";
    private static final String KEY_SOURCE_URI = "SourceUri";
    /**
     * REQUEST_CAMERA and REQUEST_GALLERY are passed to EasyImage as its request type and checked
     * again in onImagePicked. REQUEST_FINISH_FOTO is the request code for the review screen.
     */
    private final int REQUEST_CAMERA = 2;
    private final int REQUEST_GALLERY = 1;
    private final int REQUEST_FINISH_FOTO = 3;
    /**
     * URI of the image now in the crop view; the Done button crops from it.
     */
    private Uri mSourceUri = null;
    private Uri saveUri = null;
    /**
     * Initial crop frame handed to every load call; it stays null unless onCreate finds it in a
     * saved Bundle.
     */
    private RectF mFrameRect = null;
    private Bitmap.CompressFormat mCompressFormat;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_foto_profil);

        // Only the frame rectangle has a lasting effect here, because initSetup reassigns
        // mSourceUri right after this.
        if (savedInstanceState != null) {
            mFrameRect = savedInstanceState.getParcelable(KEY_FRAME_RECT);
            mSourceUri = savedInstanceState.getParcelable(KEY_SOURCE_URI);
        }

        //animasi memunculkan activtiy secara horizontal
        overridePendingTransition(R.anim.left_in, R.anim.left_out);

        imageView = $(R.id.imageView);
        cropImageView = $(R.id.cropImageView);
        buttonPickImage = $(R.id.buttonPickImage);
        buttonRotateLeft = $(R.id.buttonRotateLeft);
        buttonRotateRight = $(R.id.buttonRotateRight);
        buttonDone = $(R.id.buttonDone);
        buttonFitImage = $(R.id.buttonFitImage);
        button1_1 = $(R.id.button1_1);
        button3_4 = $(R.id.button3_4);
        button4_3 = $(R.id.button4_3);
        button9_16 = $(R.id.button9_16);
        button16_9 = $(R.id.button16_9);
        buttonFree = $(R.id.buttonFree);
        buttonCustom = $(R.id.buttonCustom);
        buttonCircle = $(R.id.buttonCircle);
        buttonShowCircleButCropAsSquare = $(R.id.buttonShowCircleButCropAsSquare);
        // Set before any save, because createSaveUri reads this format for the file extension and
        // MIME type.
        mCompressFormat = Bitmap.CompressFormat.JPEG;

        progressDialog = new ProgressDialogLoading(this);
        progressDialog.setCancelable(false);
        progressDialog.setMessage("Mohon Tunggu...");

        getSupportActionBar().setTitle("Ubah Foto");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        initSetup();
    }

    /**
     * A saved "foto_path" wins over the bundled default icon. Circle-square mode shows a round
     * frame but crops a square bitmap. All buttons share the single btnListener, which switches on
     * the view id.
     */
    private void initSetup(){
        if(PrefManager.checkExist("foto_path"))
            mSourceUri = Uri.fromFile(new File(PrefManager.grabString("foto_path")));
        else
            mSourceUri = FileUtils.getUriFromDrawableResId(this, R.drawable.user_icon);

        cropImageView.setCropMode(CropImageView.CropMode.CIRCLE_SQUARE);
        cropImageView.load(mSourceUri)
                .initialFrameRect(mFrameRect)
                .useThumbnail(true)
                .execute(mLoadCallback);

        buttonPickImage.setOnClickListener(btnListener);
        buttonRotateLeft.setOnClickListener(btnListener);
        buttonRotateRight.setOnClickListener(btnListener);
        buttonDone.setOnClickListener(btnListener);
        buttonFitImage.setOnClickListener(btnListener);
        button1_1.setOnClickListener(btnListener);
        button3_4.setOnClickListener(btnListener);
        button4_3.setOnClickListener(btnListener);
        button9_16.setOnClickListener(btnListener);
        button16_9.setOnClickListener(btnListener);
        buttonFree.setOnClickListener(btnListener);
        buttonCustom.setOnClickListener(btnListener);
        buttonCircle.setOnClickListener(btnListener);
        buttonShowCircleButCropAsSquare.setOnClickListener(btnListener);
    }

    /**
     * Dialog option 1 opens the gallery after storage permissions are granted. Option 2 opens the
     * camera after storage and camera permissions are granted. If permission is denied, nothing
     * happens.
     */
    private void cariFileFoto(){
        DialogAmbilFoto dialog = new DialogAmbilFoto(this);
        dialog.setOnAmbilFotoListener(new DialogAmbilFoto.OnAmbilFotoListener() {
            @Override
            public void onAmbilFoto(int option) {
                // 1 = gallery, 2 = camera
                if (option == 1) {
                    SimplePermission.with(EditFotoProfilActivity.this)
                            .request(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                            .onRequestResultListener(new SimplePermission.OnRequestResult() {
                                @Override
                                public void onGranted() {
                                    EasyImage.openGallery(EditFotoProfilActivity.this, REQUEST_GALLERY);
                                }

                                @Override
                                public void onDenied() {

                                }

                            });

                } else if (option == 2) {
                    SimplePermission.with(EditFotoProfilActivity.this)
                            .request(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA)
                            .onRequestResultListener(new SimplePermission.OnRequestResult() {
                                @Override
                                public void onGranted() {
                                    EasyImage.openCamera(EditFotoProfilActivity.this, REQUEST_CAMERA); // requestType || source
                                }

                                @Override
                                public void onDenied() {

                                }

                            });
                }
            }

        }).show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Cancelled or failed results are ignored entirely.
        if(resultCode == Activity.RESULT_OK) {
            // The review screen returns the final image URI as a string extra. Its file path is
            // stored so initSetup loads it next time, and this screen closes with RESULT_OK for
            // its own caller.
            if(requestCode == REQUEST_FINISH_FOTO) {
                PrefManager.save("foto_path", FileUtils.getPath(this,
                        Uri.parse(data.getStringExtra("uri"))));
                this.setResult(Activity.RESULT_OK);
                this.finish();
            }

            // Runs for every OK result, including the review-screen one. Only a picked image whose
            // requestType is camera or gallery replaces mSourceUri and reloads the crop view with
            // the same initial frame.
            EasyImage.handleActivityResult(requestCode, resultCode, data, this, new DefaultCallback() {

                @Override
                public void onImagePicked(File file, EasyImage.ImageSource source, int requestType) {
                    if(requestType == REQUEST_CAMERA || requestType == REQUEST_GALLERY) {
                        mSourceUri = Uri.fromFile((file));
                        cropImageView.load(mSourceUri)
                                .initialFrameRect(mFrameRect)
                                .useThumbnail(true)
                                .execute(mLoadCallback);
                    }
                }
            });
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Plays the right-slide animations on the way out, mirroring the left-slide ones set in
        // onCreate.
        overridePendingTransition(R.anim.right_in, R.anim.right_out);
    }

    private final View.OnClickListener btnListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            int id = view.getId();
            // Done asks only for write permission, because the crop is written to external
            // storage. Steps run in order: show the progress dialog, crop mSourceUri, save the
            // bitmap to a fresh MediaStore URI, then open the review screen with that URI. Any
            // failure along the way shows the exception message in a toast and dismisses the
            // dialog.
            if (id == R.id.buttonDone) {
                SimplePermission.with(EditFotoProfilActivity.this)
                        .request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        .onRequestResultListener(new SimplePermission.OnRequestResult() {
                            @Override
                            public void onGranted() {
                                progressDialog.show();
                                cropImageView.crop(mSourceUri).execute(new CropCallback() {
                                    @Override
                                    public void onSuccess(Bitmap cropped) {
                                        cropImageView.save(cropped)
                                                .execute(createSaveUri(), new SaveCallback() {
                                                    @Override
                                                    public void onSuccess(final Uri outputUri) {
                                                        progressDialog.dismiss();
                                                        saveUri = outputUri;

                                                        startActivityForResult(
                                                                new Intent(EditFotoProfilActivity.this,
                                                                ReviewFotoEditActivity.class)
                                                                .putExtra("uri", outputUri.toString()), REQUEST_FINISH_FOTO);
                                                    }

                                                    @Override
                                                    public void onError(Throwable e) {
                                                        e.printStackTrace();
                                                        Toast.makeText(EditFotoProfilActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                                                        progressDialog.dismiss();
                                                    }
                                                });
                                    }

                                    @Override
                                    public void onError(Throwable e) {
                                        e.printStackTrace();
                                        Toast.makeText(EditFotoProfilActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                                        progressDialog.dismiss();
                                    }

                                });

                            }

                            @Override
                            public void onDenied() {

                            }

                        });
            } else if (id == R.id.buttonFitImage) {
                cropImageView.setCropMode(CropImageView.CropMode.FIT_IMAGE);
            } else if (id == R.id.button1_1) {
                cropImageView.setCropMode(CropImageView.CropMode.SQUARE);
            } else if (id == R.id.button3_4) {
                cropImageView.setCropMode(CropImageView.CropMode.RATIO_3_4);
            } else if (id == R.id.button4_3) {
                cropImageView.setCropMode(CropImageView.CropMode.RATIO_4_3);
            } else if (id == R.id.button9_16) {
                cropImageView.setCropMode(CropImageView.CropMode.RATIO_9_16);
            } else if (id == R.id.button16_9) {
                cropImageView.setCropMode(CropImageView.CropMode.RATIO_16_9);
            } else if (id == R.id.buttonCustom) {
                // Sets a fixed 7:5 width-to-height frame instead of a named mode.
                cropImageView.setCustomRatio(7, 5);
            } else if (id == R.id.buttonFree) {
                cropImageView.setCropMode(CropImageView.CropMode.FREE);
            } else if (id == R.id.buttonCircle) {
                cropImageView.setCropMode(CropImageView.CropMode.CIRCLE);
            } else if (id == R.id.buttonShowCircleButCropAsSquare) {
                cropImageView.setCropMode(CropImageView.CropMode.CIRCLE_SQUARE);
            } else if (id == R.id.buttonRotateLeft) {
                cropImageView.rotateImage(CropImageView.RotateDegrees.ROTATE_M90D);
            } else if (id == R.id.buttonRotateRight) {
                cropImageView.rotateImage(CropImageView.RotateDegrees.ROTATE_90D);
            } else if (id == R.id.buttonPickImage) {
                cariFileFoto();
            }
        }
    };

    /**
     * Shared by every load call. Both outcomes are ignored, so a failed load shows no message.
     */
    private final LoadCallback mLoadCallback = new LoadCallback() {
        @Override public void onSuccess() {
        }
        @Override public void onError(Throwable e) {
        }
    };

    /**
     * Builds the target URI from mCompressFormat, which is JPEG as set in onCreate.
     */
    public Uri createSaveUri() {
        return createNewUri(mCompressFormat);
    }

    /**
     * Builds a name "IMG_" plus a yyyyMMdd_HHmmss timestamp plus an extension, and inserts a
     * MediaStore row describing it. The returned row URI is where cropImageView.save writes. Two
     * saves within the same second produce the same file name.
     */
    public Uri createNewUri(Bitmap.CompressFormat format) {
        long currentTimeMillis = System.currentTimeMillis();
        Date today = new Date(currentTimeMillis);
        String title = new SimpleDateFormat("yyyyMMdd_HHmmss").format(today);
        String dirPath = getDirPath();
        // getMimeType serves as both the file extension and the MIME subtype, giving names like
        // IMG_..._HHmmss.jpeg and type image/jpeg.
        String fileName = "IMG_" + title + "." + getMimeType(format);
        // If getDirPath returns an empty string, the path becomes "/" followed by the file name.
        String path = dirPath + "/" + fileName;
        File file = new File(path);
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.TITLE, title);
        values.put(MediaStore.Images.Media.DISPLAY_NAME, fileName);
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/" + getMimeType(format));
        values.put(MediaStore.Images.ImageColumns.DATA, path);
        // MediaStore date columns are in seconds. For example, 1500000000123 ms becomes
        // 1500000000.
        long time = currentTimeMillis / 1000;
        values.put(MediaStore.Images.Media.DATE_ADDED, time);
        values.put(MediaStore.Images.Media.DATE_MODIFIED, time);
        // The file normally does not exist yet when the row is created, so SIZE is set only if a
        // file is already at that path.
        if (file.exists()) {
            values.put(MediaStore.Images.Media.SIZE, file.length());
        }
        ContentResolver resolver = getContentResolver();
        Uri uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        return uri;
    }

    /**
     * JPEG maps to "jpeg". PNG and every other format fall through to "png".
     */
    public String getMimeType(Bitmap.CompressFormat format) {
        String type = "";
        switch (format) {
            case JPEG:
                type = "jpeg";
                break;
            case PNG:
            default:
                type = "png";
                break;
        }
        return type;
    }

    /**
     * Uses a "payBMT" folder under the external storage root and creates it if it is missing.
     * Returns an empty string if the storage root or the folder cannot be written.
     */
    public static String getDirPath() {
        String dirPath = "";
        File imageDir = null;
        File extStorageDir = Environment.getExternalStorageDirectory();
        if (extStorageDir.canWrite()) {
            imageDir = new File(extStorageDir.getPath() + "/payBMT" );
        }
        if (imageDir != null) {
            if (!imageDir.exists()) {
                imageDir.mkdirs();
            }
            if (imageDir.canWrite()) {
                dirPath = imageDir.getPath() ;
            }
        }
        return dirPath;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar up arrow goes through onBackPressed so it plays the same exit animation.
        if(item.getItemId() == android.R.id.home){
            onBackPressed();

            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Returns null, so this screen supplies no presenter to BaseActivity.
     */
    @Override
    protected Presenter initPresenter() {
        return null;
    }
}
