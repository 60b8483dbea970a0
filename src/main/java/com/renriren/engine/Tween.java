/*
 * Clamped linear interpolation: lerp(10, 20, 0.25) returns 12.5 and lerp(10, 20, 1.5) returns 20.
 */
package com.renriren.engine;

public final class Tween {
	private Tween() {
	}

	/** Linear step from a to b; t is clamped to 0..1. */
	public static float lerp(float a, float b, float t) {
		t = Math.max(0f, Math.min(1f, t));
		return a + (b - a) * t;
	}
}
