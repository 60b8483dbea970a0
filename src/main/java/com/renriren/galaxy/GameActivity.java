/*
 * Extends the engine activity so that it loads saved data on creation. It also pauses whichever
 * game music is playing when the activity pauses, and restarts the matching track on resume.
 */
package com.renriren.galaxy;

import android.os.Bundle;

import com.renriren.engine.Display2;

public final class GameActivity extends com.renriren.engine.GameActivity {

	public final void pauseAudio() {
		if (GameState.menuMusic != null && GameState.menuMusic.isPlaying()) {
			GameState.menuMusic.pause();
		}
		
		if (GameState.playMusic != null && GameState.playMusic.isPlaying()) {
			GameState.playMusic.pause();
		}
	}
	
	public final void resumeAudio() {
		// With no current stage yet, there is nothing to resume.
		if (Display2.getCurrentStage() == null) {
			return;
		}
		
		// A StagePlay stage resumes playMusic and any other stage resumes menuMusic, so only one
		// track restarts.
		if (Display2.getCurrentStage() instanceof StagePlay) {
			if (GameState.playMusic != null && !GameState.playMusic.isPlaying()) {
				GameState.playMusic.play();
			}
		} else {
			if (GameState.menuMusic != null && !GameState.menuMusic.isPlaying()) {
				GameState.menuMusic.play();
			}
		}
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		SaveData.load(this);
	}
	
	@Override
	public void onPause() {
		super.onPause();
		pauseAudio();
	}
	
	@Override
	public void onResume() {
		super.onResume();
		resumeAudio();
	}
	
}
