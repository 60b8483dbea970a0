/*
 * Gson target for a words pack and, after PackLoader has built it, one world of 50 levels; the
 * three string arrays share indices.
 */
package com.renriren.words.game;

/**
 * One world of the words game: per level the words to find (space-separated), the letter grid
 * (rows separated by "/") and the words' translations ("|"-separated, same order); order is the
 * 5-column layout of the level numbers (1..50, 0 = empty place) on the level-select screen.
 */
public class PackDescr {
	public String[] words;
	public String[] normalized;
	public String[] datas;
	public int[][] order;
}
