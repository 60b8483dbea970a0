package com.renriren.engine;

/** Sizes in game units: the game screen is a fixed virtual screen, scaled to the view. */
public final class Dimens {
	private Dimens() {
	}

	public static int dp(int value) {
		return value;
	}
}
