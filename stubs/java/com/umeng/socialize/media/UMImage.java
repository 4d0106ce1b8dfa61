/*
 * Stand-in for Umeng's UMImage (com.umeng.socialize, a host that can't be had here): an image, here from the
 * app's resources, sent along with a share.
 */
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage {
    private final int resId;

    public UMImage(Context context, int resId) {
        this.resId = resId;
    }
}
