/*
 * Reads and writes string and boolean settings in one private preferences file, fetched on each
 * call through the application's static context, which must be set before the first call.
 */
package com.garraria.tureself.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.garraria.tureself.app.MyAppliaction;

/** The app's own settings: who is logged in, where they are, what they agreed to. */
public class SharedPreferenceUtil {
    private static final String NAME = "tureself";

    private static SharedPreferences preferences() {
        return MyAppliaction.mContext.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static String getStringData(String key) {
        // An absent key reads as an empty string, the same as a stored empty one.
        return preferences().getString(key, "");
    }

    public static void SaveData(String key, String value) {
        preferences().edit().putString(key, value).apply();
    }

    public static void SaveData(String key, boolean value) {
        preferences().edit().putBoolean(key, value).apply();
    }

    public static boolean getBooleanData(String key) {
        return preferences().getBoolean(key, false);
    }
}
