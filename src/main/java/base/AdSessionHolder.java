/*
 * Mutable plain data: four public floats, all 0 until they are set.
 */
package base;

/** Position and speed of an entity's body. */
public class AdSessionHolder {
	public float x, y, vx, vy;
}
