/*
 * Opens a content URI read-only and decodes it in two passes: first only the bounds, then the
 * pixels at a sample size that BitmapDecoder derives from those bounds and the target size.
 * openFile returns null for a null URI or any open failure, so callers check the result before
 * decode, which needs a non-null descriptor and closes it.
 */
package v5;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import com.ixtafen.magicdoodle.utils.BitmapDecoder;

import java.io.FileDescriptor;
import java.io.IOException;

/** Opens an image the user picked and decodes it no larger than needed for the canvas. */
public final class BitmapLoader {
    private BitmapLoader() {
    }

    public static ParcelFileDescriptor openFile(Context context, Uri uri) {
        if (uri == null) return null;
        try {
            return context.getContentResolver().openFileDescriptor(uri, "r");
        } catch (Exception e) {
            return null;
        }
    }

    public static Bitmap decode(ParcelFileDescriptor pfd, int width, int height) {
        try {
            FileDescriptor fd = pfd.getFileDescriptor();
            BitmapFactory.Options o = new BitmapFactory.Options();
            // The first pass fills only outWidth and outHeight, which calculateInSampleSize reads
            // to choose the sample.
            o.inJustDecodeBounds = true;
            BitmapFactory.decodeFileDescriptor(fd, null, o);
            o.inJustDecodeBounds = false;
            o.inSampleSize = BitmapDecoder.calculateInSampleSize(o, width, height);
            // A mutable bitmap can be drawn into afterwards.
            o.inMutable = true;
            return BitmapFactory.decodeFileDescriptor(fd, null, o);
        } finally {
            // Closing runs even when decoding throws, so a descriptor serves exactly one decode; a
            // failed close is ignored.
            try {
                pfd.close();
            } catch (IOException ignored) {
            }
        }
    }
}
