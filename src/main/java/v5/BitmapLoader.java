package v5;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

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
            o.inJustDecodeBounds = true;
            BitmapFactory.decodeFileDescriptor(fd, null, o);
            int sample = 1;
            while (width > 0 && height > 0 && o.outWidth / (sample * 2) >= width && o.outHeight / (sample * 2) >= height) {
                sample *= 2;
            }
            o.inJustDecodeBounds = false;
            o.inSampleSize = sample;
            o.inMutable = true;
            return BitmapFactory.decodeFileDescriptor(fd, null, o);
        } finally {
            try {
                pfd.close();
            } catch (IOException ignored) {
            }
        }
    }
}
