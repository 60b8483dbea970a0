/*
 * Keeps the game's settings and per-stage records as static fields backed by one private
 * SharedPreferences file. loadSettings opens that file, builds a cleared Board, copies the stored
 * values into the fields and, when the stored version differs from getLatestVersion, moves
 * per-stage records to new stage numbers. Every getter and setter reads or writes the file
 * directly, so loadSettings must run before any of them. Per-stage records use a prefix plus the
 * stage number as key, such as "move12", "time12" and "ts12".
 */
package com.teldebex.game;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Settings used to configure the game including hints, music and sound
 * volume, theme id, and saved records.
 */
public class GameSettings {

	// boolean flag to indicate whether it is the first play or not
	public static boolean firstPlay = true;

	// hint num
	public static int hintNum = 0;

	// puzzle number
	public static int currentStage = 0;

	// game board
	public static Board gameBoard = null;

	// theme id
	public static int themeId = 0;

	public static int displayMode;

	public static int tutorialMode = 0;

	// rate flag
	public static boolean rated = false;

	// purchase flag
	public static boolean purchased = false;

	// current moves
	public static int currentMoves = 0;

	public static int starCount = 0;

	// 音乐声音的值
	public static float musicX = 0;

	// 音效的值
	public static float alarmX = 0;

	// latest version
	public static int latestVersion = 0;

	// stored version
	public static int versionCode = 0;

	private static String prefFileName = "settingFile";

	/**
	 * Null until loadSettings assigns it; every accessor in this class dereferences it.
	 */
	private static SharedPreferences preferences = null;
	
	/**
	 * 获取最新的版本号
	 */
	public static int getLatestVersion(Context context){
		// Ignores the context and always returns 5, the value loadSettings compares with the
		// stored code.
		return 5;
	}

	/**
	 * Moves stages 801 to 1200 up by 1600 (801 to 2401, 1200 to 2800) and stages 401 to 800 up by
	 * 1200 (401 to 1601, 800 to 2000). A record moves only when it differs from its default (move
	 * -1, time "-1", ts false). All edits go into one editor that is committed at the end, so
	 * every read sees the values from before the move.
	 */
	public static void shiftStoredRecords() {
		int s;

		SharedPreferences.Editor prefEditor = preferences.edit();
		s = 1200;
		while (s >= 801) {
			int m = getMove(s);
			if (m != -1) {
				prefEditor.putInt("move" + (s + 1600), m);
				prefEditor.remove("move" + s);
			}
			String t = getTime(s);
			if (!t.equals("-1")) {
				prefEditor.putString("time" + (s + 1600),
						t);
				prefEditor.remove("time" + s);
			}
			boolean b = isTrackSet(s);
			if (b) {
				prefEditor.putBoolean("ts" + (s + 1600),
						b);
				prefEditor.remove("ts" + s);
			}
			s--;
		}
		s = 800;
		while (s >= 401) {
			int m = getMove(s);
			if (m != -1) {
				prefEditor.putInt("move" + (s + (2000 - 800)), m);
				prefEditor.remove("move" + s);
			}
			String t = getTime(s);
			if (!t.equals("-1")) {
				prefEditor.putString("time" + (s + (2000 - 800)), t);
				prefEditor.remove("time" + s);
			}
			boolean b = isTrackSet(s);
			if (b) {
				prefEditor.putBoolean("ts" + (s + (2000 - 800)), b);
				prefEditor.remove("ts" + s);
			}
			s--;
		}
		prefEditor.commit();
	}

	/**
	 * Moves stages 801 to 2200 up by 800 each, e.g. 801 to 1601 and 2200 to 3000. Source and
	 * target ranges overlap (1000 goes to 1800 while 1800 goes to 2600), but reads come from the
	 * stored file, not the pending editor, so nothing written in this pass is read back as a
	 * source.
	 */
	public static void shiftRecordsForward() {
		int s;

		SharedPreferences.Editor prefEditor = preferences.edit();
		s = 2200;

		while (s >= 801) {
			int m = getMove(s);
			if (m != -1) {
				prefEditor.putInt("move"
						+ (s + 800),
						m);
				prefEditor.remove("move" + s);
			}
			String t = getTime(s);
			if (!t.equals("-1")) {
				prefEditor
						.putString(
								"time"
										+ (s + 800),
								t);
				prefEditor.remove("time" + s);
			}
			boolean b = isTrackSet(s);
			if (b) {
				prefEditor
						.putBoolean(
								"ts"
										+ (s + 800),
								b);
				prefEditor.remove("ts" + s);
			}
			s--;
		}
		prefEditor.commit();
	}

	/**
	 * Returns the sound effect volume stored in saved settings.
	 */
	public static float getAlarmX() {
		return preferences.getFloat("alarmX", 0.4F);
	}

	public static int getDisplayMode() {
		// Returns -1 when no mode is stored; loadSettings treats only 1 to 4 as picking
		// shiftRecordsForward.
		return preferences.getInt("display", -1);
	}

	/**
	 * Returns the first play flag.
	 */
	public static boolean getFirstPlay() {
		return preferences.getBoolean("isFirstPlay", true);
	}

	public static int getHintNum() {
		// A fresh install starts with 3 hints.
		return preferences.getInt("hintNum", 3);
	}

	public static int getMove(int stage) {
		// -1 means no move record for the stage; recordScore and both shift methods test for it.
		return preferences.getInt("move" + stage, -1);
	}

	/**
	 * Returns the music volume stored in saved settings.
	 */
	public static float getMusicX() {
		return preferences.getFloat("musicX", 0.4F);
	}

	public static boolean getPurchased() {
		return preferences.getBoolean("purchase", false);

	}

	public static boolean getRated() {
		return preferences.getBoolean("rate", false);

	}

	public static int getStage() {
		return preferences.getInt("stage", 1);
	}

	/**
	 * Returns the theme id stored in saved settings.
	 */
	public static int getThemeId() {
		return preferences.getInt("themeId", 1);
	}

	public static boolean isTrackSet(int stage) {
		return preferences.getBoolean("ts" + stage, false);
	}

	public static String getTime(int stage) {
		// Holds the digit string built by recordScore; "-1" means no time recorded.
		return preferences.getString("time" + stage, "-1");
	}

	public static int getVersionCode() {
		return preferences.getInt("versionCode", 0);
	}

	/**
	 * Load the game settings with default values.
	 * 
	 */
	public static void loadSettings(Context context) {

		// create the game board here
		gameBoard = new Board();
		// clear this grid, set empty, just to make sure...
		gameBoard.clearBoard();

		// Opened before any getter runs; the Board above needs no stored value.
		preferences = context.getSharedPreferences(prefFileName, Context.MODE_PRIVATE);

		// initialize the values from preference file
		themeId = getThemeId();
		musicX = getMusicX();
		alarmX = getAlarmX();

		firstPlay = getFirstPlay();

		hintNum = getHintNum();

		// find out which puzzle to resume
		currentStage = getStage();

		// get the purchase flag from the preferences
		purchased = getPurchased();

		rated = getRated();

		// 获取最新的版本号
		latestVersion = getLatestVersion(context);
		versionCode = getVersionCode();

		// Runs once per version change: the stored code is set to the latest at once, so the next
		// load skips this block. The static versionCode still holds the old value, so the shift
		// runs only when that old code was not 4 and the player has played before. A fresh install
		// has nothing to move.
		if (versionCode != GameSettings.latestVersion) {
			setVersionCode(GameSettings.latestVersion);
			if (versionCode != 4) {
				if (!firstPlay) {

					int mode = getDisplayMode();
					// Modes 1 to 4 pick the single +800 shift; any other value, including the -1
					// default, picks the two-range shift.
					if (mode == 1 || mode == 2 || mode == 3 || mode == 4) {
						shiftRecordsForward();
					} else {
						shiftStoredRecords();
					}
				}
			}
		}
	}

	/**
	 * Save the best time and moves to preferences.
	 */
	public static void recordScore() {
		// Builds the elapsed time as zero-padded days, hours, minutes and seconds, e.g. 1 day, 2
		// h, 3 min, 45 s gives "01020345", which parses to 1020345, so a shorter run compares as a
		// smaller number.
		String day = "";
		if (ClockTimer.days < 10) {
			day = "0" + ClockTimer.days;
		} else {
			day = "" + ClockTimer.days;
		}
		String hr = "";
		if (ClockTimer.hours < 10) {
			hr = day + "0" + ClockTimer.hours;
		} else {
			hr = day + ClockTimer.hours;
		}
		String m = "";
		if (ClockTimer.minutes < 10) {
			m = hr + "0" + ClockTimer.minutes;
		} else {
			m = hr + ClockTimer.minutes;
		}
		String s = "";
		if (ClockTimer.seconds < 10) {
			s = m + "0" + ClockTimer.seconds;
		} else {
			s = m + ClockTimer.seconds;
		}
		String timeRec = getTime(currentStage);
		// A time is saved when none exists or the new one is smaller. Moves are checked on their
		// own, so a stage's best time and best move count may come from different runs.
		if (timeRec.equals("-1") || Integer.parseInt(s) < Integer.parseInt(timeRec)) {
			setTime(currentStage, s);
		}

		int movesRec = getMove(currentStage);
		if (movesRec == -1 || currentMoves < movesRec) {
			setMove(currentStage, currentMoves);
		}
	}

	/**
	 * Save settings.
	 */
	public static void saveSettings() {
		// Writes only volumes, hint count and theme; the other stored values go through their own
		// setters, which commit at once.
		SharedPreferences.Editor prefEditor = preferences.edit();
		prefEditor.putFloat("musicX", musicX);
		prefEditor.putFloat("alarmX", alarmX);
		prefEditor.putInt("hintNum", hintNum);
		prefEditor.putInt("themeId", themeId);
		prefEditor.commit();
	}

	public static void setDisplayMode(int mode) {
		preferences.edit().putInt("display", mode).commit();
	}

	/**
	 * Save the first play flag to preferences.
	 */
	public static void setFirstPlay(Boolean mode) {
		preferences.edit().putBoolean("isFirstPlay", mode).commit();
	}

	public static void saveHintNum() {
		preferences.edit().putInt("hintNum", hintNum).commit();
	}

	public static void setMove(int stage, int moves) {
		preferences.edit().putInt("move" + stage, moves).commit();
	}

	public static void setRated(boolean mode) {
		preferences.edit().putBoolean("rate", mode).commit();
	}

	public static void saveStage() {
		preferences.edit().putInt("stage", currentStage).commit();
	}

	public static void setTrackSet(int stage, boolean b) {
		preferences.edit().putBoolean("ts" + stage, b).commit();
	}

	public static void setTime(int stage, String time) {
		preferences.edit().putString("time" + stage, time).commit();
	}

	public static void setVersionCode(int code) {
		preferences.edit().putInt("versionCode", code).commit();
	}
}
