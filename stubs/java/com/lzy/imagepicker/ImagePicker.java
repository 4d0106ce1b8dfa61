/*
 * Stand-in for ImagePicker (com.lzy.imagepicker, not served by the registry): the shared settings of the picture
 * picker (ui.ImageGridActivity), and the key under which the picker returns the chosen pictures.
 */
package com.lzy.imagepicker;

import android.content.Context;

import com.lzy.imagepicker.loader.ImageLoader;

import java.io.File;

public class ImagePicker {
    /** The chosen pictures: an ArrayList of bean.ImageItem in the result's extras. */
    public static final String EXTRA_RESULT_ITEMS = "extra_result_items";
    /** The result code the picker returns with its pictures. */
    public static final int RESULT_CODE_ITEMS = 1004;

    private static ImagePicker instance;
    private boolean multiMode = true;
    private ImageLoader imageLoader;
    private boolean showCamera = true;
    private int selectLimit = 9;
    private int outPutX = 800;
    private int outPutY = 800;

    private ImagePicker() {
    }

    public static synchronized ImagePicker getInstance() {
        if (instance == null) {
            instance = new ImagePicker();
        }
        return instance;
    }

    public boolean isMultiMode() {
        return multiMode;
    }

    public void setMultiMode(boolean multiMode) {
        this.multiMode = multiMode;
    }

    public ImageLoader getImageLoader() {
        return imageLoader;
    }

    public void setImageLoader(ImageLoader imageLoader) {
        this.imageLoader = imageLoader;
    }

    /** Whether the grid offers a camera tile; this picker offers none, so it is only kept. */
    public void setShowCamera(boolean showCamera) {
        this.showCamera = showCamera;
    }

    public int getSelectLimit() {
        return selectLimit;
    }

    public void setSelectLimit(int selectLimit) {
        this.selectLimit = selectLimit;
    }

    /** The width of a cropped picture, in pixels; this picker does not crop, so it is only kept. */
    public void setOutPutX(int outPutX) {
        this.outPutX = outPutX;
    }

    /** The height of a cropped picture, in pixels; this picker does not crop, so it is only kept. */
    public void setOutPutY(int outPutY) {
        this.outPutY = outPutY;
    }

    /** The folder that holds cropped pictures, in the app's cache. */
    public File getCropCacheFolder(Context context) {
        File folder = new File(context.getCacheDir(), "ImagePicker/cropTemp");
        folder.mkdirs();
        return folder;
    }
}
