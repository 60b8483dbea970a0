/*
 * A puzzle star that keeps integer screen coordinates alongside the inherited x and y, tests
 * whether the touch lies within 28 dp of it, and draws one of three star images depending on its
 * state.
 */
package com.renriren.galaxy;

import com.renriren.engine.Anchor;
import com.renriren.engine.Dimens;
import com.renriren.engine.Display2;
import com.renriren.engine.InputState;

/** A star (node) of a puzzle. selected: the head of the stroke; lit: reached by the stroke. */
public final class TutorialPoint extends Anchor {
	public int posX, posY;
	public boolean selected;

	public void setPosition(int x, int y) {
		posX = x;
		posY = y;
		// posX/posY and the inherited x/y are kept equal; drawing uses x and y, while touch tests
		// and edges use posX and posY.
		this.x = x;
		this.y = y;
	}

	public void hide() {
		visible = false;
	}

	/** The current touch is on this star. */
	public boolean isTouched() {
		return visible && Math.hypot(InputState.x - posX, InputState.y - posY) < Dimens.dp(28);
	}

	@Override
	public boolean equals(Object o) {
		// A star equals a Vector2 at exactly its position; otherwise it equals only itself.
		if (o instanceof Vector2) return ((Vector2) o).x == posX && ((Vector2) o).y == posY;
		return this == o;
	}

	@Override
	public int hashCode() {
		return posX * 31 + posY;
	}

	@Override
	public void onRender() {
		// selected takes priority over lit.
		int image = selected ? Kimages.STAR_ACTIVE : lit ? Kimages.STAR_CONNECTED : Kimages.STAR_UNCONNECTED;
		// The 45 dp image is offset by 23 dp, so it sits about centered on the star.
		Display2.drawImage(Display2.getImage(image), (int) x - Dimens.dp(23), (int) y - Dimens.dp(23), Dimens.dp(45), Dimens.dp(45));
	}

	/** Image numbers (Kgalaxy) of the stars. */
	static final class Kimages {
		static final int STAR_ACTIVE = 6, STAR_CONNECTED = 11, STAR_UNCONNECTED = 18;
	}
}
