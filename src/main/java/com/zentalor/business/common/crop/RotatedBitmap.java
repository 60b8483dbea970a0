/*
 * Pairs a bitmap with a rotation in degrees, and gives the size of the rotated image and a matrix
 * that draws the bitmap rotated inside that size.
 */
package com.zentalor.business.common.crop;

import android.graphics.Bitmap;
import android.graphics.Matrix;

class RotatedBitmap {

    private Bitmap bitmap;
    private int rotation;

    public RotatedBitmap(Bitmap bitmap, int rotation) {
        this.bitmap = bitmap;
        // Only the constructor reduces by 360; setRotation stores the value as given. A negative
        // angle stays negative, since -90 % 360 is -90.
        this.rotation = rotation % 360;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public void recycle() {
        if (bitmap != null) {
            bitmap.recycle();
            // Nulled after recycling, so the rotated sizes then read 0 and the matrix is the
            // identity.
            bitmap = null;
        }
    }

    public int getRotation() {
        return rotation;
    }

    public void setRotation(int rotation) {
        this.rotation = rotation;
    }

    /**
     * Moves the bitmap centre to the origin, rotates, then moves it to the centre of the rotated
     * box. For 100 by 50 at 90 degrees, the steps are (-50, -25), rotate, then (25, 50).
     */
    public Matrix getRotationMatrix() {
        Matrix matrix = new Matrix();
        if (bitmap != null && rotation != 0) {
            matrix.preTranslate(-(bitmap.getWidth() / 2), -(bitmap.getHeight() / 2));
            matrix.postRotate(rotation);
            matrix.postTranslate(getRotatedWidth() / 2, getRotatedHeight() / 2);
        }
        return matrix;
    }

    public boolean isSideways() {
        // True for 90, 270 and -90, and false for 0 and 180; other angles count by whole quarter
        // turns, so 45 gives false.
        return (rotation / 90) % 2 != 0;
    }

    public int getRotatedWidth() {
        if (bitmap == null) return 0;
        else return isSideways() ? bitmap.getHeight() : bitmap.getWidth();
    }

    public int getRotatedHeight() {
        if (bitmap == null) return 0;
        else return isSideways() ? bitmap.getWidth() : bitmap.getHeight();
    }

}
