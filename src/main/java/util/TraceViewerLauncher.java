/*
 * Packs the preview URL, trace URL, trace mode, title and optional local path into extras and
 * starts KaTraceViewerActivity from the given activity. Values are passed as given, with no
 * checks.
 */
package util;

import android.app.Activity;
import android.content.Intent;

import com.galratia.ui.exhibition.KaTraceViewerActivity;

/** Opens the creation-trace viewer of a kid-art work. */
public final class TraceViewerLauncher {

    private TraceViewerLauncher() {
    }

    /**
     * traceSourceMode: 1 sticker, 2 track file, 3 drawn without trace. localPath is a local copy
     * of the trace data, or null to download traceUrl.
     */
    public static void open(Activity activity, String previewUrl, String traceUrl, int traceSourceMode, String title, String localPath) {
        Intent intent = new Intent(activity, KaTraceViewerActivity.class);
        intent.putExtra(KaTraceViewerActivity.EXTRA_PREVIEW_URL, previewUrl);
        intent.putExtra(KaTraceViewerActivity.EXTRA_TRACE_URL, traceUrl);
        intent.putExtra(KaTraceViewerActivity.EXTRA_TRACE_MODE, traceSourceMode);
        intent.putExtra(KaTraceViewerActivity.EXTRA_TITLE, title);
        // A path from TraceFileResolver.resolveRawDataPath fits here, since that method returns
        // null when no local copy exists.
        intent.putExtra(KaTraceViewerActivity.EXTRA_LOCAL_PATH, localPath);
        activity.startActivity(intent);
    }
}
