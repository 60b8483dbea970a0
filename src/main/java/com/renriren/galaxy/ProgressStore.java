/*
 * Keeps, in static collections keyed by group*20+level, the best stars of each solved challenge
 * level and the levels whose solution is unlocked. setStars and load keep GameState.progress equal
 * to the number of solved levels. SaveData.load calls load and SaveData.save calls write, which
 * flattens both collections into comma-separated strings in the same preferences file. save goes
 * through all of SaveData, while sync writes only these two entries and commits at once. Methods
 * that touch the collections are synchronized on the class.
 */
package com.renriren.galaxy;

import android.content.SharedPreferences;

import com.renriren.engine.Display2;

import java.util.HashMap;
import java.util.HashSet;

/** Best stars per challenge level and the solutions unlocked by a reward video; saved with SaveData. */
public final class ProgressStore {
	private static final HashMap<Integer, ClassScore> stars = new HashMap<Integer, ClassScore>();
	private static final HashSet<Integer> solutions = new HashSet<Integer>();

	private static int key(int group, int level) {
		// Group 1, level 3 gives 23; keys stay distinct only while level is below 20.
		return group * 20 + level;
	}

	public static synchronized void setStars(int group, int level, int count) {
		ClassScore s = stars.get(key(group, level));
		if (s == null) {
			s = new ClassScore();
			stars.put(key(group, level), s);
		}
		// The count goes into the level's ClassScore, whose getStars supplies the stars that are
		// reported and saved.
		s.addScore(count);
		// progress counts solved levels, not stars.
		GameState.progress = stars.size();
	}

	/** Best stars of a solved level, -1 when not solved yet. */
	public static synchronized int getStars(int group, int level) {
		ClassScore s = stars.get(key(group, level));
		return s == null ? -1 : s.getStars();
	}

	public static synchronized boolean isSolutionUnlocked(int group, int level) {
		return solutions.contains(key(group, level));
	}

	public static synchronized void unlockSolution(int group, int level) {
		solutions.add(key(group, level));
	}

	public static void save() {
		if (Display2.getContext() != null) SaveData.save(Display2.getContext());
	}

	/** Writes the saved data through at once. */
	public static void sync() {
		if (Display2.getContext() != null) {
			SharedPreferences.Editor e = SaveData.prefs(Display2.getContext()).edit();
			write(e);
			// commit writes synchronously, unlike the apply used in SaveData.save.
			e.commit();
		}
	}

	static synchronized void load(SharedPreferences p) {
		stars.clear();
		solutions.clear();
		// The value is saved as "key:stars," pairs; an empty string gives one piece with no colon,
		// which is skipped, and a non-numeric part throws NumberFormatException.
		for (String s : p.getString("stars", "").split(",")) {
			String[] kv = s.split(":");
			if (kv.length == 2) {
				ClassScore c = new ClassScore();
				// Only the saved star count is restored, through a single addScore call.
				c.addScore(Integer.parseInt(kv[1]));
				stars.put(Integer.parseInt(kv[0]), c);
			}
		}
		for (String s : p.getString("solutions", "").split(",")) {
			// The single empty piece of an empty string is skipped; any other non-number throws.
			if (!s.isEmpty()) solutions.add(Integer.parseInt(s));
		}
		GameState.progress = stars.size();
	}

	static synchronized void write(SharedPreferences.Editor e) {
		StringBuilder sb = new StringBuilder();
		// For example, keys 3 and 21 with 2 and 3 stars give "3:2,21:3," in hash-map order, with a
		// trailing comma.
		for (Integer k : stars.keySet()) sb.append(k).append(':').append(stars.get(k).getStars()).append(',');
		e.putString("stars", sb.toString());
		sb = new StringBuilder();
		for (Integer k : solutions) sb.append(k).append(',');
		e.putString("solutions", sb.toString());
	}

	static synchronized void clear() {
		stars.clear();
		solutions.clear();
		GameState.progress = 0;
	}
}
