/*
 * Maps a work id to a fixed file in the app cache and reports whether that file holds data.
 * traceFile creates the ka_trace folder as a side effect and always returns a path, whether or not
 * the file exists. resolveRawDataPath builds on it and returns the path only for a non-empty file.
 */
package trace;

import android.content.Context;

import java.io.File;

/**
 * Where the raw trace data of a kid-art work is kept on this device: the trace viewer stores a
 * downloaded trace as cache/ka_trace/<workId>.dat, so a second view needs no download.
 */
public final class TraceFileResolver {

    private TraceFileResolver() {
    }

    public static File traceFile(Context context, long workId) {
        File dir = new File(context.getCacheDir(), "ka_trace");
        if (!dir.exists()) dir.mkdirs();
        return new File(dir, workId + ".dat");
    }

    /** The local raw trace path of the work, or null when none was kept. */
    public static String resolveRawDataPath(Context context, long workId) {
        // Ids of zero or below count as no work, so no folder is created for them.
        if (workId <= 0) return null;
        File file = traceFile(context, workId);
        // A file that exists but has length 0 is treated the same as a missing one.
        return file.exists() && file.length() > 0 ? file.getAbsolutePath() : null;
    }
}
