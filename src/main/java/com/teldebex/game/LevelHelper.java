/*
 * Reads the puzzle file once, lazily, into four tier lists keyed by each line's first number, then
 * serves stages by index. Each line holds the tier, the par moves, and then one piece spec per
 * token. loadPieces parses the pieces into a new PieceList, and getParMoves reads the second
 * token.
 */
package com.teldebex.game;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;

/**
 * Stage data: the puzzles of assets/car_levels.txt, four difficulties. Stages 1-800 are EASY,
 * 801-1600 CASUAL, 1601-2400 NORMAL and 2401-3000 HARD; the stages of one difficulty go round its
 * puzzles in order.
 */
public class LevelHelper {
	private static final int[] TIER_START = {0, 800, 1600, 2400};
	private static ArrayList<ArrayList<String[]>> tiers;

	/**
	 * Synchronized so that the first caller builds the tiers before anyone reads them.
	 */
	private static synchronized String[] puzzle(int index0) {
		if (tiers == null) {
			ArrayList<ArrayList<String[]>> t = new ArrayList<ArrayList<String[]>>();
			for (int i = 0; i < 4; i++) t.add(new ArrayList<String[]>());
			try {
				BufferedReader in = new BufferedReader(new InputStreamReader(
						TrafficApp.instance.getAssets().open("car_levels.txt"), "UTF-8"));
				for (String line; (line = in.readLine()) != null; ) {
					// Blank lines and lines starting with "#" are skipped.
					if (line.trim().length() == 0 || line.startsWith("#")) continue;
					String[] parts = line.trim().split(" +");
					// A first field outside 0-3 throws and aborts the whole load.
					t.get(Integer.parseInt(parts[0])).add(parts);
				}
				in.close();
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
			// tiers is set only after a full read, so a failed read leaves it null and the next
			// call tries again.
			tiers = t;
		}
		// Indices from 2400 up all stay in the last tier.
		int tier = Math.min(index0 / 800, 3);
		ArrayList<String[]> list = tiers.get(tier);
		// For example, stage 1805 has index0 1804, tier 2 and offset 204, so with 150 puzzles it
		// uses puzzle 54; an empty tier throws ArithmeticException.
		return list.get((index0 - TIER_START[tier]) % list.size());
	}

	/** Fresh pieces of a stage; index0 is 0-based (stage - 1). */
	public static PieceList loadPieces(int index0) {
		PieceList list = new PieceList();
		String[] parts = puzzle(index0);
		try {
			// Pieces get ids 0, 1, ... in token order, starting from the third token.
			for (int i = 2; i < parts.length; i++)
				list.pieces.add(PieceParser.parsePiece(parts[i], (byte) (i - 2)));
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
		return list;
	}

	/** Fewest moves of a stage; stage is 1-based, like GameSettings.currentStage. */
	public static int getParMoves(int stage) {
		// Converts the 1-based stage to the 0-based index that puzzle expects.
		return Integer.parseInt(puzzle(stage - 1)[1]);
	}
}
