/*
 * Menu stage for picking a game mode. Challenge always proceeds. Arcade and time attack show a
 * lock toast while GameState.progress is under 10 and GameState.unlocked is 0. A forward choice
 * sets modeMenu.deepTransition true before hiding the menu and back sets it false. On entry it
 * takes modeSelected, which StageDifficulty and StagePack set true on back and StageMenu sets
 * false on play.
 */
package com.renriren.galaxy;

import android.widget.Toast;

import com.renriren.engine.Display2;

import com.renriren.engine.BaseStage;

public final class StageMode extends BaseStage {
    
    public ModeMenu modeMenu = new ModeMenu();
    
    public static boolean modeSelected;

	@Override
	public boolean isPlayStage() {
		return false;
	}

	@Override
	public void onBack() {
		StageMenu.fromOptions = false;
		GameState.nextStage = 1;
		modeMenu.deepTransition = false;
		modeMenu.hide();
	}
	
	@Override
	public void onLeave() {
		modeMenu.reset();
	}

	@Override
	public void onEnter() {
		GameState.enterMenuStage();
		modeMenu.init();
		modeMenu.deepTransition = modeSelected;
		modeMenu.show();
		GameState.nextStage = -1;
		GameState.exiting = false;
	}

	@Override
	public void onDialog(int index) {
		// Index 0 is the arcade lock message and index 1 the time attack one, matching the
		// showDialog calls in onAction.
		if (index == 0) {
			Toast.makeText(Display2.getActivity(), R.string.res_locked_arcade, Toast.LENGTH_SHORT).show();
		} else if (index == 1) {
			Toast.makeText(Display2.getActivity(), R.string.res_locked_timeattack, Toast.LENGTH_SHORT).show();
		}
	}
	
	@Override
	public void onAction() {
		GameState.updateBackground();
		modeMenu.onAction();
		if (modeMenu.challengeButton.clicked) {
			GameState.nextStage = 5;
			modeMenu.deepTransition = true;
			modeMenu.hide();
		}
		if (modeMenu.arcadeButton.clicked) {
			// For example, progress 9 with unlocked 0 shows the lock, while progress 10 or any
			// nonzero unlocked lets the choice through.
			if (GameState.progress < 10 && GameState.unlocked == 0) {
				showDialog(0);
			} else {
				GameState.nextStage = 4;
				modeMenu.deepTransition = true;
				modeMenu.hide();
			}
		}
		if (modeMenu.timeAttackButton.clicked) {
			if (GameState.progress < 10 && GameState.unlocked == 0) {
				showDialog(1);
			} else {
				StagePlay.mode = EnumGameMode.TIMEATTACK;
				GameState.nextStage = 2;
				modeMenu.deepTransition = true;
		    	modeMenu.hide();
			}
		}
	}
 
	@Override
	public void onRender() {
		GameState.renderBackground();
		modeMenu.onRender();
	}
}
