/*
 * Level selection stage that draws a full-screen image under packMenu. Once packMenu reports a
 * group and a level, a locked pick shows a toast and group 0 level 0 opens stage 7. Any other pick
 * fills StagePlay with the level, the group and CHALLENGE mode, and then opens stage 2.
 */
package com.renriren.galaxy;

import android.widget.Toast;

import com.renriren.engine.Display2;

import com.renriren.engine.BaseStage;
import com.renriren.galaxy.LevelLock;

public final class StagePack extends BaseStage {
	
	public GlowTouchMoveEvent packMenu = new GlowTouchMoveEvent();

	@Override
	public boolean isPlayStage() {
		return false;
	}
	
	@Override
	public void onBack() {
		StageMode.modeSelected = true;
    	// Back changes stage at once through Display2 instead of setting GameState.nextStage.
    	Display2.setStage(3);
	}

	@Override
	public void onEnter() {
		GameState.enterMenuStage();
		packMenu.reset();
	}

	@Override
	public void onDialog(int index) {
		if (index == 0) {
			Toast.makeText(Display2.getActivity(), R.string.res_level_locked, Toast.LENGTH_SHORT).show();
		}
	}
	
	@Override
	public void onRender() {
		Display2.drawImage(Display2.getImage(0), 0, 0, Display2.screenWidth, Display2.screenHeight);
		packMenu.onRender();
	}
	
	@Override
	public void onAction() {
		packMenu.onAction();

		if (packMenu.selectedGroup != -1 && packMenu.selectedLevel != -1) {
			if (!LevelLock.isUnlocked(packMenu.selectedGroup, packMenu.selectedLevel)) {
				showDialog(0);
			} else {
				if (packMenu.selectedGroup == 0 && packMenu.selectedLevel == 0) {
					Display2.setStage(7);
				} else {
					StagePlay.levelIndex = packMenu.selectedLevel;
					StagePlay.stageGroup = packMenu.selectedGroup;
					StagePlay.mode = EnumGameMode.CHALLENGE;
					Display2.setStage(2);
				}
			}
			// Clearing both to -1 means each pick is handled once, not again on the next frame.
			packMenu.selectedGroup = -1;
			packMenu.selectedLevel = -1;
		}
	}
}
