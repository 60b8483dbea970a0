/*
 * Tells whether a challenge level is open, using GameState's unlock marks.
 */
package com.renriren.galaxy;

/** Challenge levels open up in order, group by group. */
public final class LevelLock {
	private LevelLock() {
	}

	public static boolean isUnlocked(int group, int level) {
		// Every level of an earlier group is open; in the current group, levels up to
		// unlockedLevel inclusive are open.
		return group < GameState.unlockedGroup || (group == GameState.unlockedGroup && level <= GameState.unlockedLevel);
	}
}
