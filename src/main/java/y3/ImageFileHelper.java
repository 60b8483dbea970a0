/*
 * Manages JPEG files in a cache subfolder: creates timestamped temp files, shares them as
 * FileProvider URIs, shrinks an image by sampling and then scaling, and re-encodes at falling
 * quality until it fits a byte limit. compressToFile decodes twice through decode, first bounds
 * and then pixels, and each call reads the file anew. toBase64 reads the whole file into memory
 * and gives null on any failure.
 */
package y3;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.util.Base64;

import androidx.core.content.FileProvider;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;

import f5.FileProviderAuthority;

/**
 * Temp image files of the submit screen (camera_art, detail_art, thumb_art) in the cache folder
 * that the app's FileProvider shares, JPEG compression to a size and byte limit, and Base64.
 */
public final class ImageFileHelper {

    private ImageFileHelper() {
    }

    private static File dir(Context context) {
        // getUriForFile accepts only files under a path the FileProvider declares, so temp files
        // must stay in this folder.
        File dir = new File(context.getCacheDir(), "shared/ka_images");
        if (!dir.exists()) dir.mkdirs();
        return dir;
    }

    public static File createTempFile(Context context, String prefix) throws IOException {
        // Names differ by the time in milliseconds; an existing file of the same name is kept and
        // returned.
        File file = new File(dir(context), prefix + "_" + System.currentTimeMillis() + ".jpg");
        if (!file.exists()) file.createNewFile();
        return file;
    }

    /** A content URI of the file for another app (the camera) to write into. */
    public static Uri getUri(Context context, File file) {
        // Throws IllegalArgumentException for a file outside the provider's declared paths.
        return FileProvider.getUriForFile(context, FileProviderAuthority.AUTHORITY, file);
    }

    /**
     * Decodes src, scales it so the longer side is at most maxSide, and writes it as JPEG with the
     * highest quality that fits in maxBytes (down to quality 30) into name.jpg.
     */
    public static File compressToFile(Context context, File src, String name, int maxBytes, int maxSide) throws Exception {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        decode(src, bounds);
        int sample = 1;
        // Doubles the sample while half the current size still reaches maxSide on either side;
        // e.g. 4000x3000 with maxSide 1080: 2000 >= 1080 gives 2, then 1000 and 750 stop it, so
        // 2000x1500 is decoded.
        while (bounds.outWidth / (sample * 2) >= maxSide || bounds.outHeight / (sample * 2) >= maxSide) {
            sample *= 2;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = sample;
        Bitmap bitmap = decode(src, options);
        // BitmapFactory returns null for undecodable input, which becomes an IOException here.
        if (bitmap == null) {
            throw new IOException("无法读取图片");
        }
        int longSide = Math.max(bitmap.getWidth(), bitmap.getHeight());
        // Continuing the example, a long side of 2000 scales by 0.54 to 1080x810.
        if (longSide > maxSide) {
            float scale = maxSide / (float) longSide;
            Bitmap scaled = Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * scale)),
                    Math.max(1, Math.round(bitmap.getHeight() * scale)), true);
            // createScaledBitmap can return the source bitmap itself, which must not be recycled
            // then.
            if (scaled != bitmap) bitmap.recycle();
            bitmap = scaled;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int quality = 90;
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        // Quality goes 90, 80 and down to 30; at 30 the result is written even if it is still over
        // maxBytes.
        while (out.size() > maxBytes && quality > 30) {
            quality -= 10;
            // reset drops the previous attempt, so size measures only the new encoding.
            out.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        }
        bitmap.recycle();
        // A fixed name, so a later call with the same name overwrites this file.
        File target = new File(dir(context), name + ".jpg");
        try (FileOutputStream fos = new FileOutputStream(target)) {
            out.writeTo(fos);
        }
        return target;
    }

    /** Decodes through a stream the caller closes. */
    static Bitmap decode(File file, BitmapFactory.Options options) throws IOException {
        // try-with-resources closes the stream when decoding returns, so each call opens the file
        // again from its start.
        try (FileInputStream in = new FileInputStream(file)) {
            return BitmapFactory.decodeStream(in, null, options);
        }
    }

    /** The file's bytes as Base64 (no line breaks), or null when it cannot be read. */
    public static String toBase64(File file) {
        try {
            return Base64.encodeToString(Files.readAllBytes(file.toPath()), Base64.NO_WRAP);
        } catch (IOException | RuntimeException e) {
            return null;
        }
    }
}
