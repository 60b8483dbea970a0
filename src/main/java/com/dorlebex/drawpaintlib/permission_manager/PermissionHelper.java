/*
 * Checks and requests runtime permissions and interprets the system's answer.
 * requestWriteStoragePermission either reports success at once or asks the system for write
 * storage with request code 122. The activity's permission result must then be passed to
 * onRequestPermissionsResult, which handles 122 (write storage) and 123 (camera). That method
 * opens the app's settings screen after certain denials and reports to a PermissionResultCallback.
 * Below Android M the permission is always treated as granted.
 */
package com.dorlebex.drawpaintlib.permission_manager;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;

public class PermissionHelper {

    public boolean hasWriteStoragePermission(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Any state other than PERMISSION_DENIED counts as held.
            return (ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_DENIED);
        }

        // Before Android M, permissions are granted at install time, so there is nothing to check.
        return true;
    }

    /**
     * permissions and grantResults are indexed together, so they must have the same length. An
     * unknown requestCode fires no callback and returns false.
     */
    public boolean onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults, Activity activity, PermissionResultCallback callback) {
        boolean hasPermissions = false;
        switch (requestCode) {
            case 122:
                // An empty result leaves hasPermissions false and leads to onDenied.
                if (grantResults.length > 0) {
                    for (int i = 0; i < permissions.length; i++) {
                        if (permissions[i].equals(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                            if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                                // Once any matching entry is granted, the flag stays true for the
                                // rest of the loop.
                                hasPermissions = true;
                            }
                        }

                        if (permissions[i].equals(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                            if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                                // After a denial with no rationale to show, the user is sent to
                                // this app's details screen in Settings; FLAG_ACTIVITY_NEW_TASK
                                // starts it as its own task.
                                if (!ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", activity.getPackageName(), null));
                                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    activity.startActivity(intent);
                                }
                            }
                        }
                    }
                }

                // Example: permissions [WRITE_EXTERNAL_STORAGE], results [PERMISSION_DENIED] and
                // no rationale open Settings, call onDenied(122) and return false.
                if (hasPermissions && callback != null) {
                    callback.onGranted(122);
                } else if (callback != null) {
                    callback.onDenied(122);
                }
                break;

            // Same handling as 122, applied to the camera permission.
            case 123:
                if (grantResults.length > 0) {
                    for (int i = 0; i < permissions.length; i++) {
                        if (permissions[i].equals(Manifest.permission.CAMERA)) {
                            if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                                hasPermissions = true;
                            }
                        }

                        if (permissions[i].equals(Manifest.permission.CAMERA)) {
                            if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                                if (!ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.CAMERA)) {
                                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", activity.getPackageName(), null));
                                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    activity.startActivity(intent);
                                }
                            }
                        }
                    }
                }

                if (hasPermissions && callback != null) {
                    callback.onGranted(123);
                } else if (callback != null) {
                    callback.onDenied(123);
                }
                break;
        }

        return hasPermissions;
    }

    public void requestWriteStoragePermission(Activity activity, GrantedCallback callback) {
        ArrayList<String> permissionsNeeded = new ArrayList<>();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED) {
                permissionsNeeded.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }
        }

        if (!permissionsNeeded.isEmpty()) {
            // The answer does not come back here; it reaches the activity, which must forward it
            // to onRequestPermissionsResult. The GrantedCallback is not kept and is called only on
            // the immediate path below.
            ActivityCompat.requestPermissions(activity, permissionsNeeded.toArray(new String[permissionsNeeded.size()]), 122);
        } else if (callback != null) {
            // Already granted, or running below Android M: report success at once.
            callback.onGranted();
        }
    }

    public interface GrantedCallback {
        void onGranted();
    }

    /**
     * Receives the request code that was handled, 122 or 123.
     */
    public interface PermissionResultCallback {
        void onGranted(int requestCode);
        void onDenied(int requestCode);
    }
}
