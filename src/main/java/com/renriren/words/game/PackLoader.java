/*
 * Parses one difficulty's pack with Gson and builds a fresh PackDescr for a world by cycling
 * through the pack's entries, then fills the 5-column level grid.
 */
package com.renriren.words.game;

import com.google.gson.Gson;
import com.renriren.engine.Display2;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

/**
 * Reads the boards of a difficulty from the asset "words/pack<difficulty>.json" (a PackDescr with a
 * few levels) and lays out a world of 50 levels from them: level l of world w is entry
 * (w * 50 + l) mod count.
 */
public final class PackLoader {
	public static final int LEVELS = 50;

	private PackLoader() {
	}

	public static PackDescr load(Packs.Lang lang, int difficulty, int world) {
		PackDescr file;
		try (InputStream in = Display2.getContext().getAssets().open("words/pack" + difficulty + ".json")) {
			file = new Gson().fromJson(new InputStreamReader(in, StandardCharsets.UTF_8), PackDescr.class);
		} catch (Exception e) {
			throw new IllegalStateException("words pack " + difficulty + " missing", e);
		}
		PackDescr pack = new PackDescr();
		pack.words = new String[LEVELS];
		pack.normalized = new String[LEVELS];
		pack.datas = new String[LEVELS];
		int n = file.words.length;
		for (int l = 0; l < LEVELS; l++) {
			// For example, 7 entries, world 2 and level 3 give (100 + 3) % 7 = 5; a pack with no
			// entries throws ArithmeticException here.
			int i = (world * LEVELS + l) % n;
			pack.words[l] = file.words[i];
			pack.normalized[l] = file.normalized[i];
			pack.datas[l] = file.datas[i];
		}
		pack.order = new int[11][5];
		// Rows 0-9 get levels 1-50, and row 10 stays all zeros, which are the empty places.
		for (int l = 0; l < LEVELS; l++) pack.order[l / 5][l % 5] = l + 1;
		return pack;
	}
}
