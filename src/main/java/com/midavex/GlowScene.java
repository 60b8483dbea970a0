/*
 * Holds the glow painting's brush settings and stroke list, and runs the stroke lifecycle. A
 * touch-down builds a stroke from the current config through ParticleFactory and appends it. Moves
 * add points to it, or erase when it is an eraser. Touch-up ends it, and a firework stroke
 * explodes. drawFrame draws the strokes and drops dead ones other than the one being drawn. Pause
 * and resume pass one time to every stroke. renderToBitmap gives a canvas picture when GL readback
 * is not available.
 */
package com.midavex;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * The glow painting: the brush settings ({@link ParticleConfig}) and the strokes the finger made.
 * A touch starts a stroke of the chosen particle type, moves add points, and each frame draws the
 * living strokes and drops the dead ones. The stroke list belongs to the activity (for undo).
 */
public class GlowScene extends SceneNode {
    /**
     * Brush settings read when a stroke is created, so a change applies from the next touch-down.
     */
    public final ParticleConfig config = new ParticleConfig();
    /**
     * getStrokes returns this live list and setStrokes replaces it, so the caller and the scene
     * share one list object.
     */
    private ArrayList<BrushStroke> strokes = new ArrayList<>();
    /**
     * The stroke under the finger. It is null between touches and after clear, undo or setStrokes,
     * and drawFrame never drops it.
     */
    private BrushStroke current;
    private boolean paused;
    /**
     * When true, a touch on a paused scene resumes it first.
     */
    private boolean autoPlay = true;

    public GlowScene(Context context, SceneNode parent) {
        super(context, parent);
    }

    /**
     * Returns root, creating a GlowRenderer on first use when none is set. isReady reports whether
     * root is set.
     */
    public GlowRenderer renderer() {
        if (root == null) root = new GlowRenderer(context);
        return root;
    }

    // ---- counts ----
    public int getBrushCount() {
        return ParticleType.values().length;
    }

    public int getColorCount() {
        return 8;
    }

    public int getShapeCount() {
        return 20;
    }

    public int getParticleCount() {
        // Sums points over every listed stroke, including dead ones that drawFrame has not yet
        // dropped.
        int n = 0;
        for (BrushStroke s : strokes) n += s.points.size();
        return n;
    }

    public int getTouchCount() {
        return touchCount;
    }

    public int getStrokeCount() {
        return strokes.size();
    }

    public ArrayList<BrushStroke> getStrokes() {
        return strokes;
    }

    // ---- animation ----
    public void pause() {
        pause(System.currentTimeMillis());
    }

    public void pause(long time) {
        // Repeated pauses return early, so each stroke keeps the time of the first pause.
        if (paused) return;
        paused = true;
        for (BrushStroke s : strokes) s.pause(time);
    }

    public void resume() {
        resume(System.currentTimeMillis());
    }

    public void resume(long time) {
        // Resume works only after a pause, and every stroke gets the same resume time.
        if (!paused) return;
        paused = false;
        for (BrushStroke s : strokes) s.resume(time);
    }

    public boolean isPaused() {
        return paused;
    }

    public boolean isReady() {
        return root != null;
    }

    public void clear() {
        strokes.clear();
        // With current null, the next move starts a new stroke through onTouchDown instead of
        // adding to a stroke no longer listed.
        current = null;
    }

    public void reset(long time) {
        // The time is ignored and the reset runs the same way as reset().
        reset();
    }

    /** Part of {@link #reset()}, which also clears the touch count: the painting starts over, running. */
    @Override
    public void onReset() {
        clear();
        paused = false;
    }

    // ---- brush ----
    public void setBrushSize(int size) {
        config.setBaseSize(size);
    }

    public int getBrushSize() {
        return config.getBaseSize();
    }

    public void setColorIndex(int index) {
        config.setShapeId(index);
    }

    public void setParticleType(ParticleType type) {
        config.setType(type);
    }

    /** Sprite choice: random per stroke, per finger or fixed. */
    public void setCycleMode(RandomMode mode) {
        config.setCycleMode(mode);
    }

    public void setCycleCount(int count) {
        config.setCycles(count);
    }

    /** Colour choice: random per stroke, per finger or the fixed colour id. */
    public void setRandomMode(RandomMode mode) {
        config.setShapeMode(mode);
    }

    public void setRandomCount(int count) {
        config.setShapeId(count);
    }

    public void setAutoPlay(boolean enable) {
        autoPlay = enable;
    }

    /** This scene draws no awards or test overlay, so the options change nothing. */
    public void setOptions(boolean showAwards, boolean testShow) {
    }

    public void setStrokes(ArrayList<BrushStroke> list) {
        strokes = list;
        // current is dropped so it cannot point into the replaced list.
        current = null;
    }

    /**
     * Removes the newest stroke. Returns false, changing nothing, when the list is empty.
     */
    public boolean undoStroke() {
        if (strokes.isEmpty()) return false;
        strokes.remove(strokes.size() - 1);
        current = null;
        return true;
    }

    // ---- touch ----
    @Override
    public boolean onTouchDown(float x, float y) {
        touchCount++;
        if (paused && autoPlay) resume(System.currentTimeMillis());
        // The new stroke is listed before its first point, so an eraser stroke also sees itself in
        // the iterator it is given.
        current = ParticleFactory.createParticle(renderer(), config);
        strokes.add(current);
        addTo(current, x, y);
        return true;
    }

    @Override
    public boolean onTouchMove(float x, float y) {
        // A move with no current stroke, for example after an undo, counts as a new touch-down.
        if (current == null) return onTouchDown(x, y);
        addTo(current, x, y);
        return true;
    }

    @Override
    public boolean onTouchUp(float x, float y) {
        // Only firework strokes react to the lift; they explode at the lift point.
        if (current instanceof RailFireworkBrush) ((RailFireworkBrush) current).explode(x, y);
        current = null;
        return true;
    }

    private void addTo(BrushStroke stroke, float x, float y) {
        // An eraser adds no points of its own. It works on an iterator over all listed strokes.
        if (stroke instanceof ParticleEraser) {
            ((ParticleEraser) stroke).eraseAt(x, y, strokes.iterator());
        } else {
            stroke.addPoint(x, y);
        }
        // The stroke's time is updated after every point or erase.
        stroke.updateTime();
    }

    // ---- drawing ----
    /** GL thread: draws every living stroke and drops the dead ones. */
    @Override
    public void drawFrame(int screenWidth, int screenHeight) {
        Iterator<BrushStroke> it = strokes.iterator();
        while (it.hasNext()) {
            BrushStroke s = it.next();
            // The iterator's remove drops dead strokes during the pass without a
            // concurrent-modification error. The current stroke stays even when dead, so later
            // moves still add to a listed stroke.
            if (s != current && s.getLifeState() == LifeState.LIFE_DEAD) {
                it.remove();
                continue;
            }
            s.draw(screenWidth, screenHeight);
        }
    }

    /**
     * A picture of the painting without GL: each living particle as a dot in its colour on the
     * background photo stretched to the view, as the GL frame draws it, or on black without one
     * (used when no GL frame can be read back).
     */
    public Bitmap renderToBitmap(int w, int h, Bitmap background) {
        // Android rejects a bitmap with zero width or height, so each side is at least 1, e.g. a
        // 0x0 view gives a 1x1 black picture.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, w), Math.max(1, h), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.BLACK);
        if (background != null) {
            // A null source rectangle stretches the whole photo over the bitmap.
            canvas.drawBitmap(background, null, new android.graphics.Rect(0, 0, bitmap.getWidth(), bitmap.getHeight()), null);
        }
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        for (BrushStroke s : strokes) {
            for (Object o : s.points) {
                Particle p = (Particle) o;
                // Dead particles and eraser particles leave no dot.
                if (!p.getAlive() || p.type == ParticleType.DRAW_PARTICLE_ERASER) continue;
                // A missing tint is drawn white. Alpha is never used, so every dot is opaque, and
                // channel 0.5 maps to 127.
                Color2 c = p.tint != null ? p.tint : new Color2(1f, 1f, 1f, 1f);
                paint.setColor(Color.argb(255, (int) (c.red * 255), (int) (c.green * 255), (int) (c.blue * 255)));
                // The dot radius is the stroke's base size over 6, at least 2: size 30 gives 5,
                // size 6 gives 1 and so becomes 2.
                canvas.drawCircle(p.posX, p.posY, Math.max(2f, s.brush.getBaseSize() / 6f), paint);
            }
        }
        return bitmap;
    }
}
