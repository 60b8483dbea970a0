/*
 * Drives one media scan for an ImageSaver: on connect it scans owner.filePath, and on completion
 * it stores the URI, disconnects, dismisses the progress dialog and calls the owner's callback if
 * one is set.
 */
package com.midavex;

import android.media.MediaScannerConnection;
import android.net.Uri;

class MediaScanClient implements MediaScannerConnection.MediaScannerConnectionClient {

    final ImageSaver owner;

    MediaScanClient(ImageSaver owner) {
        this.owner = owner;
    }

    @Override
    public void onMediaScannerConnected() {
        this.owner.scanner.scanFile(this.owner.filePath, null);
    }

    @Override
    public void onScanCompleted(String path, Uri uri) {
        this.owner.savedUri = uri;
        this.owner.scanner.disconnect();
        this.owner.dismissProgress();
        if (this.owner.callback != null) {
            this.owner.callback.onScanFinished();
        }
    }
}
