/*
 * Stamps a decoded drawable as each dot, scaling the whole bitmap into a square around the point
 * and repeating it for every rotational copy, plus a horizontally mirrored stamp when axial
 * symmetry is on. Subclasses pick the drawable and may change the stamp size; setColor retints the
 * bitmap.
 */
package com.ixtafen.magicdoodle.brush;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;

import com.ixtafen.magicdoodle.utils.BitmapSaver;
import com.ixtafen.magicdoodle.utils.ColorUtils;
import com.zentalor.R;

public abstract class BaseImgBrush extends BaseBrush {
    /**
     * Field initializers run after the superclass constructor, in declaration order, so halfWidth
     * and srcRect below can read this bitmap.
     */
    protected Bitmap brushBitmap = BitmapFactory.decodeResource(context.getResources(), getBitmapResId());
    protected Bitmap mirrorBitmap;
    protected Rect dstRect = new Rect();
    protected float unitSize = context.getResources().getDimension(R.dimen.dimen_1dp);
    protected int halfWidth = this.brushBitmap.getWidth() / 2;
    protected Rect mirrorRect;
    protected Rect srcRect = new Rect(0, 0, this.brushBitmap.getWidth(), this.brushBitmap.getHeight());

    public BaseImgBrush(Context context) {
        super(context);
    }

    @Override
    public void drawDot(Canvas canvas, float x, float y) {
        // The stamp is a square of side 2 × halfWidth × spacing factor centered on (x, y): a 40-px
        // bitmap gives halfWidth 20, scaled by 0.75 to 15, so a dot at (100, 100) fills (85, 85,
        // 115, 115).
        this.dstRect.set((int) (x - ((float) this.halfWidth * getSpacingFactor())), (int) (y - ((float) this.halfWidth * getSpacingFactor())), (int) (x + ((float) this.halfWidth * getSpacingFactor())), (int) (y + ((float) this.halfWidth * getSpacingFactor())));
        if (isAxialSymmetry()) {
            // mirrorRect and mirrorBitmap are created here if axial symmetry was enabled without
            // setAxialSymmetry(true); x is mirrored as canvas width minus x.
            if (this.mirrorRect == null) {
                this.mirrorRect = new Rect();
            }
            if (this.mirrorBitmap == null) {
                this.mirrorBitmap = BitmapSaver.createMirror(this.brushBitmap);
            }
            // Same square around canvas width minus x: on a 1080-px canvas the dot above mirrors
            // to (965, 85, 995, 115).
            this.mirrorRect.set((int) (((float) canvas.getWidth()) - x - ((float) this.halfWidth * getSpacingFactor())), (int) (y - ((float) this.halfWidth * getSpacingFactor())), (int) (((float) canvas.getWidth()) - x + ((float) this.halfWidth * getSpacingFactor())), (int) (y + ((float) this.halfWidth * getSpacingFactor())));
        }
        for (int i = 0; i < getCentralSymmetryNum(); i++) {
            canvas.save();
            // Integer division sets the angle step: 4 copies give 0, 90, 180 and 270 degrees, 7
            // give steps of 51, and a count of 0 skips the loop.
            canvas.rotate((float) ((360 / getCentralSymmetryNum()) * i), (float) this.centerX, (float) this.centerY);
            canvas.drawBitmap(this.brushBitmap, this.srcRect, this.dstRect, null);
            if (isAxialSymmetry()) {
                // The main stamp is drawn with no Paint and the mirror with this.paint, so paint
                // settings reach only the mirrored stamp.
                canvas.drawBitmap(this.mirrorBitmap, this.srcRect, this.mirrorRect, this.paint);
            }
            canvas.restore();
        }
        updateBounds(x, y, (int) (((float) this.halfWidth) * getSpacingFactor()));
    }

    @Override
    protected int getStepSize() {
        return 2;
    }

    protected float getSpacingFactor() {
        return 0.75f;
    }

    @Override
    public void setColor(int color) {
        super.setColor(color);
        // Replaces brushBitmap with the tinted result; mirrorBitmap is rebuilt from it while axial
        // symmetry is on.
        this.brushBitmap = ColorUtils.tintBitmap(this.brushBitmap, color);
        if (isAxialSymmetry()) {
            this.mirrorBitmap = BitmapSaver.createMirror(this.brushBitmap);
        }
    }

    @Override
    public boolean shouldDrawDot() {
        return true;
    }

    protected abstract int getBitmapResId();

    @Override
    protected void drawSymmetricDots(Canvas canvas) {
        drawDot(canvas, getPoint(0).getX(), getPoint(0).getY());
    }

    @Override
    public void setAxialSymmetry(boolean axialSymmetry) {
        // Turning mirroring off keeps the mirror bitmap and rect; they are read only while
        // isAxialSymmetry() is true.
        super.setAxialSymmetry(axialSymmetry);
        if (axialSymmetry) {
            this.mirrorRect = new Rect();
            this.mirrorBitmap = BitmapSaver.createMirror(this.brushBitmap);
        }
    }
}
