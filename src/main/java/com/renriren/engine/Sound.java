/*
 * Wraps one prepared MediaPlayer per sound. play first checks Display2's music or sound setting;
 * effects rewind to the start on each play, while music resumes where it paused. If loading fails,
 * player stays null and every call only updates playing.
 */
package com.renriren.engine;

import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;

/**
 * A sound of the game's index table, read from the asset "<folder>/<index>.wav". Music loops and
 * follows the music setting; effects follow the sound setting.
 */
public final class Sound {
	private final boolean music;
	private MediaPlayer player;
	private boolean playing;

	public Sound(int index, boolean music) {
		this.music = music;
		// A missing asset or a failed prepare ends here with player null instead of throwing.
		try (AssetFileDescriptor fd = Display2.getContext().getAssets().openFd(Display2.imageFolder + "/" + index + ".wav")) {
			MediaPlayer p = new MediaPlayer();
			p.setDataSource(fd.getFileDescriptor(), fd.getStartOffset(), fd.getLength());
			p.setLooping(music);
			p.prepare();
			player = p;
		} catch (Exception e) {
			player = null;
		}
	}

	public boolean isPlaying() {
		return playing;
	}

	public void play() {
		if (music ? !Display2.isMusicEnabled() : !Display2.isSoundEnabled()) return;
		// Only music sets playing, so an effect always reports false.
		playing = music;
		try {
			if (player != null) {
				if (!music) player.seekTo(0);
				player.start();
			}
		} catch (Exception ignored) {
		}
	}

	public void pause() {
		playing = false;
		try {
			if (player != null && player.isPlaying()) player.pause();
		} catch (Exception ignored) {
		}
	}

	public void stop() {
		pause();
		try {
			// Rewinding after the pause makes the next play of music start from the beginning.
			if (player != null) player.seekTo(0);
		} catch (Exception ignored) {
		}
	}
}
