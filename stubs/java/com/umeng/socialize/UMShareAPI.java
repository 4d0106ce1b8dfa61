/*
 * Stand-in for Umeng's UMShareAPI (com.umeng.socialize, a host that can't be had here; its platforms' apps are
 * absent too). Signing in with a platform answers, on the main thread as the platform's app would on coming back,
 * with that platform's user id for this device: by default an id made once for this install and kept in its own
 * preferences file; the system property "umeng.uid" or the static field signInUid, when set, name the user
 * instead (so a run can sign in as different users).
 */
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class UMShareAPI {
    /** The action code onComplete reports for a user-info request. */
    public static final int ACTION_GET_PROFILE = 2;
    /** When not null, the user id every platform signs in as (tests set it). */
    public static volatile String signInUid;

    private static UMShareAPI instance;
    private final Context context;
    private final Handler main = new Handler(Looper.getMainLooper());

    private UMShareAPI(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized UMShareAPI get(Context context) {
        if (instance == null || instance.context != context.getApplicationContext()) {
            instance = new UMShareAPI(context);
        }
        return instance;
    }

    public void getPlatformInfo(Activity activity, final SHARE_MEDIA platform, final UMAuthListener listener) {
        listener.onStart(platform);
        final String uid = userId(platform);
        main.post(new Runnable() {
            @Override
            public void run() {
                Map<String, String> data = new HashMap<>();
                data.put("uid", uid);
                listener.onComplete(platform, ACTION_GET_PROFILE, data);
            }
        });
    }

    /** The platforms' apps report back through the activity result; here they answer directly, so nothing is left to read. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    private String userId(SHARE_MEDIA platform) {
        String configured = signInUid != null ? signInUid : System.getProperty("umeng.uid");
        if (configured != null && configured.length() > 0) {
            return configured;
        }
        SharedPreferences preferences = context.getSharedPreferences("umeng_stub", Context.MODE_PRIVATE);
        String key = "uid_" + platform.name();
        String uid = preferences.getString(key, null);
        if (uid == null) {
            uid = UUID.randomUUID().toString().replace("-", "");
            preferences.edit().putString(key, uid).apply();
        }
        return uid;
    }
}
