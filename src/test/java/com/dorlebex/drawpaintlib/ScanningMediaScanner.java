/*
 * A Robolectric shadow for MediaScannerConnection.scanFile that scans nothing. It calls the
 * completion listener at once, on the calling thread, once per path with a file Uri, so code
 * waiting for scans continues during tests.
 */
package com.dorlebex.drawpaintlib;

import android.content.Context;
import android.media.MediaScannerConnection;
import android.net.Uri;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.File;

/** Test shadow: the device's media scanner, which reports every scanned file as done. */
@Implements(MediaScannerConnection.class)
public class ScanningMediaScanner {
    @Implementation
    protected static void scanFile(Context context, String[] paths, String[] mimeTypes,
                                   MediaScannerConnection.OnScanCompletedListener callback) {
        // Without paths or a listener there is nothing to report.
        if (paths == null || callback == null) return;
        for (String path : paths) {
            callback.onScanCompleted(path, Uri.fromFile(new File(path)));
        }
    }
}
