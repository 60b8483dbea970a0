/*
 * Yes/no quit confirmation in slots 1 and 2, titled from a string resource and hidden until it is
 * shown.
 */
package com.renriren.galaxy;

import com.renriren.engine.MenuButton;

public final class QuitMenu extends GalaxyMenu {
	public final MenuButton confirmButton = button(R.string.res_yes, 1);
	public final MenuButton cancelButton = button(R.string.res_no, 2);

	@Override
	public void init() {
		super.init();
		title = com.renriren.engine.Display2.getString(R.string.res_quit);
		hide();
	}
}
