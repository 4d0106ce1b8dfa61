/*
 * Stand-in for JPush's JPushInterface (cn.jpush.android.api; the push service is a host that can't be had here):
 * the registration id is made once for this install and kept in its own preferences file, so it stays the same
 * until the app's data is cleared.
 */
package cn.jpush.android.api;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public class JPushInterface {
    private static final String PREFS = "jpush_stub";
    private static final String KEY = "registration_id";

    public static synchronized String getRegistrationID(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String id = preferences.getString(KEY, null);
        if (id == null) {
            id = UUID.randomUUID().toString().replace("-", "").substring(0, 18);
            preferences.edit().putString(KEY, id).apply();
        }
        return id;
    }
}
