/*
 * Keeps a painting both as a list of strokes and as one bitmap drawn from them. Touch calls build
 * the current stroke and draw only each new segment, in every symmetric copy, straight into the
 * bitmap. Undo, redo, clear and load change the stroke lists and repaint the whole bitmap through
 * redrawAll. Playback clears the bitmap and redraws the strokes a few points at a time on a
 * main-looper handler, copying frames to a SurfaceHolder and reporting through the handler from
 * setHandler. Nothing is drawn until setSize has made the bitmap.
 */
package com.zentalor.symmetry.studio.painting;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Looper;
import android.view.SurfaceHolder;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import e6.BitmapHolder;

/**
 * The symmetry painting: every stroke is drawn several times around the canvas centre (and
 * mirrored, by the symmetry class in {@link #brushShape}), recorded, and can be undone, redone and
 * replayed as a movie. The painting is one bitmap: background colour, background image, strokes.
 */
public class PaintingEngine {
    /** Handler messages: movie progress (arg1 0..100), movie finished, speed changed. */
    public static final int MSG_MOVIE_PROGRESS = 192;
    public static final int MSG_MOVIE_FINISHED = 193;
    public static final int MSG_FRAME_CHANGED = 194;

    /**
     * Eraser strokes paint in the current background colour at full alpha, and glow strokes get a
     * blur of their own size (see paintFor).
     */
    public static final int STYLE_ERASER = 112;
    public static final int STYLE_GLOW = 53;

    /**
     * Symmetry code read by symmetryOf; touchDown copies it into each new stroke, so a change
     * affects only later strokes.
     */
    public int brushShape = 1;
    public int brushFlow = 255;
    public int paintingWidth;
    public int paintingHeight;
    public int width;
    public int height;
    public Matrix bitmapMatrix = new Matrix();

    private final Context context;
    private int brushColor = Color.RED;
    private int brushStyle = 129;
    private float brushSize = 8f;
    private int brushMode = 1;
    private int brushAlpha = 255;
    private int backgroundColor = Color.BLACK;
    private Bitmap backgroundImage;
    private Bitmap bitmap;
    private Canvas canvas;
    private Handler handler;
    /**
     * When set, it is kept in step with the background colour and image by their setters.
     */
    private BitmapHolder bitmapHolder;
    private final Matrix scaleMatrix = new Matrix();

    /**
     * strokes is the painting in drawing order; redoStack holds undone strokes, with the most
     * recently undone last.
     */
    private final ArrayList<Stroke> strokes = new ArrayList<>();
    private final ArrayList<Stroke> redoStack = new ArrayList<>();
    /**
     * The stroke being drawn. It is null before the first touchDown and after touchUp or
     * clearLayers, and then touchMove and touchUp do nothing.
     */
    private Stroke current;

    // movie
    private final Handler playHandler = new Handler(Looper.getMainLooper());
    private SurfaceHolder playHolder;
    private int playStroke;
    private int playPoint;
    /**
     * Points drawn per playback step, kept to 1, 2, 4, 8 or 16 by speedUp and slowDown.
     */
    private int playSpeed = 1;
    /**
     * playing means the step loop is scheduled. playbackActive stays true through a pause, so a
     * later startPlayback resumes instead of restarting.
     */
    private boolean playing;
    private boolean playbackActive;
    /**
     * A single fixed Runnable, so removeCallbacks cancels exactly the pending step.
     */
    private final Runnable playStep = this::stepPlayback;

    public PaintingEngine(Context context) {
        this.context = context;
    }

    /** One recorded stroke: brush settings and the points in painting coordinates. */
    public static class Stroke implements Serializable {
        private static final long serialVersionUID = 1L;
        public int style;
        public int color;
        public float size;
        public int alpha;
        public int shape;
        public final ArrayList<float[]> points = new ArrayList<>();
    }

    /** What is saved of a painting. */
    public static class Record implements Serializable {
        private static final long serialVersionUID = 1L;
        public int width;
        public int height;
        public int backgroundColor;
        public ArrayList<Stroke> strokes;
    }

    // ---- brush ----
    public void setBrushColor(int color) {
        brushColor = color;
    }

    public void setBrushStyle(int style) {
        brushStyle = style;
    }

    public void setBrushSize(float size) {
        brushSize = size;
    }

    public void setBrushMode(int mode) {
        brushMode = mode;
    }

    public void setBrushAlpha(int alpha) {
        brushAlpha = alpha;
    }

    public int getBrushStyle() {
        return brushStyle;
    }

    // ---- background ----
    public void setBackgroundColor(int color) {
        // Only the field and the holder change here; the bitmap shows the new colour after
        // redrawAll, and eraser strokes follow it too.
        backgroundColor = color;
        if (bitmapHolder != null) bitmapHolder.setBackgroundColor(color);
    }

    public int getBackgroundColor() {
        return backgroundColor;
    }

    public void setBackgroundImage(Bitmap image) {
        backgroundImage = image;
        if (bitmapHolder != null) bitmapHolder.setBitmap(image);
    }

    public boolean hasBackgroundImage() {
        return backgroundImage != null;
    }

    public Bitmap getBackgroundImage() {
        return backgroundImage;
    }

    // ---- wiring ----
    public void setHandler(Handler handler) {
        this.handler = handler;
    }

    public void setBitmapHolder(BitmapHolder holder) {
        this.bitmapHolder = holder;
        if (holder != null) {
            holder.setBackgroundColor(backgroundColor);
            holder.setBitmap(backgroundImage);
        }
    }

    public void setScaleMatrix(Matrix matrix) {
        // Copies the values, so later changes to the caller's matrix do not reach the playback
        // surface.
        scaleMatrix.set(matrix);
    }

    // ---- canvas ----
    public boolean setSize(int w, int h) {
        w = Math.max(1, w);
        h = Math.max(1, h);
        // A new bitmap is made only when the size changes. The return value tells whether it is
        // new, and a new bitmap stays transparent until redrawAll.
        boolean created = bitmap == null || bitmap.getWidth() != w || bitmap.getHeight() != h;
        if (created) {
            bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            canvas = new Canvas(bitmap);
        }
        width = paintingWidth = w;
        height = paintingHeight = h;
        return created;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public boolean isBlank() {
        return strokes.isEmpty();
    }

    public List<Stroke> getStrokes() {
        // Returns the live list, not a copy, so changes made through it alter the painting without
        // repainting it.
        return strokes;
    }

    /** Repaints the whole bitmap from the background and every recorded stroke. */
    public void redrawAll() {
        if (canvas == null) return;
        // Filling the whole bitmap first wipes out strokes that were undone or cleared.
        canvas.drawColor(backgroundColor);
        if (backgroundImage != null && !backgroundImage.isRecycled()) {
            canvas.drawBitmap(backgroundImage, null, new Rect(0, 0, width, height), null);
        }
        for (Stroke s : strokes) {
            drawStroke(s, s.points.size());
        }
    }

    public void reloadLayers() {
        redrawAll();
    }

    public void rebuildCache() {
        redrawAll();
    }

    public void clearLayers() {
        strokes.clear();
        redoStack.clear();
        current = null;
        redrawAll();
    }

    public Record toRecord() {
        Record r = new Record();
        r.width = width;
        r.height = height;
        r.backgroundColor = backgroundColor;
        // A new list holding the same Stroke objects.
        r.strokes = new ArrayList<>(strokes);
        return r;
    }

    public void fromRecord(Record r) {
        // setSize runs first so a canvas exists for redrawAll. The background image is not part of
        // a record and stays as it is.
        setSize(r.width, r.height);
        backgroundColor = r.backgroundColor;
        strokes.clear();
        redoStack.clear();
        if (r.strokes != null) strokes.addAll(r.strokes);
        redrawAll();
    }

    // ---- undo ----
    public Rect undo() {
        // null means there is nothing to undo; otherwise the whole painting is reported dirty,
        // since all of it was repainted.
        if (strokes.isEmpty()) return null;
        // For example, with strokes A, B, C, undo leaves A, B and puts C on redoStack, and redo
        // puts C back last.
        redoStack.add(strokes.remove(strokes.size() - 1));
        redrawAll();
        return new Rect(0, 0, width, height);
    }

    public Rect redo() {
        if (redoStack.isEmpty()) return null;
        strokes.add(redoStack.remove(redoStack.size() - 1));
        redrawAll();
        return new Rect(0, 0, width, height);
    }

    // ---- touch ----
    public Rect touchDown(float x, float y) {
        current = new Stroke();
        current.style = brushStyle;
        // The eraser stores the background colour, but paintFor uses the current background colour
        // when drawing it.
        current.color = brushStyle == STYLE_ERASER ? backgroundColor : brushColor;
        current.size = brushSize;
        current.alpha = brushAlpha;
        current.shape = brushShape;
        current.points.add(new float[]{x, y});
        redoStack.clear();
        strokes.add(current);
        // With one point, the stroke is drawn as a dot in every symmetric copy.
        drawStroke(current, 1);
        return new Rect(0, 0, width, height);
    }

    public Rect touchMove(float x, float y) {
        if (current == null) return new Rect();
        current.points.add(new float[]{x, y});
        int n = current.points.size();
        // Only the newest segment is drawn, because earlier ones are already in the bitmap; with 3
        // points this draws point 1 to point 2.
        drawSegment(current, n - 2, n - 1);
        return new Rect(0, 0, width, height);
    }

    public Rect touchUp(int x, int y) {
        if (current == null) return new Rect();
        float[] last = current.points.get(current.points.size() - 1);
        // The lift point is added only if it differs from the last point, so no duplicate point is
        // stored.
        if (last[0] != x || last[1] != y) touchMove(x, y);
        current = null;
        return new Rect(0, 0, width, height);
    }

    public int getColorAt(int x, int y) {
        if (bitmap == null) return backgroundColor;
        // Coordinates are clamped to the bitmap, so -5 becomes 0 and width becomes width - 1.
        x = Math.max(0, Math.min(bitmap.getWidth() - 1, x));
        y = Math.max(0, Math.min(bitmap.getHeight() - 1, y));
        return bitmap.getPixel(x, y);
    }

    // ---- drawing on a view ----
    public void drawSimple(Canvas c) {
        if (bitmap != null) c.drawBitmap(bitmap, 0, 0, null);
    }

    public void draw(Canvas c, Rect rect, boolean simple) {
        if (bitmap == null) return;
        if (rect != null) {
            // Copies only the given rect, at the same position, from the painting to c.
            c.drawBitmap(bitmap, rect, rect, null);
        } else {
            c.drawBitmap(bitmap, 0, 0, null);
        }
    }

    public void drawOverlay(Canvas c) {
        // the painting has no overlay beyond its bitmap
    }

    /**
     * The symmetry classes: rotations around the centre, and whether each copy is also mirrored
     * left-right (1, 17, 19, 37) or top-bottom (2, 18). Unknown codes paint once.
     */
    public static int[] symmetryOf(int shape) {
        // Returns {rotations, mirror}, where mirror 0 means none, 1 left-right and 2 top-bottom;
        // for example, 17 gives 4 rotations, each mirrored, for 8 copies.
        switch (shape) {
            case 1: return new int[]{1, 1};
            case 2: return new int[]{1, 2};
            case 3: return new int[]{2, 1};
            case 32: return new int[]{16, 0};
            case 17: return new int[]{4, 1};
            case 34: return new int[]{8, 0};
            case 18: return new int[]{6, 2};
            case 19: return new int[]{8, 1};
            case 36: return new int[]{12, 0};
            case 37: return new int[]{16, 1};
            default: return new int[]{1, 0};
        }
    }

    /** The points a painting point is copied to by the stroke's symmetry class. */
    public float[] mirroredPoints(int shape, float x, float y) {
        int[] sym = symmetryOf(shape);
        int rotations = sym[0];
        int mirror = sym[1];
        // For example, shape 18 gives 6 rotations times 2 = 12 copies, so out holds 24 floats as
        // x, y pairs.
        int copies = rotations * (mirror == 0 ? 1 : 2);
        float[] out = new float[copies * 2];
        float cx = width / 2f;
        float cy = height / 2f;
        int k = 0;
        for (int i = 0; i < rotations; i++) {
            double a = 2 * Math.PI * i / rotations;
            float dx = x - cx, dy = y - cy;
            float rx = (float) (dx * Math.cos(a) - dy * Math.sin(a));
            float ry = (float) (dx * Math.sin(a) + dy * Math.cos(a));
            out[k++] = cx + rx;
            out[k++] = cy + ry;
            // On a 100x100 painting, point (70, 50) with shape 3 gives (70, 50) and its mirror
            // (30, 50) at i = 0; at i = 1 it turns 180 degrees to (30, 50) with mirror (70, 50),
            // up to rounding.
            if (mirror == 1) {
                out[k++] = cx - rx;
                out[k++] = cy + ry;
            } else if (mirror == 2) {
                out[k++] = cx + rx;
                out[k++] = cy - ry;
            }
        }
        return out;
    }

    private Paint paintFor(Stroke s) {
        Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
        // Erasers take the background colour at drawing time, so they always match the current
        // background.
        p.setColor(s.style == STYLE_ERASER ? backgroundColor : s.color);
        p.setAlpha(s.style == STYLE_ERASER ? 255 : s.alpha);
        p.setStyle(Paint.Style.STROKE);
        p.setStrokeCap(Paint.Cap.ROUND);
        p.setStrokeJoin(Paint.Join.ROUND);
        // The width never drops below 1 pixel, and a glow stroke's blur radius equals that width.
        p.setStrokeWidth(Math.max(1f, s.size));
        if (s.style == STYLE_GLOW) {
            p.setMaskFilter(new BlurMaskFilter(Math.max(1f, s.size), BlurMaskFilter.Blur.NORMAL));
        }
        return p;
    }

    /** Draws the first {@code count} points of a stroke with all its symmetric copies. */
    private void drawStroke(Stroke s, int count) {
        if (canvas == null || count <= 0) return;
        if (count == 1) {
            Paint p = paintFor(s);
            // A lone point becomes filled circles of the stroke's diameter, one per copy, each
            // with a radius of at least 0.5.
            p.setStyle(Paint.Style.FILL);
            float[] pts = s.points.get(0);
            float[] m = mirroredPoints(s.shape, pts[0], pts[1]);
            for (int i = 0; i < m.length; i += 2) {
                canvas.drawCircle(m[i], m[i + 1], Math.max(0.5f, s.size / 2f), p);
            }
            return;
        }
        // count points give count - 1 segments; for example, 4 points give segments 0-1, 1-2 and
        // 2-3.
        for (int i = 1; i < count; i++) drawSegment(s, i - 1, i);
    }

    private void drawSegment(Stroke s, int from, int to) {
        if (canvas == null || from < 0) return;
        float[] a = s.points.get(from);
        float[] b = s.points.get(to);
        float[] ma = mirroredPoints(s.shape, a[0], a[1]);
        float[] mb = mirroredPoints(s.shape, b[0], b[1]);
        Paint p = paintFor(s);
        Path path = new Path();
        // Index i is the same copy in ma and mb because both come from one shape, so each subpath
        // joins a copy's old point to its new one, and all copies go into a single drawPath.
        for (int i = 0; i < ma.length; i += 2) {
            path.moveTo(ma[i], ma[i + 1]);
            path.lineTo(mb[i], mb[i + 1]);
        }
        canvas.drawPath(path, p);
    }

    // ---- movie ----
    public void startPlayback(SurfaceHolder holder) {
        playHolder = holder;
        // Only a fresh start resets the cursor and clears the bitmap; after a pause the cursor is
        // kept and playback resumes.
        if (!playbackActive) {
            playbackActive = true;
            playStroke = 0;
            playPoint = 0;
            if (canvas != null) {
                // The bitmap is cleared to the background so the movie rebuilds the painting
                // stroke by stroke.
                canvas.drawColor(backgroundColor);
                if (backgroundImage != null) {
                    canvas.drawBitmap(backgroundImage, null, new Rect(0, 0, width, height), null);
                }
            }
        }
        playing = true;
        // Removing first keeps a repeated call from running two step loops.
        playHandler.removeCallbacks(playStep);
        playHandler.post(playStep);
    }

    private int totalPoints() {
        int n = 0;
        for (Stroke s : strokes) n += s.points.size();
        return n;
    }

    private void stepPlayback() {
        if (!playing) return;
        int total = totalPoints();
        // Draws up to playSpeed points per step and moves into the next stroke when one ends. At
        // speed 4 with a 3-point stroke, that is its dot, two segments, then the next stroke's
        // dot.
        for (int i = 0; i < playSpeed && playStroke < strokes.size(); i++) {
            Stroke s = strokes.get(playStroke);
            if (playPoint == 0) drawStroke(s, 1);
            else drawSegment(s, playPoint - 1, playPoint);
            playPoint++;
            if (playPoint >= s.points.size()) {
                playStroke++;
                playPoint = 0;
            }
        }
        showOnSurface();
        int done = 0;
        for (int i = 0; i < playStroke && i < strokes.size(); i++) done += strokes.get(i).points.size();
        done += playPoint;
        // For example, 50 of 200 points drawn gives 25, and with no points at all progress is 100.
        int progress = total == 0 ? 100 : done * 100 / total;
        send(MSG_MOVIE_PROGRESS, progress);
        // Both flags are cleared at the end, so the next startPlayback begins again from the first
        // stroke.
        if (playStroke >= strokes.size()) {
            playing = false;
            playbackActive = false;
            send(MSG_MOVIE_FINISHED, 100);
            return;
        }
        playHandler.postDelayed(playStep, 16);
    }

    private void showOnSurface() {
        SurfaceHolder holder = playHolder;
        if (holder == null || bitmap == null) return;
        Canvas c = null;
        try {
            // A null canvas skips the frame, and exceptions are ignored so the step loop keeps
            // going.
            c = holder.lockCanvas();
            if (c != null) {
                c.drawColor(Color.BLACK);
                c.concat(scaleMatrix);
                c.drawBitmap(bitmap, 0, 0, null);
            }
        } catch (Exception ignored) {
        } finally {
            if (c != null) {
                try {
                    holder.unlockCanvasAndPost(c);
                } catch (Exception ignored) {
                }
            }
        }
    }

    private void send(int what, int arg) {
        // arg travels as arg1; with no handler the message is dropped.
        if (handler != null) handler.obtainMessage(what, arg, 0).sendToTarget();
    }

    public boolean isPlaying() {
        return playing;
    }

    public void pause() {
        // Keeps playbackActive and the cursor, so startPlayback resumes from here.
        playing = false;
        playHandler.removeCallbacks(playStep);
    }

    /** Ends the movie and shows the whole painting again. */
    public void stop() {
        playing = false;
        playbackActive = false;
        playHandler.removeCallbacks(playStep);
        redrawAll();
    }

    public void speedUp() {
        // Doubles up to 16, as in 1, 2, 4, 8, 16; the message carries the speed even when it did
        // not change.
        if (playSpeed < 16) playSpeed *= 2;
        send(MSG_FRAME_CHANGED, playSpeed);
    }

    public void slowDown() {
        if (playSpeed > 1) playSpeed /= 2;
        send(MSG_FRAME_CHANGED, playSpeed);
    }

    public int getPlaySpeed() {
        return playSpeed;
    }

    public void destroy() {
        // Stops the step loop and drops the surface and the message handler.
        pause();
        playHolder = null;
        handler = null;
    }
}
