/*
 * Draws black at alpha 120 over the whole screen while shown is set or state is 1; onAction does
 * nothing.
 */
package i8;

import android.graphics.Color;

import com.renriren.engine.Display2;

/** Dimming layer over the level list: shown (a tap closes it), state 1 = tutorial running. */
public class Overlay {
	public boolean shown;
	public int state;

	public void onAction() {
	}

	public void onRender() {
		if (shown || state == 1) Display2.screenCanvas.drawColor(Color.argb(120, 0, 0, 0));
	}
}
