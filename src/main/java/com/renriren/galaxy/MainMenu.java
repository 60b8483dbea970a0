/*
 * Title-screen menu with three buttons in slots 0 to 2 and a logo image drawn under the shared
 * menu drawing.
 */
package com.renriren.galaxy;

import com.renriren.engine.Display2;
import com.renriren.engine.MenuButton;

public final class MainMenu extends GalaxyMenu {
	/** True when the menu was left to (or came back from) the options side. */
	public boolean optionsSide;
	public final MenuButton playButton = button(R.string.res_play, 0);
	public final MenuButton moreButton = button(R.string.res_more, 1);
	public final MenuButton optionsButton = button(R.string.res_options, 2);

	@Override
	public void onRender() {
		// A hidden menu draws nothing, not even the logo.
		if (!visible) return;
		// The logo is drawn first, so whatever super.onRender() draws lands on top of it.
		Display2.drawImage(Display2.getImage(45), 40, 40, 240, 100);
		super.onRender();
	}
}
