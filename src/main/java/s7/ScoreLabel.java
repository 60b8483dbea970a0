/*
 * Holds a text box's position, size, alignments and paint, and draws the text through Display2 on
 * each onRender. The setters only store values, and several are aliases of others.
 */
package s7;

import android.graphics.Paint;

import com.renriren.engine.Display2;

/** A line of text in a box; alignments: 0 centre, 1 left / top, 2 right / bottom. */
public class ScoreLabel {
	public String text = "";
	public float x, y, width, height;
	public byte align, verticalAlign;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public void setText(String text) {
		this.text = text;
	}

	public void setX(float x) {
		this.x = x;
	}

	public void setY(float y) {
		this.y = y;
	}

	public void setWidth(float w) {
		width = w;
	}

	public void setHeight(float h) {
		height = h;
	}

	public void setColor(int color) {
		paint.setColor(color);
	}

	public void setAlign(byte a) {
		align = a;
	}

	public void setHorizontalAlign(byte a) {
		setAlign(a);
	}

	public void setVerticalAlign(byte a) {
		verticalAlign = a;
	}

	public void setFontSize(int size) {
		paint.setTextSize(size);
	}

	public void setTextSize(int size) {
		setFontSize(size);
	}

	public void onAction() {
	}

	public void onRender() {
		// Alignment 1 anchors at the left edge, 2 at the right edge, and any other value at the
		// middle, e.g. x=10, width=100 and align 0 give 60.
		float tx = align == 1 ? x : align == 2 ? x + width : x + width / 2;
		paint.setTextAlign(align == 1 ? Paint.Align.LEFT : align == 2 ? Paint.Align.RIGHT : Paint.Align.CENTER);
		// Sets the baseline: alignment 1 puts it one text size below y, and centring uses (height
		// + textSize) / 2, e.g. y=0, height=40 and size 20 give 30.
		float ty = verticalAlign == 1 ? y + paint.getTextSize() : verticalAlign == 2 ? y + height : y + (height + paint.getTextSize()) / 2;
		// Both coordinates are truncated to int.
		Display2.drawText(text, (int) tx, (int) ty, paint);
	}
}
