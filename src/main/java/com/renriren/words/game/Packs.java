/*
 * Holds the player's position as static state (language, difficulty, world, level and whether
 * random mode is on) and turns it into Drawing objects loaded from PackLoader packs. Callers set
 * difficulty first, then call loadProgress or a setter, then loadCurrent. Progress is written
 * through EngineBootstrap, with worlds treated as 50 levels each. Transition reads difficulty,
 * language, world and level from here to build its solve event name.
 */
package com.renriren.words.game;

import com.renriren.words.game.PackDescr;

import h8.EngineBootstrap;
import h8.Log2;

import i8.GlowTouchDownEvent;

public class Packs {	
	/**
	 * Kept in the same order as the Lang enum, so a Lang's ordinal indexes its code here, as
	 * Transition does with langCodes[lang.ordinal()].
	 */
	public static final String[] langCodes = new String[] { "fr", "en", "it", "es", "de", "el", "ru", "da", "fi", "pt", "ja", "nl", "sv", "ar" }; 
	public static final Lang[] langs = new Lang[] { Lang.FR, Lang.EN, Lang.IT, Lang.ES, Lang.DE, Lang.EL, Lang.RU, Lang.DA, Lang.FI, Lang.PT, Lang.JA, Lang.NL, Lang.SV, Lang.AR }; 
	public static int level;
	public static int subLevel;
	public static int world;
	public static boolean randomMode;
	public static int difficulty;
	public static Lang language;
    public static Drawing loadCurrent() {
    	Drawing ret= null;
    	// Random mode picks a random world and level at the stored difficulty; otherwise the saved
    	// world and level are used.
    	if (randomMode) {
    		ret= loadRandomLevel(difficulty);
    	} else {
    		ret= loadLevel();
    		// Only the very first level (world 0, level 0) gets a GlowTouchDownEvent attached to
    		// its drawing.
    		if (world == 0 && level == 0) {
    			ret.N = new GlowTouchDownEvent(ret);
    			ret.N.Q = true;
    		}
        }
    	return ret;
    }
    public static Drawing loadLevel() {
    	PackDescr pack = PackLoader.load(language, difficulty, world);
    	return new Drawing(true, pack.words[level], pack.normalized[level], pack.datas[level]);
	}

    /** Loads a random pack from the list */
    public static Drawing loadRandomPack() {
    	return loadRandomLevel(0);
	}
   
	public static Drawing loadRandomLevel(int d) {
	   	int randW=0, randL=0;
	   	// The world index is drawn from [0, getLevelsPerWorld) and the level from [0, 50), and
	   	// both index into the loaded pack's arrays.
	   	randW=Log2.random.nextInt(getLevelsPerWorld(language));
	   	randL=Log2.random.nextInt(50);
	   	PackDescr pack = PackLoader.load(language, d, randW);
    	return new Drawing(true, pack.words[randL], pack.normalized[randL], pack.datas[randL]);
	}
    
    public static void loadProgress() {
    	randomMode = false;
    	language = EngineBootstrap.loadLanguage();
    	// World and level are read for the current difficulty, so difficulty must already be set
    	// before this is called.
    	world = EngineBootstrap.loadWorld(difficulty);
        level = EngineBootstrap.loadLevel(difficulty);
    }

	public static Lang getLanguage() {
		return language;
	}

	
	public static int getLevel()
	{
		return level;
	}
	
	public static int getLevelCount(Lang lang) {
		return getLevelsPerWorld(lang);
	}
	
	/** Gets the level order for the current pack */
	public static int[][] getLevelOrder()
	{
		return PackLoader.load(language, difficulty, world).order;
	}
	
	public static void setLanguage(Lang l) {
		language = l;
    	EngineBootstrap.saveLanguage(l);
    	loadProgress();
    }
    /**
     * Saves the progress of the current user for a specific world
     * @param l level within the world, not global level
     */
	public static void saveLevel(int l) {
		// In random mode the level is kept in memory only and nothing is saved.
		if (randomMode) {
			level= l;
		} else {
			// Reaching 50 moves on to the next world: with world 2 and l = 50 this gives world 3,
			// level 0, and saves index 150; with l = 7 it saves 2 * 50 + 7 = 107.
			if (l >= 50) {
	            world++;
	            level = 0;
	        } else {
	            level = l;
	        }
			EngineBootstrap.saveWorld(difficulty);
			EngineBootstrap.saveLevelIndex(world * 50 + level);
			Log2.log("current world = " + world);
			Log2.log("current level = " + level);
			Log2.log("PREF current world = " + EngineBootstrap.loadWorld(difficulty));
			Log2.log("PREF current level = " + EngineBootstrap.loadLevel(difficulty));
		}
        
	}
	public static long startTime;
	public static long lastTime;
	
	public static void setDifficultyAndTime(int chosenDifficulty, long time) {
		difficulty = chosenDifficulty;
		// Turning random mode on also resets level and subLevel to 0; both timestamps start out
		// equal.
		setRandomMode(true);
		startTime = time;
		lastTime = time;
	}
	
	/** Enables random mode (resets current level and sub-level) */
	public static void setRandomMode(boolean enable) {
		randomMode = enable;
		if (enable) {
			level = 0;
			subLevel = 0;
		}
	}
	/**
	 * Sets the current world and difficulty
	 */
	public static void setWorldAndDifficulty(int dif, int w)
	{
		randomMode = false;
		world = w;
		difficulty = dif;
	}
	public static int getCurrentLevelCount() {
		return getLevelsPerWorld(language);
	}
	public static int getLevelsPerWorld(Lang language2) {
			// Always 15, whatever language is passed.
			return 15;
	}
	public static int getWorld() {
		return world;
	}
	public enum Lang { FR, EN, IT, ES, DE, EL, RU, DA, FI, PT, JA, NL, SV, AR;

		/**
		 * Returns a fresh copy of values(), so callers may change the array without side effects.
		 */
		public static Lang[] valuesCustom() {
			Lang[] values = values();
			int length = values.length;
			Lang[] copy = new Lang[length];
			System.arraycopy(values, 0, copy, 0, length);
			return copy;
		}
	};
}
