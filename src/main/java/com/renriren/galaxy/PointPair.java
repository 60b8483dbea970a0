/*
 * A pair of positions, with a helper that measures how far a point lies from the segment between
 * them.
 */
package com.renriren.galaxy;

/** A candidate edge between two positions. */
public final class PointPair {
	public Vector2 start, end;

	public PointPair(Vector2 start, Vector2 end) {
		this.start = start;
		this.end = end;
	}

	/** Distance from p to the segment start-end. */
	public float distanceTo(Vector2 p) {
		return segmentDistance(p.x, p.y, start.x, start.y, end.x, end.y);
	}

	static float segmentDistance(float px, float py, float ax, float ay, float bx, float by) {
		float dx = bx - ax, dy = by - ay;
		float len2 = dx * dx + dy * dy;
		// t is the projection of p onto the line as a fraction of the segment; a zero-length
		// segment measures from its start.
		float t = len2 == 0 ? 0 : ((px - ax) * dx + (py - ay) * dy) / len2;
		// Clamping to 0..1 makes points beyond either end measure to that end; for example, t =
		// 1.5 measures to the end point.
		t = Math.max(0, Math.min(1, t));
		return (float) Math.hypot(px - (ax + t * dx), py - (ay + t * dy));
	}
}
