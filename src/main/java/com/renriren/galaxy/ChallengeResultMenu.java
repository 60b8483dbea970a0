/*
 * Group-complete panel with three buttons in rows 0 to 2; show sets the title before the base show
 * makes it visible.
 */
package com.renriren.galaxy;

import com.renriren.engine.Display2;
import com.renriren.engine.MenuButton;

/** Shown after the last level of a group: continue, rate, share. */
public final class ChallengeResultMenu extends GalaxyMenu {
	public final MenuButton continueButton = button(R.string.res_continue, 0);
	public final MenuButton rateButton = button(R.string.res_rate, 1);
	public final MenuButton shareButton = button(R.string.res_share, 2);

	@Override
	public void show() {
		title = Display2.getString(R.string.res_group_complete);
		super.show();
	}
}
