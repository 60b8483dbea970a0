/*
 * Keeps pen unlock progress in a private prefs file and opens the symmetry canvas for the daily
 * painting. getStreakProgress reads the stored streak count and turns it into the days still
 * needed toward NEED_DAYS. markTempUnlockedToday stores today's date string for the one-day
 * unlock.
 */
package pen

import android.content.Context
import android.content.Intent
import com.zentalor.symmetry.SymmetryActivity
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Pen unlock state: the run of consecutive painting days (7 unlock the last pens for good) and a
 * one-day unlock earned with a reward video. Kept in the prefs file "pen_unlock".
 */
object PenUnlockManager {
    private const val PREFS = "pen_unlock"
    private const val KEY_STREAK = "streak"
    private const val KEY_TEMP_DAY = "temp_unlock_day"
    const val NEED_DAYS = 7

    /** (streak days, days still needed); need <= 0 means unlocked. */
    fun getStreakProgress(context: Context): Pair<Int, Int> {
        val streak = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getInt(KEY_STREAK, 0)
        // need = 7 − streak, so a streak of 3 gives (3, 4) and a streak of 9 gives (9, −2); the
        // value is not floored at zero.
        return Pair(streak, NEED_DAYS - streak)
    }

    /** Opens today's painting: the symmetry canvas with a new page. */
    fun goDailyPaint(context: Context) {
        val intent = Intent(context, SymmetryActivity::class.java)
        intent.putExtra("newCanvas", true)
        // Starting an activity from a non-activity context requires FLAG_ACTIVITY_NEW_TASK;
        // without it startActivity throws.
        if (context !is android.app.Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }

    fun markTempUnlockedToday(context: Context) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit()
            .putString(KEY_TEMP_DAY, today()).apply()
    }

    /**
     * The yyyyMMdd pattern in Locale.US keeps the digits ASCII, so dates compare as plain strings.
     * It uses the device's default time zone.
     */
    private fun today(): String = SimpleDateFormat("yyyyMMdd", Locale.US).format(Date())
}
