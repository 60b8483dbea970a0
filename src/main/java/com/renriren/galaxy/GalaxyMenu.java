/*
 * Base of the galaxy panels: subclasses create their buttons in field initializers through
 * button() or add(), which collect them in a list, and onAction and onRender pass through to every
 * button while visible. show and hide set both visible and shown, and hide also clears click flags
 * so a click from before is not read after reopening.
 */
package com.renriren.galaxy;

import android.graphics.Paint;

import com.renriren.engine.Anchor;
import com.renriren.engine.Display2;
import com.renriren.engine.MenuButton;

import java.util.ArrayList;

/** A menu panel of the galaxy game: a title and a column of buttons, hidden until shown. */
class GalaxyMenu extends Anchor {
	public boolean shown;
	protected String title;
	protected final ArrayList<MenuButton> buttons = new ArrayList<MenuButton>();

	GalaxyMenu() {
		visible = false;
	}

	protected MenuButton button(int label, int row) {
		// Rows are 62 px apart from y 150 and 56 high, leaving 6 px gaps; label 0 gives a button
		// with no text.
		return add(new MenuButton(40, 150 + row * 62, 240, 56, true, label == 0 ? null : Display2.getString(label), null,
				Display2.getImage(29), Display2.getImage(30), null));
	}

	protected MenuButton add(MenuButton b) {
		// Every button added here is drawn at 22, whatever size it had.
		b.textSize = 22;
		buttons.add(b);
		return b;
	}

	public void init() {
		for (MenuButton b : buttons) b.clicked = b.pressed = false;
	}

	public void show() {
		visible = shown = true;
	}

	public void hide() {
		visible = shown = false;
		for (MenuButton b : buttons) b.clicked = b.pressed = false;
	}

	public void reset() {
		hide();
	}

	@Override
	public void onAction() {
		for (MenuButton b : buttons) {
			// While hidden, flags are forced off so a caller polling clicked sees nothing.
			if (visible) b.onAction();
			else b.clicked = b.pressed = false;
		}
	}

	@Override
	public void onRender() {
		if (!visible) return;
		// A titled panel shows over the board: the board is dimmed behind it so its words read.
		if (title != null && Display2.canvas != null) Display2.canvas.drawColor(0xC0101030);
		// The title at y 130 sits just above row 0 at 150.
		if (title != null) Display2.drawText(title, Display2.centerX, 130, GameState.titleColor);
		for (MenuButton b : buttons) b.onRender();
	}

	/** Draws a line of text in the middle of the screen. */
	protected static void text(String s, int y, Paint paint) {
		Display2.drawText(s, Display2.centerX, y, paint);
	}
}
