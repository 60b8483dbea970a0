/*
 * Sets how bright ColorPicker's palette is and whether its occasional flat tone is white or black.
 */
package com.midavex;

public enum ColorMode {
    BRIGHT_COLOR,
    DARK_COLOR
}
