/*
 * Serves the image picker's display calls by loading a local file path through Glide into the
 * given ImageView at the given size, and lets the picker clear Glide's memory cache.
 */
package com.garraria.tureself.utils;

import android.app.Activity;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.garraria.tureself.R;
import com.garraria.tureself.app.MyAppliaction;
import com.lzy.imagepicker.loader.ImageLoader;

import java.io.File;

/**
 * 图片选择器的图片加载器：用 Glide 把本地图片文件显示到 ImageView
 */
public class ImageLoaderUtils implements ImageLoader {

    @Override
    public void displayImage(Activity activity, String path, ImageView imageView, int width, int height) {
        RequestOptions requestOptions = new RequestOptions();
        // Thumbnails show the placeholder while loading and are center-cropped to fill width by
        // height.
        requestOptions.placeholder(R.mipmap.items_zhanwei).override(width, height).centerCrop();
        Glide.with(activity).load(new File(path)).apply(requestOptions).into(imageView);
    }

    @Override
    public void displayImagePreview(Activity activity, String path, ImageView imageView, int width, int height) {
        RequestOptions requestOptions = new RequestOptions();
        // Previews use fitCenter so the whole picture stays visible, and they have no placeholder.
        requestOptions.override(width, height).fitCenter();
        Glide.with(activity).load(new File(path)).apply(requestOptions).into(imageView);
    }

    @Override
    public void clearMemoryCache() {
        Glide.get(MyAppliaction.mContext).clearMemory();
    }
}
