/*
 * Adds position, speed and an active flag to a SpinningSprite, takes its size from the bitmap and
 * hands release on to recycle.
 */
package ve;

import android.graphics.Bitmap;

import com.ralbezo.mybabyfirework.SpinningSprite;

/** The baby firework's SpinningSprite with the launch position the game centre keeps. */
public class FireworkSprite extends SpinningSprite {
    public boolean active;
    public int x;
    public int y;
    public float speed;

    public FireworkSprite(Bitmap bitmap) {
        super(bitmap);
    }

    public boolean isOffscreen() {
        // True once the bottom edge is above the top of the screen; e.g. y -130 with height 120
        // gives -10, which counts as offscreen.
        return y + getHeight() < 0;
    }

    public int getWidth() {
        return getBitmapWidth();
    }

    public int getHeight() {
        return getBitmapHeight();
    }

    public void release() {
        recycle();
    }
}
