/*
 * Saves a bitmap to a file as full-quality PNG, and returns a left-right flipped copy of a bitmap.
 */
package com.ixtafen.magicdoodle.utils;

import android.graphics.Bitmap;
import android.graphics.Matrix;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Writes bitmaps as PNG files and makes the horizontal mirror used for axial symmetry.
 */
public class BitmapSaver {
    public static void save(Bitmap bitmap, File file) throws IOException {
        FileOutputStream out = new FileOutputStream(file);
        try {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.flush();
        } finally {
            // Runs even when compress or flush throws, so the stream is closed before the
            // exception propagates.
            out.close();
        }
    }

    public static Bitmap createMirror(Bitmap bitmap) {
        Matrix matrix = new Matrix();
        // A scale of -1 on x flips the image, and createBitmap applies it over the whole source
        // rectangle.
        matrix.preScale(-1f, 1f);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, false);
    }
}
