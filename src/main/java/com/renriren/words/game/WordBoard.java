/*
 * Draws each word with its translation on its own line starting at (x, y), and reports the screen
 * rectangle that a given word's line occupies.
 */
package com.renriren.words.game;

import android.graphics.Paint;
import android.graphics.Rect;

import com.renriren.engine.Display2;
import com.renriren.words.WordsApp;

import k8.Colors;

/** The list of words still to find, each with its translation, one per line from (x, y). */
public class WordBoard {
	public int x, y;
	private final String[] words, translations;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final int lineHeight = WordsApp.scaleInt(54);

	public WordBoard(String[] words, String[] translations) {
		this.words = words;
		this.translations = translations;
		paint.setTextSize(WordsApp.scaleInt(40));
	}

	private String line(int i) {
		// A null translation leaves the word on its own; otherwise two spaces separate word and
		// translation.
		return translations[i] == null ? words[i] : words[i] + "  " + translations[i];
	}

	public Rect boundsOf(String word) {
		for (int i = 0; i < words.length; i++) {
			if (words[i].equals(word)) {
				// Line i starts i*lineHeight below y, and its width is the measured width of the
				// whole line of text.
				int top = y + i * lineHeight;
				return new Rect(x, top, x + (int) paint.measureText(line(i)), top + lineHeight);
			}
		}
		// A word not in the list gives null.
		return null;
	}

	public void onRender() {
		paint.setColor(Colors.text);
		for (int i = 0; i < words.length; i++) {
			// Each baseline sits a quarter line above the bottom of its line; with a lineHeight of
			// 54, the first baseline is at y + 41.
			Display2.drawText(line(i), x, y + (i + 1) * lineHeight - lineHeight / 4, paint);
		}
	}
}
