/*
 * Panel of easy, medium and hard buttons in rows 0 to 2, with no title, so nothing behind it is
 * dimmed.
 */
package com.renriren.galaxy;

import com.renriren.engine.MenuButton;

public final class DifficultyMenu extends GalaxyMenu {
	public final MenuButton easyButton = button(R.string.res_easy, 0);
	public final MenuButton mediumButton = button(R.string.res_medium, 1);
	public final MenuButton hardButton = button(R.string.res_hard, 2);
}
