package pl.aprilapps.easyphotopicker;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Stand-in for EasyImage (easyphotopicker), which no registry here serves: picks a photo from the
 * gallery or takes one with the camera app, and hands it to the callback as a file in the app's
 * cache. The type the caller gave and the camera's output are kept in preferences, so they
 * survive the activity being recreated while the other app is open.
 */
public class EasyImage {
    private static final int REQ_GALLERY = 0x3477;
    private static final int REQ_CAMERA = 0x3478;
    private static final String PREFS = "easyimage";

    public enum ImageSource {
        GALLERY, CAMERA
    }

    public static void openGallery(Activity activity, int type) {
        remember(activity, type, null);
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        activity.startActivityForResult(intent, REQ_GALLERY);
    }

    public static void openCamera(Activity activity, int type) {
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        Uri output = activity.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        remember(activity, type, output);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                .putExtra(MediaStore.EXTRA_OUTPUT, output)
                .addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        activity.startActivityForResult(intent, REQ_CAMERA);
    }

    public static void handleActivityResult(int requestCode, int resultCode, Intent data, Activity activity, DefaultCallback callback) {
        if (resultCode != Activity.RESULT_OK || (requestCode != REQ_GALLERY && requestCode != REQ_CAMERA)) return;
        int type = activity.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getInt("type", 0);
        Uri source = requestCode == REQ_GALLERY ? data.getData()
                : Uri.parse(activity.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString("output", ""));
        File dir = new File(activity.getCacheDir(), "EasyImage");
        dir.mkdirs();
        File file = new File(dir, "picked_" + System.currentTimeMillis() + ".jpg");
        try (InputStream in = activity.getContentResolver().openInputStream(source);
             OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
        } catch (IOException e) {
            e.printStackTrace();
            return;
        }
        callback.onImagePicked(file, requestCode == REQ_GALLERY ? ImageSource.GALLERY : ImageSource.CAMERA, type);
    }

    private static void remember(Context context, int type, Uri output) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit()
                .putInt("type", type)
                .putString("output", output == null ? null : output.toString())
                .apply();
    }
}
