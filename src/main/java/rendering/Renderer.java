/*
 * Clears the whole screen to Colors.background each time onRender is called.
 */
package rendering;

import com.renriren.engine.Display2;

import k8.Colors;

/** Draws what lies under every words screen: the background colour. */
public class Renderer {
	public void onRender() {
		Display2.clearScreen(Colors.background);
	}
}
