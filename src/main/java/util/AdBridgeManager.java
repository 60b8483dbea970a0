/*
 * Loads each raw resource into one SoundPool at construction and keeps two arrays by index: the
 * sound id from load and the stream id from the last play. play, pause and resume look up those
 * arrays, and every call does nothing after release. Indexes must lie within the rawIds array.
 */
package util;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;

/**
 * The math game's sounds: one SoundPool holding the given raw sounds by index; index 0 (the
 * theme) loops. pause/resume act on the stream last started for an index.
 */
public class AdBridgeManager {
    private SoundPool pool;
    private final int[] ids;
    private final int[] streams;

    public AdBridgeManager(Context context, Integer[] rawIds) {
        pool = new SoundPool(8, AudioManager.STREAM_MUSIC, 0);
        ids = new int[rawIds.length];
        streams = new int[rawIds.length];
        for (int i = 0; i < rawIds.length; i++) ids[i] = pool.load(context, rawIds[i], 1);
    }

    public void play(int index) {
        // Loop count -1 repeats index 0 until it is paused or stopped, while every other index
        // plays once. The new stream id replaces the previous one for that index.
        if (pool != null) streams[index] = pool.play(ids[index], 1f, 1f, 1, index == 0 ? -1 : 0, 1f);
    }

    public void pause(int index) {
        if (pool != null) pool.pause(streams[index]);
    }

    public void resume(int index) {
        if (pool != null) pool.resume(streams[index]);
    }

    public void release() {
        // Setting pool to null makes a second release and any later call do nothing.
        if (pool != null) {
            pool.release();
            pool = null;
        }
    }
}
