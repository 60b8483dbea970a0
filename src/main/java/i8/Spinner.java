/*
 * Each dot is stored as one float array of x, y and a filled flag. onRender draws every dot as a
 * circle a quarter of size across, centred on the dot, then draws the ring. Callers move the ring
 * by changing its public fields.
 */
package i8;

import android.graphics.Paint;
import android.graphics.RectF;

import com.renriren.engine.Display2;

import java.util.ArrayList;

/**
 * The progress ball of the result screens: dots (levels) at fixed places and a ring that moves from
 * one to the next. GoodJob moves it through x / y with animating, TimeOver through orbitX / orbitY
 * with moving.
 */
public class Spinner {
	public final int size;
	public Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	public boolean animating, moving;
	public float x, y, orbitX, orbitY;
	private final ArrayList<float[]> dots = new ArrayList<float[]>();

	public Spinner(int size) {
		this.size = size;
	}

	public void setTarget(int x, int y, boolean filled) {
		dots.add(new float[] {x, y, filled ? 1 : 0});
	}

	public void addDot(int x, int y, boolean filled) {
		setTarget(x, y, filled);
	}

	/** Puts the ring at rest on (x, y) (top-left of a dot). */
	public void reset(int x, int y) {
		animating = moving = false;
		// The stored coordinates are centres, so half the size is added to the top-left corner.
		// Both pairs are set so either mode starts from there.
		this.x = orbitX = x + size / 2f;
		this.y = orbitY = y + size / 2f;
	}

	public void onRender() {
		for (float[] d : dots) {
			Display2.drawCircle(d[0] + size / 2f, d[1] + size / 2f, size / 4f, paint);
		}
		// moving selects the orbit pair, otherwise the plain pair is used.
		float cx = moving ? orbitX : x, cy = moving ? orbitY : y;
		// A ring at rest at exactly (0, 0) is treated as unset and is not drawn.
		if (animating || moving || cx != 0 || cy != 0) {
			Display2.screenCanvas.drawArc(new RectF(cx - size / 2f, cy - size / 2f, cx + size / 2f, cy + size / 2f), 0, 360, false, paint);
		}
	}
}
