/*
 * Serializable best star count: addScore keeps only higher values, so 3 then 2 leaves 3.
 */
package com.renriren.galaxy;

import java.io.Serializable;

public final class ClassScore implements Serializable {

	private static final long serialVersionUID = 1L;
	
	private int stars;
	
	public void addScore(int s) {
		if (s > stars) {
			stars = s;
		}
	}
	
	public int getStars() {
		return stars;
	}
}
