/*
 * Static helpers of the words game. log writes to logcat under the tag "Words" only while
 * EngineBootstrap.debug is set, showMessage shows a long toast, and random is one generator shared
 * by the game.
 */
package h8;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import java.util.Random;

/** Logging and messages of the words game, and its random source. */
public final class Log2 {
	/**
	 * Public and not final, so any caller can replace the shared generator.
	 */
	public static Random random = new Random();

	private Log2() {
	}

	public static void log(String msg) {
		if (EngineBootstrap.debug) Log.d("Words", msg);
	}

	/** First run: progress starts empty. */
	public static void checkInstall(Activity activity) {
		log("first install");
	}

	/** A new version: its code is kept so this runs once per version. */
	public static void checkUpgrade(Activity activity) {
		EngineBootstrap.prefs(activity).edit().putInt("LastCode", EngineBootstrap.lastCode).apply();
	}

	public static void showMessage(String msg, Context context) {
		Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
	}
}
