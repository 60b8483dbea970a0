/*
 * Level-complete screen between regular levels. build records progress, loads the next board and
 * lays out a title, a next button in the right half, a time label in the left half and a spinner
 * sprite. onEnter stamps startTime, and onAction then slides the spinner for one second from the
 * current level number on the left to the next number on the right. After that second it clears
 * startTime, which stops the animation. InGame fills timeText before switching here, and the next
 * button goes back to InGame.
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

import k8.Colors;
import k8.TextButton;
import k8.Title;

import com.renriren.engine.BaseStage;
import com.renriren.engine.MenuButton;
import s7.ScoreLabel;

import ads.AdLoader;

public class GoodJob extends BaseStage {
	/**
	 * Both paints share size and centre alignment; onRender draws each number first with the white
	 * stroked paint and then with textPaint over it, so the text gets an outline.
	 */
	public static final Paint textPaint = new Paint();
	static {
		textPaint.setTextSize(WordsApp.scaleInt(50));
		textPaint.setTextAlign(Paint.Align.CENTER);
	}
	public static final Paint strokePaint = new Paint();
	static {
		strokePaint.setTextSize(WordsApp.scaleInt(50));
		strokePaint.setTextAlign(Paint.Align.CENTER);
		strokePaint.setColor(Color.WHITE);
		strokePaint.setStyle(Paint.Style.FILL_AND_STROKE);
		strokePaint.setStrokeWidth(WordsApp.scaleInt(2));
	}
	public Title titleLabel;
	public MenuButton nextLevelButton;
	public ScoreLabel timeLabel;
	/**
	 * The formatted solve time, written by InGame when a board is finished; build copies it into
	 * timeLabel once, so a later change shows only after the next build.
	 */
	public String timeText = "0:00";
	public Spinner ballSprite;
	public int ballSize = WordsApp.scaleInt(96);
	/**
	 * Zero means no animation: build clears it, onEnter sets it to the current clock, and onAction
	 * clears it again once a second has passed.
	 */
	public long startTime;

	@Override
	public void onEnter() {
		super.onEnter();
		startTime = SystemClock.elapsedRealtime();
		AdLoader.loadBanner(Display2.activity, false);
	}

	@Override
	public void build() {
		// In random mode this subtracts the finished board's elapsed time from Packs.startTime,
		// matching how InGame shows startTime minus elapsed in that mode.
		if (Packs.randomMode)
			Packs.startTime -= WordsApp.inGameScreen.timer.elapsed;
		EngineBootstrap.playCount++;
		Packs.saveLevel(Packs.getLevel() + 1);
		WordsApp.inGameScreen.initBoard();
		titleLabel = new Title(R.string.res_win_level);
		nextLevelButton = new TextButton(R.string.res_next_level);
		nextLevelButton.setWidth(Display2.screenWidth() / 2);
		// Half the screen wide and placed at x equal to half the width, so the button fills the
		// right half, 10 scaled units above the bottom.
		nextLevelButton.setX(Display2.screenWidth() / 2);
		nextLevelButton.setY(Display2.screenHeight() - nextLevelButton.height() - WordsApp.scaleInt(10));
		nextLevelButton.getAnchor().setSide((byte) 2);

		timeLabel = new ScoreLabel();
		timeLabel.setText(Display2.getString(R.string.res_time) + " " + timeText);
		timeLabel.setHeight(WordsApp.scaleInt(100));
		timeLabel.setWidth(Display2.screenWidth() / 2);
		timeLabel.setX(0);
		// The time label covers the left half, with its top at the button's bottom edge.
		timeLabel.setY(nextLevelButton.bottom());
		timeLabel.setColor(Colors.text);
		timeLabel.setHorizontalAlign((byte) 0);
		timeLabel.setVerticalAlign((byte) 0);
		timeLabel.setTextSize(WordsApp.scaleInt(40));

		startTime = 0;
		ballSprite = new Spinner(ballSize);
		ballSprite.paint = new Paint();
		ballSprite.paint.setStrokeWidth(ballSize / 4);
		ballSprite.paint.setColor(WordsApp.toColor(Log2.random.nextInt(360), 0.85f));
		ballSprite.paint.setStyle(Paint.Style.STROKE);
		ballSprite.paint.setStrokeCap(Paint.Cap.ROUND);
		ballSprite.paint.setStrokeJoin(Paint.Join.ROUND);
		ballSprite.setTarget(-WordsApp.scaleInt(100) - ballSize / 2, Display2.screenHeight() - WordsApp.scaleInt(200), true);
		ballSprite.setTarget(WordsApp.scaleInt(100) - ballSize / 2, Display2.screenHeight() - WordsApp.scaleInt(200), true);
		super.build();
	}

	@Override
	public void onBack() {
		WordsApp.onEvent("GoodJob/BackButton");
		WordsApp.switchScreenAnimated(WordsApp.selectLevelScreen, true);
	}

	@Override
	public void onAction() {
		titleLabel.onAction();
		nextLevelButton.onAction();
		timeLabel.onAction();
		if (nextLevelButton.pressed) {
			WordsApp.onEvent("GoodJob/Next");
			WordsApp.switchScreen(WordsApp.inGameScreen);
		}
		if (ballSprite != null && startTime != 0) {
			// alpha is the number of seconds since onEnter; once it passes 1, the animation ends
			// by clearing startTime and resetting the sprite at the right end (width minus 100
			// scaled minus half the ball).
			float alpha = (SystemClock.elapsedRealtime() - startTime) / 1000f;
			if (alpha > 1) {
				startTime = 0;
				ballSprite.reset(Display2.screenWidth() - WordsApp.scaleInt(100) - ballSize / 2, Display2.screenHeight() - WordsApp.scaleInt(200));
			}
			// Clamping keeps a late frame at the end point; for example, at 1.3 s alpha becomes 1
			// and x = 100 + (width - 200) = width - 100 scaled.
			alpha = Math.min(Math.max(alpha, 0), 1);
			ballSprite.animating = true;
			ballSprite.x = WordsApp.scaleInt(100) + (Display2.screenWidth() - WordsApp.scaleInt(200)) * alpha;
			ballSprite.y = (ballSize) / 2 + Display2.screenHeight() - WordsApp.scaleInt(200);
		}
	}

	@Override
	public void onRender() {
		titleLabel.onRender();
		nextLevelButton.onRender();
		timeLabel.onRender();
		if (ballSprite != null)
			ballSprite.onRender();
		// The numbers sit at the two ends of the spinner's path: Packs.getLevel() at x = 100
		// scaled and one more than it at width minus 100, each three quarters of a ball below the
		// path line.
		Display2.drawText("" + Packs.getLevel(), WordsApp.scaleInt(100), Display2.screenHeight() - WordsApp.scaleInt(200) + ballSize * 3 / 4, strokePaint);
		Display2.drawText("" + Packs.getLevel(), WordsApp.scaleInt(100), Display2.screenHeight() - WordsApp.scaleInt(200) + ballSize * 3 / 4, textPaint);
		Display2.drawText("" + (Packs.getLevel() + 1), Display2.screenWidth() - WordsApp.scaleInt(100), Display2.screenHeight() - WordsApp.scaleInt(200) + ballSize * 3 / 4, strokePaint);
		Display2.drawText("" + (Packs.getLevel() + 1), Display2.screenWidth() - WordsApp.scaleInt(100), Display2.screenHeight() - WordsApp.scaleInt(200) + ballSize * 3 / 4, textPaint);
	}

}
