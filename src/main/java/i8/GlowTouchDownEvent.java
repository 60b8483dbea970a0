/*
 * Called each tick through onAction and each frame through onRender. It takes the first remaining
 * word, asks the board for its cells and advances a frame counter. Once every cell has been
 * reached, it submits the path and clears it so the next word is taken.
 */
package i8;

import android.graphics.Bitmap;
import android.graphics.Paint;

import com.renriren.Kwords;
import com.renriren.engine.Display2;
import com.renriren.engine.InputState;
import com.renriren.words.WordsApp;
import com.renriren.words.game.Drawing;

import java.util.ArrayList;
import java.util.List;

import k8.Textures;

/**
 * Traces the board's words one by one by itself (home demo, first level, "solve"): it runs along
 * the next word's letters and hands the stroke to the board, and waits while the player touches.
 * Q: the pointing hand is shown.
 */
public class GlowTouchDownEvent {
	public boolean Q;
	private final Drawing board;
	private List<Cell> path;
	private int frame;
	private static Bitmap finger;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public GlowTouchDownEvent(Drawing board) {
		this.board = board;
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeCap(Paint.Cap.ROUND);
		paint.setColor(0x8844aa44);
	}

	public void onAction() {
		if (InputState.touching || board.finished) return;
		if (path == null) {
			if (board.words.isEmpty()) return;
			path = board.find(board.words.iterator().next());
			// The negative start delays the trace, so 20 ticks pass before the first cell shows.
			frame = -20;
			// If the board finds no path, the next tick searches again.
			if (path == null) return;
		}
		frame++;
		// Six ticks per cell: a four-cell word is submitted at frame 24, that is 44 ticks after it
		// was picked.
		if (frame >= path.size() * 6) {
			board.submit(path);
			path = null;
		}
	}

	private int shown() {
		// Frame 0 shows one cell and frame 6 shows two, clamped to the path length.
		return Math.max(0, Math.min(path.size(), frame / 6 + 1));
	}

	public void onRender() {
		if (path == null || frame < 0) return;
		List<Cell> part = new ArrayList<Cell>(path.subList(0, shown()));
		paint.setStrokeWidth(board.cellSize * 0.7f);
		Drawing.drawTrail(board.cellSize, part, paint);
		// Q gates the finger image. It is made once, cached in a static field and drawn at the
		// centre of the last shown cell.
		if (Q && !part.isEmpty()) {
			if (finger == null) finger = Textures.createDot(Kwords.GFX_FINGER, WordsApp.scaleInt(96));
			Cell c = part.get(part.size() - 1);
			Display2.drawBitmap(finger, c.x + board.cellSize / 2, c.y + board.cellSize / 2);
		}
	}
}
