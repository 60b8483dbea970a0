/*
 * Round-result screen: showResult stores three durations and shows the menu, and onRender writes
 * them in whole seconds below the inherited drawing.
 */
package com.renriren.galaxy;

import com.renriren.engine.Display2;
import com.renriren.engine.MenuButton;

/** Between time-attack rounds: time of the round, bonus won and time left, next round. */
public final class TimeAttackResult extends GalaxyMenu {
	public long roundMs, bonusMs, leftMs;
	public final MenuButton nextButton = button(R.string.res_next, 2);

	public void showResult(long roundMs, long bonusMs, long leftMs) {
		this.roundMs = roundMs;
		this.bonusMs = bonusMs;
		this.leftMs = leftMs;
		title = Display2.getString(R.string.res_level_complete);
		show();
	}

	@Override
	public void onRender() {
		if (!visible) return;
		super.onRender();
		// Integer division truncates: a 12500 ms round with a 5000 ms bonus shows as "12 s  +5 s".
		text(roundMs / 1000 + " s  +" + bonusMs / 1000 + " s", 190, GameState.textColor);
		text(leftMs / 1000 + " s", 220, GameState.textColor);
	}
}
