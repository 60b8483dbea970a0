/*
 * Holds a Bitmap with its own width and height fields; the setters never read the bitmap, so the
 * sizes match it only when callers set them to.
 */
package com.ixtafen.magicdoodle.bean;

import android.graphics.Bitmap;

public class SizedBitmap {
    private Bitmap bitmap;
    private int height;
    private int width;

    public Bitmap getBitmap() {
        return bitmap;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }
}
