/*
 * Thin static wrappers over Android's Log: errors go to Log.e, with or without a throwable, and
 * debug messages are dropped.
 */
package com.midavex;

import android.util.Log;

public class AppLog {

    public static void logErrorWithException(String tag, String error, Throwable t){
        Log.e(tag, error, t);
    }

    public static void logError(String tag, String error){
        Log.e(tag, error);
    }

    public static void logDebug(String tag, String error){
        // debug output is switched off
    }
}
