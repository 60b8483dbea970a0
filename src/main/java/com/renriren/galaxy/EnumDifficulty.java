/*
 * Difficulty levels; StageDifficulty stores one in StagePlay.difficulty for each button.
 */
package com.renriren.galaxy;

public enum EnumDifficulty {
	EASY,
	MEDIUM,
	HARD;
}
