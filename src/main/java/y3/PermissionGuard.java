/*
 * Checks the CAMERA grant afresh on every call and runs the action synchronously when granted.
 * When it is denied, a message goes to DensityUtils.showToast, and nothing here requests the
 * permission.
 */
package y3;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

/** Runs a camera action only while the camera permission is granted and the screen is alive. */
public final class PermissionGuard {

    private PermissionGuard() {
    }

    public static void runIfGranted(Activity activity, Runnable action) {
        // A null or finishing activity returns quietly, with neither the action nor a message.
        if (activity == null || activity.isFinishing()) return;
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            action.run();
        } else {
            DensityUtils.showToast(activity, "需要相机权限才能拍照哦");
        }
    }
}
