/*
 * Bobs a finger image over the middle of the screen. onAction sets dy from the clock as a sine of
 * 10 scaled units with a period of about 1.26 seconds (2π × 200 ms). onRender draws the finger at
 * screen centre x and scaled 80 plus dy.
 */
package j8;

import android.graphics.Bitmap;
import android.os.SystemClock;

import com.renriren.Kwords;
import com.renriren.engine.Display2;
import com.renriren.words.WordsApp;

import k8.Textures;

/** Pointing hand of the level-list tutorial, bobbing over the first row. */
public class Pointer {
	private final Bitmap finger = Textures.createDot(Kwords.GFX_FINGER, WordsApp.scaleInt(96));
	private float dy;

	public void onAction() {
		dy = (float) Math.sin(SystemClock.elapsedRealtime() / 200.0) * WordsApp.scaleInt(10);
	}

	public void onRender() {
		Display2.drawBitmap(finger, Display2.screenWidth() / 2, (int) (WordsApp.scaleInt(80) + dy));
	}
}
