/*
 * Decodes an image at reduced size and writes it as a new JPEG next to the source, named thumb_
 * plus the current millisecond time. The quality is the highest of 90, 85, down to 50 whose
 * encoded size fits maxKb, and it falls back to 90 if none fits.
 */
package com.zentalor.upload;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;

public class ImageThumbUtil {

    public static File makeThumbUnder200KB(String srcPath, int maxSize, int maxKb) throws Exception {
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(srcPath, opts);

        int longSide = Math.max(opts.outWidth, opts.outHeight);
        int sample = 1;
        if (longSide > maxSize) {
            // Integer division gives the factor, e.g. a long side of 4000 with maxSize 1080 gives
            // 3. The decoder rounds factors that are not powers of two down, so the result can
            // still exceed maxSize.
            sample = Math.max(1, longSide / maxSize);
        }
        opts.inJustDecodeBounds = false;
        opts.inSampleSize = sample;
        // RGB_565 uses 2 bytes per pixel instead of 4 and drops alpha.
        opts.inPreferredConfig = Bitmap.Config.RGB_565;

        Bitmap bitmap = BitmapFactory.decodeFile(srcPath, opts); // 得到缩略图

        File parent = new File(srcPath).getParentFile();
        File out = new File(parent, "thumb_" + System.currentTimeMillis() + ".jpg");

        // 没有任何质量能压到限制以内时，按 90 输出
        int quality = 90;
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        for (int q = 90; q >= 50; q -= 5) {
            baos.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, q, baos);
            // The limit is in bytes, e.g. maxKb 200 allows 204800.
            if (baos.size() <= maxKb * 1024) {
                quality = q;
                break;
            }
        }

        FileOutputStream fos = new FileOutputStream(out);
        // The chosen quality is encoded a second time straight into the file rather than writing
        // out the buffer.
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, fos);
        fos.flush();
        fos.close();
        bitmap.recycle();
        return out;
    }

}
