/*
 * An edge between two stars that draws itself and advances the player's stroke along it. trigger
 * projects the touch onto the edge, and once the stroke gets near the far star, complete lights
 * both stars and the edge, moves the selection to the far star, appends the edge to
 * StagePlay.moveHistory, sets OS.busy and asks StagePlay to check the puzzle. reverse and reset
 * flip the direction and undo a flip, and refresh rolls back an unfinished stroke. Equality
 * ignores direction, so an edge and its reverse match in collections.
 */
package com.renriren.galaxy;

import com.renriren.engine.Display2;
import com.renriren.engine.InputState;

import base.ViewClickHelper;

/**
 * An edge of a puzzle, from one star to another (point = from, anchor = to in the tutorial). A
 * stroke follows it while triggered: the tip goes to the touch point's place along the edge, and
 * when it reaches the far star the edge lights and the stroke moves on from there.
 */
public final class TutorialNode extends ViewClickHelper {
	public TutorialPoint from, to;
	public TutorialPoint point, anchor;
	public EnumConnexionType type = EnumConnexionType.NORMAL;
	public boolean lit, highlighted, solving, animating, reversed, selected, inHistory, needsReset;
	public float progress;
	public Vector2 tip = new Vector2(0, 0);
	/**
	 * position starts as the same object as tip, so moving tip moves it too.
	 */
	public Vector2 position = tip;

	public void connect(TutorialPoint a, TutorialPoint b, EnumConnexionType type) {
		// point and anchor are kept equal to from and to here and in reverse.
		from = point = a;
		to = anchor = b;
		this.type = type;
		// The stroke head starts on the first star.
		tip.x = a.posX;
		tip.y = a.posY;
	}

	/** Swaps the two ends (a stroke along a two-way edge goes from the selected star). */
	public void reverse() {
		TutorialPoint t = from;
		from = point = to;
		to = anchor = t;
		reversed = !reversed;
		// needsReset is true exactly while the edge is flipped away from the direction given to
		// connect.
		needsReset = reversed;
	}

	public void reset() {
		// Flipping a reversed edge once more restores the direction given to connect.
		if (reversed) reverse();
	}

	/** Drops an unfinished stroke on this edge. */
	public void refresh() {
		// A lit edge keeps its full stroke.
		if (!lit) {
			solving = false;
			progress = 0f;
			tip.x = from.posX;
			tip.y = from.posY;
		}
	}

	public void hide() {
		visible = false;
	}

	/** Distance from the touch point to this edge. */
	public float touchDistance() {
		// Hidden edges report the largest float, so they lose any nearest-edge comparison.
		if (!visible) return Float.MAX_VALUE;
		return PointPair.segmentDistance(InputState.x, InputState.y, from.posX, from.posY, to.posX, to.posY);
	}

	/** Moves the stroke along this edge to the touch point; at the far star the edge is done. */
	public void trigger() {
		float dx = to.posX - from.posX, dy = to.posY - from.posY;
		float len2 = dx * dx + dy * dy;
		// t is the touch's projection as a fraction of the edge; a zero-length edge counts as
		// already reached.
		float t = len2 == 0 ? 1 : ((InputState.x - from.posX) * dx + (InputState.y - from.posY) * dy) / len2;
		// Clamping keeps the tip on the edge when the finger goes past either end.
		t = Math.max(0f, Math.min(1f, t));
		solving = true;
		progress = t;
		tip.x = from.posX + dx * t;
		tip.y = from.posY + dy * t;
		// For example, on a 100-pixel edge a touch 95 pixels along gives t = 0.95, which passes
		// 0.9 and completes the edge; touching the far star completes it at any t.
		if (t >= 0.9f || to.isTouched()) complete();
	}

	private void complete() {
		progress = 1f;
		tip.x = to.posX;
		tip.y = to.posY;
		solving = false;
		lit = true;
		inHistory = true;
		// The old head star loses its selection and the star just reached becomes the head.
		from.lit = true;
		from.selected = false;
		to.lit = true;
		to.selected = true;
		if (StagePlay.moveHistory != null) {
			// Earlier history entries are unselected before this edge is appended.
			for (int i = 0; i < StagePlay.moveHistory.size(); i++) StagePlay.moveHistory.get(i).selected = false;
			StagePlay.moveHistory.add(this);
		}
		StagePlay.selectedNode = to;
		StagePlay.started = false;
		// Until the finger leaves the star just reached, the edge is not taken back.
		OS.busy = true;
		if (GameState.sound != null) GameState.sound.play();
		// The completion check runs last, after the history and the selection already include this
		// edge.
		StagePlay.checkComplete();
	}

	@Override
	public boolean equals(Object o) {
		if (!(o instanceof TutorialNode)) return false;
		TutorialNode n = (TutorialNode) o;
		// Either direction matches, so A-B equals B-A.
		return (n.from == from && n.to == to) || (n.from == to && n.to == from);
	}

	@Override
	public int hashCode() {
		// A sum of identity hashes is the same in both directions, which keeps hashCode consistent
		// with equals.
		return System.identityHashCode(from) + System.identityHashCode(to);
	}

	@Override
	public void onRender() {
		if (from == null || to == null) return;
		// Image 3 is used for optional edges, 2 for one-way edges and 4 otherwise; normal edges
		// are drawn as one solid line and the others as tiles.
		int base = type == EnumConnexionType.OPTIONAL ? 3 : type == EnumConnexionType.ONEWAY ? 2 : 4;
		if (type == EnumConnexionType.NORMAL) {
			Display2.drawLine(Display2.getImage(base), from.posX, from.posY, to.posX, to.posY, null);
		} else {
			Display2.drawTiledLine(Display2.getImage(base), from.posX, from.posY, to.posX, to.posY, null);
		}
		// Lit or highlighted edges get a full overlay, and an edge in progress is overlaid only up
		// to the tip.
		if (lit || highlighted) {
			Display2.drawLine(Display2.getImage(1), from.posX, from.posY, to.posX, to.posY, null);
		} else if (solving || animating) {
			Display2.drawLine(Display2.getImage(1), from.posX, from.posY, (int) tip.x, (int) tip.y, null);
		}
	}
}
