/*
 * Mutable style record for a button background. The setters store values, and fillPaint builds a
 * fresh anti-aliased Paint from them on each call, so later changes show on the next paint.
 */
package s7;

import android.graphics.Color;
import android.graphics.Paint;

/** Background shape of a button: fill, stroke and shadow; drawn only while enabled. */
public class ShapeStyle {
	public boolean enabled = true;
	/**
	 * The fill defaults to a blue, while the stroke and the shadow default to transparent.
	 */
	public int fill = Color.rgb(80, 160, 230);
	public int stroke = Color.TRANSPARENT;
	public float strokeWidth;
	public int shadowColor = Color.TRANSPARENT;
	public float shadowDx, shadowDy, shadowRadius;

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	public void setFill(int fill) {
		this.fill = fill;
	}

	public void setStroke(int stroke) {
		this.stroke = stroke;
	}

	public void setStrokeWidth(float strokeWidth) {
		this.strokeWidth = strokeWidth;
	}

	public void setShadowColor(int shadowColor) {
		this.shadowColor = shadowColor;
	}

	public void setShadowDx(float dx) {
		shadowDx = dx;
	}

	public void setShadowDy(float dy) {
		shadowDy = dy;
	}

	public void setShadowRadius(float radius) {
		shadowRadius = radius;
	}

	/** Paint for the fill, with the shadow when one is set. */
	public Paint fillPaint() {
		Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
		p.setColor(fill);
		// The shadow applies only with a positive radius, so a colour or offset set without a
		// radius has no effect.
		if (shadowRadius > 0) p.setShadowLayer(shadowRadius, shadowDx, shadowDy, shadowColor);
		return p;
	}
}
