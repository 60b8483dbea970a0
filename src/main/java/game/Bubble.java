/*
 * A bubble that owns one bitmap. reset reuses the object for a new bubble, draw advances and
 * paints it each frame, and recycle frees the bitmap.
 */
package game;

import android.graphics.Bitmap;
import android.graphics.Canvas;

/** A bubble of the bubble-pop game rising from the bottom; type below 5 carries a character. */
public class Bubble {
    public int x;
    public int y;
    public int type;
    private int speed;
    private Bitmap bitmap;

    public void reset(Bitmap bitmap, int x, int y, int speed, int type) {
        // The previous bitmap is recycled first, because the bubble owns the bitmap it was last
        // given.
        recycle();
        this.bitmap = bitmap;
        this.x = x;
        this.y = y;
        this.speed = speed;
        this.type = type;
    }

    /** Moves up one step and draws; true once it has risen off the screen. */
    public boolean draw(Canvas canvas) {
        // The bubble moves before the test, so on its last frame it is moved but not drawn. For
        // example, y 10, speed 15 and height 4 give y -5 and a bottom of -1, which is below 0.
        y -= speed;
        if (y + getHeight() < 0) return true;
        canvas.drawBitmap(bitmap, x, y, null);
        return false;
    }

    public int getWidth() {
        // Both sizes are zero before any reset.
        return bitmap == null ? 0 : bitmap.getWidth();
    }

    public int getHeight() {
        return bitmap == null ? 0 : bitmap.getHeight();
    }

    public void recycle() {
        if (bitmap != null && !bitmap.isRecycled()) bitmap.recycle();
    }
}
