/*
 * Eraser stroke. Each eraseAt call moves a companion line emitter that draws the eraser trail. It
 * then takes the particles of every other non-eraser stroke whose bounds overlap a square around
 * the point, and records them along with their strokes. Activation and size are passed on to that
 * emitter.
 */
package com.midavex;

import android.graphics.Rect;
import android.opengl.GLES20;

import java.util.ArrayList;
import java.util.Iterator;

public class ParticleEraser extends BrushStroke {


    public static void configure(ParticleConfig config) {
        config.setBaseSize(50);
        config.setLifeRange(20, 80);
        config.startMode = RandomMode.RANDOM_NONE;
        config.setColor(new Color2(0f, 0f, 0f, 0f));
    }

    /**
     * Draws the visible eraser trail from a config built from this brush, set to a fixed shape, no
     * random shape and the line type; its size is twice the base size, e.g. 100 for the preset 50.
     */
    public BrushParticleSystem emitter;
    /**
     * Both lists only grow; a stroke is added to erasedTargets again on each eraseAt call that
     * overlaps it.
     */
    protected ArrayList erasedParticles = new ArrayList();
    protected ArrayList erasedTargets = new ArrayList();

    public ParticleEraser(GlowRenderer renderer, ParticleConfig brush) {
        super(renderer, brush);
        ParticleConfig eraser = new ParticleConfig(this.brush);
        eraser.setShapeId(-1);
        eraser.setShapeMode(RandomMode.RANDOM_NONE);
        eraser.setType(ParticleType.DRAW_PARTICLE_LINE);
        emitter = new BrushParticleSystem(renderer, eraser, 1);
        emitter.setSize((float) (this.brush.getBaseSize() * 2));
        emitter.setTextureId(3);
        // a fully transparent eraser colour clears what lies beneath it
        if (eraser.color.alpha == 0) {
            emitter.setBlendDst(GLES20.GL_ZERO);
        } else {
            emitter.setBlendDst(GLES20.GL_ONE_MINUS_SRC_ALPHA);
        }
    }

    @Override
    public void setActive(boolean active) {
        emitter.setActive(active);
    }

    @Override
    public boolean setSize(int width, int height) {
        emitter.setSize(width, height);
        return true;
    }

    public boolean eraseAt(float x, float y, Iterator others) {
        emitter.addPoint(x, y);
        Rect eraserRect = new Rect();
        // A square with sides twice the base size, centred on the point: base 50 at (200,300)
        // gives (150,250) to (250,350).
        eraserRect.set((int) (x - brush.getBaseSize()), (int) (y - brush.getBaseSize()), (int) (x + brush.getBaseSize()), (int) (y + brush.getBaseSize()));
        while (others.hasNext()) {
            BrushStroke existing = (BrushStroke) others.next();
            // Skipping erasers also keeps their null getRect from reaching Rect.set.
            if (existing.brush.getType() == ParticleType.DRAW_PARTICLE_ERASER) continue;
            Rect intersect = new Rect();
            intersect.set(existing.getRect());
            // Rect.intersect shrinks intersect to the overlap and returns false when there is
            // none, so only particles inside the shared area are taken.
            if (intersect.intersect(eraserRect)) {
                this.erasedParticles.addAll(existing.takePointsIn(intersect));
                this.erasedTargets.add(existing);
            }
        }
        points.add(new Particle(this, x, y));
        return true;
    }

    @Override
    public Rect getRect() {
        // Erasers report no bounds.
        return null;
    }
}
