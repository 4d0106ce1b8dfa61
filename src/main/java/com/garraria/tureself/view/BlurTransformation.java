/*
 * Glide transformation that draws the source into a smaller pooled ARGB_8888 bitmap, blurs that
 * copy's pixels in an int array and returns the small bitmap. The blur is separable: each pass
 * runs along rows into a second array, then along columns back again, and the pair is repeated
 * three times. equals, hashCode and updateDiskCacheKey are all built from radius and sampling, so
 * Glide keeps a separate cached result for each setting.
 */
package com.garraria.tureself.view;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.nio.charset.Charset;
import java.security.MessageDigest;

/**
 * Blurs a picture (a locked card shows who it is only vaguely): the picture is scaled down by the sampling
 * factor, blurred with a box blur of the given radius (three passes, close to a Gaussian), and drawn back at full
 * size by the view.
 */
public class BlurTransformation extends BitmapTransformation {
    private static final String ID = "com.garraria.tureself.view.BlurTransformation";
    private final int radius;
    private final int sampling;

    public BlurTransformation(int radius, int sampling) {
        this.radius = radius;
        // A sampling below 1 is raised to 1, so the divisions below never divide by zero and never
        // enlarge the picture.
        this.sampling = Math.max(1, sampling);
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        // Integer division, floored at 1: a 100x75 source with sampling 4 gives 25x18, and a 2x2
        // source with sampling 4 still gives 1x1.
        int width = Math.max(1, toTransform.getWidth() / sampling);
        int height = Math.max(1, toTransform.getHeight() / sampling);
        Bitmap bitmap = pool.get(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // Scaling the canvas by 1/sampling makes the full-size source, drawn at the origin, land
        // inside the small bitmap; the filter flag smooths the downscale.
        canvas.scale(1f / sampling, 1f / sampling);
        canvas.drawBitmap(toTransform, 0, 0, new Paint(Paint.FILTER_BITMAP_FLAG));
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        int[] buffer = new int[pixels.length];
        // Each pass reads pixels into buffer along rows, then buffer back into pixels along
        // columns, so after the loop the result is in pixels again.
        for (int pass = 0; pass < 3; pass++) {
            boxBlur(pixels, buffer, width, height, radius, true);
            boxBlur(buffer, pixels, width, height, radius, false);
        }
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        return bitmap;
    }

    /** One box-blur pass along rows (or columns): each pixel becomes the mean of the 2r+1 around it. */
    private static void boxBlur(int[] in, int[] out, int width, int height, int r, boolean rows) {
        // A row line holds width neighbouring entries a step of 1 apart; a column line starts at
        // its x and steps width entries per pixel.
        int lines = rows ? height : width;
        int length = rows ? width : height;
        int step = rows ? 1 : width;
        for (int line = 0; line < lines; line++) {
            int start = rows ? line * width : line;
            int a = 0, red = 0, green = 0, blue = 0;
            // Seeds running sums for the window centred on index 0; positions before the start
            // clamp to the first pixel, so edges are repeated.
            for (int i = -r; i <= r; i++) {
                int c = in[start + clamp(i, length) * step];
                a += c >>> 24;
                red += (c >> 16) & 0xFF;
                green += (c >> 8) & 0xFF;
                blue += c & 0xFF;
            }
            // Radius 0 gives a window of one pixel, which leaves the line unchanged.
            int size = 2 * r + 1;
            for (int i = 0; i < length; i++) {
                // Writes the mean for i, then slides the window from [i-r, i+r] to [i+1-r, i+1+r]:
                // with r=2 it adds index i+3 and drops index i-2, both clamped to the line.
                out[start + i * step] = (a / size) << 24 | (red / size) << 16 | (green / size) << 8 | (blue / size);
                int add = in[start + clamp(i + r + 1, length) * step];
                int drop = in[start + clamp(i - r, length) * step];
                // Unsigned shift keeps alpha in 0..255; a signed shift would make opaque pixels
                // negative.
                a += (add >>> 24) - (drop >>> 24);
                red += ((add >> 16) & 0xFF) - ((drop >> 16) & 0xFF);
                green += ((add >> 8) & 0xFF) - ((drop >> 8) & 0xFF);
                blue += (add & 0xFF) - (drop & 0xFF);
            }
        }
    }

    private static int clamp(int i, int length) {
        return i < 0 ? 0 : (i >= length ? length - 1 : i);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof BlurTransformation && ((BlurTransformation) o).radius == radius
                && ((BlurTransformation) o).sampling == sampling;
    }

    @Override
    public int hashCode() {
        // Equal radius and sampling always give equal hashes, which Glide's memory cache needs
        // alongside equals.
        return ID.hashCode() + radius * 1000 + sampling * 10;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        // The disk cache key must differ whenever the output differs, so both parameters go into
        // it after the class id.
        messageDigest.update((ID + radius + sampling).getBytes(Charset.forName("UTF-8")));
    }
}
