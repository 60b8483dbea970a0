/*
 * Gives the install a random id once: initDeviceId reads it from the private device_prefs file or
 * makes and stores a new one, and getDeviceId returns null until initDeviceId has run.
 */
package device;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

/**
 * A stable id for this install, kept in SharedPreferences once made.
 */
public final class DeviceUtils {
    private static String deviceId;

    private DeviceUtils() {
    }

    public static String getDeviceId() {
        return deviceId;
    }

    public static synchronized void initDeviceId(Context context) {
        if (deviceId != null) return;
        SharedPreferences sp = context.getSharedPreferences("device_prefs", Context.MODE_PRIVATE);
        String id = sp.getString("device_id", null);
        if (id == null) {
            // A UUID with its dashes removed, which leaves 32 hex characters.
            id = UUID.randomUUID().toString().replace("-", "");
            sp.edit().putString("device_id", id).apply();
        }
        deviceId = id;
    }
}
