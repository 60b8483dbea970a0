/*
 * Level grid panel, visible from construction: reset picks the newest unlocked group and sets the
 * arrow images, onAction turns arrow clicks into group changes and a release over a cell into a
 * selection, and onRender draws each cell's image and number. reset also clears the selection to
 * -1.
 */
package com.renriren.galaxy;

import com.renriren.engine.Display2;
import com.renriren.engine.InputState;
import com.renriren.engine.MenuButton;

/**
 * The pack screen: one group of 20 levels at a time in a 4 x 5 grid, arrows to the other groups.
 * A tap on a level sets selectedGroup / selectedLevel (-1 = nothing picked).
 */
public final class GlowTouchMoveEvent extends GalaxyMenu {
	public static final int GROUPS = 9;
	public int selectedGroup = -1, selectedLevel = -1;
	public int group;
	private final MenuButton left = add(new MenuButton(10, 20, 50, 50, false, null, null, null, null, null));
	private final MenuButton right = add(new MenuButton(260, 20, 50, 50, false, null, null, null, null, null));

	public GlowTouchMoveEvent() {
		visible = true;
	}

	@Override
	public void reset() {
		selectedGroup = selectedLevel = -1;
		// Clamped so an unlocked group past the last one still shows group 8, the last.
		group = Math.min(GameState.unlockedGroup, GROUPS - 1);
		left.setImages(Display2.getImage(23), null, null, Display2.getImage(24));
		right.setImages(Display2.getImage(25), null, null, Display2.getImage(26));
	}

	private static int cellX(int i) {
		// Four columns 72 px apart from x 20, rows 72 px apart from y 90; cell 5 is at (92, 162).
		return 20 + (i % 4) * 72;
	}

	private static int cellY(int i) {
		return 90 + (i / 4) * 72;
	}

	@Override
	public void onAction() {
		super.onAction();
		// Group stays within 0..8; an arrow click past either end does nothing.
		if (left.clicked && group > 0) group--;
		if (right.clicked && group < GROUPS - 1) group++;
		// Only the release point counts, whatever cell the press began in, and locked cells are
		// selected too; a release in the 8 px gaps between 64 px cells selects nothing.
		if (InputState.released) {
			for (int i = 0; i < 20; i++) {
				if (InputState.x >= cellX(i) && InputState.x < cellX(i) + 64 && InputState.y >= cellY(i) && InputState.y < cellY(i) + 64) {
					selectedGroup = group;
					selectedLevel = i;
				}
			}
		}
	}

	@Override
	public void onRender() {
		text((group + 1) + " / " + GROUPS, 55, GameState.titleColor);
		for (int i = 0; i < 20; i++) {
			int image;
			// Locked uses 39, unplayed (stars below 0) 38, otherwise 40 plus the stars, so 2 stars
			// gives 42.
			if (!LevelLock.isUnlocked(group, i)) image = 39;
			else if (ProgressStore.getStars(group, i) < 0) image = 38;
			else image = 40 + ProgressStore.getStars(group, i);
			Display2.drawImage(Display2.getImage(image), cellX(i), cellY(i), 64, 64);
			Display2.drawText(String.valueOf(i + 1), cellX(i) + 32, cellY(i) + 40, GameState.textColor);
		}
		// Buttons are drawn here directly instead of through the base onRender, which draws no
		// title or dimming, and this method has no visible check.
		for (MenuButton b : buttons) b.onRender();
	}
}
