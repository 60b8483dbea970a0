/*
 * Keeps one stroke for a single drawing tool and renders it onto an Android Canvas, with the look
 * chosen by a BrushType fixed at construction. The constructor builds a Paint for that type and
 * then applies the default width, which also sets the extent and, for sprays, the dot count. While
 * drawing, extendStroke grows a pending path and records the last position, commitStroke paints
 * pending work onto a canvas and moves it into the kept stroke or spray points, and draw replays
 * everything kept so far.
 */
package com.dorlebex.drawpaintlib.painter.brushes;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.CornerPathEffect;
import android.graphics.EmbossMaskFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;

import com.dorlebex.drawpaintlib.painter.op.PaintOperation;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class PathBrush implements PaintOperation {

    /**
     * Loop count for each spray commit, set from the width by setStrokeWidth; each loop draws two
     * dots.
     */
    private int sprayCount;
    /**
     * Built by applyBrushType; stays null for NONE, which is what the null checks in setColor
     * handle.
     */
    private Paint paint;
    /**
     * Last position given by extendStroke or setLastPosition; commitStroke restarts the pending
     * path here and centers spray dots on it.
     */
    private float lastX;
    private float lastY;
    /**
     * Bitmap drawn at each stamp point for ARTISTIC; its larger side sets the extent in
     * setupArtisticPaint.
     */
    private Bitmap stamp = null;
    private int color = Color.BLACK;
    // evaluated before strokeWidth is initialized, so it starts at 0
    private float brushExtent = this.strokeWidth * 4f;
    private BrushType brushType = BrushType.PEN;
    private Path strokePath = new Path(); //final stroke path
    private float strokeWidth = 15;
    /**
     * Top-left positions for stamps awaiting the next ARTISTIC commit, which draws and then clears
     * them.
     */
    private List<Point> stampPoints = new ArrayList<>(100);
    private Path currentPath = new Path(); //current stroke path
    private Random random = new Random();
    /**
     * Every kept spray dot across commits, so draw can replay the whole spray.
     */
    private List<Point> sprayPoints = new ArrayList<>();
    private Context context;

    public enum BrushType {
        NONE,
        PEN,
        ERASER,
        SPRAY_CAN,
        BLUR,
        EMBOSS,
        ARTISTIC
    }

    /**
     * applyBrushType must run before setStrokeWidth, which calls paint.setStrokeWidth for PEN,
     * ERASER, EMBOSS, BLUR and ARTISTIC. NONE leaves paint null.
     */
    public PathBrush(Context context, BrushType brushType) {
        this.context = context;
        this.brushType = brushType;
        applyBrushType(brushType);
        setStrokeWidth(15);
    }

    /**
     * Sets no color or width here; setStrokeWidth applies the width afterwards. From the
     * constructor stamp is still null, so ARTISTIC keeps the extent of 0, which setStrokeWidth
     * also leaves alone.
     */
    private void setupArtisticPaint() {
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeCap(Paint.Cap.ROUND);
        // Without a stamp the extent is left as it is. Otherwise it is twice the larger side: a
        // 40x64 stamp gives 128.
        if (stamp == null) {
            return;
        }
        if (stamp.getHeight() > stamp.getWidth()) {
            brushExtent = stamp.getHeight() * 2;
        } else {
            brushExtent = stamp.getWidth() * 2;
        }

    }

    private void setupBlurPaint() {
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setAntiAlias(true);
        paint.setDither(true);
        paint.setColor(color);
        paint.setStrokeWidth(strokeWidth);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setPathEffect(new CornerPathEffect(1f));
        // Softens the stroke edges with a normal blur of radius 6.
        paint.setMaskFilter(new BlurMaskFilter(6, BlurMaskFilter.Blur.NORMAL));
    }

    private void applyBrushType(BrushType brushType) {
        // Reads the field, not the parameter, so brushType must be assigned before this runs, as
        // the constructor does.
        switch (this.brushType) {
            case PEN:
                setupPenPaint();
                break;
            case ERASER:
                setupEraserPaint();
                break;
            case SPRAY_CAN:
                setupSprayPaint();
                break;
            case BLUR:
                setupBlurPaint();
                break;
            case EMBOSS:
                setupEmbossPaint();
                break;
            case ARTISTIC:
                setupArtisticPaint();
                break;
        }

    }

    private void setupEmbossPaint() {
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setAntiAlias(true);
        paint.setColor(color);
        paint.setStrokeWidth(strokeWidth);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setPathEffect(new CornerPathEffect(1));
        // Light comes from direction (1, 1, 1) with ambient 0.4, specular 6 and blur radius 3.5,
        // giving the stroke a raised look.
        paint.setMaskFilter(new EmbossMaskFilter(new float[]{1, 1, 1}, 0.4f, 6, 3.5f));
    }

    private void setupEraserPaint() {
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setAntiAlias(true);
        // With the CLEAR transfer mode below, the paint's color has no effect; pixels under the
        // stroke become fully transparent.
        paint.setColor(Color.TRANSPARENT);
        paint.setStrokeWidth(strokeWidth);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setMaskFilter(null);
        paint.setPathEffect(new CornerPathEffect(1));
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
    }

    private void setupPenPaint() {
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setAntiAlias(true);
        paint.setColor(color);
        paint.setStrokeWidth(strokeWidth);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setPathEffect(new CornerPathEffect(1));
    }

    private void setupSprayPaint() {
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setAntiAlias(true);
        // Only color is set: the stroke width stays at the Paint default, since setStrokeWidth
        // never passes the width to this paint for SPRAY_CAN; width instead spreads the dots and
        // sets their count.
        paint.setColor(color);
    }

    @Override
    public void draw(Canvas canvas) {
        switch (brushType) {
            case PEN:
                //final stroke
                canvas.drawPath(strokePath, paint);
                break;
            case ERASER:
                canvas.drawPath(strokePath, paint);
                break;
            case SPRAY_CAN:
                for (int i = 0; i < sprayPoints.size(); i++) {
                    Point point = sprayPoints.get(i);
                    canvas.drawPoint(point.x, point.y, paint);
                }

                break;
            case BLUR:
                canvas.drawPath(strokePath, paint);
                break;
            case EMBOSS:
                canvas.drawPath(strokePath, paint);
                break;
            case ARTISTIC:
                canvas.drawPath(strokePath, paint);
                break;
        }
    }

    public void extendStroke(float mx, float my) {
        switch (this.brushType) {
            case PEN:
            case ERASER:
            case BLUR:
            case EMBOSS:
                // The first point of a stroke moves the pen without drawing; later points add
                // straight segments from the previous one.
                if (currentPath.isEmpty()) {
                    currentPath.moveTo(mx, my);
                } else {
                    currentPath.lineTo(mx, my);
                }

                break;

            // SPRAY_CAN and ARTISTIC add no path here; for SPRAY_CAN the position recorded below
            // is where the next commit centers its dots.
            case SPRAY_CAN:

                break;

            case ARTISTIC:

                break;
        }

        lastX = mx;
        lastY = my;
    }

    /**
     * Moves the anchor without adding a segment; the next commit scatters spray dots or restarts
     * the pending path from here.
     */
    public void setLastPosition(float mx, float my) {
        lastX = mx;
        lastY = my;
    }

    public void commitStroke(Canvas canvas) {
        switch (this.brushType) {
            case PEN:
                if (!currentPath.isEmpty()) {
                    canvas.drawPath(currentPath, paint);

                    // addPath appends a copy of the segments, so resetting currentPath next leaves
                    // strokePath intact.
                    strokePath.addPath(currentPath);

                    currentPath.reset();
                    // Starting the fresh path at the last point makes the next extendStroke add a
                    // line from there, so committed pieces join up.
                    currentPath.moveTo(lastX, lastY);
                }
                break;
            case ERASER:
                if (!currentPath.isEmpty()) {
                    canvas.drawPath(currentPath, paint);

                    strokePath.addPath(currentPath);

                    currentPath.reset();
                    currentPath.moveTo(lastX, lastY);
                }
                break;

            case SPRAY_CAN:
                // With the default width 15, sprayCount is 105, so one commit paints 210 dots.
                // Offsets are Gaussian with a standard deviation equal to strokeWidth, so about
                // two thirds of the dots land within 15 pixels of the anchor on each axis; the int
                // cast truncates toward zero.
                for (int i = 0; i < sprayCount; i++) {
                    canvas.drawPoint(
                            (int) (lastX + random.nextGaussian() * strokeWidth),
                            (int) (lastY + random.nextGaussian() * strokeWidth),
                            paint);

                    // only this second point is kept for redrawing
                    int x = (int) (lastX + random.nextGaussian() * strokeWidth);
                    int y = (int) (lastY + random.nextGaussian() * strokeWidth);
                    canvas.drawPoint(x, y, paint);

                    sprayPoints.add(new Point(x, y));

                }
                break;

            case BLUR:
                if (!currentPath.isEmpty()) {
                    canvas.drawPath(currentPath, paint);
                    strokePath.addPath(currentPath);

                    currentPath.reset();
                    currentPath.moveTo(lastX, lastY);
                }

                break;

            case EMBOSS:
                if (!currentPath.isEmpty()) {
                    canvas.drawPath(currentPath, paint);

                    strokePath.addPath(currentPath);

                    currentPath.reset();
                    currentPath.moveTo(lastX, lastY);
                }
                break;

            case ARTISTIC:
                // Each stamp is drawn with its top-left corner at the stored point; clearing
                // afterwards stops the next commit from drawing them again.
                for (Point st : stampPoints) {
                    canvas.drawBitmap(stamp, st.x, st.y, paint);
                }
                stampPoints.clear();

                break;
        }
    }

    /**
     * Set by setStrokeWidth, or for ARTISTIC by the stamp size; for NONE, and for ARTISTIC without
     * a stamp, it stays 0.
     */
    public float getBrushExtent() {
        return brushExtent;
    }

    public BrushType getBrushType() {
        return brushType;
    }

    public void setColor(int color) {
        this.color = color;

        // A null paint is rebuilt using the stored color; for NONE it stays null, so the second
        // check skips the update.
        if (paint == null) {
            applyBrushType(brushType);
        }

        if (paint != null) {
            // Paint.setColor replaces alpha too, so BLUR's reduced alpha of 180 has to be applied
            // after it on every color change.
            paint.setColor(this.color);
            switch (this.brushType) {
                case PEN:
                    break;
                case ARTISTIC:
                    break;

                case EMBOSS:
                    break;

                case BLUR:
                    paint.setAlpha(180);
                    break;

                case SPRAY_CAN:
                    break;
            }
        }
    }

    /**
     * Extents for width 15: PEN, ERASER and EMBOSS 60, SPRAY_CAN 60, BLUR 36. ARTISTIC keeps its
     * stamp-based extent. NONE matches no case, so neither its paint width nor its extent
     * changes. paint must be non-null for PEN, ERASER, EMBOSS, BLUR and ARTISTIC.
     */
    public void setStrokeWidth(float width) {
        strokeWidth = width;

        switch (this.brushType) {
            case PEN:
            case ERASER:
            case EMBOSS:
                paint.setStrokeWidth(strokeWidth);
                brushExtent = strokeWidth * 4f;
                break;
            case SPRAY_CAN:
                brushExtent = width * 4f;
                // Truncated to int: width 15 gives 105 loops, and width 2.5 gives 17 since 17.5 is
                // cut down.
                sprayCount = (int) (width * 7);
                break;

            case BLUR:
                paint.setStrokeWidth(width);
                brushExtent = 6 + (strokeWidth * 2);
                break;

            case ARTISTIC:
                paint.setStrokeWidth(width);

                break;

        }
    }

}
