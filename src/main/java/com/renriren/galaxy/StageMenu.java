/*
 * Title menu stage that holds a main menu and a quit confirmation. On entry it resets menu state
 * and starts the menu music; button presses lead to the next stage, the store or exit. The back
 * key swaps between the two menus. fromOptions, set by StageMode and StageOptions, gives the main
 * menu's optionsSide on entry.
 */
package com.renriren.galaxy;

import com.renriren.engine.Display2;

import utils.ActivityHelper;

import com.renriren.engine.BaseStage;

public final class StageMenu extends BaseStage {
   
    public MainMenu mainMenu = new MainMenu();
    public QuitMenu secondMenu = new QuitMenu();
    
    public static boolean fromOptions;

	@Override
	public boolean isPlayStage() {
		return false;
	}

	@Override
	public void onBack() {
		// With the main menu up, back swaps in the quit menu and shows dialog 0; otherwise it
		// restores the main menu and clears GameState.exiting.
		if (mainMenu.shown) {
			mainMenu.optionsSide = true;
			mainMenu.hide();
			secondMenu.show();
			showDialog(0);
		} else {
			if (mainMenu != null)
				mainMenu.show();
			if (secondMenu != null)
				secondMenu.hide();
			GameState.exiting = false;
		}
	}
	
	@Override
	public void onLeave() {
		mainMenu.reset();
	}
	
	@Override
	public void onAction() { 
		GameState.updateBackground();
		
		// The quit menu is checked first: confirm exits, and cancel brings the main menu back.
		secondMenu.onAction();
		if (secondMenu.confirmButton.clicked) {
			GameState.exit();
		}
		if (secondMenu.cancelButton.clicked) {
			mainMenu.show();
			secondMenu.hide();
			GameState.exiting = false;
		}
		
		mainMenu.onAction();
		if (mainMenu.playButton.clicked) {
			StageMode.modeSelected = false;
			mainMenu.optionsSide = false;
			GameState.nextStage = 3;
			mainMenu.hide();
		}
		if (mainMenu.moreButton.clicked) {
			ActivityHelper.openStore(Display2.getActivity());
			GameState.exit();
		}
		if (mainMenu.optionsButton.clicked) {
			mainMenu.optionsSide = true;
			GameState.nextStage = 6;
			mainMenu.hide();			
		}
	}

	@Override
	public void onEnter() {
		GameState.backgroundOffset = 0;
		GameState.nextStage = -1;
		GameState.exiting = false;
		GameState.resetMenu();
		GameState.initMenu();
		mainMenu.init();
		mainMenu.optionsSide = fromOptions;
		mainMenu.show();
		if (GameState.menuMusic != null && !GameState.menuMusic.isPlaying()) {
			GameState.menuMusic.play();
		}
		secondMenu.init();
	}
	
	@Override
	public void onRender() {
		GameState.renderBackground();
		mainMenu.onRender();
		secondMenu.onRender();
	}
}
