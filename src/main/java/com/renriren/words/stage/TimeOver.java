/*
 * Shows the time-over result screen. `init` saves progress, resets the current pack to item 0 and
 * prepares the game board, so that retry can switch straight to the game. It then builds a title,
 * a retry button, a score label and a spinner. `onEnter` sets `startTime`, which `init` clears.
 * `onAction` moves the spinner's orbit across the screen for one second while `startTime` is
 * non-zero, so the animation needs `onEnter` to run after `init`.
 */
package com.renriren.words.stage;

import android.graphics.Color;
import android.graphics.Paint;
import android.os.SystemClock;

import com.renriren.engine.Display2;
import com.renriren.words.R;
import com.renriren.words.WordsApp;
import com.renriren.words.game.Packs;

import h8.EngineBootstrap;
import h8.Log2;

import i8.Spinner;

import k8.TextButton;
import k8.Title;

import com.renriren.engine.BaseStage;
import s7.ScoreLabel;

import ads.AdLoader;

public class TimeOver extends BaseStage {

	public static final Paint titlePaint = new Paint();

	public static final Paint timerPaint;

	public Title titleLabel;
	public ScoreLabel scoreLabel;
	public TextButton retryButton;

	/**
	 * Read by `init` for the score text, so it has to be set before `init` runs.
	 */
	public int wordsSolved = 0;
	public String timeText = "0:00";

	public Spinner spinner;
	public int spinnerSize = WordsApp.scaleInt(96);

	/**
	 * Copied from `Packs.getLevel()`; any non-zero value adds a second spinner dot.
	 */
	public int bonusEnabled = 0;

	static {
		// Shared paints, configured once when the class loads.
		titlePaint.setTextSize(WordsApp.scaleInt(50));
		titlePaint.setTextAlign(Paint.Align.CENTER);

		timerPaint = new Paint();
		timerPaint.setTextSize(WordsApp.scaleInt(50));
		timerPaint.setTextAlign(Paint.Align.CENTER);
		timerPaint.setColor(Color.WHITE);
		timerPaint.setStyle(Paint.Style.FILL_AND_STROKE);
		timerPaint.setStrokeWidth(WordsApp.scaleInt(2));
	}

	@Override
	public void onEnter() {
		super.onEnter();
		startTime = SystemClock.elapsedRealtime();
		AdLoader.show(Display2.adContainer, false);
	}

	@Override
	public void init() {

		bonusEnabled = Packs.getLevel();
		// Progress is saved before the pack is reset, and `saveLevel(0)` makes a retry start from
		// the first item.
		EngineBootstrap.saveProgress(Packs.lastTime, Packs.subLevel);

		Packs.setDifficultyAndTime(Packs.difficulty, Packs.lastTime);
		Packs.saveLevel(0);

		WordsApp.inGameScreen.reset();
		WordsApp.inGameScreen.initBoard();

		titleLabel = new Title(R.string.res_time_over);
		titleLabel.setTopMargin(WordsApp.scaleInt(90));

		retryButton = new TextButton(R.string.res_retry);
		retryButton.setY(Display2.getHeight() - retryButton.getHeight() - WordsApp.scaleInt(10));

		// スコアのラベルの生成
		scoreLabel = new ScoreLabel();
		// For example, 12 solved with 40 available gives "12 <words> / 40"; the total is left out
		// when the count is not positive.
		String text = String.valueOf(wordsSolved) + " " +
				Display2.getString(R.string.res_number_of_words);
		int wordNum = EngineBootstrap.countWords(Packs.lastTime);
		if (wordNum > 0) {
			text += " / " + wordNum;
		}
		scoreLabel.setText(text);
		scoreLabel.setHeight(WordsApp.scaleInt(100));
		scoreLabel.setWidth(Display2.getWidth());
		scoreLabel.setX(0);
		scoreLabel.setY(retryButton.getY() - WordsApp.scaleInt(100));
		scoreLabel.setColor(Color.BLACK);
		scoreLabel.setAlign((byte) 0);
		scoreLabel.setVerticalAlign((byte) 0);
		scoreLabel.setFontSize(WordsApp.scaleInt(50));

		startTime = 0;
		spinner = new Spinner(spinnerSize);
		spinner.paint = new Paint();
		spinner.paint.setStrokeWidth(spinnerSize / 4);
		// A random value from 0 to 359 is passed as the colour's first argument.
		spinner.paint.setColor(WordsApp.toColor(Log2.random.nextInt(360), 0.85f));
		spinner.paint.setStyle(Paint.Style.STROKE);
		spinner.paint.setStrokeCap(Paint.Cap.ROUND);
		spinner.paint.setStrokeJoin(Paint.Join.ROUND);
		// The first dot starts left of the screen edge; both dots sit 200 scaled units above the
		// bottom.
		spinner.addDot(-WordsApp.scaleInt(100) - spinnerSize / 2, Display2.getHeight() -
				WordsApp.scaleInt(200), true);

		if (bonusEnabled != 0) {
			spinner.addDot(WordsApp.scaleInt(100) - spinnerSize / 2, Display2.getHeight() -
					WordsApp.scaleInt(200), true);
		}

		super.init();
	}

	@Override
	public void onBack() {
		WordsApp.onEvent("TimeAttack/BackButton");
		// Returns to the level-selection screen.
		WordsApp.switchScreenAnimated(WordsApp.selectLevelScreen, true);
	}

	public long startTime;

	@Override
	public void onAction() {
		titleLabel.onAction();
		retryButton.onAction();
		scoreLabel.onAction();

		// リトライボタンでゲーム画面へ
		if (retryButton.clicked) {
			WordsApp.onEvent("GoodJob/Next");
			WordsApp.switchScreen(WordsApp.inGameScreen);
		}

		if (spinner != null && startTime != 0) {
			// Elapsed seconds clamped to the range 0 to 1: after 500 ms the orbit is at `100 +
			// (width / 2 - 30) * 0.5` scaled units. Once one second has passed, `startTime` is
			// cleared, so the frame at ratio 1 is the last update.
			float ratio = (SystemClock.elapsedRealtime() - startTime) / 1000.0f;
			if (ratio > 1) {
				startTime = 0;
			}
			ratio = Math.min(Math.max(ratio, 0.0f), 1.0f);

			spinner.moving = true;
			spinner.orbitX = WordsApp.scaleInt(100) + (Display2.getWidth() / 2 - WordsApp.scaleInt(30)) *
					ratio;
			spinner.orbitY = Display2.getHeight() - WordsApp.scaleInt(200) + spinnerSize / 2;
		}

	}

	@Override
	public void onRender() {
		// The spinner is drawn first so that the labels and button appear over it.
		spinner.onRender();
		titleLabel.onRender();
		retryButton.onRender();
		scoreLabel.onRender();
	}
}
