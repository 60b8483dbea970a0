/*
 * Wraps the "zhaocha_progress" preferences file with one int key per level, written only when a
 * score improves.
 */
package com.galvotra.findthedifference;

import android.content.Context;
import android.content.SharedPreferences;

/** The best score (differences found, 0..10) of each puzzle, kept in preferences. */
public class LevelProgress {
    private final SharedPreferences prefs;

    public LevelProgress(Context context) {
        prefs = context.getSharedPreferences("zhaocha_progress", Context.MODE_PRIVATE);
    }

    /** The best score of a 1-based level as text, "0" when never played. */
    public String getScore(int level) {
        // The key is "level" plus the number, e.g. level 7 reads "level7"; a missing key counts as
        // 0.
        return String.valueOf(prefs.getInt("level" + level, 0));
    }

    /** Keeps score if it beats the stored one. */
    public void saveScore(int level, int score) {
        // Only a strictly higher score is written, so an equal or lower score leaves the stored
        // best unchanged; apply writes in the background.
        if (score > prefs.getInt("level" + level, 0)) {
            prefs.edit().putInt("level" + level, score).apply();
        }
    }
}
