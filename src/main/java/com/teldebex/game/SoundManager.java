/*
 * Plays the background music and short sound effects through static Android players. init loads
 * the effects into a SoundPool and the looping theme into a MediaPlayer, and turns both off if
 * either load throws. playSound looks up a loaded effect by resource id and plays it at
 * GameSettings.alarmX volume. pauseMusic and resumeMusic toggle the theme and musicState. After
 * stopMusic or release frees a player, the matching calls do nothing until it is loaded again.
 */
package com.teldebex.game;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.os.SystemClock;

import com.zentalor.R;

import java.io.IOException;
import java.util.HashMap;

public class SoundManager {

	/** app上下文句柄 */
	private static Context context;

	/** 背景音乐播放对象 */
	private static MediaPlayer musicPlayer;

	// 背景音乐相关
	public static boolean musicEnabled = true;
	public static int musicState = -1; // 音乐播放状态：-1为暂停；1为播放 

	/** 特效播放池 */
	private static SoundPool soundPool;

	/** 特效序号到播放池中声音id的映射 */
	private static HashMap<Integer, Integer> soundIds;

	/** 最多播放的音效数量 */
	private static int maxStreams = 5;

	/** 是否打开音效播放 */
	public static boolean effectsEnabled = true;

	/** 以毫秒为单位记录下最后一次播放音效的时间 */
	private static long lastPlayTime = 0;
	
	/** 初始化 */
	public static void init(Context ctx) {
		context = ctx;
		try {
			loadSounds();
			loadMusic();
		} catch (Exception e) {
			musicEnabled = false;
			effectsEnabled = false;
		}
	}
	
	/** 载入背景音乐 */
	public static void loadMusic() {
		// MediaPlayer.create returns an already prepared player, or null. Stopping and preparing
		// it again leaves it ready for a later start() in resumeMusic.
		musicPlayer = MediaPlayer.create(context, R.raw.theme_music);
		try {
			if (musicPlayer != null) {
				musicPlayer.stop();
				musicPlayer.setLooping(true); 
				musicPlayer.prepare();
			} else {
				musicEnabled = false;
			}
		} catch (IllegalStateException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	/** 载入特效 */
	public static void loadSounds() {

		// ***** Create new SoundPool
		soundPool = new SoundPool(maxStreams, AudioManager.STREAM_MUSIC, 100);
		if (soundPool == null) {
			effectsEnabled = false;
			return;
		}

		// ***** Load sounds into pool
		soundIds = new HashMap<Integer, Integer>();

		int[] effects = {R.raw.alarm, R.raw.button, R.raw.button1, R.raw.move_stone, R.raw.suc1};
		for (int i = 0; i < effects.length; i++) {
			try {
				// Effects are kept by their resource id.
				int y = effects[i];
				// The map turns a resource id into the sample id that SoundPool.load returns,
				// which play needs. Loading runs asynchronously, so a sound played right after
				// init may not be ready yet.
				soundIds.put(y, soundPool.load(context, y, 1));
			} catch (Exception e) {
				e.printStackTrace();
				effectsEnabled = false;
				break;
			}
		}

	}
	
	/** 暂停播放背景音乐 */
	public static void pauseMusic(int time) {
		if (musicEnabled && musicPlayer != null) {
				musicPlayer.pause();
				musicState = -1;
		}
	}
	
	/** 播放音效 */
	public static void playSound(int n) {
		// n is a resource id; ids that were not loaded are ignored.
		if (effectsEnabled == false
				|| soundIds == null || soundPool == null || !soundIds.containsKey(n))
			return;

		// Plays are limited to one per millisecond of uptime, so a second call within the same
		// millisecond is dropped.
		long time = SystemClock.uptimeMillis() - lastPlayTime;
		if (time >= 1l) {
			soundPool.play(soundIds.get(n), GameSettings.alarmX, GameSettings.alarmX,
					1, 0, 1f);
			lastPlayTime = SystemClock.uptimeMillis();
		}
	}

	/** 停止播放背景音乐 */
	public static void stopMusic() {
		if (musicPlayer != null) {
			musicPlayer.stop();
			musicPlayer.release();
			musicPlayer = null;
		}
	}

	/** 释放所有资源 */
	public static void release() {
		if (soundPool != null) {
			soundPool.release();
			soundPool = null;
		}
		if (soundIds != null) {
			soundIds.clear();
			soundIds = null;
		}
	}

	/** 设置背景音量 */
	public static void setMusicVolume() {
		 if (musicPlayer!=null)
			musicPlayer.setVolume(GameSettings.musicX, GameSettings.musicX);
	}   
	
	/** 继续播放背景音乐 */
	public static void resumeMusic(int time) {
		if (musicEnabled && musicPlayer != null) {
			musicPlayer.start();
			musicState = 1;
		}
	}
	
}
