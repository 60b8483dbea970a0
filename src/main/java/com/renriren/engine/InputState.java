/*
 * Static touch record written through GameActivity's view and read by stages and buttons each
 * step; down, move and up set it, and endFrame clears the one-frame flags.
 */
package com.renriren.engine;

/**
 * Touch state of the current frame, in game (virtual screen) coordinates. touching holds while a
 * finger is down; tapped/pressed (finger went down), released (finger went up) and dragged
 * (finger moved) hold for one frame only.
 */
public final class InputState {
	public static boolean touching, tapped, pressed, released, dragged;
	public static int x, y, touchY;
	/** Where the current touch went down. */
	public static int downX, downY;
	/** Number of the current frame (step). */
	public static long frame;

	private InputState() {
	}

	static void down(int tx, int ty) {
		touching = tapped = pressed = true;
		released = dragged = false;
		x = downX = tx;
		// touchY always mirrors y; downX and downY are set only here, so they keep the start point
		// through a drag.
		y = touchY = downY = ty;
	}

	static void move(int tx, int ty) {
		touching = dragged = true;
		x = tx;
		y = touchY = ty;
	}

	static void up(int tx, int ty) {
		touching = false;
		released = true;
		x = tx;
		y = touchY = ty;
	}

	/** Ends the one-frame flags. */
	static void endFrame() {
		tapped = pressed = released = dragged = false;
		// frame advances only here; MenuButton compares it to check input once per frame.
		frame++;
	}
}
