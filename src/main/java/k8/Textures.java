/*
 * Every call reads the asset again. A missing or undecodable image becomes an 8 x 8 magenta
 * bitmap, so callers always get a bitmap.
 */
package k8;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;

import com.renriren.engine.Display2;

import java.io.InputStream;

/** Images of the words game (index table Kwords), read as "words/<index>.png" and scaled. */
public final class Textures {
	private Textures() {
	}

	private static Bitmap load(int gfx) {
		try (InputStream in = Display2.getContext().getAssets().open("words/" + gfx + ".png")) {
			Bitmap b = BitmapFactory.decodeStream(in);
			if (b != null) return b;
		} catch (Exception ignored) {
		}
		Bitmap b = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
		b.eraseColor(Color.MAGENTA);
		return b;
	}

	public static Bitmap createTile(int gfx, int w, int h) {
		// Sizes are clamped to at least 1 because createScaledBitmap rejects zero or negative
		// sizes.
		return Bitmap.createScaledBitmap(load(gfx), Math.max(1, w), Math.max(1, h), true);
	}

	public static Bitmap createDot(int gfx, int size) {
		return createTile(gfx, size, size);
	}
}
