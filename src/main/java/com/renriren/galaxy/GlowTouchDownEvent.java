/*
 * Options panel: each of four settings has an off button at x 180 and an on button at x 240 on one
 * row, and init picks their images from the current setting. onRender writes the setting names in
 * a left column before the base draws the buttons.
 */
package com.renriren.galaxy;

import com.renriren.engine.Display2;
import com.renriren.engine.MenuButton;

/** The options menu: an off / on pair per setting, and back. */
public final class GlowTouchDownEvent extends GalaxyMenu {
	public final MenuButton musicOffButton = pair(0, false), musicOnButton = pair(0, true);
	public final MenuButton soundOffButton = pair(1, false), soundOnButton = pair(1, true);
	public final MenuButton vibrationOffButton = pair(2, false), vibrationOnButton = pair(2, true);
	public final MenuButton helpOffButton = pair(3, false), helpOnButton = pair(3, true);
	public final MenuButton backButton = button(R.string.res_back, 4);

	private MenuButton pair(int row, boolean on) {
		return add(new MenuButton(on ? 240 : 180, 100 + row * 60, 50, 50, false,
				Display2.getString(on ? R.string.res_on : R.string.res_off), null, null, null, null));
	}

	@Override
	public void init() {
		// In this class only init sets the pair images, so it has to run again for them to follow
		// a changed setting.
		super.init();
		set(musicOffButton, musicOnButton, Display2.isMusicEnabled());
		set(soundOffButton, soundOnButton, Display2.isSoundEnabled());
		set(vibrationOffButton, vibrationOnButton, Display2.isVibrationEnabled());
		set(helpOffButton, helpOnButton, SaveData.helpEnabled);
	}

	private static void set(MenuButton off, MenuButton on, boolean enabled) {
		// Each button shows one of two images by the current setting: off takes 48 when enabled
		// and 49 when not, on takes 47 or 46.
		off.setImages(Display2.getImage(enabled ? 48 : 49), null, null, null);
		on.setImages(Display2.getImage(enabled ? 47 : 46), null, null, null);
	}

	@Override
	public void onRender() {
		if (!visible) return;
		// Names sit at y 132 + 60 per row, inside each 50 px button row that starts at 100.
		int[] labels = {R.string.res_music, R.string.res_sound, R.string.res_vibration, R.string.res_help};
		for (int i = 0; i < labels.length; i++) {
			Display2.drawText(Display2.getString(labels[i]), 20, 132 + i * 60, GameState.textPaint);
		}
		// With no title the base draws no dimming, only the buttons, over the names drawn above.
		super.onRender();
	}
}
