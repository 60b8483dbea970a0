/*
 * Plain holder of a freed character's bitmap and position; callers move x and y and advance frame
 * themselves.
 */
package game;

import android.graphics.Bitmap;

/** A character freed from a popped bubble; frame counts its bounce steps. */
public class CharSprite {
    public int x;
    public int y;
    public int frame;
    private final Bitmap bitmap;

    public CharSprite(Bitmap bitmap, int x, int y) {
        this.bitmap = bitmap;
        this.x = x;
        this.y = y;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }
}
