/*
 * Registers each stage with Display2 under one above the current count, so the numbers run 1, 2, 3
 * in the order added.
 */
package gamecore;

import com.renriren.engine.BaseStage;
import com.renriren.engine.Display2;

/** Numbers the stages of a game (from 1) in the engine. */
public final class GameStateManager {
	private GameStateManager() {
	}

	static void register(BaseStage stage) {
		Display2.addStage(Display2.stageCount() + 1, stage);
	}

	public static int getGameStateCount() {
		return Display2.stageCount();
	}
}
