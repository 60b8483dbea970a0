/*
 * Adds a position, a lit flag and a side code to ViewClickHelper. setSide only stores the code.
 */
package com.renriren.engine;

import base.ViewClickHelper;

/** Scene object with a position. side: 0 left, 1 right, 2 bottom... used by buttons to align. */
public class Anchor extends ViewClickHelper {
	public float x, y;
	public boolean lit;
	public byte side;

	public void setSide(byte side) {
		this.side = side;
	}
}
