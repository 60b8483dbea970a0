/*
 * Plain holder that Gson fills from one challenge level's JSON asset.
 */
package com.renriren.galaxy;

/** A challenge level: par time in seconds, stars {x, y} and edges {from, to, type}. */
public final class LevelData {
	public int par;
	public int[][] nodes;
	public int[][] edges;
}
