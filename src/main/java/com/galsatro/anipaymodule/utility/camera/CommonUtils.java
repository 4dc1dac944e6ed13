package com.galsatro.anipaymodule.utility.camera;

import android.os.Environment;

import com.galsatro.anipaymodule.app.AppReflection;

import java.io.File;

/**
 * Where the camera screens keep their photos: the app's own pictures folder.
 */
public class CommonUtils {

    public static File createImageFile(String name) {
        File dir = AppReflection.getContext().getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        dir.mkdirs();
        return new File(dir, name.endsWith(".jpeg") ? name : name + ".jpeg");
    }
}
