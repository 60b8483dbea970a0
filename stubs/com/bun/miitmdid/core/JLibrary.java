// Stand-in for the MSA OAID SDK (served by no registry). No OAID service is on this device, so
// InitSdk answers 1008612 (device not supported) and callers fall back to the Android ID.
package com.bun.miitmdid.core;

import android.content.Context;

public class JLibrary {
    /**
     * Empty; the real call sets up the SDK.
     */
    public static void InitEntry(Context context) {
    }
}
