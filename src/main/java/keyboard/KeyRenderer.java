/*
 * Makes key bitmaps by filling a rectangle and stroking its edge; up keys are white and down keys
 * a light grey-blue.
 */
package keyboard;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

/** Draws the piano keys: white keys with a grey edge, darker while pressed. */
public class KeyRenderer {
    private final Paint fill = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint edge = new Paint(Paint.ANTI_ALIAS_FLAG);

    public KeyRenderer(int keyWidth, int keyboardHeight) {
        edge.setStyle(Paint.Style.STROKE);
        // The edge width scales with the key and is at least 1: a 90-pixel key gets 3.
        edge.setStrokeWidth(Math.max(1, keyWidth / 30f));
        edge.setColor(Color.GRAY);
    }

    public Bitmap createKeyUp(int w, int h, int index) {
        return draw(w, h, Color.WHITE);
    }

    public Bitmap createKeyDown(int w, int h, int index) {
        return draw(w, h, Color.rgb(200, 200, 210));
    }

    private Bitmap draw(int w, int h, int color) {
        // At least 1 x 1, so zero sizes do not make createBitmap throw.
        Bitmap b = Bitmap.createBitmap(Math.max(1, w), Math.max(1, h), Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(b);
        fill.setColor(color);
        c.drawRect(0, 0, w, h, fill);
        // The stroke comes after the fill so the edge stays on top.
        c.drawRect(0, 0, w, h, edge);
        return b;
    }

    public void recycle() {
    }
}
