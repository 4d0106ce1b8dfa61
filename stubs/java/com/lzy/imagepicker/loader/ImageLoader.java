/*
 * Stand-in for ImagePicker's ImageLoader (com.lzy.imagepicker, not served by the registry): how the picker's
 * screens draw a picture file into an ImageView; the app supplies one (e.g. with Glide).
 */
package com.lzy.imagepicker.loader;

import android.app.Activity;
import android.widget.ImageView;

import java.io.Serializable;

public interface ImageLoader extends Serializable {
    void displayImage(Activity activity, String path, ImageView imageView, int width, int height);

    void displayImagePreview(Activity activity, String path, ImageView imageView, int width, int height);

    void clearMemoryCache();
}
