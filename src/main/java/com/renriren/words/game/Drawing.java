/*
 * Builds a word-search board from a word list, a "/"-separated letter grid and optional
 * "|"-separated translations, then handles its input and drawing. onAction turns each press into a
 * one-cell trail, stretches it while dragging into the straight line from the first cell to the
 * touched cell, and on release hands it to submit. submit removes a word matched forwards or
 * backwards and records the stroke, or keeps a miss of several cells to flash red for 400 ms.
 * onRender paints the grid tint, the found strokes, the flash, the live trail and the tracer N,
 * with the letters on top.
 */
package com.renriren.words.game;

import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.os.SystemClock;

import com.renriren.engine.Display2;
import com.renriren.engine.InputState;
import com.renriren.words.WordsApp;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import i8.Cell;
import i8.GlowTouchDownEvent;
import k8.Colors;

/**
 * A word-search board: a letter grid filling the lower square of the screen and the words still to
 * find. The player drags across letters in a straight line (across, down or diagonal); on release
 * the letters, read either way, are checked against the words. A found word stays marked and leaves
 * the list; a wrong stroke flashes red and is dropped. finished once every word is found.
 */
public class Drawing {
	public final int cols, rows;
	/**
	 * Indexed cells[row][col].
	 */
	public final Cell[][] cells;
	public final List<String> words = new ArrayList<String>();
	public final Map<String, String> translations = new HashMap<String, String>();
	public final int cellSize, gridTop;
	public int offsetY = WordsApp.scaleInt(90);
	public boolean finished;
	/** Auto-tracer (demo / solve). */
	public GlowTouchDownEvent N;
	private final boolean random;
	/**
	 * Strokes of found words, kept for drawing.
	 */
	private final List<List<Cell>> found = new ArrayList<List<Cell>>();
	/**
	 * Always replaced by a new list rather than cleared, so lists already kept in found or wrong
	 * are never changed afterwards.
	 */
	private List<Cell> trail = new ArrayList<Cell>();
	private List<Cell> wrong;
	/**
	 * Elapsed-realtime deadline of the red flash.
	 */
	private long wrongUntil;
	private final Paint letterPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public Drawing(boolean animated, String wordList, String grid, String translationList) {
		// Read once from Packs.randomMode when the board is built.
		random = Packs.randomMode;
		String[] lines = grid.split("/");
		rows = lines.length;
		// cols comes from the first row; a shorter later row makes charAt throw below.
		cols = lines[0].length();
		// For example, a 1080-pixel screen with 10 columns gives 108-pixel cells.
		cellSize = Display2.screenWidth() / cols;
		// The bottom of the grid sits 20 scaled pixels above the bottom of the screen.
		gridTop = Display2.screenHeight() - cellSize * rows - WordsApp.scaleInt(20);
		cells = new Cell[rows][cols];
		for (int r = 0; r < rows; r++) {
			for (int c = 0; c < cols; c++) {
				Cell cell = new Cell(r, c, lines[r].charAt(c));
				cell.x = c * cellSize;
				cell.y = gridTop + r * cellSize;
				cells[r][c] = cell;
			}
		}
		// Words are split on runs of whitespace after trimming.
		String[] w = wordList.trim().split("\\s+");
		String[] t = translationList == null ? new String[0] : translationList.split("\\|");
		for (int i = 0; i < w.length; i++) {
			words.add(w[i]);
			// A missing or short translation list maps the extra words to null.
			translations.put(w[i], i < t.length ? t[i] : null);
		}
		letterPaint.setTextAlign(Paint.Align.CENTER);
		letterPaint.setTextSize(cellSize * 0.55f);
		letterPaint.setFakeBoldText(true);
		strokePaint.setStyle(Paint.Style.STROKE);
		strokePaint.setStrokeCap(Paint.Cap.ROUND);
		strokePaint.setStrokeJoin(Paint.Join.ROUND);
		strokePaint.setStrokeWidth(cellSize * 0.7f);
	}

	public int originX() {
		return WordsApp.scaleInt(20);
	}

	public boolean isRandomLevel() {
		return random;
	}

	public Cell cellAt(int x, int y) {
		// Points left of or above the grid, or past its right or bottom edge, give null.
		if (x < 0 || y < gridTop) return null;
		int c = x / cellSize, r = (y - gridTop) / cellSize;
		return r < rows && c < cols ? cells[r][c] : null;
	}

	/** Cells from a to b when they lie on one line (across, down or diagonal), else null. */
	public List<Cell> line(Cell a, Cell b) {
		int dr = b.row - a.row, dc = b.col - a.col;
		// Only straight moves qualify: dr = 2, dc = 1 gives null, while dr = 2, dc = -2 is a
		// diagonal.
		if (dr != 0 && dc != 0 && Math.abs(dr) != Math.abs(dc)) return null;
		int n = Math.max(Math.abs(dr), Math.abs(dc));
		List<Cell> list = new ArrayList<Cell>();
		for (int i = 0; i <= n; i++) {
			// dr / n is the unit step -1, 0 or 1; for example, a = (1,1) and b = (3,3) give n = 2
			// and the cells (1,1), (2,2), (3,3); n = 0 gives only a.
			list.add(cells[a.row + (n == 0 ? 0 : dr / n * i)][a.col + (n == 0 ? 0 : dc / n * i)]);
		}
		return list;
	}

	/** Where the word lies on the grid, or null. */
	public List<Cell> find(String word) {
		for (int r = 0; r < rows; r++) {
			for (int c = 0; c < cols; c++) {
				for (int dr = -1; dr <= 1; dr++) {
					for (int dc = -1; dc <= 1; dc++) {
						if (dr == 0 && dc == 0) continue;
						// The end cell lies word.length()-1 steps away; lines that would run off
						// the grid are skipped before the spelling is compared.
						int er = r + dr * (word.length() - 1), ec = c + dc * (word.length() - 1);
						if (er < 0 || er >= rows || ec < 0 || ec >= cols) continue;
						List<Cell> l = line(cells[r][c], cells[er][ec]);
						// The first match in row, column and direction order is returned.
						if (word.equals(text(l))) return l;
					}
				}
			}
		}
		return null;
	}

	private static String text(List<Cell> l) {
		StringBuilder sb = new StringBuilder();
		for (Cell c : l) sb.append(c.letter);
		return sb.toString();
	}

	/** Checks a stroke: true when it spells (either way) a word still to find. */
	public boolean submit(List<Cell> stroke) {
		String s = text(stroke);
		String r = new StringBuilder(s).reverse().toString();
		// A word spelled backwards, such as "TAC" for "CAT", also counts; the forward reading is
		// tried first.
		String hit = words.contains(s) ? s : words.contains(r) ? r : null;
		if (hit == null) {
			// A miss of a single cell is dropped without a red flash.
			if (stroke.size() > 1) {
				wrong = stroke;
				wrongUntil = SystemClock.elapsedRealtime() + 400;
			}
			return false;
		}
		// remove drops one occurrence, so a word listed twice must be found twice.
		words.remove(hit);
		found.add(stroke);
		if (words.isEmpty()) finished = true;
		return true;
	}

	public void onAction() {
		// A finished board ignores input and also stops stepping N.
		if (finished) return;
		// A press starts a new trail at the touched cell, or an empty trail off the grid, and an
		// empty trail then ignores dragging.
		if (InputState.pressed) {
			Cell c = cellAt(InputState.x, InputState.y);
			trail = new ArrayList<Cell>();
			if (c != null) trail.add(c);
		} else if ((InputState.dragged || InputState.released) && !trail.isEmpty()) {
			Cell c = cellAt(InputState.x, InputState.y);
			List<Cell> l = c == null ? null : line(trail.get(0), c);
			// Touches off the grid or off a straight line keep the last valid trail.
			if (l != null) trail = l;
		}
		// On release, the trail as it stands is checked and then replaced with a new empty list.
		if (InputState.released && !trail.isEmpty()) {
			submit(trail);
			trail = new ArrayList<Cell>();
		}
		if (N != null) N.onAction();
	}

	public static void drawPath(Path path, Paint paint) {
		Display2.screenCanvas.drawPath(path, paint);
	}

	public static void drawTrail(int cellSize, List<Cell> list, Paint paint) {
		if (list.isEmpty()) return;
		Path p = new Path();
		// The path joins cell centers in list order, starting at the first cell.
		p.moveTo(list.get(0).x + cellSize / 2f, list.get(0).y + cellSize / 2f);
		for (Cell c : list) p.lineTo(c.x + cellSize / 2f, c.y + cellSize / 2f);
		drawPath(p, paint);
	}

	public void onRender() {
		// The grid tint is the accent colour at alpha 40.
		Paint bg = new Paint();
		bg.setColor(Colors.withAlpha(40, Colors.accent));
		Display2.screenCanvas.drawRect(new RectF(0, gridTop, cols * cellSize, gridTop + rows * cellSize), bg);
		strokePaint.setColor(Color.argb(110, 90, 200, 90));
		// The drawing order is found strokes, the flash during its 400 ms, the live trail and N,
		// then the letters, so the text stays above every stroke.
		for (List<Cell> l : found) drawTrail(cellSize, l, strokePaint);
		if (wrong != null && SystemClock.elapsedRealtime() < wrongUntil) {
			strokePaint.setColor(Color.argb(130, 230, 60, 60));
			drawTrail(cellSize, wrong, strokePaint);
		}
		strokePaint.setColor(Colors.withAlpha(130, Colors.accent));
		drawTrail(cellSize, trail, strokePaint);
		if (N != null) N.onRender();
		letterPaint.setColor(Colors.text);
		for (Cell[] row : cells) {
			for (Cell c : row) {
				// Letters are centered across the cell, with the baseline at 68% of the cell
				// height.
				Display2.drawText(String.valueOf(c.letter), c.x + cellSize / 2, (int) (c.y + cellSize * 0.68f), letterPaint);
			}
		}
	}
}
