/*
 * Result panel after an arcade puzzle: showScore stores the time and points, sets the title and
 * shows the panel, and onRender adds the points gained and the arcade total. The difficulty
 * buttons take rows 1 to 3.
 */
package com.renriren.galaxy;

import com.renriren.engine.Display2;
import com.renriren.engine.MenuButton;

/** After an arcade puzzle: its time and score, and the next puzzle at a chosen difficulty. */
public final class ArcadeMenu extends GalaxyMenu {
	public long timeMs;
	public int score;
	public final MenuButton easyButton = button(R.string.res_easy, 1);
	public final MenuButton mediumButton = button(R.string.res_medium, 2);
	public final MenuButton hardButton = button(R.string.res_hard, 3);

	public void showScore(long timeMs, int score) {
		this.timeMs = timeMs;
		this.score = score;
		title = Display2.getString(R.string.res_level_complete);
		show();
	}

	@Override
	public void onRender() {
		if (!visible) return;
		super.onRender();
		// y 200 falls between button row 0 at 150 and row 1 at 212.
		text("+" + score + "   " + GameState.arcadeScore, 200, GameState.textColor);
	}
}
