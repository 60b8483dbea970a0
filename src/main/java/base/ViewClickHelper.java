/*
 * Base class with empty hooks; subclasses override onAction and onRender, and both flags start as
 * true.
 */
package base;

/** Base object of the game engine: runs (onAction) and draws (onRender) while active / visible. */
public class ViewClickHelper {
	public boolean visible = true;
	public boolean active = true;

	public void onAction() {
	}

	public void onRender() {
	}
}
