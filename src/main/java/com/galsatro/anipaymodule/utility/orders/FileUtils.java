package com.galsatro.anipaymodule.utility.orders;

import android.content.ContentResolver;
import android.content.Context;
import android.content.res.Resources;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;

/**
 * Turns the image URIs of the photo screens into files and paths, and a drawable into a URI.
 */
public class FileUtils {

    /**
     * The file behind a file:// URI or a MediaStore content:// URI; null when it has none.
     */
    public static File getFile(Context context, Uri uri) {
        String path = getPath(context, uri);
        return path == null ? null : new File(path);
    }

    public static String getPath(Context context, Uri uri) {
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            return uri.getPath();
        }
        try (Cursor cursor = context.getContentResolver().query(uri,
                new String[]{MediaStore.Images.ImageColumns.DATA}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getString(0);
            }
        }
        return null;
    }

    public static Uri getUriFromDrawableResId(Context context, int drawableResId) {
        Resources res = context.getResources();
        return Uri.parse(ContentResolver.SCHEME_ANDROID_RESOURCE + "://" + res.getResourcePackageName(drawableResId)
                + "/" + res.getResourceTypeName(drawableResId) + "/" + res.getResourceEntryName(drawableResId));
    }
}
