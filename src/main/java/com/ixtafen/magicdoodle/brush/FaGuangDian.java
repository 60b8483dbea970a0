/*
 * Glowing-dot brush: each stamp draws a translucent radial glow at once, while the small white
 * core dots wait in glowPoints and are drawn only after the current point has moved more than
 * threshold away from them. onDraw fixes the rotation center, creates the queue and calls the
 * inherited drawSmoothCurve; when the last point's coordinates sum to zero, it draws every
 * remaining core and discards the queue. Every glow and core is repeated for each rotational copy
 * and, with axial symmetry on, mirrored across the canvas width.
 */
package com.ixtafen.magicdoodle.brush;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RadialGradient;
import android.graphics.Shader;

import com.ixtafen.magicdoodle.bean.Point;
import com.ixtafen.magicdoodle.view.LayoutDimens;
import com.zentalor.R;

import java.util.ArrayList;
import java.util.List;

public class FaGuangDian extends BaseBrush {
    /**
     * Pending core positions, oldest first; null until onDraw creates it, and drawDot appends to
     * it, so drawDot depends on onDraw having run first.
     */
    private List glowPoints;
    private Paint glowPaint;
    /**
     * Counts drawDot calls; at 2 it queues a core point and resets, so only every second stamp
     * gets a core.
     */
    private int frameCounter = 0;
    /**
     * Sizes in pixels from dp resources: a 2-dp core, a 10-dp glow, a 3-dp step and the 10-dp
     * distance a core must trail the current point by before it is drawn.
     */
    private float innerRadius = this.context.getResources().getDimension(R.dimen.dimen_2dp);
    private float outerRadius = this.context.getResources().getDimension(R.dimen.dimen_10dp);
    private float spacing = this.context.getResources().getDimension(R.dimen.dimen_3dp);
    private float threshold = this.context.getResources().getDimension(R.dimen.dimen_10dp);

    public FaGuangDian(Context context) {
        super(context);
    }

    @Override
    protected int getStepSize() {
        // The pixel spacing is truncated, e.g. 3 dp at density 2.625 is 7.875 px and becomes 7.
        return (int) this.spacing;
    }

    @Override
    public void setColor(int color) {
        // Stores the value on the action instead of calling super.setColor.
        this.action.setColor(color);
    }

    @Override
    protected void initPaint() {
        super.initPaint();
        // setColor above never touches this paint, so cores stay white while the brush color feeds
        // only the glow gradients.
        this.paint.setColor(-1);
        this.glowPaint = new Paint();
        this.glowPaint.setStyle(Paint.Style.FILL);
    }

    @Override
    public void onDraw(Canvas canvas) {
        // The rotation center is the canvas middle, shifted up by half of LayoutDimens.topOffset.
        this.centerX = canvas.getWidth() / 2;
        this.centerY = (int) ((canvas.getHeight() - LayoutDimens.topOffset) / 2.0f);
        if (this.glowPoints == null) {
            this.glowPoints = new ArrayList();
        }
        super.drawSmoothCurve(canvas);
        // Once the stroke has ended, flush the remaining core dots
        if (getPointFromEnd(0).getX() + getPointFromEnd(0).getY() == 0.0f) {
            // With an empty queue the first point gets the full glow-and-core dot from
            // drawSymmetricDots, and the list is kept rather than nulled.
            if (this.glowPoints.size() == 0) {
                drawSymmetricDots(canvas);
                return;
            }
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
            // Discarding the list makes the next onDraw start with a fresh one.
            this.glowPoints = null;
        }
    }

    @Override
    protected void drawSymmetricDots(Canvas canvas) {
        float x = getPoint(0).getX();
        float y = getPoint(0).getY();
        int i = 0;
        while (i < getCentralSymmetryNum()) {
            canvas.save();
            canvas.rotate((float) ((360 / getCentralSymmetryNum()) * i), (float) this.centerX, (float) this.centerY);
            // Alpha runs from 0x88 at the center to 0x44 at 20% of the radius to 0 at the edge
            // over the color's RGB; color 0xFF3366CC gives 0x883366CC, 0x443366CC and 0x003366CC.
            RadialGradient shader = new RadialGradient(x, y, this.outerRadius, new int[]{getColor() & 0xffffff | 0x88000000,
                    getColor() & 0xffffff | 0x44000000, getColor() & 0xffffff}, new float[]{0.0f, 0.2f, 1.0f}, Shader.TileMode.CLAMP);
            this.glowPaint.setShader(shader);
            int j = 0;
            // The same translucent circle is drawn three times so the glow builds up denser than a
            // single pass.
            while (j < 3) {
                canvas.drawCircle(x, y, this.outerRadius, this.glowPaint);
                j++;
            }
            canvas.drawCircle(x, y, this.innerRadius, this.paint);
            if (isAxialSymmetry()) {
                shader = new RadialGradient(((float) canvas.getWidth()) - x, y, this.outerRadius, new int[]{getColor() & 0xffffff | 0x88000000,
                        getColor() & 0xffffff | 0x44000000, getColor() & 0xffffff}, new float[]{0.0f, 0.2f, 1.0f}, Shader.TileMode.CLAMP);
                this.glowPaint.setShader(shader);
                j = 0;
                while (j < 3) {
                    canvas.drawCircle(((float) canvas.getWidth()) - x, y, this.outerRadius, this.glowPaint);
                    j++;
                }
                canvas.drawCircle(((float) canvas.getWidth()) - x, y, this.innerRadius, this.paint);
            }
            canvas.restore();
            i++;
        }
        updateBounds(x, y, this.outerRadius);
    }

    @Override
    public void drawDot(Canvas canvas, float x, float y) {
        // One glow per call, at single strength, for each rotation and its mirror.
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
        // Every second call, draw the core dots that lie far enough behind the current position
        if (++this.frameCounter == 2) {
            this.glowPoints.add(new Point((int) x, (int) y));
            int drawnCount = 0;
            // Walks from the oldest queued point and stops at the first one within threshold of
            // (x, y); the point just added is at distance 0, so at the latest it ends the walk and
            // is never drawn in the same call.
            for (int index = 0; index < this.glowPoints.size(); index++) {
                Point point = (Point) this.glowPoints.get(index);
                if (getDistance(point.getX(), point.getY(), x, y) <= this.threshold) {
                    break;
                }
                for (int i = 0; i < getCentralSymmetryNum(); i++) {
                    canvas.save();
                    canvas.rotate((float) ((360 / getCentralSymmetryNum()) * i), (float) this.centerX, (float) this.centerY);
                    canvas.drawCircle(point.getX(), point.getY(), this.innerRadius, this.paint);
                    if (isAxialSymmetry()) {
                        canvas.drawCircle(((float) canvas.getWidth()) - point.getX(), point.getY(), this.innerRadius, this.paint);
                    }
                    canvas.restore();
                }
                drawnCount++;
            }
            // Removes exactly the drawn prefix, back to front: with queued distances 50, 35, 20
            // and 0 px and a 26-px threshold, the first two are drawn and indices 1 and 0 removed.
            for (int i = drawnCount - 1; i >= 0; i--) {
                this.glowPoints.remove(i);
            }
            this.frameCounter = 0;
        }
        updateBounds(x, y, this.outerRadius);
    }
}
