/*
 * A Glide transformation that center-crops each bitmap to the requested size, then rounds its
 * corners by radius pixels using the bitmap pool. equals, hashCode and updateDiskCacheKey together
 * define its cache identity, so cached results are shared only between transforms with equal
 * fields.
 */
package com.garraria.tureself.utils;

import android.graphics.Bitmap;
import android.support.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.nio.charset.Charset;
import java.security.MessageDigest;

/** Crops a picture to fill its view and rounds the chosen corners by the given radius (pixels). */
public class GlideRoundedCornersTransform extends BitmapTransformation {
    private static final String ID = "com.garraria.tureself.utils.GlideRoundedCornersTransform";

    /**
     * ALL is the only value, and transform rounds all four corners whatever cornerType holds.
     */
    public enum CornerType {
        ALL
    }

    private final int radius;
    private final CornerType cornerType;

    public GlideRoundedCornersTransform(int radius, CornerType cornerType) {
        this.radius = radius;
        this.cornerType = cornerType;
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        Bitmap cropped = TransformationUtils.centerCrop(pool, toTransform, outWidth, outHeight);
        return TransformationUtils.roundedCorners(pool, cropped, radius);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof GlideRoundedCornersTransform
                && ((GlideRoundedCornersTransform) o).radius == radius
                && ((GlideRoundedCornersTransform) o).cornerType == cornerType;
    }

    @Override
    public int hashCode() {
        // With radius 10 and ALL this is ID.hashCode() + 310 + 0; it agrees with equals, which
        // compares the same two fields.
        return ID.hashCode() + radius * 31 + cornerType.ordinal();
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        // The disk key is the bytes of ID followed by the radius and the enum name, for example ID
        // + "10ALL", so changing either field gives a new cache entry.
        messageDigest.update((ID + radius + cornerType).getBytes(Charset.forName("UTF-8")));
    }
}
