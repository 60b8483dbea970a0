/*
 * Holds a text label paired with a color parsed from a color string, plus selected and locked
 * flags that callers set and read; the setters store values without checking or affecting one
 * another.
 */
package com.dorlebex.drawpaintlib.painter;

import android.graphics.Color;

public class ColorLabel {
	private boolean selected = false;
	private boolean locked = false;
	private int color;
	private String text;

	/**
	 * Color.parseColor throws IllegalArgumentException on an unrecognized string, so construction
	 * fails before the text is stored.
	 */
	public ColorLabel(String txt, String colorHash) {
		setColor(Color.parseColor(colorHash));
		setText(txt);
	}

	public int getColor() {
		return color;
	}

	public String getText() {
		return text;
	}

	public boolean isSelected() {
		return selected;
	}

	public boolean isLocked() {
		return locked;
	}

	public void setSelected(boolean select) {
		this.selected = select;
	}

	public void setColor(int color) {
		this.color = color;
	}

	public void setLocked(boolean locked) {
		this.locked = locked;
	}

	public void setText(String txt) {
		this.text = txt;
	}
}
