/*
 * Draws the level list's accent header, 60 scaled pixels tall, with a centered white title; the
 * title shows the unlock-rule text while opened is set and the level-select caption otherwise.
 * onAction does nothing.
 */
package com.renriren.words.game;

import android.graphics.Paint;

import com.renriren.engine.Display2;
import com.renriren.words.R;
import com.renriren.words.WordsApp;

import k8.Colors;

/** Header bar of the level list; opened: the help panel is shown (a tap closes it). */
public class Hud {
	public boolean opened;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public void onAction() {
	}

	public void onRender() {
		paint.setColor(Colors.accent);
		// The bar's height and the text size and position are scaled through WordsApp.scaleInt.
		Display2.screenCanvas.drawRect(0, 0, Display2.screenWidth(), WordsApp.scaleInt(60), paint);
		paint.setColor(android.graphics.Color.WHITE);
		paint.setTextSize(WordsApp.scaleInt(40));
		paint.setTextAlign(Paint.Align.CENTER);
		Display2.drawText(Display2.getString(opened ? R.string.puzzle_level_unlock_rule : R.string.res_select_level),
				Display2.screenWidth() / 2, WordsApp.scaleInt(45), paint);
	}
}
