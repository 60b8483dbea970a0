/*
 * Screen shown after a pack's last level. build records progress by bumping playCount and the
 * saved level, re-selects an entry on the level-select screen and loads the next board. It then
 * stacks a title and three text buttons above the bottom edge. Each frame onAction polls all
 * buttons, and the first pressed one in the order next, rate, share decides the action. Back and
 * next both return to level select.
 */
package com.renriren.words.stage;

import com.renriren.engine.Display2;
import com.renriren.words.R;
import com.renriren.words.WordsApp;
import com.renriren.words.game.Packs;

import h8.EngineBootstrap;

import k8.TextButton;
import k8.Title;

import com.renriren.engine.BaseStage;
import com.renriren.engine.MenuButton;

public class EndWorld extends BaseStage {

	public Title titleLabel;
	public MenuButton nextPackButton;
	public MenuButton rateButton;
	public MenuButton shareButton;

	@Override
	public void onEnter() {
		super.onEnter();
	}

	@Override
	public void build() {
		EngineBootstrap.playCount++;
		// The progress bookkeeping lives in build, so each call to build raises playCount and the
		// saved level by one more.
		Packs.saveLevel(Packs.getLevel() + 1);
		WordsApp.selectLevelScreen.reset();
		// The selected index is difficulty times the level count plus the world; for example,
		// difficulty 1 with count 10 and world 3 selects entry 13.
		WordsApp.selectLevelScreen.selectLevel(Packs.difficulty * Packs.getCurrentLevelCount() + Packs.getWorld());
		WordsApp.inGameScreen.initBoard();
		titleLabel = new Title(R.string.res_end_pack_title);
		shareButton = new TextButton(R.string.res_share_title);
		rateButton = new TextButton(R.string.res_rateme);
		nextPackButton = new TextButton(R.string.res_next_pack);
		// The buttons stack upward 100 scaled units apart: next at 220 above the bottom, rate at
		// 320, share at 420.
		nextPackButton.setY(Display2.screenHeight() - WordsApp.scaleInt(220));
		rateButton.setY(Display2.screenHeight() - WordsApp.scaleInt(320));
		shareButton.setY(Display2.screenHeight() - WordsApp.scaleInt(420));
		super.build();
	}

	@Override
	public void onBack() {
		WordsApp.onEvent("EndWorld/BackButton");
		WordsApp.switchScreen(WordsApp.selectLevelScreen);
	}

	@Override
	public void onAction() {
		titleLabel.onAction();
		shareButton.onAction();
		rateButton.onAction();
		nextPackButton.onAction();
		if (nextPackButton.pressed) {
			WordsApp.onEvent("EndWorld/Next");
			WordsApp.switchScreen(WordsApp.selectLevelScreen);
		} else if (rateButton.pressed) {
			WordsApp.onEvent("EndWorld/Rate");
			WordsApp.setDefaultName();
		} else if (shareButton.pressed) {
			WordsApp.onEvent("EndWorld/Share");
			WordsApp.onStart();
		}
	}

	@Override
	public void onRender() {
		titleLabel.onRender();
		shareButton.onRender();
		rateButton.onRender();
		nextPackButton.onRender();
	}

}
