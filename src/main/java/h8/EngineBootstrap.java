/*
 * Loads the saved counters and the version code into static fields when setup runs, then serves
 * language and progress from the default SharedPreferences. Each place is one int, world * 50 +
 * level: world 2, level 7 is stored as 107 and read back as 107 / 50 = 2 and 107 % 50 = 7. Calls
 * made before setup fall back to the context of Display2.
 */
package h8;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.renriren.words.game.Packs;

/**
 * Version bookkeeping and saved progress of the words game (default prefs). Per difficulty d it keeps
 * the current place "index_d" (world * 50 + level) and the furthest place reached "max_d", which
 * unlocks worlds and levels.
 */
public final class EngineBootstrap {
	public static String lastVersion = "";
	public static int versionCode, lastCode;
	public static boolean debug;
	public static int playCount;
	public static int solvedCount;
	private static Context context;

	private EngineBootstrap() {
	}

	static SharedPreferences prefs(Context c) {
		return PreferenceManager.getDefaultSharedPreferences(c);
	}

	public static void attach(Activity activity) {
		setup(activity);
	}

	public static void setup(Context c) {
		// The application context is kept when there is one, so the static field does not hold on
		// to the activity.
		context = c.getApplicationContext() != null ? c.getApplicationContext() : c;
		SharedPreferences p = prefs(context);
		lastVersion = p.getString("LastVersion", "");
		lastCode = p.getInt("LastCode", 0);
		playCount = p.getInt("PlayCount", 0);
		solvedCount = p.getInt("Solved", 0);
		try {
			// Any failure while looking up the package leaves versionCode at 0.
			versionCode = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
		} catch (Exception e) {
			versionCode = 0;
		}
		// The saved language and place of the current difficulty.
		Packs.loadProgress();
	}

	/** Daily reminder: nothing to schedule without a notification set-up; keeps the play count. */
	public static void schedule(Context c) {
		prefs(c).edit().putInt("PlayCount", playCount).apply();
	}

	private static SharedPreferences prefs() {
		// Before setup has run, context is null and the engine's context is used instead.
		return prefs(context != null ? context : com.renriren.engine.Display2.getContext());
	}

	public static Packs.Lang loadLanguage() {
		// valueOf throws IllegalArgumentException if the stored name matches no Lang constant.
		return Packs.Lang.valueOf(prefs().getString("Lang", Packs.Lang.EN.name()));
	}

	public static void saveLanguage(Packs.Lang lang) {
		prefs().edit().putString("Lang", lang.name()).apply();
	}

	public static int loadWorld(int diff) {
		return prefs().getInt("index_" + diff, 0) / 50;
	}

	public static int loadLevel(int diff) {
		return prefs().getInt("index_" + diff, 0) % 50;
	}

	/** Keeps the current world of the difficulty (its level is kept by saveLevelIndex). */
	public static void saveWorld(int diff) {
		int index = prefs().getInt("index_" + diff, 0);
		// Only the world part is replaced: a stored 107 with Packs.getWorld() 3 becomes 3 * 50 + 7
		// = 157.
		prefs().edit().putInt("index_" + diff, Packs.getWorld() * 50 + index % 50).apply();
	}

	public static void saveLevelIndex(int index) {
		int d = Packs.difficulty;
		SharedPreferences p = prefs();
		// max_ keeps the largest index ever saved, so replaying an earlier level never lowers it;
		// saving 57 after a max of 107 leaves 107.
		p.edit().putInt("index_" + d, index).putInt("max_" + d, Math.max(index, p.getInt("max_" + d, 0))).apply();
	}

	/** Furthest world reached in the difficulty. */
	public static int unlockedLevel(int diff) {
		return prefs().getInt("max_" + diff, 0) / 50;
	}

	/** Furthest level reached in that world. */
	public static int unlockedSubLevel(int diff) {
		return prefs().getInt("max_" + diff, 0) % 50;
	}

	public static void markSolved() {
		solvedCount++;
		prefs().edit().putInt("Solved", solvedCount).apply();
	}

	/** Best number of boards solved in a time-attack run of the given length. */
	public static void saveProgress(long time, int solved) {
		String key = "best_" + time;
		// Only a higher count is written, so an equal or lower one leaves the record as it is. The
		// key is built from the run length exactly as given.
		if (solved > prefs().getInt(key, 0)) prefs().edit().putInt(key, solved).apply();
	}

	public static int countWords(long time) {
		return prefs().getInt("best_" + time, 0);
	}
}
