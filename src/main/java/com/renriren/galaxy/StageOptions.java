/*
 * Options stage that toggles music, sound, vibration and help through paired off and on buttons.
 * Each press swaps the images of both buttons in the pair and then updates the setting. Help is
 * saved at once, and everything is saved again on leave. Back, from either the key or the back
 * button, sets StageMenu.fromOptions and nextStage 1 and hides the menu.
 */
package com.renriren.galaxy;

import com.renriren.engine.Display2;

import com.renriren.engine.BaseStage;

public final class StageOptions extends BaseStage {

	public GlowTouchDownEvent optionsMenu = new GlowTouchDownEvent();
	
	@Override
	public void onLeave() {
		// Saves on each leave; the menu is then reset for the next entry.
		SaveData.save(Display2.getActivity());
		optionsMenu.reset();
	}
	
	@Override
	public boolean isPlayStage() {
		return false;	
	}

	@Override
	public void onBack() {
		StageMenu.fromOptions = true;
		GameState.nextStage = 1;
		optionsMenu.hide();
	}

	@Override
	public void onEnter() {
		GameState.enterMenuStage();
		optionsMenu.init();
		optionsMenu.show();
		GameState.nextStage = -1;
		GameState.exiting = false;
	}
	
	@Override
	public void onDialog(int index) {
		// Only index 0 is handled; it resets the saved progress through SaveData.
		if (index == 0) {
			SaveData.resetProgress(Display2.getActivity());
		}
	}
	
	@Override
	public void onAction() { 
		GameState.updateBackground();
	
		optionsMenu.onAction();
		// Turning music off also stops the menu music if it is playing; the setting changes after
		// the stop.
		if (optionsMenu.musicOffButton.clicked) {
			// Every off press sets images 49 and 46 and every on press sets 48 and 47, on the off
			// and on buttons in that order.
			optionsMenu.musicOffButton.setImages(Display2.getImage(49), null, null, null);
			optionsMenu.musicOnButton.setImages(Display2.getImage(46), null, null, null);
			if (GameState.menuMusic != null && GameState.menuMusic.isPlaying()) {
				GameState.menuMusic.stop();
			}
			Display2.setMusicEnabled(false);
		}
		if (optionsMenu.musicOnButton.clicked) {
			optionsMenu.musicOffButton.setImages(Display2.getImage(48), null, null, null);
			// Music is enabled before play is called, so playback starts with the setting already
			// on.
			optionsMenu.musicOnButton.setImages(Display2.getImage(47), null, null, null);
			Display2.setMusicEnabled(true);
			if (GameState.menuMusic != null && !GameState.menuMusic.isPlaying()) {
				GameState.menuMusic.play();
			}
		}
		if (optionsMenu.soundOffButton.clicked) {
			optionsMenu.soundOffButton.setImages(Display2.getImage(49), null, null, null);
			optionsMenu.soundOnButton.setImages(Display2.getImage(46), null, null, null);
			Display2.setSoundEnabled(false);
		}
		if (optionsMenu.soundOnButton.clicked) {
			optionsMenu.soundOffButton.setImages(Display2.getImage(48), null, null, null);
			optionsMenu.soundOnButton.setImages(Display2.getImage(47), null, null, null);
			Display2.setSoundEnabled(true);
		}
		if (optionsMenu.vibrationOffButton.clicked) {
			optionsMenu.vibrationOffButton.setImages(Display2.getImage(49), null, null, null);
			optionsMenu.vibrationOnButton.setImages(Display2.getImage(46), null, null, null);
			Display2.setVibrationEnabled(false);
		}
		if (optionsMenu.vibrationOnButton.clicked) {
			optionsMenu.vibrationOffButton.setImages(Display2.getImage(48), null, null, null);
			optionsMenu.vibrationOnButton.setImages(Display2.getImage(47), null, null, null);
			Display2.setVibrationEnabled(true);
		}
		// Help is a SaveData field, so unlike the Display2 toggles it is saved right away.
		if (optionsMenu.helpOffButton.clicked) {
			optionsMenu.helpOffButton.setImages(Display2.getImage(49), null, null, null);
			optionsMenu.helpOnButton.setImages(Display2.getImage(46), null, null, null);
			SaveData.helpEnabled = false;
			SaveData.save(Display2.getActivity());
		}
		if (optionsMenu.helpOnButton.clicked) {
			optionsMenu.helpOffButton.setImages(Display2.getImage(48), null, null, null);
			optionsMenu.helpOnButton.setImages(Display2.getImage(47), null, null, null);
			SaveData.helpEnabled = true;
			SaveData.save(Display2.getActivity());		
		}
		// The on-screen back button takes the same path as the back key.
		if (optionsMenu.backButton.clicked) {
			onBack();
		}
	}

	@Override
	public void onRender() {
		GameState.renderBackground();
		optionsMenu.onRender();
	}
}
