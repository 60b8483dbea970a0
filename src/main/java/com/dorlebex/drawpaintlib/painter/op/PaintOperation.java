/*
 * Common contract for painter steps: each one renders itself onto a supplied Canvas.
 */
package com.dorlebex.drawpaintlib.painter.op;

import android.graphics.Canvas;

public interface PaintOperation {
	public void draw(Canvas canvas);
}
