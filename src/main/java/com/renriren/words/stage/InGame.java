/*
 * Main play screen. initBoard loads the current board and a fresh timer, onEnter resets touch and
 * solve state and starts the timer, and onAction feeds input to the board until it is finished. On
 * finishing, it stops the timer and hands the formatted time to GoodJob. After a 500 ms hold it
 * either loads the next board directly in random mode or switches to the end-of-pack or good-job
 * screen. onRender rebuilds a WordBoard of the words and their translations every frame and draws
 * it beneath the board.
 */
package com.renriren.words.stage;

import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.os.SystemClock;

import com.renriren.engine.Display2;
import com.renriren.words.WordsApp;
import com.renriren.words.game.Packs;
import com.renriren.words.game.Drawing;
import com.renriren.words.game.WordBoard;

import h8.EngineBootstrap;

import i8.Cell;
import i8.GlowTouchMoveEvent;

import java.util.Comparator;
import java.util.List;

import k8.Textures;

import com.renriren.engine.BaseStage;
import com.renriren.engine.InputState;
import com.renriren.engine.MenuButton;

public class InGame extends BaseStage {
	/**
	 * One 32 by 32 scaled tile serves as all four icon states of the menu button and also sets its
	 * size.
	 */
	public static final Bitmap tileBitmap = Textures.createTile(3, WordsApp.scaleInt(32), WordsApp.scaleInt(32));

	/**
	 * Orders strings longest first: b's length minus a's is negative when a is longer.
	 */
	public static Comparator<String> lengthComparator = new Comparator<String>() {
		public int compare(String a, String b) {
			return b.length() - a.length();
		}
	};

	/**
	 * Returns null for any coordinate off the grid; cells are indexed row first.
	 */
	public Cell cellAt(int col, int row) {
		if (col < 0 || col >= board.cols || row < 0 || row >= board.rows)
			return null;
		return board.cells[row][col];
	}

	/**
	 * Builds a throwaway WordBoard from the words, each paired with its translation, places it at
	 * the board origin and asks it for the bounds of w.
	 */
	public Rect wordBounds(String w) {
		String[] input = new String[board.words.size()];
		board.words.toArray(input);
		String[] output = new String[input.length];
		for (int i = 0; i < output.length; i++) {
			output[i] = board.translations.get(input[i]);
		}
		WordBoard wordBoard = new WordBoard(input, output);
		wordBoard.x = board.originX();
		wordBoard.y = this.board.offsetY;
		return wordBoard.boundsOf(w);
	}

	/**
	 * Joins the cell centres in list order into one path; when finish is set and at least one cell
	 * exists, the path runs on to the current touch point. An empty list draws an empty path.
	 */
	public static void drawTrail(int tileSize, List<Cell> cells, Paint paint, boolean finish) {
		Path path = new Path();
		boolean first = true;
		int c = tileSize / 2;
		for (Cell cell : cells) {
			float x = cell.x + c;
			float y = cell.y + c;
			if (first) {
				path.moveTo(x, y);
				first = false;
			}
			path.lineTo(x, y);
		}
		if (!first && finish) {
			path.lineTo(InputState.x, InputState.y);
		}
		Display2.canvas.drawPath(path, paint);
	}

	public Drawing board;
	public long solvedTime;
	public MenuButton menuButton;

	/**
	 * Must run before onEnter, which reads board and starts timer; GoodJob and EndWorld call it
	 * from build.
	 */
	public void initBoard() {
		board = Packs.loadCurrent();
		timer = new GlowTouchMoveEvent();
	}

	public GlowTouchMoveEvent timer;

	@Override
	public void onEnter() {
		super.onEnter();
		// The touch position is parked off screen at -100, so the last touch from a previous
		// screen is not at a visible spot.
		InputState.x = -100;
		InputState.y = -100;
		solvedTime = 0;
		if (board.isRandomLevel()) {
			String[] difficultyNames = {"Easy", "Medium", "Hard"};
			String diff = "Unknown";
			try {
				// An out-of-range difficulty keeps the label "Unknown" instead of throwing.
				diff = difficultyNames[Packs.difficulty];
			} catch (Exception e) {

			}
			WordsApp.onEvent("InGame/" + diff + "/" + Packs.langCodes[Packs.getLanguage().ordinal()] + "/World/" + Packs.getWorld() + "/Level/" + Packs.getLevel());
		}
		timer.start();
	}

	@Override
	public void build() {
		InputState.x = -100;
		InputState.y = -100;
		solvedTime = 0;
		menuButton = new MenuButton();
		menuButton.setEnabled(false);
		menuButton.setIcons(tileBitmap, tileBitmap, tileBitmap, tileBitmap);
		menuButton.setX(Display2.screenWidth() - tileBitmap.getWidth());
		menuButton.setY(WordsApp.scaleInt(5));
		menuButton.setWidth(tileBitmap.getWidth());
		menuButton.setHeight(tileBitmap.getHeight());
		super.build();
	}

	public static final int hudTop = Display2.screenHeight() - Display2.screenWidth() - WordsApp.scaleInt(90);

	@Override
	public void onBack() {
		WordsApp.onEvent("InGame/BackButton");
		timer.stop();
		WordsApp.switchScreenAnimated(WordsApp.pauseScreen, true);
	}

	@Override
	public void onAction() {
		if (board != null) {
			// Input runs only while the board is unsolved and no finish has been recorded; the
			// timer advances only in random mode.
			if (!board.finished && solvedTime == 0) {
				if (Packs.randomMode)
					timer.onAction();
				board.onAction();
				menuButton.onAction();
				if (menuButton.pressed) {
					WordsApp.transition.show(0);
				}
			}
			if (board.finished) {
				if (solvedTime == 0) {
					WordsApp.inGameScreen.timer.stop();
					// Random mode shows startTime minus elapsed; otherwise the elapsed time itself
					// is shown.
					String timeStr = Packs.randomMode ? GlowTouchMoveEvent.formatTime(Packs.startTime - timer.elapsed) : GlowTouchMoveEvent.formatTime(timer.elapsed);
					WordsApp.goodJobScreen.timeText = timeStr;
					solvedTime = SystemClock.elapsedRealtime();
				} else if (SystemClock.elapsedRealtime() - solvedTime > 500) {
					if (Packs.randomMode) {
						// Random mode skips GoodJob and repeats its bookkeeping here: charge the
						// elapsed time, count the play, save the next level and load a new board.
						Packs.startTime -= WordsApp.inGameScreen.timer.elapsed;
						EngineBootstrap.playCount++;
						Packs.saveLevel(Packs.getLevel() + 1);
						WordsApp.inGameScreen.initBoard();
						WordsApp.switchScreen(WordsApp.inGameScreen);
					} else {
						// Level 49 routes to EndWorld; any other level goes to GoodJob.
						if (Packs.getLevel() == 49)
							WordsApp.switchScreen(WordsApp.endScreen);
						else
							WordsApp.switchScreen(WordsApp.goodJobScreen);
					}
				}
			}
		}
	}

	@Override
	public void onRender() {
		if (board != null) {
			// The WordBoard is rebuilt from words and translations each frame, so changes to
			// either show at once.
			String[] input = new String[board.words.size()];
			board.words.toArray(input);
			String[] output = new String[input.length];
			for (int i = 0; i < output.length; i++) {
				output[i] = board.translations.get(input[i]);
			}
			WordBoard wordBoard = new WordBoard(input, output);
			wordBoard.x = board.originX();
			wordBoard.y = this.board.offsetY;
			wordBoard.onRender();
			if (Packs.randomMode)
				timer.onRender();
			board.onRender();
			menuButton.onRender();
		}
	}
}
