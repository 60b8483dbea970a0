/*
 * Shows an asset image over a background colour, then after durationMs starts next and finishes
 * itself. Android creates activities through a no-argument constructor, so a subclass supplies
 * these four values by calling this constructor from its own.
 */
package com.renriren.engine;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import java.io.InputStream;

/** Shows an asset image for a while, then starts the game activity and closes. */
public class SplashActivity extends Activity {

	private final Class<? extends Activity> next;
	private final String assetImage;
	private final int background;
	private final int durationMs;
	private final Handler handler = new Handler(Looper.getMainLooper());

	public SplashActivity(Class<? extends Activity> next, String assetImage, int background, int durationMs) {
		this.next = next;
		this.assetImage = assetImage;
		this.background = background;
		this.durationMs = durationMs;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ImageView image = new ImageView(this);
		// 0 counts as no colour and falls back to black, so fully transparent black cannot be
		// chosen.
		image.setBackgroundColor(background == 0 ? Color.BLACK : background);
		image.setScaleType(ImageView.ScaleType.FIT_CENTER);
		// A missing or unreadable image is ignored and only the background shows.
		try (InputStream in = getAssets().open(assetImage)) {
			image.setImageBitmap(BitmapFactory.decodeStream(in));
		} catch (Exception ignored) {
		}
		setContentView(image);
		handler.postDelayed(() -> {
			// Nothing starts if the splash is already finishing, e.g. after back was pressed
			// during the delay.
			if (isFinishing()) return;
			startActivity(new Intent(this, next));
			finish();
		}, durationMs);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Drops the pending start so a destroyed splash never launches the next activity.
		handler.removeCallbacksAndMessages(null);
	}
}
