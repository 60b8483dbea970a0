/*
 * Holds the theme colours as static fields. hardMode is read from the private "words" preferences
 * when the class loads, and apply derives background and text from it. A later change to hardMode
 * takes effect only through savePrefs, which applies and stores it.
 */
package k8;

import android.content.Context;
import android.graphics.Color;

import com.renriren.engine.Display2;

/** Colours of the words game; hardMode is the night (dark) theme, kept in the default prefs. */
public final class Colors {
	public static boolean hardMode;
	public static float defaultLevel = 0.8f;
	public static int background = Color.rgb(250, 246, 236);
	public static int text = Color.rgb(40, 40, 40);
	public static int accent = Color.rgb(21, 101, 192);

	private Colors() {
	}

	static {
		// Any failure while reading the preferences keeps the light theme.
		try {
			hardMode = Display2.getContext().getSharedPreferences("words", Context.MODE_PRIVATE).getBoolean("hardMode", false);
		} catch (Exception ignored) {
		}
		apply();
	}

	private static void apply() {
		background = hardMode ? Color.rgb(30, 34, 48) : Color.rgb(250, 246, 236);
		text = hardMode ? Color.rgb(235, 235, 235) : Color.rgb(40, 40, 40);
	}

	public static void savePrefs() {
		apply();
		Display2.getContext().getSharedPreferences("words", Context.MODE_PRIVATE).edit().putBoolean("hardMode", hardMode).apply();
	}

	public static float clampLevel(float v) {
		return Math.max(0f, Math.min(1f, v));
	}

	public static int withAlpha(int alpha, int color) {
		// Replaces the top byte: alpha 0x80 with 0xFF112233 gives 0x80112233.
		return (color & 0x00ffffff) | (alpha << 24);
	}
}
