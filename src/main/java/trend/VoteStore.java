/*
 * Process-wide singleton over a private SharedPreferences file, in which each vote is a boolean
 * stored under the current date and the trend id. Because the date is part of the key, a vote
 * recorded one day is not found the next, which gives the one-per-day rule without any reset.
 * Entries from earlier days stay in the file.
 */
package trend;

import android.content.Context;
import android.content.SharedPreferences;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * One vote per work per day, kept on the device under date-keyed entries.
 * hasVoted/markVoted are the same as hasVotedToday/markVotedToday.
 */
public final class VoteStore {
    private static VoteStore instance;
    private final SharedPreferences prefs;

    private VoteStore(Context context) {
        // Uses the application context, so the singleton keeps no reference to the first caller's
        // activity.
        prefs = context.getApplicationContext().getSharedPreferences("trend_vote_store", Context.MODE_PRIVATE);
    }

    public static synchronized VoteStore getInstance(Context context) {
        if (instance == null) instance = new VoteStore(context);
        return instance;
    }

    private static String key(long trendId) {
        // The date uses the device's default time zone, so trend 42 maps to "<yyyyMMdd>_42" for
        // today's local date.
        return new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date()) + "_" + trendId;
    }

    public boolean hasVotedToday(long trendId) {
        return prefs.getBoolean(key(trendId), false);
    }

    public void markVotedToday(long trendId) {
        // apply writes to disk asynchronously but updates the in-memory value at once, so a
        // following hasVotedToday already sees the vote.
        prefs.edit().putBoolean(key(trendId), true).apply();
    }

    public boolean hasVoted(long trendId) {
        return hasVotedToday(trendId);
    }

    public void markVoted(long trendId) {
        markVotedToday(trendId);
    }
}
