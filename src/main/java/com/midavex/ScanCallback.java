/*
 * Callback MediaScanClient invokes once the scan has finished.
 */
package com.midavex;

public interface ScanCallback {
    void onScanFinished();
}
