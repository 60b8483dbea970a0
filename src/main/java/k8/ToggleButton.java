/*
 * A square button of scaled 84 showing one image; ON_IMAGE and OFF_IMAGE are static and mutable,
 * for callers to pick.
 */
package k8;

import com.renriren.Kwords;
import com.renriren.engine.MenuButton;
import com.renriren.words.WordsApp;

/** Icon button showing one of two images (on: moon, off: sun). */
public class ToggleButton extends MenuButton {
	public static int ON_IMAGE = Kwords.GFX_MOON;
	public static int OFF_IMAGE = Kwords.GFX_SUN;

	public ToggleButton(int image) {
		int size = WordsApp.scaleInt(84);
		width = height = size;
		setImages(Textures.createDot(image, size), null, null, null);
	}
}
