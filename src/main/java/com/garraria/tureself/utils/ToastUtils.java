/*
 * Shows a short toast with the given text, and silently does nothing when the context is null.
 */
package com.garraria.tureself.utils;

import android.content.Context;
import android.widget.Toast;

public class ToastUtils {
    public static void showShortToast(Context context, String text) {
        if (context != null) {
            Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
        }
    }
}
