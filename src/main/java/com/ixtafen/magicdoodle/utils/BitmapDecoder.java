/*
 * Decodes an image from a file descriptor at a reduced power-of-two scale, so the bitmap is no
 * larger than a requested size needs. decodeSampledFile first reads only the image bounds. It then
 * asks calculateInSampleSize for a factor based on those bounds, and decodes the pixels with that
 * factor.
 */
package com.ixtafen.magicdoodle.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.FileDescriptor;

public class BitmapDecoder {

    /**
     * Doubles the factor while both halved dimensions, divided by it, still reach the request, so
     * the result stays at or above the requested size. Example: a 4000x3000 image with 500x500
     * requested has halves 2000 and 1500. Factors 1 and 2 pass; at 4 the height gives 375, below
     * 500, so 4 is returned and the decode is about 1000x750. A zero width or height returns 1.
     */
    public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        int inSampleSize = 1;
        if(reqWidth == 0 || reqHeight == 0){
            return inSampleSize;
        }
        final int height = options.outHeight;
        final int width = options.outWidth;
        if (height > reqHeight || width > reqWidth) {
            final int halfHeight = height / 2;
            final int halfWidth = width / 2;
            while ((halfHeight / inSampleSize) >= reqHeight
                    && (halfWidth / inSampleSize) >= reqWidth) {
                inSampleSize *= 2;
            }
        }
        return inSampleSize;
    }

    public static Bitmap decodeSampledFile(FileDescriptor fileDescriptor , int reqWidth, int reqHeight)
    {
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFileDescriptor(fileDescriptor, null, options);
        options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFileDescriptor(fileDescriptor, null, options);
    }

}
