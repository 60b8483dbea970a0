// Stand-in for the MSA OAID SDK (served by no registry). No OAID service is on this device, so
// InitSdk answers 1008612 (device not supported) and callers fall back to the Android ID.
package com.bun.miitmdid.core;

import android.content.Context;

public class MdidSdkHelper {
    public static final int INIT_ERROR_DEVICE_NOSUPPORT = 1008612;

    public static int InitSdk(Context context, boolean isLogOn, IIdentifierListener listener) {
        return INIT_ERROR_DEVICE_NOSUPPORT;
    }
}
