/*
 * A process-wide singleton that asks for runtime permissions and routes the answer back to the
 * caller's callback. requestPermissions drops permissions already held and calls onGranted at once
 * when none are missing. Otherwise it stores the callback and explain resource under a fresh
 * request code, then asks the system. The activity must forward its onRequestPermissionsResult to
 * this class's method of the same name, which looks up, removes and answers that entry. The two
 * sparse arrays share the same keys and are filled and emptied together.
 */
package com.zentalor.business.common;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.util.SparseArray;
import android.widget.Toast;

import androidx.annotation.StringRes;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * Asks for run-time permissions and hands the answer to the caller's callback, matched by the
 * request code it gave the request. Permissions already held answer at once without asking.
 */
public final class PermissionHelper {
    /**
     * The first code handed out. Each request takes the next one, so codes do not repeat within
     * the process.
     */
    private static final int FIRST_REQUEST_CODE = 0x5100;
    private static final PermissionHelper INSTANCE = new PermissionHelper();

    /**
     * Callbacks waiting for a system answer, keyed by request code. A null callback is stored as
     * it is and simply not called.
     */
    private final SparseArray<PermissionCallback> pending = new SparseArray<>();
    /**
     * The toast string resource per request code, or 0 when no toast should be shown.
     */
    private final SparseArray<Integer> explains = new SparseArray<>();
    private int nextRequestCode = FIRST_REQUEST_CODE;

    public interface PermissionCallback {
        void onGranted();

        void onDenied();
    }

    private PermissionHelper() {
    }

    public static PermissionHelper getInstance() {
        return INSTANCE;
    }

    /**
     * @param explain      shown as a toast on denial when showExplain is true
     * @param showExplain  whether a denial tells the user why the permission is needed
     */
    public void requestPermissions(Activity activity, String[] perms, @StringRes int explain, boolean showExplain, PermissionCallback callback) {
        List<String> missing = new ArrayList<>();
        for (String p : perms) {
            if (ContextCompat.checkSelfPermission(activity, p) != PackageManager.PERMISSION_GRANTED) {
                missing.add(p);
            }
        }
        if (missing.isEmpty()) {
            if (callback != null) {
                callback.onGranted();
            }
            return;
        }
        // Post-increment, so the first request gets FIRST_REQUEST_CODE and the next gets one more.
        int requestCode = nextRequestCode++;
        pending.put(requestCode, callback);
        // Storing 0 when showExplain is false is what suppresses the toast in
        // onRequestPermissionsResult.
        explains.put(requestCode, showExplain ? explain : 0);
        ActivityCompat.requestPermissions(activity, missing.toArray(new String[0]), requestCode);
    }

    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        int index = pending.indexOfKey(requestCode);
        // Codes this helper did not hand out, or has already answered, are ignored.
        if (index < 0) {
            return;
        }
        PermissionCallback callback = pending.valueAt(index);
        pending.removeAt(index);
        Integer explain = explains.get(requestCode);
        explains.remove(requestCode);
        // An empty result array, as when the request is interrupted, counts as denied. A single
        // non-granted entry denies the whole request.
        boolean granted = grantResults.length > 0;
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                granted = false;
            }
        }
        if (granted) {
            if (callback != null) {
                callback.onGranted();
            }
            return;
        }
        // There is no toast when the stored value is missing or 0, or when no activity is given.
        // onDenied still runs.
        if (explain != null && explain != 0 && activity != null) {
            Toast.makeText(activity, explain, Toast.LENGTH_SHORT).show();
        }
        if (callback != null) {
            callback.onDenied();
        }
    }
}
