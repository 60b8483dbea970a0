/*
 * Reads string values from one shared preferences file under a fixed name. Nothing in this class
 * writes to that file. A null context or key returns null and never touches storage.
 */
package com.dorlebex.drawpaintlib.util;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPrefs {

    private static final String PREF_FILE_NAME = "GENERAL_PAINTER_SHARED_PREFERENCES_FILE_NAME";

    /**
     * @param context
     * @param key
     * @return null if no preference was stored or Context/key were NULL
     */
    public static String getPreference(Context context, String key) {
        if (context != null) {
            // A null key is passed on and caught in getPreferenceInMode.
            return getPreferenceInMode(context, key, Context.MODE_PRIVATE);
        }
        return null;
    }

    public static String getPreferenceInMode(Context context, String key, int mod) {
        if (context != null && key != null) {
            SharedPreferences pref = context
                    .getSharedPreferences(PREF_FILE_NAME, mod);
            // The mode is passed straight to getSharedPreferences. A key that was never stored
            // returns the null default.
            return pref.getString(key, null);
        }
        return null;
    }
}
