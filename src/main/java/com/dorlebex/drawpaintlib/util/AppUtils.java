/*
 * Static helpers that hold no state. They cover recursive file copy and delete, dp to pixel
 * conversion, turning EXIF orientation into a rotation matrix, screen size, image asset listing,
 * locale switching, and a one-shot callback after the next layout. Each one works only from its
 * arguments, so they can be called in any order. They report failure in different ways: copy
 * throws IOException, delete returns false, and the EXIF and asset helpers catch IOException and
 * return null or an empty list.
 */
package com.dorlebex.drawpaintlib.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Matrix;
import android.graphics.Point;
import android.media.ExifInterface;
import android.os.Build;
import android.os.Handler;
import android.view.Display;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Locale;

public final class AppUtils {

    /**
     * Sort by shortest string's length
     */
    static class LengthComparator implements Comparator<String> {
        @Override
        public int compare(String left, String right) {
            // Shorter strings sort first. Subtraction cannot overflow here because lengths are
            // never negative.
            return left.length() - right.length();
        }
    }

    public interface LayoutCallback {
        void onLayout();
    }

    /**
     * Pseudo {@link Handler}
     */
    public static class MainHandler extends Handler {
    }

    public static void copy(File sourceLocation, File targetLocation)
            throws IOException {

        // Directories are copied recursively, creating each target folder as needed. Files
        // overwrite any existing target, because FileOutputStream truncates it.
        if (sourceLocation.isDirectory()) {
            if (!targetLocation.exists() && !targetLocation.mkdirs()) {
                throw new IOException("Cannot create dir "
                        + targetLocation.getAbsolutePath());
            }

            String[] children = sourceLocation.list();
            for (int i = 0; i < children.length; i++) {
                copy(new File(sourceLocation, children[i]), new File(
                        targetLocation, children[i]));
            }
        } else {

            // make sure the target's parent directory exists
            File directory = targetLocation.getParentFile();
            // getParentFile is null for a bare relative name, and then no folder needs creating.
            if (directory != null && !directory.exists() && !directory.mkdirs()) {
                throw new IOException("Cannot create dir "
                        + directory.getAbsolutePath());
            }

            InputStream in = new FileInputStream(sourceLocation);
            OutputStream out = new FileOutputStream(targetLocation);

            // Copy the bits from in stream to out
            byte[] buf = new byte[1024];
            int len;
            // read returns -1 at end of stream, so the loop copies up to 1024 bytes per pass until
            // the source is exhausted.
            while ((len = in.read(buf)) > 0) {
                out.write(buf, 0, len);
            }
            in.close();
            out.flush();
            out.close();
        }
    }

    /**
     * Deletion is depth-first because File.delete fails on a directory that still has children.
     * The first failure stops the walk, leaving the remaining entries in place.
     */
    public static boolean delete(File dir) {
        if (dir.isDirectory()) {
            String[] children = dir.list();
            for (int i = 0; i < children.length; i++) {
                boolean success = delete(new File(dir, children[i]));
                if (!success) {
                    return false;
                }
            }
        }
        return dir.delete();
    }

    public static int dpToPx(Context c, int dp) {
        Resources res = c.getResources();
        // The result is rounded, so 24dp at density 2.0 gives 48, and 3dp at density 1.5 gives
        // 4.5, which rounds to 5.
        return Math.round(dp * res.getDisplayMetrics().density);
    }

    /**
     * @param filePath - image file path
     * @return rotation matrix to rotate the image so it points upwards, or null if the EXIF data can't be read
     */
    public static Matrix getExifRotationMatrix(String filePath) {

        int rotation = 0;
        ExifInterface exif;
        Matrix matrix = null;
        try {
            exif = new ExifInterface(filePath);

            // When the tag is missing the default of 1 (normal) applies. That value, and the
            // mirrored orientations the switch does not list, leave rotation at 0, which gives an
            // identity matrix.
            int orientation = exif.getAttributeInt(
                    ExifInterface.TAG_ORIENTATION, 1);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    rotation = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    rotation = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    rotation = 270;
                    break;
            }
            matrix = new Matrix();
            // preRotate turns about the origin, so callers must translate the result themselves to
            // keep the image in view.
            matrix.preRotate(rotation);

        } catch (IOException e) {
            DebugLog.error("Error extracting image EXIF data !");
        }
        return matrix;
    }

    /**
     * @return screen's size
     */
    @SuppressLint("NewApi")
    public static Point getScreenSize(Context context) {
        Point point = new Point();
        WindowManager wm = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        // From API 19, getRealSize includes system decoration areas. The older width and height
        // calls may exclude them.
        if (Build.VERSION.SDK_INT >= 19) {
            display.getRealSize(point);
        } else {
            point.x = display.getWidth();
            point.y = display.getHeight();
        }
        return point;
    }

    /**
     * List the .jpg and .png assets in a folder of the assets.
     *
     * @return - the assets' paths, sorted by length
     */
    public static ArrayList<String> listImageAssets(Context context, String assetsDir) {
        ArrayList<String> assets = new ArrayList<String>();
        try {
            String[] files = context.getAssets().list(assetsDir);
            if (files.length > 0) {
                for (String file : files) {
                    // The match is case-sensitive and can occur anywhere in the name, so "A.PNG"
                    // is skipped.
                    if (file.contains(".jpg") || file.contains(".png")) {
                        assets.add(assetsDir + "/" + file);
                    }
                }
            }
            if (!assets.isEmpty()) {
                // sort by the assets' names' length
                Collections.sort(assets, new LengthComparator());
            }
        } catch (IOException e) {
            // Any read error returns an empty list, so callers cannot tell it apart from a folder
            // with no images.
            return new ArrayList<String>();
        }
        return assets;
    }

    public static void setLocale(Context context, String localeCodes) {

        if (context == null || localeCodes == null) {
            return;
        }

        Locale locale = null;
        // "pt_BR" gives language "pt" with country "BR", and "de" gives a language-only locale.
        // Any parts after the second are ignored.
        String[] localeElements = localeCodes.split("_");

        if (localeElements != null && localeElements.length > 1)
            locale = new Locale(localeElements[0], localeElements[1]);
        else if (localeElements != null && localeElements.length > 0)
            locale = new Locale(localeElements[0]);
        else
            return;

        // This changes both the JVM default locale and this context's resources, so text loaded
        // afterwards uses the new locale.
        Locale.setDefault(locale);
        Configuration config = context.getResources().getConfiguration();
        config.locale = locale;
        context.getResources().updateConfiguration(config,
                context.getResources().getDisplayMetrics());
    }

    @SuppressLint("NewApi")
    public static void whenLaidOut(final View view, final LayoutCallback callback) {
        view.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {

                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                            // The listener removes itself before calling back, so each call runs
                            // the callback exactly once, on the next global layout.
                            view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        } else {
                            view.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                        }

                        if (callback != null) {
                            callback.onLayout();
                        }
                    }
                });

    }
}
