/*
 * Title screen with a live preview. On entry it starts a background thread that loads a random
 * pack board if none is loaded yet. Once that board exists, onAction and onRender drive it as a
 * shrunken preview behind the title, play, more-games and mode-toggle widgets. board is static,
 * and when the preview finishes, onAction swaps in a fresh random pack on the loop thread.
 */
package com.renriren.words.stage;

import android.graphics.Matrix;

import com.renriren.engine.Display2;
import com.renriren.words.R;
import com.renriren.words.WordsApp;
import com.renriren.words.game.Packs;
import com.renriren.words.game.Drawing;

import utils.ActivityHelper;

import i8.GlowTouchDownEvent;

import k8.Colors;
import k8.TextButton;
import k8.ToggleButton;
import k8.Title;

import com.renriren.engine.BaseStage;
import com.renriren.engine.MenuButton;

public class Home extends BaseStage {

	public static Drawing board;
	public Title titleLabel;
	public MenuButton playButton;
	public MenuButton moreGamesButton;
	public MenuButton modeToggle;
	public Thread loadThread;

	@Override
	public void onEnter() {
		super.onEnter();
		// Both fields are checked so that re-entering while a load is running, or after one has
		// finished, starts no second thread.
		if (board == null && loadThread == null) {
			Runnable runnable = new Runnable() {
				public void run() {
					Drawing b = Packs.loadRandomPack();
					b.N = new GlowTouchDownEvent(b);
					// board is assigned only after N is attached, so until then the null checks in
					// onAction and onRender skip the preview.
					board = b;
				}
			};
			loadThread = new Thread(runnable);
			loadThread.start();
		}
	}

	@Override
	public void build() {
		playButton = new TextButton(R.string.res_play);
		playButton.setTextSize(WordsApp.scaleInt(80));
		moreGamesButton = new TextButton(R.string.res_more_games);
		moreGamesButton.setTextSize(WordsApp.scaleInt(50));
		playButton.setY(WordsApp.scaleInt(460));
		moreGamesButton.setY(WordsApp.scaleInt(535));
		titleLabel = new Title("单词接龙");
		int cellSize = WordsApp.scaleInt(84);
		// w is one cell plus one of five equal gaps left when four cells span the width. For
		// example, width 720 and cell 84 give (720-336)/5 = 76 and w = 160, so the toggle x is 320
		// minus 20 scaled units.
		int w = (Display2.screenWidth() - 4 * cellSize) / 5 + cellSize;
		modeToggle = new ToggleButton(Colors.hardMode ? ToggleButton.ON_IMAGE : ToggleButton.OFF_IMAGE);
		modeToggle.setX(w * 2 - WordsApp.scaleInt(20));
		modeToggle.setY(WordsApp.scaleInt(620));
		super.build();
	}

	@Override
	public void onBack() {
		WordsApp.onEvent("Home/BackButton");
		WordsApp.switchScreenAnimated(WordsApp.quitScreen, true);
	}

	@Override
	public void onAction() {
		playButton.onAction();
		moreGamesButton.onAction();
		modeToggle.onAction();
		if (board != null) {
			board.onAction();
			if (board.finished) {
				board = Packs.loadRandomPack();
				board.N = new GlowTouchDownEvent(board);
			}
		}
		if (playButton.pressed) {
			WordsApp.onEvent("Home/Play");
			WordsApp.switchScreen(WordsApp.selectLevelScreen);
		} else if (moreGamesButton.pressed) {
			ActivityHelper.openUrl(Display2.moreGamesUrl());
			WordsApp.initEngine();
		} else if (modeToggle.pressed) {
			// Flipping the mode saves the preference, clears the level-select choice with -1 and
			// rebuilds this screen so the toggle image matches the new mode.
			Colors.hardMode = !Colors.hardMode;
			Colors.savePrefs();
			WordsApp.selectLevelScreen.selectLevel(-1);
			build();
		}
	}

	@Override
	public void onRender() {
		if (board != null) {
			// The preview is moved up 12 scaled units, then scaled to 57% about the point
			// (width/2, width/2) inside a save/restore pair, so the widgets after it draw
			// unscaled.
			Matrix matrix = new Matrix();
			matrix.setTranslate(0, -WordsApp.scaleInt(12));
			float center = Display2.screenWidth() / 2f;
			matrix.postScale(0.57f, 0.57f, center, center);
			Display2.canvas.save();
			Display2.canvas.concat(matrix);
			board.onRender();
			// A failing restore is printed and ignored, so the frame still draws the widgets.
			try {
				Display2.canvas.restore();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		titleLabel.onRender();
		playButton.onRender();
		moreGamesButton.onRender();
		modeToggle.onRender();
	}
}
