/*
 * Fixed loop rates; frameMs gives the delay, e.g. 1000 / 60 = 16 ms for fast.
 */
package com.renriren.engine;

/** Frame rate of the game loop. */
public enum GameRate {
	slow(20), normal(30), fast(60);

	public final int fps;

	GameRate(int fps) {
		this.fps = fps;
	}

	public long frameMs() {
		return 1000L / fps;
	}
}
