/*
 * Draws its text centred at half the screen width, with the baseline at topMargin (scaled 120 by
 * default), in bold text of scaled size 80.
 */
package k8;

import android.graphics.Paint;

import com.renriren.engine.Display2;
import com.renriren.words.WordsApp;

/** Screen title, centred near the top. */
public class Title {
	public String text;
	public int topMargin = WordsApp.scaleInt(120);
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public Title(int resId) {
		this(Display2.getString(resId));
	}

	public Title(String text) {
		this.text = text;
		paint.setTextAlign(Paint.Align.CENTER);
		paint.setTextSize(WordsApp.scaleInt(80));
		paint.setFakeBoldText(true);
	}

	public void setTopMargin(int margin) {
		topMargin = margin;
	}

	public void onAction() {
	}

	public void onRender() {
		// The colour is read each frame, so a theme switch shows at once.
		paint.setColor(Colors.text);
		Display2.drawText(text, Display2.screenWidth() / 2, topMargin, paint);
	}
}
