/*
 * Writes the server's ad-free benefit answer into one private SharedPreferences file under four
 * keys, turning null fields into false, an empty string or 0. prefs goes through the application
 * context, so every context reaches the same file. The keys and prefs are package-private, which
 * lets other classes in this package read the values back.
 */
package y3;

import android.content.Context;
import android.content.SharedPreferences;

import com.galratia.app.model.KaAppModels;

/**
 * Keeps the ad-free benefit the server answered after a claim (active, end time, total days,
 * claim count) in one SharedPreferences file; helper.ViewClickHelper reads it back.
 */
public final class BenefitStore {
    public static final BenefitStore INSTANCE = new BenefitStore();

    static final String PREFS = "ka_ad_free_benefit";
    static final String KEY_ACTIVE = "active";
    static final String KEY_END_TIME = "activeEndTime";
    static final String KEY_TOTAL_DAYS = "totalGrantDays";
    static final String KEY_GRANT_COUNT = "grantCount";

    private BenefitStore() {
    }

    public void saveAdFreeBenefit(Context context, KaAppModels.AdFreeBenefitRes benefit) {
        // A null context or answer leaves the stored values as they were.
        if (context == null || benefit == null) return;
        SharedPreferences.Editor editor = prefs(context).edit();
        // A null active is stored as false.
        editor.putBoolean(KEY_ACTIVE, Boolean.TRUE.equals(benefit.active));
        editor.putString(KEY_END_TIME, benefit.activeEndTime == null ? "" : benefit.activeEndTime);
        editor.putInt(KEY_TOTAL_DAYS, benefit.totalGrantDays == null ? 0 : benefit.totalGrantDays);
        editor.putInt(KEY_GRANT_COUNT, benefit.grantCount == null ? 0 : benefit.grantCount);
        // apply writes in the background, so the method returns before the file is on disk.
        editor.apply();
    }

    static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
