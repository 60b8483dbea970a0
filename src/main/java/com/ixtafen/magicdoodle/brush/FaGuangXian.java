/*
 * Glowing-line brush: every stamp queues a small white core dot, and a translucent radial glow is
 * added on one call in seven. Cores are drawn only once the current point is more than threshold
 * away, then removed from glowPoints. When the inherited curve drawing ends with a last point
 * whose coordinates sum to zero, every queued core is drawn and the list cleared for reuse. All
 * drawing repeats for each rotational copy around centerX and centerY and, with axial symmetry on,
 * is mirrored across the canvas width.
 */
package com.ixtafen.magicdoodle.brush;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RadialGradient;
import android.graphics.Shader;

import com.ixtafen.magicdoodle.bean.Point;
import com.zentalor.R;

import java.util.ArrayList;
import java.util.List;

public class FaGuangXian extends BaseBrush {
    private Paint glowPaint;
    /**
     * Queued core positions, oldest first; created with the brush and emptied rather than
     * discarded when a stroke ends.
     */
    private List glowPoints = new ArrayList();
    /**
     * Core, glow and trailing-distance sizes in pixels from 1-dp, 10-dp and 10-dp dimension
     * resources.
     */
    private float innerRadius = this.context.getResources().getDimension(R.dimen.dimen_1dp);
    private float outerRadius = this.context.getResources().getDimension(R.dimen.dimen_10dp);
    private float threshold = this.context.getResources().getDimension(R.dimen.dimen_10dp);
    /**
     * Cycles 0 through 6 in drawDot; a glow is drawn only when it is 0.
     */
    private int stepCount = 0;

    public FaGuangXian(Context context) {
        super(context);
    }

    @Override
    public void setColor(int color) {
        // Stores the color on the action only, so the core paint keeps the white set in initPaint.
        this.action.setColor(color);
    }

    @Override
    protected void initPaint() {
        super.initPaint();
        this.paint.setStyle(Paint.Style.FILL);
        this.paint.setColor(-1);
        this.glowPaint = new Paint();
        this.glowPaint.setStyle(Paint.Style.FILL);
        this.glowPaint.setColor(-65536);
    }

    @Override
    protected void drawSmoothCurve(Canvas canvas) {
        super.drawSmoothCurve(canvas);
        // Once the stroke has ended, flush the remaining core dots
        if (getPointFromEnd(0).getX() + getPointFromEnd(0).getY() == 0.0f) {
            for (int i = 0; i < this.glowPoints.size(); i++) {
                for (int j = 0; j < getCentralSymmetryNum(); j++) {
                    canvas.save();
                    canvas.rotate((float) ((360 / getCentralSymmetryNum()) * j), (float) this.centerX, (float) this.centerY);
                    canvas.drawCircle(((Point) this.glowPoints.get(i)).getX(), ((Point) this.glowPoints.get(i)).getY(), this.innerRadius, this.paint);
                    if (isAxialSymmetry()) {
                        canvas.drawCircle(((float) canvas.getWidth()) - ((Point) this.glowPoints.get(i)).getX(), ((Point) this.glowPoints.get(i)).getY(), this.innerRadius, this.paint);
                    }
                    canvas.restore();
                }
            }
            this.glowPoints.clear();
        }
    }

    @Override
    protected void drawSymmetricDots(Canvas canvas) {
        int i;
        float x = getPoint(0).getX();
        float y = getPoint(0).getY();
        for (i = 0; i < getCentralSymmetryNum(); i++) {
            canvas.save();
            canvas.rotate((float) ((360 / getCentralSymmetryNum()) * i), (float) this.centerX, (float) this.centerY);
            // Gradient alpha runs 0x88 at the center, 0x44 at 20% of the radius and 0 at the edge,
            // over the brush color's RGB.
            RadialGradient shader = new RadialGradient(x, y, this.outerRadius, new int[]{getColor() & 0xffffff | 0x88000000,
                    getColor() & 0xffffff | 0x44000000, getColor() & 0xffffff}, new float[]{0.0f, 0.2f, 1.0f}, Shader.TileMode.CLAMP);
            this.glowPaint.setShader(shader);
            int j = 0;
            // Three passes of the same translucent circle deepen the glow.
            while (j < 3) {
                canvas.drawCircle(x, y, this.outerRadius, this.glowPaint);
                j++;
            }
            if (isAxialSymmetry()) {
                shader = new RadialGradient(((float) canvas.getWidth()) - x, y, this.outerRadius, new int[]{getColor() & 0xffffff | 0x88000000,
                        getColor() & 0xffffff | 0x44000000, getColor() & 0xffffff}, new float[]{0.0f, 0.2f, 1.0f}, Shader.TileMode.CLAMP);
                this.glowPaint.setShader(shader);
                int k = 0;
                while (k < 3) {
                    canvas.drawCircle(((float) canvas.getWidth()) - x, y, this.outerRadius, this.glowPaint);
                    k++;
                }
            }
            canvas.restore();
        }
        // Cores are drawn in a second pass after every rotated glow, so no later glow copy paints
        // over an earlier core.
        i = 0;
        while (i < getCentralSymmetryNum()) {
            canvas.save();
            canvas.rotate((float) ((360 / getCentralSymmetryNum()) * i), (float) this.centerX, (float) this.centerY);
            canvas.drawCircle(x, y, this.innerRadius, this.paint);
            if (isAxialSymmetry()) {
                canvas.drawCircle(((float) canvas.getWidth()) - x, y, this.innerRadius, this.paint);
            }
            canvas.restore();
            i++;
        }
        updateBounds(x, y, this.outerRadius);
    }

    @Override
    public void drawDot(Canvas canvas, float x, float y) {
        if (this.stepCount == 0) {
            for (int i = 0; i < getCentralSymmetryNum(); i++) {
                canvas.save();
                canvas.rotate((float) ((360 / getCentralSymmetryNum()) * i), (float) this.centerX, (float) this.centerY);
                Shader shader = new RadialGradient(x, y, this.outerRadius, new int[]{getColor() & 0xffffff | 0x88000000,
                        getColor() & 0xffffff | 0x44000000, getColor() & 0xffffff}, new float[]{0.0f, 0.2f, 1.0f}, Shader.TileMode.CLAMP);
                this.glowPaint.setShader(shader);
                canvas.drawCircle(x, y, this.outerRadius, this.glowPaint);
                if (isAxialSymmetry()) {
                    shader = new RadialGradient(((float) canvas.getWidth()) - x, y, this.outerRadius, new int[]{getColor() & 0xffffff | 0x88000000,
                            getColor() & 0xffffff | 0x44000000, getColor() & 0xffffff}, new float[]{0.0f, 0.2f, 1.0f}, Shader.TileMode.CLAMP);
                    this.glowPaint.setShader(shader);
                    canvas.drawCircle(((float) canvas.getWidth()) - x, y, this.outerRadius, this.glowPaint);
                }
                canvas.restore();
            }
        }
        if (this.glowPoints == null) {
            this.glowPoints = new ArrayList();
        }
        // Every call queues a core, whether or not a glow was drawn.
        this.glowPoints.add(new Point((int) x, (int) y));
        // Draw core dots that lie far enough behind the current position, then drop them
        int pointsToDraw = -1;
        // The walk stops at the first point within threshold of (x, y); the just-added point is at
        // distance 0, so at the latest it ends the walk and is kept. Null entries are skipped but
        // still removed if a later point is drawn.
        for (int index = 0; index < this.glowPoints.size(); index++) {
            Point point = (Point) this.glowPoints.get(index);
            if (point != null) {
                if (getDistance(point.getX(), point.getY(), x, y) <= this.threshold) {
                    break;
                }
                for (int j = 0; j < getCentralSymmetryNum(); j++) {
                    canvas.save();
                    canvas.rotate((float) ((360 / getCentralSymmetryNum()) * j), (float) this.centerX, (float) this.centerY);
                    canvas.drawCircle(point.getX(), point.getY(), this.innerRadius, this.paint);
                    if (isAxialSymmetry()) {
                        canvas.drawCircle(((float) canvas.getWidth()) - point.getX(), point.getY(), this.innerRadius, this.paint);
                    }
                    canvas.restore();
                }
                pointsToDraw = index;
            }
        }
        // Removes indices pointsToDraw down to 0, the drawn prefix; a failed removal is printed
        // and the loop goes on.
        for (int k = pointsToDraw; k >= 0; k--) {
            try {
                this.glowPoints.remove(k);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Example: 5 becomes 6, and 6 wraps to 0, so a glow appears on the first of every seven
        // calls.
        this.stepCount = this.stepCount > 5 ? 0 : this.stepCount + 1;
        updateBounds(x, y, this.outerRadius);
    }
}
