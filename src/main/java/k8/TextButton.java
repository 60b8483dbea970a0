/*
 * A button as wide as the screen, 74 scaled units high with text of 50, white on the accent colour
 * read at construction.
 */
package k8;

import com.renriren.engine.Display2;
import com.renriren.engine.MenuButton;
import com.renriren.words.WordsApp;

/** Full-width text button of the words game. */
public class TextButton extends MenuButton {
	public TextButton(int resId) {
		this(Display2.getString(resId));
	}

	public TextButton(String text) {
		label = text;
		width = Display2.screenWidth();
		height = WordsApp.scaleInt(74);
		textSize = WordsApp.scaleInt(50);
		getShape().setFill(Colors.accent);
		textColor = android.graphics.Color.WHITE;
	}
}
