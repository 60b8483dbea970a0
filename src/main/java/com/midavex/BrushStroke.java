/*
 * Holds one stroke's particles and turns them into GL geometry: each live, unexpired Particle
 * becomes two triangles whose vertices fillVertex writes, and draw uploads them into the stroke's
 * own buffer object only when the dirty flag is set, then draws them through the ParticleProgram.
 * addPoint, takePointsIn and setPointsAlive grow the stamp rectangle or change particle states and
 * set dirty so the next draw rebuilds. Time comes from elapsedTime, which leaves out paused
 * intervals and drives getLifeState; a dead stroke draws nothing. The GL calls here need a GL
 * context current on the calling thread.
 */
package com.midavex;

import android.graphics.Rect;
import android.opengl.GLES20;

import java.nio.Buffer;
import java.nio.FloatBuffer;
import java.util.ArrayList;
import java.util.Iterator;

public class BrushStroke {
    /**
     * Readers cast each element to Particle.
     */
    protected ArrayList points = new ArrayList();

    /**
     * Vertex count of the last upload; draw reuses it on frames that skip the rebuild.
     */
    protected int vertexCount;
    protected int vertexBuffer;
    protected ParticleConfig brush;
    protected ParticleProgram program;
    /**
     * Union of the squares addStamp builds around each added point, in the same coordinates as the
     * points.
     */
    protected Rect dirtyRect;

    protected float startX;
    protected float startY;

    protected int floatsPerVertex;
    protected int stride;

    protected int pointCount;

    protected boolean dirty;
    protected long createdTime;
    protected long lastUpdateTime;
    /**
     * Multiplied by the brush period to give the stroke's lifetime; a product of 0 or less keeps
     * getLifeState at healthy.
     */
    protected int lifeMillis;

    protected long lastTouchTime = 0;
    /**
     * Sum of all finished pauses, which elapsedTime subtracts from the clock.
     */
    protected long totalPausedTime = 0;
    protected long pauseTime = 0;
    protected boolean paused = false;
    protected long cycleStartTime;
    protected int particleCount;
    protected int spawnInterval;
    protected int counter;

    /**
     * glGenBuffers needs a current GL context, so construction belongs on the GL thread; the
     * stroke keeps a new ParticleConfig made from config rather than config itself, and
     * initRandomFinger then adjusts that instance.
     */
    public BrushStroke(GlowRenderer renderer, ParticleConfig config) {
        this.brush = new ParticleConfig(config);
        int[] tempArray = new int[1];
        GLES20.glGenBuffers(1, tempArray, 0);
        this.vertexBuffer = tempArray[0];
        this.startX = 0;
        this.startY = 0;
        this.lastTouchTime = 0;
        this.pointCount = 0;
        this.dirtyRect = new Rect();
        this.createdTime = System.currentTimeMillis();
        this.lastUpdateTime = 0;
        initRandomFinger();
    }

    public int appendParticleVertices(int offset, int stride, float[] buffer, Particle particle) {
        // The six corners form two triangles covering the unit square: (0,0),(0,1),(1,1) and
        // (0,0),(1,1),(1,0).
        float[] quadCorners = {
                0.0F, 0.0F,
                0.0F, 1.0F,
                1.0F, 1.0F,
                0.0F, 0.0F,
                1.0F, 1.0F,
                1.0F, 0.0F};

        // A dead particle adds no vertices; the returned count is what lets the caller advance its
        // vertex index.
        if (!particle.getAlive()) {
            return 0;
        } else {
            for (int vertexOffset = 0; vertexOffset < 6; ++vertexOffset) {
                // offset counts vertices, so multiplying by stride gives the float index: offset
                // 12, stride 5, third corner gives (12 + 2) * 5 = 70.
                fillVertex(buffer, (offset + vertexOffset) * stride, particle, quadCorners[vertexOffset * 2], quadCorners[vertexOffset * 2 + 1]);
            }
            return 6;
        }
    }

    public void updateTime() {
        // Stores paused-adjusted time; getLifeState measures the remaining grace period from this
        // moment.
        this.lastUpdateTime = this.elapsedTime();
    }

    public void initRandomFinger() {
        // In RANDOM_FINGER start mode the base size is set from randomLifeTime().
        if (this.brush.startMode == RandomMode.RANDOM_FINGER) {
            this.brush.setBaseSize(this.brush.randomLifeTime());
        }

    }

    protected float distanceFrom(float x, float y) {
        // Before the first addPoint there is no start to measure from, so the distance is 0.
        if (this.pointCount == 0) {
            return 0;
        } else {
            float dx = x - this.startX;
            float dy = y - this.startY;
            // Start (10, 10) and point (13, 14) give dx 3, dy 4 and a distance of 5.
            return (float) Math.sqrt(dx * dx + dy * dy);
        }
    }

    protected float angleFrom(float x, float y) {
        if (this.pointCount == 0) {
            return 0;
        } else {
            float dx = x - this.startX;
            float angle;
            float dy;
            // A vertical line would divide by zero, so the angle is fixed at π/2, even when the
            // point lies below the start.
            if (dx == 0.0F) {
                angle = 1.5707963F;
            } else {
                dy = y - this.startY;
                // atan of the slope yields -π/2..π/2 and does not tell which side of the start the
                // point is on.
                angle = (float) Math.atan(dy / dx);
            }

            // Negative angles are raised by 2π, so results lie in [0, 2π): dx -1, dy 1 gives
            // atan(-1) = -π/4, returned as 7π/4 ≈ 5.498.
            if (angle < 0.0F) {
                angle += 6.283185F;
            }

            return angle;
        }
    }

    public LifeState getLifeState() {
        long now = this.elapsedTime();
        // Period 2 with lifeMillis 1000 gives a lifeTime of 2000 ms.
        long lifeTime = this.brush.getPeriod() * this.lifeMillis;
        // Healthy until the stroke is older than lifeTime; after that it is dying until lifeTime
        // has also passed since the last updateTime. With lifeTime 2000 and a stroke created 3000
        // ms ago, an update 500 ms ago means dying and one 2500 ms ago means dead.
        if (lifeTime > 0L && now - this.createdTime > lifeTime) {
            // without a recorded update the stroke keeps dying instead of being dead
            long sinceUpdate = this.lastUpdateTime != 0L ? now - this.lastUpdateTime : 0L;
            if (sinceUpdate > lifeTime) {
                return LifeState.LIFE_DEAD;
            } else {
                return LifeState.LIFE_DIEING;
            }
        } else {
            return LifeState.LIFE_HEALTHY;
        }
    }

    public Rect getRect() {
        return this.dirtyRect;
    }

    public void markDirty() {
        this.dirty = true;
    }

    /**
     * Reads the rotation field of the first particle; an empty list or a non-Particle element
     * throws, and that is turned into 0.
     */
    public float getFirstPointSize() {
        try {
            return ((Particle) this.points.get(0)).rotation;
        } catch (Exception e) {
            return 0.0F;
        }
    }

    public void resume(long time) {
        // Adds the pause's length to the total, so elapsedTime resumes where it froze: pause(1000)
        // then resume(1600) adds 600. Both times should be System.currentTimeMillis values, since
        // elapsedTime uses pauseTime in place of the clock.
        this.totalPausedTime += time - this.pauseTime;
        this.pauseTime = 0L;
        this.paused = false;
    }

    public boolean addPoint(float x, float y) {
        // The stamp is made before pointCount grows, so the first point replaces the empty
        // rectangle instead of being joined to it.
        this.addStamp(x, y, 4);
        this.dirty = true;
        ++this.pointCount;
        return true;
    }

    /**
     * Wall clock minus all finished pauses; while paused it stays at pauseTime minus that total.
     */
    public long elapsedTime() {
        long now = System.currentTimeMillis();
        if (this.paused) {
            now = this.pauseTime;
        }

        return now - this.totalPausedTime;
    }

    public ArrayList takePointsIn(Rect hitRect) {
        // Captured particles are only marked dead and stay in points; draw skips them from then
        // on.
        Iterator pointsIter = this.points.iterator();
        ArrayList capturePoints = new ArrayList();

        while (pointsIter.hasNext()) {
            Particle particle = (Particle) pointsIter.next();
            // The float position is truncated to int before the rectangle test, so (12.9, 40.2) is
            // tested as (12, 40).
            if (particle.getAlive() && hitRect.contains((int) particle.posX, (int) particle.posY)) {
                particle.setAlive(false);
                capturePoints.add(particle);
                if (!this.dirty) {
                    this.dirty = true;
                }
            }
        }

        return capturePoints;
    }

    public boolean hitTest(float x, float y) {
        // A start still at (0,0) counts as unset, so nothing hits it.
        return this.startX == 0.0F && this.startY == 0.0F ? false : this.containsPoint(x, y);
    }

    public int getPointCount() {
        return this.pointCount;
    }

    public void addStamp(float x, float y, int radius) {
        Rect pointRect = new Rect();
        pointRect.set((int) x, (int) y, (int) x, (int) y);
        // x 100, y 50, radius 4: (100,50,100,50), offset by -2 to (98,48,98,48), then a negative
        // inset grows each side by 4 to (94,44,102,52).
        pointRect.offset(-radius / 2, -radius / 2);
        pointRect.inset(-radius, -radius);
        // addPoint calls this before incrementing pointCount, so the first point takes this
        // branch.
        if (this.pointCount == 0) {
            this.dirtyRect.set(pointRect);
        } else {
            this.dirtyRect.union(pointRect);
        }
    }

    public void pause(long time) {
        // Freezes elapsedTime at time until resume is called.
        this.pauseTime = time;
        this.paused = true;
    }

    public void setPointsAlive(boolean aliveState) {
        Iterator pointsIter = this.points.iterator();

        Particle particle;
        while (pointsIter.hasNext()) {
            particle = (Particle) pointsIter.next();
            particle.setAlive(aliveState);
        }

        // Set even for an empty list; the next draw rebuilds from the new states.
        this.dirty = true;
    }

    public void onMove(float x, float y) {
    }

    /** Shows (true) or hides (false) every particle of the stroke. */
    public void setActive(boolean active) {
        setPointsAlive(active);
    }

    /** A new drawing-surface size: the particles are laid out again on the next draw. */
    public boolean setSize(int width, int height) {
        this.dirty = true;
        return true;
    }

    public void onDraw() {
    }

    public void fillVertex(float[] vertexData, int vertexOffset, Particle particle, float cornerX, float cornerY) {
        for (int i = 0; i < this.floatsPerVertex; ++i) {
            vertexData[i] = 0.0F;
        }
    }

    public float getRadius() {
        return 0.0F;
    }

    public boolean containsPoint(float x, float y) {
        // Compares squared distances, so no square root is needed; with the radius of 0 returned
        // here only the start point itself matches.
        float radius = this.getRadius();
        return (x - this.startX) * (x - this.startX) + (y - this.startY) * (y - this.startY) <= radius * radius;
    }

    public boolean draw(int x, int y) {
        // Returns false for a dead stroke or when a rebuild yields no vertices, and true
        // otherwise, including a stroke with no particles, which draws nothing.
        LifeState lifeState = this.getLifeState();
        long timeToLive = this.brush.getPeriod() * this.lifeMillis;
        if (lifeState == LifeState.LIFE_DEAD) {
            return false;
        } else {
            // A dying stroke is rebuilt every frame, so particles that isExpired(timeToLive)
            // rejects drop out as time passes.
            if (lifeState == LifeState.LIFE_DIEING) {
                this.dirty = true;
            }

            int pointCount = this.points.size();
            int requiredVertices = pointCount * 6;
            if (requiredVertices > 0) {
                if (this.dirty) {
                    int vertexCounter = 0;
                    // Sized for every particle; only the first vertexCounter vertices are filled
                    // and uploaded.
                    float[] vertices = new float[requiredVertices * this.floatsPerVertex];

                    for (int i = 0; i < pointCount; ++i) {
                        Particle point = (Particle) this.points.get(i);
                        if (point.getAlive() && !point.isExpired(timeToLive)) {
                            vertexCounter += this.appendParticleVertices(vertexCounter, this.floatsPerVertex, vertices, point);
                        }
                    }

                    // Returns before touching GL, so dirty stays set and the previous upload and
                    // vertexCount remain.
                    if (vertexCounter == 0) {
                        return false;
                    }

                    FloatBuffer floatBuffer = FloatBuffer.wrap(vertices);
                    GLES20.glBindBuffer(34962, this.vertexBuffer);
                    // The size is in bytes: vertices × floats per vertex × 4 bytes per float;
                    // unbinding afterwards keeps later GL code from writing into this buffer.
                    GLES20.glBufferData(34962, vertexCounter * this.floatsPerVertex * 4, ((Buffer) floatBuffer).position(0), 35040);
                    GLES20.glBindBuffer(34962, 0);
                    this.dirty = false;
                    this.vertexCount = vertexCounter;
                }

                // program has to be assigned before the first draw that has particles.
                this.program.useProgram();
                this.program.bindVertexAttributes(this.vertexBuffer, this.floatsPerVertex);
                this.program.setScale(x, y);
                this.program.applyUniforms(this.brush, this.createdTime, this.stride);
                this.onDraw();
                this.program.bindTextures();
                this.program.drawBlended(this.vertexCount);
                return true;
            } else {
                return true;
            }
        }
    }
}
