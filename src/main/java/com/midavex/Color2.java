/*
 * A mutable RGBA colour value. The copy constructor copies the four channels, so later changes to
 * the new colour leave the source untouched.
 */
package com.midavex;

/** An RGBA colour with float channels 0..1, as the shaders take it. */
public class Color2 {
    public float red;
    public float green;
    public float blue;
    public float alpha;

    public Color2(float red, float green, float blue, float alpha) {
        this.red = red;
        this.green = green;
        this.blue = blue;
        this.alpha = alpha;
    }

    public Color2(Color2 other) {
        this(other.red, other.green, other.blue, other.alpha);
    }
}
