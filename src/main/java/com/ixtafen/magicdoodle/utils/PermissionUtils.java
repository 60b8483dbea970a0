/*
 * checkStoragePermission asks requestPermission for external-storage write access with request
 * code 0, and requestPermission returns false for every input.
 */
package com.ixtafen.magicdoodle.utils;

import android.Manifest;
import android.app.Activity;

public class PermissionUtils {
    public static boolean checkStoragePermission(Activity activity) {
        return requestPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE, 0);
    }

    public static boolean requestPermission(Activity activity, String permission, int requestCode) {
        return false;
    }
}
