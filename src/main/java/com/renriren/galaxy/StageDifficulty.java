/*
 * Menu stage that sets arcade mode on entry and lets the player pick a difficulty. A pick stores
 * it in StagePlay.difficulty, sets GameState.nextStage to 2 and hides the menu. Back sets
 * nextStage to 3, with StageMode.modeSelected true.
 */
package com.renriren.galaxy;

import com.renriren.engine.BaseStage;

public final class StageDifficulty extends BaseStage {
	
	public DifficultyMenu menu = new DifficultyMenu();
	
	@Override
	public boolean isPlayStage() {
		return false;
	}
	
	@Override
	public void onLeave() {
		menu.reset();
	}
	
	@Override
	public void onAction() {
		GameState.updateBackground();
		
		menu.onAction();
		if (menu.easyButton.clicked) {
			StagePlay.difficulty = EnumDifficulty.EASY;
			GameState.nextStage = 2;
			menu.hide();
		}
		
		if (menu.mediumButton.clicked) {
			StagePlay.difficulty = EnumDifficulty.MEDIUM;
			GameState.nextStage = 2;
			menu.hide();
		}
		
		if (menu.hardButton.clicked) {
			StagePlay.difficulty = EnumDifficulty.HARD;
			GameState.nextStage = 2;
	    	menu.hide();
		}
	}
	
	@Override
	public void onEnter() {
		GameState.enterMenuStage();
		menu.init();
		menu.show();
		GameState.nextStage = -1;
		GameState.exiting = false;
		// Set on every entry, so picks made here go with ARCADE mode.
		StagePlay.mode = EnumGameMode.ARCADE;
	}

	@Override
	public void onBack() {
		StageMode.modeSelected = true;
		GameState.nextStage = 3;
		menu.hide();
	}
	
	@Override
	public void onRender() {
		GameState.renderBackground();
		menu.onRender();
	}
}
