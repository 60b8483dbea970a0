/*
 * Works out BitmapFactory sample sizes and downloads URL images into memory-saving sampled
 * bitmaps. decodeFromUrl reads the whole response into a byte array, decodes bounds only, asks
 * calculateInSampleSize for the factor, then decodes again with it.
 */
package com.dorlebex.drawpaintlib.cache_and_bmp_loader;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Decoding helpers: the power-of-two sample size for a requested size, and a sampled decode of an
 * image downloaded from a URL.
 */
public class BitmapSampler {

    /**
     * Largest power of two that keeps both sides at least as big as requested. 0 for a side
     * means no limit; the result is at least 1.
     */
    public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        int height = options.outHeight;
        int width = options.outWidth;
        int inSampleSize = 1;
        // Sampling only starts when a limited side is bigger than requested; with both limits 0
        // the loop is skipped and the result is 1.
        if ((reqHeight > 0 && height > reqHeight) || (reqWidth > 0 && width > reqWidth)) {
            int halfHeight = height / 2;
            int halfWidth = width / 2;
            // Example: 4000x3000 with a request of 1000x750 halves to 2000x1500; the factor goes
            // 1→2 (2000≥1000, 1500≥750), then 2→4 (1000≥1000, 750≥750), and at 4 the check
            // 500≥1000 fails, so it returns 4, which gives 1000x750.
            while ((reqHeight <= 0 || (halfHeight / inSampleSize) >= reqHeight)
                    && (reqWidth <= 0 || (halfWidth / inSampleSize) >= reqWidth)) {
                inSampleSize *= 2;
            }
        }
        return inSampleSize;
    }

    /**
     * Downloads the image and decodes it sampled to the requested size. Returns null on any error.
     */
    public static Bitmap decodeFromUrl(String url, int reqWidth, int reqHeight, Bitmap.Config config) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            InputStream in = connection.getInputStream();
            // The whole body is buffered because it has to be decoded twice, once for bounds and
            // once for pixels, and a network stream can only be read once.
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            in.close();
            byte[] data = out.toByteArray();
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            // Bounds-only pass: fills outWidth and outHeight without allocating pixels.
            BitmapFactory.decodeByteArray(data, 0, data.length, options);
            options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);
            // Must be reset, or the second decode would again return no bitmap.
            options.inJustDecodeBounds = false;
            if (config != null) {
                options.inPreferredConfig = config;
            }
            return BitmapFactory.decodeByteArray(data, 0, data.length, options);
        } catch (Exception e) {
            return null;
        } finally {
            // Disconnects on every path, after success or failure.
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
