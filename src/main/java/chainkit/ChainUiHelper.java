/*
 * Static helpers for the chain screens: toasts that skip empty messages, a full-screen
 * tap-to-close image preview loaded with Glide, and Intents that open the create, hall and
 * my-chains screens. The preview falls back to a toast when there is no URL.
 */
package chainkit;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.landador.app.ui.ChainCreateActivity;
import com.landador.app.ui.ChainHallActivity;
import com.landador.app.ui.my.ChainMyListActivity;
import com.zentalor.R;

/** Small UI actions shared by the chain screens: toasts, image preview and the moves between chain pages. */
public final class ChainUiHelper {

    private ChainUiHelper() {
    }

    public static void showToast(Context context, String message) {
        // A null context or an empty or null message shows nothing, so callers can pass server
        // messages without checking them.
        if (context == null || TextUtils.isEmpty(message)) {
            return;
        }
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    public static void showMessage(Context context, String message) {
        showToast(context, message);
    }

    /** Full-screen preview of one image; tap closes it. An empty url shows emptyMessage instead. */
    public static void showImagePreview(Activity activity, String url, String emptyMessage) {
        // Does nothing for a finishing activity, since showing a dialog on it cannot work.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        if (TextUtils.isEmpty(url)) {
            // When emptyMessage is itself null or empty, showToast shows nothing, so the tap has
            // no visible effect.
            showToast(activity, emptyMessage);
            return;
        }
        Dialog dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        ImageView image = new ImageView(activity);
        image.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // Tapping anywhere on the image closes the preview, because the image fills the whole
        // dialog.
        image.setOnClickListener(v -> dialog.dismiss());
        dialog.setContentView(image, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.BLACK));
        }
        // A failed load shows the placeholder drawable instead of a blank black screen.
        Glide.with(activity).load(url).error(R.drawable.chain_bg_preview_placeholder).into(image);
        dialog.show();
    }

    public static void previewImage(Activity activity, String url, String emptyMessage) {
        showImagePreview(activity, url, emptyMessage);
    }

    public static void createAgain(Activity activity) {
        activity.startActivity(new Intent(activity, ChainCreateActivity.class));
    }

    public static void goOthers(Activity activity) {
        Intent intent = new Intent(activity, ChainHallActivity.class);
        // Opens the hall on its RUNNING tab.
        intent.putExtra(ChainHallActivity.EXTRA_TAB, ChainHallActivity.RUNNING);
        activity.startActivity(intent);
    }

    public static void openMyChains(Activity activity) {
        activity.startActivity(new Intent(activity, ChainMyListActivity.class));
    }
}
