/*
 * Reports a permission request's result: granted, or the denied permission names.
 */
package com.garraria.tureself.listener;

import java.util.List;

public interface PermissionListener {
    void onGranted();

    void onDenied(List<String> deniedPermissions);
}
