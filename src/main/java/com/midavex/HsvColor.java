/*
 * One palette entry for ColorPicker: a hue in degrees plus saturation and value, as read by toRgb.
 */
package com.midavex;

class HsvColor {
    public float hue;
    public float saturation;
    public float value;
    final ColorPicker owner;

    public HsvColor(ColorPicker owner) {
        this.owner = owner;
    }
}
