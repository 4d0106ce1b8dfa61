package com.garraria.tureself.utils;

import android.content.Context;

/** Small helpers shared by the screens. */
public class CommentUtils {

    /** Turns a length in dp into pixels on this screen, rounded to the nearest pixel. */
    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
}
