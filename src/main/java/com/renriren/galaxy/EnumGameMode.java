/*
 * Game modes; StageDifficulty, StageMode and StagePack store one in StagePlay.mode.
 */
package com.renriren.galaxy;

public enum EnumGameMode {
	CHALLENGE,
	ARCADE,
	TIMEATTACK;
}
