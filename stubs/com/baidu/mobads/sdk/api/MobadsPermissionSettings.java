// Stand-in for the Baidu ad SDK (served by no registry): shows nothing and reports a banner that
// loaded and was shown.
package com.baidu.mobads.sdk.api;

public class MobadsPermissionSettings {
    /**
     * The flag is ignored.
     */
    public static void setPermissionReadDeviceID(boolean allowed) {
    }
}
