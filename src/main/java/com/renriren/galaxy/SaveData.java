/*
 * Copies the galaxy game's settings, unlock marks, records and ProgressStore data between one
 * private preferences file and static fields of SaveData, GameState and Display2. On first load,
 * help, music, sound and vibration default to on and every counter defaults to zero. save batches
 * every value in one editor and applies it asynchronously. resetProgress zeroes only the progress
 * fields and then saves, so the settings are written back unchanged.
 */
package com.renriren.galaxy;

import android.content.Context;
import android.content.SharedPreferences;

import com.renriren.engine.Display2;

/** Settings and progress of the galaxy game, in the prefs "galaxy". */
public final class SaveData {
	public static boolean helpEnabled = true;

	private SaveData() {
	}

	static SharedPreferences prefs(Context context) {
		return context.getSharedPreferences("galaxy", Context.MODE_PRIVATE);
	}

	public static void load(Context context) {
		SharedPreferences p = prefs(context);
		helpEnabled = p.getBoolean("help", true);
		Display2.setMusicEnabled(p.getBoolean("music", true));
		Display2.setSoundEnabled(p.getBoolean("sound", true));
		Display2.setVibrationEnabled(p.getBoolean("vibration", true));
		GameState.unlocked = p.getInt("unlocked", 0);
		GameState.unlockedGroup = p.getInt("unlockedGroup", 0);
		GameState.unlockedLevel = p.getInt("unlockedLevel", 0);
		GameState.bestTimeAttack = p.getInt("bestTimeAttack", 0);
		GameState.arcadeScore = p.getInt("arcadeScore", 0);
		// Progress entries live in the same preferences file, so they are read from the same
		// object.
		ProgressStore.load(p);
	}

	public static void save(Context context) {
		SharedPreferences.Editor e = prefs(context).edit();
		e.putBoolean("help", helpEnabled);
		e.putBoolean("music", Display2.isMusicEnabled());
		e.putBoolean("sound", Display2.isSoundEnabled());
		e.putBoolean("vibration", Display2.isVibrationEnabled());
		e.putInt("unlocked", GameState.unlocked);
		e.putInt("unlockedGroup", GameState.unlockedGroup);
		e.putInt("unlockedLevel", GameState.unlockedLevel);
		e.putInt("bestTimeAttack", GameState.bestTimeAttack);
		e.putInt("arcadeScore", GameState.arcadeScore);
		ProgressStore.write(e);
		// apply returns at once and writes in the background; ProgressStore.sync is the path that
		// commits synchronously.
		e.apply();
	}

	/** Forgets all progress (stars, unlocked levels, records); settings stay. */
	public static void resetProgress(Context context) {
		GameState.unlocked = GameState.unlockedGroup = GameState.unlockedLevel = 0;
		GameState.bestTimeAttack = GameState.arcadeScore = 0;
		ProgressStore.clear();
		save(context);
	}
}
