/*
 * Pause panel with resume, restart and quit buttons in rows 0 to 2; with no title, nothing behind
 * it is dimmed.
 */
package com.renriren.galaxy;

import com.renriren.engine.MenuButton;

/** Pause menu of the play stage. */
public final class GameMenu extends GalaxyMenu {
	public final MenuButton resumeButton = button(R.string.res_resume, 0);
	public final MenuButton restartButton = button(R.string.res_restart, 1);
	public final MenuButton quitButton = button(R.string.res_quit, 2);
}
