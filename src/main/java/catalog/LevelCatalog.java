/*
 * Loads the level list once from a JSON asset with Gson and caches the parsed entries. getLevel
 * turns an entry into a fresh puzzle on every call, parsing its colour strings with
 * Color.parseColor. Because each call builds a new CellSource, playing a level never changes what
 * the next getLevel returns.
 */
package catalog;

import android.content.Context;
import android.graphics.Color;

import com.google.gson.Gson;
import com.teldebex.game.TrafficApp;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

import board.CellSource;
import board.LevelData;

/**
 * The colour-puzzle levels, numbered from 1, from the asset "colortime/levels.json": per level its
 * rows, columns, target colours, starting colours and fixed cells (indexes).
 */
public final class LevelCatalog {

    /**
     * Gson fills these fields by name, so they must match the JSON keys rows, cols, target, start
     * and fixed.
     */
    static final class Entry {
        int rows, cols;
        String[] target, start;
        int[] fixed;
    }

    private static Entry[] entries;

    private LevelCatalog() {
    }

    /**
     * Lazy load under a lock, with TrafficApp.instance as context; a missing or unreadable asset
     * throws IllegalStateException, and because entries then stays null, the next call tries
     * again.
     */
    private static synchronized Entry[] entries() {
        if (entries == null) {
            Context c = TrafficApp.instance;
            try (InputStream in = c.getAssets().open("colortime/levels.json")) {
                entries = new Gson().fromJson(new InputStreamReader(in, StandardCharsets.UTF_8), Entry[].class);
            } catch (Exception e) {
                throw new IllegalStateException("colortime/levels.json", e);
            }
        }
        return entries;
    }

    public static int getLevelCount() {
        return entries().length;
    }

    /** A fresh copy of level id (1-based), or null when there is no such level. */
    public static LevelData getLevel(int id) {
        Entry[] all = entries();
        // Example: with 12 levels, ids 1 to 12 map to entries 0 to 11, while 0 or 13 returns null.
        if (id < 1 || id > all.length) return null;
        Entry e = all[id - 1];
        int n = e.rows * e.cols;
        int[] target = new int[n], start = new int[n];
        boolean[] fixed = new boolean[n];
        for (int i = 0; i < n; i++) {
            // parseColor throws IllegalArgumentException for an unknown colour string, and colour
            // arrays shorter than rows*cols throw here.
            target[i] = Color.parseColor(e.target[i]);
            start[i] = Color.parseColor(e.start[i]);
        }
        // fixed is optional, and every index it lists must be below rows*cols.
        if (e.fixed != null) for (int i : e.fixed) fixed[i] = true;
        return new LevelData(id, new CellSource(e.rows, e.cols, target, start, fixed));
    }
}
