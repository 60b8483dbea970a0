/*
 * Immutable record of one saved drawing; hasTrace tells whether its stroke recording can be
 * replayed, checking the file on disk on every call.
 */
package e4;

import android.text.TextUtils;

import java.io.File;

/** One drawing of the app's album: its kind, picture, time and recorded strokes (if any). */
public class Artwork {
    public final int drawType;
    public final String artPath;
    public final long artTime;
    public final String tracePath;

    public Artwork(int drawType, String artPath, long artTime, String tracePath) {
        this.drawType = drawType;
        this.artPath = artPath;
        this.artTime = artTime;
        this.tracePath = tracePath;
    }

    public boolean hasTrace() {
        // A null or empty path gives false without touching the disk.
        return !TextUtils.isEmpty(tracePath) && new File(tracePath).exists();
    }
}
