package com.garraria.tureself.activity.db;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Plain settings of any simple type, kept in their own preferences file.
 */
public class SharedPreferencesUtils {
    private static final String FILE_NAME = "share_data";

    /** Stores the value under the key as its own type; any other type is kept as its text. */
    public static void setParam(Context context, String key, Object object) {
        SharedPreferences.Editor editor = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE).edit();
        if (object instanceof Integer) {
            editor.putInt(key, (Integer) object);
        } else if (object instanceof Boolean) {
            editor.putBoolean(key, (Boolean) object);
        } else if (object instanceof Float) {
            editor.putFloat(key, (Float) object);
        } else if (object instanceof Long) {
            editor.putLong(key, (Long) object);
        } else {
            editor.putString(key, object == null ? null : object.toString());
        }
        editor.apply();
    }
}
