/*
 * Time-attack game-over screen: showGameOver stores the totals and shows the menu, and onRender
 * adds two text lines below the inherited menu drawing.
 */
package com.renriren.galaxy;

import com.renriren.engine.Display2;
import com.renriren.engine.MenuButton;

/** Game over of time attack: total time played and puzzles solved, restart. */
public final class TimeAttackMonitor extends GalaxyMenu {
	public long totalMs;
	public int solved;
	public final MenuButton restartButton = button(R.string.res_restart, 2);

	public void showGameOver(long totalMs, int solved) {
		this.totalMs = totalMs;
		this.solved = solved;
		title = Display2.getString(R.string.res_gameover);
		show();
	}

	@Override
	public void onRender() {
		if (!visible) return;
		super.onRender();
		// The best shown is GameState.bestTimeAttack as it stands; this class never updates it.
		text(Display2.getString(R.string.res_solved) + " " + solved + "   " + Display2.getString(R.string.res_best) + " "
				+ GameState.bestTimeAttack, 190, GameState.textColor);
		// Milliseconds are shown as truncated whole seconds: 61999 ms shows as "61 s".
		text(totalMs / 1000 + " s", 220, GameState.textColor);
	}
}
