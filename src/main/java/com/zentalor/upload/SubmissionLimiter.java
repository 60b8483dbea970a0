/*
 * Counts successful submissions per user per day in private shared preferences and allows at most
 * three a day. The key embeds the current day, so each new day starts from zero with no reset
 * step.
 */
package com.zentalor.upload;

import android.content.Context;
import android.content.SharedPreferences;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public final class SubmissionLimiter {
    private static final String SP_NAME = "upload_quota_sp";
    private static final int MAX_PER_DAY = 3;

    private SubmissionLimiter() {}

    public static boolean canSubmit(Context ctx, long userId) {
        return getTodayCount(ctx, userId) < MAX_PER_DAY;
    }

    public static int getTodayCount(Context ctx, long userId) {
        // Non-positive ids always read zero, so canSubmit is true for them and recordSuccess
        // stores nothing.
        if (userId <= 0) return 0;
        SharedPreferences sp = ctx.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        return sp.getInt(todayKey(userId), 0);
    }

    public static void recordSuccess(Context ctx, long userId) {
        if (userId <= 0) return;
        SharedPreferences sp = ctx.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        String key = todayKey(userId);
        int c = sp.getInt(key, 0);
        // Capped at MAX_PER_DAY, so a stored count stays within 0 to 3.
        c = Math.min(MAX_PER_DAY, c + 1);
        sp.edit().putInt(key, c).apply();
    }

    private static String todayKey(long userId) {
        String day = new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date());
        // Uses the default time zone's yyyyMMdd, e.g. user 42 gives u_42_ followed by eight
        // digits.
        return "u_" + userId + "_" + day;
    }
    
    public static int getRemaining(Context ctx, long userId) {
        return Math.max(0, MAX_PER_DAY - getTodayCount(ctx, userId));
    }
}
