/*
 * Loads a picked photo as a background bitmap of a given width and height. openUriDescriptor turns
 * a file or content URI into a read-only descriptor. loadScaledBitmap decodes it with a subsample
 * factor through decodeScaledBitmap, then cropScaleBitmap center-crops and scales it into an
 * RGB_565 bitmap of exactly the requested size. pickBackgroundImage starts the gallery chooser
 * whose result supplies the URI, and the loading steps report failure by returning null.
 */
package com.midavex;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileDescriptor;

public class PhotoUtils
{
    private static String logTag = "Photo";

    /**
     * Center-crops and scales a source bitmap to exactly aDstWidth by aDstHeight, working in
     * portrait terms and turning landscape sources a quarter turn. Example: a 3000x4000 source and
     * a 720x1280 target take the else branch, cropping columns 375 to 2625 over all 4000 rows and
     * scaling by 720/2250 = 0.32 to give 720x1280. Any exception or error returns null.
     */
    public static Bitmap cropScaleBitmap(Bitmap aSrcBitmap,
                                         int aDstWidth, int aDstHeight)
    {
        try
        {
            Rect srcRect = new Rect();
            int srcWidth = aSrcBitmap.getWidth();
            int srcHeight = aSrcBitmap.getHeight();

            log(logTag, "dst image: wxh " + aDstWidth + ", " + aDstHeight);
            log(logTag, "external src image: wxh " + srcWidth + ", " + srcHeight);

            // afterwards srcWidth holds the longer side, srcHeight the shorter one
            Integer took = null;
            if(srcWidth > srcHeight)
            {
                log(logTag, "landscape image");
                // Marks a landscape source, whose crop rectangle must later be transposed and
                // rotated.
                took = Integer.valueOf(1);
            }
            else
            {
                int tempHeight = srcHeight;
                srcHeight = srcWidth;
                srcWidth = tempHeight;
            }
            // Cross-multiplied aspect test: true when the target is wider in proportion than the
            // portrait-oriented source, so rows are trimmed instead of columns.
            if (aDstWidth * srcWidth > srcHeight * aDstHeight)
            {
                int cropHeight = (srcHeight * aDstHeight) / aDstWidth;
                srcRect.left = 0;
                srcRect.top = (srcWidth - cropHeight) / 2;
                srcRect.right = srcHeight;
                srcRect.bottom = srcRect.top + cropHeight;
            }
            else // 裁剪横向
            {
                int cropWidth = (aDstWidth * srcWidth) / aDstHeight;
                srcRect.left = (srcHeight - cropWidth) / 2;
                srcRect.right = srcRect.left + cropWidth;
                srcRect.top = 0;
                srcRect.bottom = srcWidth;
                // srcHeight now holds the cropped width, so the scale below maps it onto
                // aDstWidth; in the first branch the full short side is already the crop width.
                srcHeight = cropWidth;
            }

            Rect dst_rect = new Rect(0, 0, aDstWidth, aDstHeight);
            Matrix matrix = new Matrix();
            float scale = aDstWidth * 1.0F / srcHeight;
            matrix.postScale(scale, scale);
            // Moves the portrait crop rectangle into the real landscape image's axes; the
            // 90-degree turn after scaling then makes, for example, the 4000x2250 crop of a
            // 4000x3000 photo into 720x1280.
            if(took != null)
            {
                Rect src_rect = new Rect(srcRect);
                srcRect.left = src_rect.top;
                srcRect.right = src_rect.bottom;
                srcRect.top = src_rect.left;
                srcRect.bottom = src_rect.right;
                matrix.postRotate(90F);
            }

            Bitmap result = null;
            Bitmap temp_bitmap = Bitmap.createBitmap(aSrcBitmap,
                    srcRect.left, srcRect.top, srcRect.width(), srcRect.height(),
                    matrix, true);

            // Drawing into a fresh bitmap of the exact target size fixes the output dimensions
            // whatever size the rounded, scaled crop came out at.
            result = Bitmap.createBitmap(aDstWidth, aDstHeight, Bitmap.Config.RGB_565);
            Canvas canvas = new Canvas(result);
            canvas.drawBitmap(temp_bitmap, 0, 0, null);


            temp_bitmap.recycle();

            return result;
       }
       catch(Exception ex)
       {
            ex.printStackTrace();
            return null;
       }
       catch(Error err)
       {
            err.printStackTrace();
            return null;
       }
    }

    /**
     * Decodes in two passes: a bounds-only pass reads the raw size, then a second pass decodes
     * with inSampleSize and RGB_565. The descriptor is closed in finally, so it serves this one
     * call only; any exception returns null.
     */
    private static Bitmap decodeScaledBitmap(ParcelFileDescriptor aParcelFileDescriptor,
                                             int aWidth, int aHeight)
    {
        try
        {
            BitmapFactory.Options option = new BitmapFactory.Options();
            option.inJustDecodeBounds = true;

            final FileDescriptor descriptor
                    = aParcelFileDescriptor.getFileDescriptor();

            BitmapFactory.decodeFileDescriptor(descriptor, null, option);
            log(logTag, "raw photo: w,h=" + option.outWidth + ", "
                    + option.outHeight);

            int scale = 1;
            int width = option.outWidth;
            int height = option.outHeight;
            // When the photo's orientation differs from the target's, the sides are swapped so
            // each is compared with the matching target side.
            if((aWidth > aHeight && width < height)
                    || (aWidth < aHeight && width > height))
            {
                int tmpHeight = height;
                height = width;
                width = tmpHeight;
            }

            // Halves both sides until both fall below the target, counting one more each pass. For
            // a 4000x3000 photo and a 1280x720 target, the passes give 2000x1500, 1000x750 and
            // 500x375, so scale ends at 4 and decoding yields about 1000x750.
            for(scale = 1;
                    width >= aWidth || height >= aHeight;
                    scale++)
            {
                width >>= 1;
                height >>= 1;
            }

            log(logTag, "raw photo: w,h=" + option.outWidth + ", "
                    + option.outHeight + " ->scale: 1/" + scale);

            option = new BitmapFactory.Options();
            option.inSampleSize = scale;
            option.inPreferredConfig = Bitmap.Config.RGB_565;

            return BitmapFactory.decodeFileDescriptor(descriptor, null, option);
        }
        catch(Exception ex)
        {
           return null;
        }
        finally
        {
            closeQuietly(aParcelFileDescriptor);
        }
    }

    /**
     * Decodes, then crops and scales. The intermediate bitmap is recycled here unless it has
     * already been recycled, and the result is null when either step fails.
     */
    public static Bitmap loadScaledBitmap(ParcelFileDescriptor aParcelFileDescriptor,
                                          int aWidth, int aHeight)

    {
        Bitmap src_bitmap = decodeScaledBitmap(aParcelFileDescriptor, aWidth, aHeight);
        if(src_bitmap == null)
        {
            return null;
        }

        Bitmap result = cropScaleBitmap(src_bitmap, aWidth, aHeight);
        if(!src_bitmap.isRecycled())
        {
            src_bitmap.recycle();
        }

        return result;
    }

    /**
     * File URIs are opened directly by path and other schemes through the content resolver; any
     * exception, including one from a URI with no scheme, yields null.
     */
    public static ParcelFileDescriptor openUriDescriptor
            (Activity aActivity, Uri aUri)
    {
        ParcelFileDescriptor pfd = null;
        try
        {
            if (aUri.getScheme().equals("file"))
            {
                pfd = ParcelFileDescriptor.open(new File(aUri.getPath()),
                        ParcelFileDescriptor.MODE_READ_ONLY);

            }
            else
            {
                pfd = aActivity.getContentResolver()
                        .openFileDescriptor(aUri, "r");
            }
            return pfd;
        }
        catch(Exception ex)
        {
        }

        return null;
    }

    /**
     * Launches a chooser over the gallery pick action; the picked image's URI comes back in the
     * activity's result callback under aRequestCode.
     */
    public static void pickBackgroundImage
            (Activity aActivity, int aRequestCode)
    {
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction("android.intent.action.PICK");
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                "image/*");

        Intent chooser = Intent.createChooser(intent, "请选择背景图片");
        aActivity.startActivityForResult(chooser, aRequestCode);
    }

    /**
     * Null-tolerant close that swallows anything thrown, so it can sit in a finally block without
     * replacing the method's result.
     */
    public static void closeQuietly(ParcelFileDescriptor aParcelFileDescriptor)
    {
        try
        {
            if(aParcelFileDescriptor != null)
            {
                aParcelFileDescriptor.close();
            }
        }
        catch(Throwable ex)
        {

        }
    }

    /**
     * Discards its arguments, so the log calls in this class produce no output.
     */
    private static void log(String aTag, String aMessage)
    {
    }
}
