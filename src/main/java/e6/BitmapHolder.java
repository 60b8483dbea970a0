/*
 * Mutable holder for the painting's background; isEmpty looks only at the bitmap, so a holder with
 * just a colour still reports empty.
 */
package e6;

import android.graphics.Bitmap;

/** The background of the painting: the photo painted on (if any) and the background colour. */
public class BitmapHolder {
    private Bitmap bitmap;
    /**
     * Stays 0 until setBackgroundColor is called.
     */
    private int backgroundColor;

    public boolean isEmpty() {
        return bitmap == null;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public int getBackgroundColor() {
        return backgroundColor;
    }

    public void setBackgroundColor(int color) {
        this.backgroundColor = color;
    }
}
