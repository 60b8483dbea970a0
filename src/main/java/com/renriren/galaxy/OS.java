/*
 * Holds a global flag that the play code shares, and opens a store listing by trying the store
 * app's URI first and falling back to the web page.
 */
package com.renriren.galaxy;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

public final class OS {
	/** Set while a just-finished edge may not be taken back (see GameState.update). */
	public static boolean busy;

	private OS() {
	}

	/** Opens the store page of the package, or its web page when no store app is there. */
	public static void openStore(Activity activity, String pkg) {
		try {
			// When no activity handles the market scheme, startActivity throws and the web address
			// is tried instead; a failure there too is ignored.
			activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + pkg)));
		} catch (Exception e) {
			try {
				activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + pkg)));
			} catch (Exception ignored) {
			}
		}
	}
}
