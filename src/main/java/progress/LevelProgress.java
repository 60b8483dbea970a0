/*
 * Static accessors over one private prefs file for the colour puzzle: an int for the highest open
 * level and one boolean key per level for hints. Writes use apply(), so they are visible in memory
 * at once and reach disk later.
 */
package progress;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Colour-puzzle progress in the prefs "colortime": the highest level open ("max_level", from 1) and
 * the levels whose hint was unlocked.
 */
public final class LevelProgress {
    static final String PREFS = "colortime";
    static final String KEY_MAX = "max_level";

    private LevelProgress() {
    }

    static SharedPreferences prefs(Context c) {
        return c.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static int getMaxLevel(Context c) {
        // Defaults to 1 when nothing is stored, so a fresh install starts with the first level
        // open.
        return prefs(c).getInt(KEY_MAX, 1);
    }

    public static void setMaxLevel(Context c, int level) {
        prefs(c).edit().putInt(KEY_MAX, level).apply();
    }

    public static boolean isHintUnlocked(Context c, int level) {
        // Keys are built per level, e.g. level 12 uses "hint_12"; a level never unlocked reads
        // false.
        return prefs(c).getBoolean("hint_" + level, false);
    }

    public static void unlockHint(Context c, int level) {
        prefs(c).edit().putBoolean("hint_" + level, true).apply();
    }
}
