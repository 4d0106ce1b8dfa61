package com.hyphenate.easeui.easeutils;

import android.content.Context;

import com.hyphenate.chat.EMClient;

/**
 * The chat module's own settings, kept beside the chat client's context.
 */
public class SharedPreferenceUtilEase {
    private static final String NAME = "easeui";

    public static void SaveData(String key, String value) {
        EMClient.getInstance().getContext().getSharedPreferences(NAME, Context.MODE_PRIVATE)
                .edit().putString(key, value).apply();
    }
}
