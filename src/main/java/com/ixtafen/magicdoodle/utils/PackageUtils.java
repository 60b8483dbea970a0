/*
 * Package queries through the context's package manager; isPackageInstalled returns true when
 * package info for the name can be fetched and false when it is not found.
 */
package com.ixtafen.magicdoodle.utils;

import android.content.Context;
import android.content.pm.PackageManager;

public class PackageUtils {
    public static boolean isPackageInstalled(Context context, String pkgName) {
        try {
            context.getPackageManager().getPackageInfo(pkgName, PackageManager.GET_ACTIVITIES);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static void startApp(Context context, String pkgName) {

    }
}
