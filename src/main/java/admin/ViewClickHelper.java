/*
 * Backs the settings APPID row: getAppId makes sure DeviceUtils has set up the id for this context
 * before reading it, and openAdminEntry only starts AboutActivity.
 */
package admin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.zentalor.social.setting.AboutActivity;

import device.DeviceUtils;

/**
 * Settings APPID row: the id shown is this device's id; tapping it opens the About page, where
 * the server decides whether the admin entry is shown for this device.
 */
public final class ViewClickHelper {
    private ViewClickHelper() {
    }

    public static String getAppId(Context context) {
        // Runs before the read, so the result does not depend on an earlier screen having set up
        // DeviceUtils.
        DeviceUtils.initDeviceId(context);
        return DeviceUtils.getDeviceId();
    }

    /** No local grant: authorization comes from the login (AuthChecker) or the server. */
    public static boolean isAllowed(Context context) {
        return false;
    }

    public static void openAdminEntry(Activity activity) {
        activity.startActivity(new Intent(activity, AboutActivity.class));
    }
}
