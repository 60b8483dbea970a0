/*
 * Keeps the last y and the step from the one before it as velocity; getVelocity clamps that step
 * to ±maxSpeed.
 */
package s7;

/** Follows a finger's positions to tell its vertical speed (units per frame), capped at maxSpeed. */
public final class Scroller {
	private float lastY = Float.NaN, velocity;
	private int maxSpeed = Integer.MAX_VALUE;

	public static Scroller create() {
		return new Scroller();
	}

	public void start(int x, int y) {
		// The first call only records y, so velocity stays 0 until a second point arrives, e.g.
		// 100 then 130 gives 30.
		if (!Float.isNaN(lastY)) velocity = y - lastY;
		lastY = y;
	}

	public void setMaxSpeed(int speed) {
		maxSpeed = speed;
	}

	public float getVelocity() {
		return Math.max(-maxSpeed, Math.min(maxSpeed, velocity));
	}
}
