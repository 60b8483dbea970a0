/*
 * Pause screen over a running level. onEnter loads a banner ad, and build lays out a title and two
 * half-width buttons on one row. onAction sends continue back to the game and quit to level
 * select. Back also returns to the game, through the animated switch with false.
 */
package com.renriren.words.stage;

import com.renriren.engine.Display2;
import com.renriren.words.R;
import com.renriren.words.WordsApp;

import k8.TextButton;
import k8.Title;

import com.renriren.engine.BaseStage;

import ads.AdLoader;

public class Pause extends BaseStage {

	public Title titleLabel;
	public TextButton continueButton;
	public TextButton quitButton;

	@Override
	public void onEnter() {
		AdLoader.loadBanner(Display2.activity, false);
		super.onEnter();
	}

	@Override
	public void build() {
		titleLabel = new Title(R.string.res_pause);
		continueButton = new TextButton(R.string.res_continue);
		continueButton.getAnchor().setSide((byte) 1);
		quitButton = new TextButton(R.string.res_quit_level);
		quitButton.getAnchor().setSide((byte) 2);
		// Each button is half the width less 30 scaled units: quit starts 30 from the left edge
		// and continue at the middle, both 80 scaled units above the bottom.
		continueButton.setWidth(Display2.screenWidth() / 2 - WordsApp.scaleInt(30));
		quitButton.setWidth(Display2.screenWidth() / 2 - WordsApp.scaleInt(30));
		continueButton.setX(Display2.screenWidth() / 2);
		quitButton.setX(WordsApp.scaleInt(30));
		continueButton.setY(Display2.screenHeight() - continueButton.height() - WordsApp.scaleInt(80));
		quitButton.setY(Display2.screenHeight() - quitButton.height() - WordsApp.scaleInt(80));
		continueButton.setAlignment((byte) 2);
		quitButton.setAlignment((byte) 1);
		// Both labels take the smaller of the two fitted sizes, so the pair shares one text size
		// that fits each button.
		float minSize = Math.min(continueButton.fitTextSize(), quitButton.fitTextSize());
		continueButton.setTextSize(minSize);
		quitButton.setTextSize(minSize);
		super.build();
	}

	@Override
	public void onBack() {
		WordsApp.onEvent("Pause/BackButton");
		WordsApp.switchScreenAnimated(WordsApp.inGameScreen, false);
	}

	@Override
	public void onAction() {
		continueButton.onAction();
		quitButton.onAction();

		// These are two separate checks, so if both buttons report pressed in one frame, the quit
		// switch runs after the continue switch.
		if (continueButton.pressed) {
			WordsApp.onEvent("Pause/Continue");
			WordsApp.switchScreen(WordsApp.inGameScreen);
		}
		if (quitButton.pressed) {
			WordsApp.onEvent("Pause/Exit");
			WordsApp.switchScreenAnimated(WordsApp.selectLevelScreen, true);
		}
	}

	@Override
	public void onRender() {
		titleLabel.onRender();
		continueButton.onRender();
		quitButton.onRender();
	}
}
