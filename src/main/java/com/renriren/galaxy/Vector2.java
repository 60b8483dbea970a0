/*
 * Mutable float point whose equality compares exact coordinates and also matches a TutorialPoint
 * at the same place.
 */
package com.renriren.galaxy;

public final class Vector2 {
	public float x, y;

	public Vector2(float x, float y) {
		this.x = x;
		this.y = y;
	}

	@Override
	public boolean equals(Object o) {
		if (o instanceof Vector2) return ((Vector2) o).x == x && ((Vector2) o).y == y;
		if (o instanceof TutorialPoint) return o.equals(this);
		return false;
	}

	@Override
	public int hashCode() {
		return Float.floatToIntBits(x) * 31 + Float.floatToIntBits(y);
	}
}
