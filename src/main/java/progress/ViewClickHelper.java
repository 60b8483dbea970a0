/*
 * Aliases getMaxLevel and setMaxLevel under best-level names, so both classes read and write the
 * same "max_level" key.
 */
package progress;

import android.content.Context;

/** The level grid's view of the colour-puzzle progress: the same record as LevelProgress. */
public final class ViewClickHelper {
    private ViewClickHelper() {
    }

    public static int getBestLevel(Context c) {
        return LevelProgress.getMaxLevel(c);
    }

    public static void saveBestLevel(Context c, int level) {
        LevelProgress.setMaxLevel(c, level);
    }
}
