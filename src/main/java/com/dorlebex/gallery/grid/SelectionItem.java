package com.dorlebex.gallery.grid;

/**
 * Mutable holder for one grid item's value; the gallery stores a path string.
 */
public class SelectionItem {

	private Object value;

	public Object getValue() {
		return value;
	}

	public void setValue(Object value) {
		this.value = value;
	}
}
