/*
 * Draws a bitmap into a new ARGB_8888 bitmap of the same size with rounded corners, using a
 * shader-filled round rect. The radius is turned from dp to pixels once, in the constructor.
 */
package com.dorlebex.drawpaintlib.cache_and_bmp_loader.transformations;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import com.dorlebex.drawpaintlib.cache_and_bmp_loader.BitmapTransformer;

/**
 * Rounds the corners of a bitmap; the radius is given in dp.
 */
public class RoundedTransformer implements BitmapTransformer {
    private final float radius;
    private final int radiusDp;

    public RoundedTransformer(Context context, int radiusDp) {
        this.radiusDp = radiusDp;
        // Example: 8 dp at density 2.0 gives a 16 px radius.
        this.radius = radiusDp * context.getResources().getDisplayMetrics().density;
    }

    @Override
    public Bitmap transform(Bitmap source) {
        if (source == null || source.isRecycled()) {
            // A null or recycled input is passed back unchanged instead of failing.
            return source;
        }
        Bitmap output = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // CLAMP tiling paints the source pixels inside the rect, and the anti-aliased round rect
        // cuts out the corners.
        paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        canvas.drawRoundRect(new RectF(0, 0, source.getWidth(), source.getHeight()), radius, radius, paint);
        // The source bitmap is left as it is, and a new bitmap is returned.
        return output;
    }

    @Override
    public String getKey() {
        // The key holds the dp value, so each radius gets its own key, for example rounded8.
        return "rounded" + radiusDp;
    }
}
