/*
 * A single static flag, off unless changed at run time.
 */
package k8;

/** Whether stage changes of the words game are animated. */
public final class Animations {
	public static boolean enabled = false;

	private Animations() {
	}
}
