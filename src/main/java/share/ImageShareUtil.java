/*
 * Shares in two ways. A community work opens ShareActivity with its parsed number, image and
 * author. A bitmap is saved as a PNG in the cache and sent through the system chooser. Every
 * bitmap overload ends in shareBitmap and passes on none of its flag, extra or listener arguments.
 */
package share;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import androidx.core.content.FileProvider;

import java.io.File;
import java.io.FileOutputStream;

import com.zentalor.social.trends.ShareActivity;

/**
 * Sharing a work: opens the share poster page ({@link ShareActivity}) for the image.
 */
public final class ImageShareUtil {
    private ImageShareUtil() {
    }

    /**
     * Opens the poster of a community work: its image, number (workId) and author.
     * createTime and the last two arguments are not shown on the poster.
     */
    public static void shareImage(Activity activity, String imageUrl, String workId, String nickname,
                                  String createTime, Object extra, Object listener) {
        // Stays 0 when workId is null or is not a decimal int, e.g. "abc" or a value beyond
        // Integer.MAX_VALUE.
        int shareId = 0;
        try {
            shareId = Integer.parseInt(workId);
        } catch (NumberFormatException ignored) {
            // no number: the poster shows the plain title
        }
        ShareActivity.start(activity, shareId, imageUrl, nickname);
    }

    /** Told about a picture share; the callers need no method of it. */
    public interface ShareListener {
    }

    /** Told about a picture share; the callers need no method of it. */
    public interface ShareCallback {
    }

    /**
     * Shares a picture of the user's own work through the system share sheet: the bitmap is
     * written to the cache folder "shared" and handed on through the app's FileProvider.
     */
    public static void shareImage(Activity activity, Bitmap bitmap, boolean toTimeline, boolean toFriend,
                                  Object extra, ShareListener listener, Object tag) {
        shareBitmap(activity, bitmap, null, tag);
    }

    public static void share(Activity activity, Bitmap bitmap, boolean toTimeline, boolean toFriend,
                             Object extra, ShareListener listener, Object tag) {
        shareBitmap(activity, bitmap, null, tag);
    }

    public static void shareBitmap(Activity activity, Bitmap bitmap, ShareCallback callback, Object tag) {
        // Returns at once for a null activity or bitmap, without a toast.
        if (activity == null || bitmap == null) return;
        try {
            File dir = new File(activity.getCacheDir(), "shared");
            // If the folder cannot be created, opening the file below throws and ends in the toast
            // branch.
            dir.mkdirs();
            // The millisecond timestamp gives each share its own file, so an earlier URI still
            // points at its own picture.
            File file = new File(dir, "share_" + System.currentTimeMillis() + ".png");
            try (FileOutputStream out = new FileOutputStream(file)) {
                // PNG is lossless, so the quality value of 100 has no effect for this format.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            // getUriForFile throws IllegalArgumentException unless this cache folder is declared
            // in the paths of the provider with that authority.
            Uri uri = FileProvider.getUriForFile(activity, f5.FileProviderAuthority.AUTHORITY, file);
            Intent send = new Intent(Intent.ACTION_SEND);
            send.setType("image/png");
            send.putExtra(Intent.EXTRA_STREAM, uri);
            // Lets the receiving app read the content URI without any file permission of its own.
            send.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            activity.startActivity(Intent.createChooser(send, "分享作品"));
        } catch (Exception e) {
            android.widget.Toast.makeText(activity, "分享失败", android.widget.Toast.LENGTH_SHORT).show();
        }
    }
}
