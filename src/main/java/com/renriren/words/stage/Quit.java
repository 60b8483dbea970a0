/*
 * Exit confirmation reached from Home's back action, showing a title and a yes/no pair side by
 * side above the bottom edge. Yes calls WordsApp.initEngine, while no and the back key both return
 * to Home.
 */
package com.renriren.words.stage;

import com.renriren.engine.Display2;
import com.renriren.words.R;
import com.renriren.words.WordsApp;

import k8.TextButton;
import k8.Title;

import com.renriren.engine.BaseStage;

public class Quit extends BaseStage {

	public Title titleLabel;
	public TextButton yesButton;
	public TextButton noButton;

	@Override
	public void onEnter() {
		super.onEnter();
	}

	@Override
	public void build() {
		titleLabel = new Title(R.string.res_quit);
		yesButton = new TextButton(R.string.res_yes);
		noButton = new TextButton(R.string.res_no);
		// Yes fills the left half from 30 scaled units in and no starts at the middle, each half
		// the width less 30.
		yesButton.setWidth(Display2.screenWidth() / 2 - WordsApp.scaleInt(30));
		noButton.setWidth(Display2.screenWidth() / 2 - WordsApp.scaleInt(30));
		yesButton.setX(WordsApp.scaleInt(30));
		noButton.setX(Display2.screenWidth() / 2);
		yesButton.setY(Display2.screenHeight() - yesButton.height() - WordsApp.scaleInt(80));
		noButton.setY(Display2.screenHeight() - noButton.height() - WordsApp.scaleInt(80));
		noButton.setAlignment((byte) 2);
		yesButton.setAlignment((byte) 1);
		// The smaller of the two fitted sizes keeps both labels the same size.
		float minSize = Math.min(noButton.fitTextSize(), yesButton.fitTextSize());
		noButton.setTextSize(minSize);
		yesButton.setTextSize(minSize);
		super.build();
	}

	@Override
	public void onBack() {
		WordsApp.onEvent("Quit/BackButton");
		WordsApp.switchScreen(WordsApp.homeScreen);
	}

	@Override
	public void onAction() {
		yesButton.onAction();
		noButton.onAction();
		// Both presses are checked independently each frame.
		if (yesButton.pressed) {
			WordsApp.onEvent("Quit/Yes");
			WordsApp.initEngine();
		}
		if (noButton.pressed) {
			WordsApp.onEvent("Quit/No");
			WordsApp.switchScreen(WordsApp.homeScreen);
		}
	}

	@Override
	public void onRender() {
		titleLabel.onRender();
		yesButton.onRender();
		noButton.onRender();
	}
}
