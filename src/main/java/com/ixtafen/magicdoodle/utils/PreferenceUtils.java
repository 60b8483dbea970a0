/*
 * Reads and writes values in the app's private shared-preferences file named doodle; every method
 * opens that same file, and writes use commit, which saves synchronously before returning.
 */
package com.ixtafen.magicdoodle.utils;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

public class PreferenceUtils {
    public static int getPrefInt(Context context, String key, int defValue) {
        return context.getSharedPreferences("doodle", Activity.MODE_PRIVATE)
                      .getInt(key, defValue);
    }
    public static void putInt(Context context, String key, int value) {
        SharedPreferences preferences = context.getSharedPreferences("doodle", Activity.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt(key, value);
        editor.commit();
    }

    public static SharedPreferences getPrefs(Context context) {
        return context.getSharedPreferences("doodle", Activity.MODE_PRIVATE);
    }

    public static String getPrefString(Context context, String key, String defValue) {
        return context.getSharedPreferences("doodle", Activity.MODE_PRIVATE)
                      .getString(key, defValue);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        SharedPreferences preferences = context.getSharedPreferences("doodle", Activity.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean(key, value);
        editor.commit();
    }

    /**
     * Keeps a comma-joined list under pref, and appending to an empty value yields a leading
     * comma: starting from nothing, a gives ",a" and then b gives ",a,b". The presence check is a
     * substring match, so with ",ab" stored, a is treated as present and not added.
     */
    public static void appendPrefItem(Context context, String pref, String item) {
        SharedPreferences preferences = context.getSharedPreferences("doodle", Activity.MODE_PRIVATE);
        String items = preferences.getString(pref, "");
        if(!items.contains(item)) {
            items+=","+item;
            SharedPreferences.Editor editor = preferences.edit();
            editor.putString(pref, items);
            editor.commit();
        }
    }
}
