/*
 * Produces random colours that step around the hue wheel. The constructor fills a 30-entry HSV
 * palette through buildPalette. Each nextColor call either returns the mode's flat tone or picks a
 * random entry from the five-entry band that cursor points to, then advances cursor so that
 * successive colours move through the hues. toRgb converts through one buffer that every call
 * reuses.
 */
package com.midavex;

import android.graphics.Color;

import java.util.Random;

public class ColorPicker {
    int size = 30;
    int rotationLength;
    private ColorMode mode;
    private HsvColor[] palette;
    Random random;
    int lastIndex;
    float[] hsvBuffer;
    private int cursor;
    private String tag = "RandomColorPicker";
    private int colorsPerRing = 5;

    public ColorPicker(int ringCount, ColorMode colorMode) {
        this.size = 30;
        this.rotationLength = 6;
        this.hsvBuffer = new float[3];
        this.mode = colorMode;
        this.random = new Random();
        this.random.setSeed(System.currentTimeMillis());
        this.lastIndex = 0;
        this.cursor = 0;
        buildPalette();
    }

    public int toRgb(HsvColor color) {
        this.hsvBuffer[0] = color.hue;
        this.hsvBuffer[1] = color.saturation;
        this.hsvBuffer[2] = color.value;
        return Color.HSVToColor(this.hsvBuffer);
    }

    public int nextColor() {

        int chance = 16;
        int highlightRoll = this.random.nextInt(chance);
        // Rolls of 14 or 15 out of 0..15 force the flat tone, so about one call in eight returns
        // white or black and leaves cursor where it is.
        boolean forceTone = (highlightRoll >= chance - 2);
        if (forceTone && this.mode == ColorMode.BRIGHT_COLOR) {
            return Color.WHITE;
        } else if (forceTone && this.mode == ColorMode.DARK_COLOR) {
            return Color.BLACK;
        }
        // Cursor c selects indices 5c..5c+4, hues 60c to 60c+48 degrees; at cursor 6 the range
        // 30..34 is clamped to 29, the last entry.
        this.lastIndex = this.cursor * this.colorsPerRing
                + this.random.nextInt(this.colorsPerRing);
        this.lastIndex = Math.min(this.size - 1, this.lastIndex);
        this.cursor++;
        if (this.cursor > this.rotationLength) {
            this.cursor = 0;
        }
        HsvColor hsv = this.palette[this.lastIndex];
        return toRgb(hsv);
    }

    /**
     * With five colours per ring and one ring, indices 0..4 get hues 0 to 48, indices 5..24 get 60
     * to 288 and indices 25..29 get 300 to 348, so all 30 slots sit 12 degrees apart; value is 1.0
     * in BRIGHT_COLOR and 0.92 otherwise.
     */
    public void buildPalette() {
        int ringCount = 1;
        int colorCount = this.colorsPerRing * (0 + ringCount);
        HsvColor[] buffer = new HsvColor[this.size];
        // hues 0..60
        int index = 0;
        while (index < colorCount) {
            HsvColor col = new HsvColor(this);
            col.saturation = 1.0f;
            col.value = mode == ColorMode.BRIGHT_COLOR ? 1.0f : 0.92f;
            col.hue = index * 60.0f / (this.colorsPerRing * ringCount);
            buffer[index] = col;
            index++;
        }
        // hues 60..300
        int lim = this.colorsPerRing * (4 + ringCount);
        int step = 0;
        for (; index < lim; step++) {
            HsvColor col = new HsvColor(this);
            col.saturation = 1.0f;
            col.value = mode == ColorMode.BRIGHT_COLOR ? 1.0f : 0.92f;
            col.hue = step * 240.0f / (this.colorsPerRing * 4) + 60.0f;
            buffer[index] = col;
            index++;
        }
        // hues 300..360
        int cap = this.colorsPerRing * (5 + ringCount);
        int k = 0;
        while (index < cap) {
            HsvColor col = new HsvColor(this);
            col.saturation = 1.0f;
            col.value = mode == ColorMode.BRIGHT_COLOR ? 1.0f : 0.92f;
            col.hue = k * 60.0f / (this.colorsPerRing * ringCount) + 300.0f;
            buffer[index] = col;
            index++;
            k++;
        }
        this.palette = buffer;
    }
}
