/*
 * Leads through up to two bottom sheets before running onContinue. The same onContinue runs from
 * the guide when CAMERA is already granted and from the explain sheet when it is not, so it has to
 * cope with both cases itself. "Later" and "close" only dismiss, and onContinue then never runs.
 * bottomSheet makes a plain title-less Dialog pinned to the bottom at full width.
 */
package y3;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.pm.PackageManager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.core.content.ContextCompat;

import com.zentalor.databinding.KaSheetCameraGuideBinding;
import com.zentalor.databinding.KaSheetPermissionExplainBinding;

/**
 * Before the camera: a guide sheet on how to photograph a drawing (ka_sheet_camera_guide). "Start"
 * goes on at once when the camera permission is granted; otherwise a sheet first explains why the
 * app asks for it (ka_sheet_permission_explain), and "continue" goes on to the system request.
 */
public final class CameraPermissionRequester {

    private CameraPermissionRequester() {
    }

    public static void request(Activity activity, Runnable onContinue) {
        // Nothing is shown for a null or finishing activity, and onContinue does not run then.
        if (activity == null || activity.isFinishing()) return;
        KaSheetCameraGuideBinding guide = KaSheetCameraGuideBinding.inflate(activity.getLayoutInflater());
        Dialog sheet = bottomSheet(activity, guide.getRoot());
        guide.btnLater.setOnClickListener(v -> sheet.dismiss());
        guide.btnStartCamera.setOnClickListener(v -> {
            // The guide closes before either path, so the explain sheet never opens on top of it.
            sheet.dismiss();
            // The permission is checked when Start is tapped, not when the guide opened.
            if (ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                onContinue.run();
            } else {
                explain(activity, onContinue);
            }
        });
        sheet.show();
    }

    private static void explain(Activity activity, Runnable onContinue) {
        KaSheetPermissionExplainBinding explain = KaSheetPermissionExplainBinding.inflate(activity.getLayoutInflater());
        Dialog sheet = bottomSheet(activity, explain.getRoot());
        explain.btnClose.setOnClickListener(v -> sheet.dismiss());
        explain.btnContinue.setOnClickListener(v -> {
            sheet.dismiss();
            onContinue.run();
        });
        sheet.show();
    }

    private static Dialog bottomSheet(Activity activity, View content) {
        Dialog dialog = new Dialog(activity);
        // The no-title feature has to be requested before setContentView.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(content);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            // Full width and content height, which together with bottom gravity make the dialog
            // sit like a sheet.
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        return dialog;
    }
}
