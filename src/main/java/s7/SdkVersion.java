/*
 * Returns the running device's Android API level from Build.VERSION.SDK_INT.
 */
package s7;

import android.os.Build;

public final class SdkVersion {
	private SdkVersion() {
	}

	public static int get() {
		return Build.VERSION.SDK_INT;
	}
}
