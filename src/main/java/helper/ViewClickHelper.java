/*
 * Reads the benefit record from the private preferences "ka_ad_free_benefit". hasAdFree needs both
 * the active flag and an end time later than now, while the other getters return the stored end
 * date, total days and claim count as saved.
 */
package helper;

import android.content.Context;
import android.content.SharedPreferences;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Reads the ad-free benefit saved by y3.BenefitStore: it counts as active while the server said
 * active and its end time has not passed.
 */
public final class ViewClickHelper {
    public static final ViewClickHelper INSTANCE = new ViewClickHelper();

    private static final String PREFS = "ka_ad_free_benefit";

    private ViewClickHelper() {
    }

    public boolean hasAdFree(Context context) {
        SharedPreferences sp = prefs(context);
        if (!sp.getBoolean("active", false)) return false;
        String end = sp.getString("activeEndTime", "");
        try {
            // The text is parsed in the device's default time zone. An empty or malformed value
            // throws ParseException and counts as not active.
            Date endTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).parse(end);
            return endTime != null && endTime.after(new Date());
        } catch (ParseException e) {
            return false;
        }
    }

    /** The end date (yyyy-MM-dd) of the benefit. */
    public String expireDate(Context context) {
        String end = prefs(context).getString("activeEndTime", "");
        // Keeps the first ten characters, the date part: "2024-06-30 23:59:59" gives "2024-06-30".
        return end.length() >= 10 ? end.substring(0, 10) : end;
    }

    public int totalDays(Context context) {
        return prefs(context).getInt("totalGrantDays", 0);
    }

    public int claimCount(Context context) {
        return prefs(context).getInt("grantCount", 0);
    }

    private static SharedPreferences prefs(Context context) {
        // The application context is used, so the same file is read whichever context is passed.
        return context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
