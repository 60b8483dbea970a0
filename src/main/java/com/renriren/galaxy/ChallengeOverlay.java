/*
 * Level-complete panel: showStars stores the count and shows the panel, and onRender draws three
 * star slots under the title.
 */
package com.renriren.galaxy;

import com.renriren.engine.Display2;
import com.renriren.engine.MenuButton;

/** Shown when a challenge level is solved: its stars (0-3), next level or back to the menu. */
public final class ChallengeOverlay extends GalaxyMenu {
	public int stars;
	public final MenuButton nextButton = button(R.string.res_next, 1);
	public final MenuButton menuButton = button(R.string.res_menu, 2);

	public void showStars(int stars) {
		this.stars = stars;
		title = Display2.getString(R.string.res_level_complete);
		show();
	}

	@Override
	public void onRender() {
		if (!visible) return;
		super.onRender();
		for (int i = 0; i < 3; i++) {
			// Slots before stars use image 15 and the rest 14, so 0 gives three of 14 and anything
			// above 3 acts as 3; slots sit at x 70, 134 and 198.
			Display2.drawImage(Display2.getImage(i < stars ? 15 : 14), 70 + i * 64, 150, 50, 50);
		}
	}
}
