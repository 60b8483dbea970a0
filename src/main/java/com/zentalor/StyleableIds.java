/*
 * Exposes the ImageToggleButton attribute array as a constant for custom views to read.
 */
package com.zentalor;

/** Attribute arrays read by custom views: ImageToggleButton's checked (1) and unchecked (2) image names. */
public final class StyleableIds {
    private StyleableIds() {
    }

    public static final int[] IMAGE_TOGGLE_BUTTON = R.styleable.ImageToggleButton;
}
