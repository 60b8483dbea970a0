/*
 * One background star that fades in and out at a random spot on the screen and then jumps to a new
 * spot; onAction advances its phase and onRender draws it.
 */
package com.renriren.galaxy;

import android.graphics.Paint;

import com.renriren.engine.Display2;

import base.ViewClickHelper;

/** A twinkling background star of the play screen. */
public final class Particle extends ViewClickHelper {
	private float x, y, phase;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public Particle() {
		place();
	}

	private void place() {
		x = (float) (Math.random() * Display2.screenWidth);
		y = (float) (Math.random() * Display2.screenHeight);
		phase = 0;
	}

	@Override
	public void onAction() {
		// Each action step adds 0.03, so one twinkle lasts about 34 steps before the star is
		// placed again.
		phase += 0.03f;
		if (phase >= 1f) place();
	}

	@Override
	public void onRender() {
		// Alpha follows sin(pi * phase), so it is 0 at both ends of the cycle and 255 at phase
		// 0.5.
		paint.setARGB((int) (255 * Math.sin(Math.PI * phase)), 255, 255, 255);
		Display2.drawCircle(x, y, 2, paint);
	}
}
