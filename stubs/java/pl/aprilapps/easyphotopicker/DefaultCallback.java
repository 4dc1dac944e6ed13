package pl.aprilapps.easyphotopicker;

import java.io.File;

/**
 * Stand-in for EasyImage's DefaultCallback (easyphotopicker): hears the picked photo, where it
 * came from and the type the caller gave when opening the picker.
 */
public abstract class DefaultCallback {
    public abstract void onImagePicked(File imageFile, EasyImage.ImageSource source, int type);
}
