package com.ralbezo.mybabyfirework;

import android.graphics.Canvas;

/**
 * An effect which draws onto a canvas.
 */
public interface CanvasEffect {

	/**
	 * Called when the component is being destroyed.
	 */
	public void onDestroy();
	
	/**
	 * Render the effect to the canvas.
	 * 
	 * @param canvas the canvas to draw to
	 * @return true if the effect is over.
	 */
	public boolean draw(Canvas canvas);

	/**
	 * Notified when a firework throws off a secondary burst; FireworkRenderer passes a strength
	 * between 0 and 1.
	 */
	public interface BurstListener {
		public void onBurst(float x, float y, float strength);
	}
	
}
