/*
 * Reads the app's own versionCode from the PackageManager.
 */
package com.garraria.tureself.utils;

import android.content.Context;
import android.content.pm.PackageManager;

/** The installed app's version, sent with each login. */
public class APKVersionCodeUtils {

    public static int getVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            // 0 stands for a version that could not be read, when the package lookup fails.
            return 0;
        }
    }
}
