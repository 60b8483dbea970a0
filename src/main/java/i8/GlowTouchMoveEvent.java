/*
 * Each update adds the time since the last update to elapsed. stop folds the open span in before
 * halting, and resume restarts the span without losing the total. onAction updates every tick and
 * in random mode ends the run when the time is used up.
 */
package i8;

import android.graphics.Paint;
import android.os.SystemClock;

import com.renriren.engine.Display2;
import com.renriren.words.WordsApp;
import com.renriren.words.game.Packs;

import k8.Colors;

/**
 * Clock of a board: elapsed play time, stopped while paused. In random (time-attack) mode it shows
 * the time left of the run (Packs.startTime minus elapsed) and ends the run at zero with TimeOver.
 */
public class GlowTouchMoveEvent {
	public long elapsed;
	private long since;
	private boolean running;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public static String formatTime(long ms) {
		if (ms < 0) ms = 0;
		long s = ms / 1000;
		// For example, 65000 ms gives "1:05", and negative input shows "0:00".
		return s / 60 + ":" + (s % 60 < 10 ? "0" : "") + s % 60;
	}

	public void start() {
		elapsed = 0;
		// start discards any earlier total.
		since = SystemClock.elapsedRealtime();
		running = true;
	}

	public void stop() {
		update();
		running = false;
	}

	public void pause() {
		stop();
	}

	public void resume() {
		// Resuming a running clock does nothing, so repeated calls do not restart the span.
		if (!running) {
			since = SystemClock.elapsedRealtime();
			running = true;
		}
	}

	private void update() {
		if (running) {
			long now = SystemClock.elapsedRealtime();
			elapsed += now - since;
			since = now;
		}
	}

	public void onAction() {
		update();
		if (running && Packs.randomMode && Packs.startTime - elapsed <= 0) {
			stop();
			// The current level of Packs is passed on as the number of words solved.
			WordsApp.timeOverScreen.wordsSolved = Packs.getLevel();
			WordsApp.switchScreen(WordsApp.timeOverScreen);
		}
	}

	public void onRender() {
		paint.setColor(Colors.text);
		paint.setTextSize(WordsApp.scaleInt(50));
		paint.setTextAlign(Paint.Align.LEFT);
		Display2.drawText(formatTime(Packs.randomMode ? Packs.startTime - elapsed : elapsed), WordsApp.scaleInt(20), WordsApp.scaleInt(60), paint);
	}
}
