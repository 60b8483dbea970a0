/*
 * Loads one challenge level by turning its group and level into an asset index, opening that JSON
 * asset and letting Gson fill a LevelData from it.
 */
package com.renriren.galaxy;

import com.google.gson.Gson;
import com.renriren.Kgalaxy;
import com.renriren.engine.Display2;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

/**
 * Reads a challenge level, entry JSON_PACK of the index table: level l of group g is pack g*20+l+1,
 * the asset "galaxy/<index>.json" ({"par":..,"nodes":[[x,y]..],"edges":[[from,to,type]..]}).
 */
public final class LevelLoader {
	private LevelLoader() {
	}

	public static LevelData load(int group, int level) {
		// Each group takes twenty indices, so group 1, level 3 gives JSON_PACK0001 + 23.
		int index = Kgalaxy.JSON_PACK0001 + group * 20 + level;
		try (InputStream in = Display2.getContext().getAssets().open("galaxy/" + index + ".json")) {
			return new Gson().fromJson(new InputStreamReader(in, StandardCharsets.UTF_8), LevelData.class);
		} catch (Exception e) {
			// Any read or parse failure becomes an unchecked error that names the index.
			throw new IllegalStateException("level pack " + index + " missing", e);
		}
	}
}
