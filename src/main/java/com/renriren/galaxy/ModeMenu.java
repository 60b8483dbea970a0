/*
 * Game-mode menu offering challenge, arcade and time attack as buttons in slots 0 to 2;
 * deepTransition records whether it was entered from, or left to, a deeper stage.
 */
package com.renriren.galaxy;

import com.renriren.engine.MenuButton;

public final class ModeMenu extends GalaxyMenu {
	/** True when the menu was reached from (or left to) a deeper stage. */
	public boolean deepTransition;
	public final MenuButton challengeButton = button(R.string.res_challenge, 0);
	public final MenuButton arcadeButton = button(R.string.res_arcade, 1);
	public final MenuButton timeAttackButton = button(R.string.res_timeattack, 2);
}
