/*
 * A rectangle in virtual-screen coordinates that onAction checks against InputState each frame and
 * onRender draws onto Display2.canvas. A click needs the press to land inside, which sets down,
 * and the release to land inside too. checkedFrame keeps extra onAction calls in the same step
 * from clearing a click. The ShapeStyle decides whether a box is drawn when no image is set, and
 * setEnabled and setBgColor change only that style, never the enabled field that gates input.
 */
package com.renriren.engine;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;

import s7.ShapeStyle;

/**
 * Button of the canvas games. A tap that goes down and comes up inside the button sets clicked and
 * pressed for one frame. It draws its images (normal / pressed) when it has them, else its shape
 * with the label.
 */
public class MenuButton extends Anchor {

	/** Text alignment of the label: 0 centre, 1 left, 2 right. */
	public static class TextStyle {
		public byte align;

		public void setAlign(byte align) {
			this.align = align;
		}
	}

	public float width, height;
	public String label;
	public boolean clicked, pressed, down;
	public boolean enabled = true;
	public boolean animated = true;
	public boolean frameVisible = true;
	public int radius;
	public int index;
	public float textSize = 30;
	public int textColor = Color.WHITE;
	public byte alignment;
	public Bitmap normal, hover, disabledImage, pressedImage;
	/**
	 * -1 makes the first onAction always run, since InputState.frame starts at 0 and only grows.
	 */
	private long checkedFrame = -1;
	protected final ShapeStyle shape = new ShapeStyle();
	protected final TextStyle textStyle = new TextStyle();
	protected final Anchor anchor = new Anchor();

	public MenuButton() {
	}

	public MenuButton(int x, int y, int w, int h, boolean animated, String label, Object font, Bitmap normal,
			Bitmap pressed, Object sound) {
		this.x = x;
		this.y = y;
		this.width = w;
		this.height = h;
		this.animated = animated;
		this.label = label;
		this.normal = normal;
		this.pressedImage = pressed;
	}

	// ---- galaxy
	public void setVisible(boolean visible) {
		// Hides the button's frame images; the label stays and the button still takes taps.
		frameVisible = visible;
	}

	public void setRadius(int radius) {
		this.radius = radius;
	}

	public void setAnimated(boolean animated) {
		this.animated = animated;
	}

	public void setImages(Bitmap normal, Bitmap hover, Bitmap disabled, Bitmap pressed) {
		this.normal = normal;
		this.hover = hover;
		this.disabledImage = disabled;
		this.pressedImage = pressed;
	}

	// ---- words
	public void setIcons(Bitmap normal, Bitmap hover, Bitmap disabled, Bitmap pressed) {
		setImages(normal, hover, disabled, pressed);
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

	public float getX() {
		return x;
	}

	public float getY() {
		return y;
	}

	public int getWidth() {
		// Casts truncate, e.g. a width of 55.9 reports 55.
		return (int) width;
	}

	public int getHeight() {
		return (int) height;
	}

	public int height() {
		return (int) height;
	}

	public int bottom() {
		return (int) (y + height);
	}

	public void setEnabled(boolean enabled) {
		// A disabled button draws no shape; it still reacts to taps (an icon button).
		shape.setEnabled(enabled);
	}

	public void setBgColor(int color) {
		// A button given a colour is framed by its screen (the level rows draw their own band): it
		// draws no box over that frame, and its label takes the colour while the box stays off.
		shape.setFill(color);
		shape.setEnabled(false);
	}

	public void setTextSize(float size) {
		textSize = size;
	}

	/** Largest text size (up to the current one) at which the label fits the button's width. */
	public float fitTextSize() {
		// Steps down by 2 while the label is wider than the width less 20 px, stopping once size
		// is 8 or less; a label 250 px wide at 30 in a 240 px button measures about 233 at 28 and
		// 217 at 26, so 26 is returned. textSize itself is left for the caller to set.
		if (label == null) return textSize;
		Paint p = new Paint();
		float size = textSize;
		p.setTextSize(size);
		while (size > 8 && p.measureText(label) > width - 20) {
			size -= 2;
			p.setTextSize(size);
		}
		return size;
	}

	public void setAlignment(byte alignment) {
		this.alignment = alignment;
		textStyle.setAlign(alignment);
	}

	public ShapeStyle getShape() {
		return shape;
	}

	public TextStyle getTextStyle() {
		return textStyle;
	}

	public Anchor getAnchor() {
		return anchor;
	}

	public boolean contains(int px, int py) {
		// Half-open: x 40 with width 240 takes 40..279, and 280 is outside.
		return px >= x && px < x + width && py >= y && py < y + height;
	}

	@Override
	public void onAction() {
		// Checked once per frame: a second call in the same frame keeps the result.
		if (checkedFrame == InputState.frame) return;
		checkedFrame = InputState.frame;
		// Both flags are cleared at the start of each new frame, so a click lasts exactly one
		// frame.
		clicked = pressed = false;
		// While hidden or disabled, down keeps whatever value it had.
		if (!visible || !enabled) return;
		// down records whether the press began inside and stays set while the finger moves, even
		// outside.
		if (InputState.pressed) down = contains(InputState.x, InputState.y);
		if (InputState.released) {
			// Press and release must both be inside: releasing after dragging out cancels, and
			// down is cleared either way.
			if (down && contains(InputState.x, InputState.y)) clicked = pressed = true;
			down = false;
		}
	}

	@Override
	public void onRender() {
		if (!visible) return;
		Canvas c = Display2.canvas;
		if (c == null) return;
		// The pressed look shows only while the finger that pressed inside is still on the screen.
		boolean isDown = down && InputState.touching;
		Bitmap img = isDown && pressedImage != null ? pressedImage : normal;
		RectF r = new RectF(x, y, x + width, y + height);
		if (img != null) {
			// With frameVisible off this branch still wins, so neither the image nor a shape is
			// drawn, only the label.
			if (frameVisible) c.drawBitmap(img, null, r, null);
		} else if (shape.enabled) {
			Paint fill = shape.fillPaint();
			// The pressed box halves each channel of the fill, e.g. rgb(200, 100, 50) becomes
			// (100, 50, 25).
			if (isDown) fill.setColor(Color.rgb(Color.red(shape.fill) / 2, Color.green(shape.fill) / 2, Color.blue(shape.fill) / 2));
			// Without a radius the corners are a fifth of the shorter side, e.g. 11.2 for a 240 x
			// 56 button.
			float rr = radius > 0 ? radius : Math.min(width, height) / 5f;
			c.drawRoundRect(r, rr, rr, fill);
			if (shape.strokeWidth > 0) {
				Paint s = new Paint(Paint.ANTI_ALIAS_FLAG);
				s.setStyle(Paint.Style.STROKE);
				s.setColor(shape.stroke);
				s.setStrokeWidth(shape.strokeWidth);
				c.drawRoundRect(r, rr, rr, s);
			}
		}
		if (label != null) {
			Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
			p.setTextSize(textSize);
			// A shape box or an image gives textColor; with neither, the label takes the fill
			// colour instead.
			p.setColor(shape.enabled || img != null ? textColor : shape.fill);
			Rect b = new Rect();
			p.getTextBounds(label, 0, label.length(), b);
			// Baseline places the text bounds centred vertically: y 150, height 56 and bounds 16
			// high give 150 + 28 + 8 = 186.
			float ty = y + height / 2f + b.height() / 2f;
			// Left and right alignment keep 20 px from the edge, matching the 20 px fitTextSize
			// leaves off the width.
			if (textStyle.align == 1) {
				p.setTextAlign(Paint.Align.LEFT);
				c.drawText(label, x + 20, ty, p);
			} else if (textStyle.align == 2) {
				p.setTextAlign(Paint.Align.RIGHT);
				c.drawText(label, x + width - 20, ty, p);
			} else {
				p.setTextAlign(Paint.Align.CENTER);
				c.drawText(label, x + width / 2f, ty, p);
			}
		}
	}
}
