/*
 * Firework brush with two phases. While drawing, in mode 1, it scatters particles around each
 * touch point, hands every particle the latest touch through setVelocity, and writes rail vertices
 * for the rail program. explode moves all particles to one spot and gives each a trail of 5 to 14
 * smaller children. It then swaps in the firework program and sets mode 2, after which fillVertex
 * writes the firework layout and onDraw uploads a random drift. mode and program change together,
 * and both layouts are 20 floats, so the vertex size stays fixed.
 */
package com.midavex;

import android.opengl.GLES20;

import java.util.ArrayList;
import java.util.Iterator;

public  class RailFireworkBrush extends BrushStroke {
    /**
     * velocityX and velocityY stay 0 until explode draws them; onDraw sends them to the program on
     * each draw.
     */
    protected float velocityX;
    protected float velocityY;
    protected int mode = 1;
    /**
     * Both programs are built up front so that explode only has to swap them.
     */
    protected ParticleProgram railProgram;
    protected ParticleProgram fireworkProgram;
    public static void configure(ParticleConfig config) {
        config.setPeriod(500);
        config.setDurationRange(500, 1000);
        config.setBaseSize(20);
        config.setJitter(200);
        config.setPulsePeriod(3000);
        config.setLifeRange(20, 40);
        config.setShapeMode(RandomMode.RANDOM_FINGER);
        config.setCycleMode(RandomMode.RANDOM_NONE);
        config.setCycles(1);
    }
    public RailFireworkBrush(GlowRenderer renderer, ParticleConfig brush) {
        super(renderer, brush);
        // explode later raises lifeMillis from 1 to 5.
        lifeMillis = 1;
        railProgram = new ParticleProgram(this, renderer, ProgramId.PARTICLE_RAIL_PROGRAM);
        fireworkProgram = new ParticleProgram(this, renderer, ProgramId.PARTICLE_FIREWORK_PROGRAM);
        program = railProgram;
        floatsPerVertex = 20;
        stride = 0;
    }
    public void explode(float x, float y) {
        long time = System.currentTimeMillis();
        // explode rewrites period, jitter and pulse period on the brush config itself, so later
        // reads of this config see the firework values.
        brush.setPeriod(2000);
        brush.setJitter(200);
        // Pulse period falls between 150 and 199: Math.random() * 50 + 50 stays below 100, is
        // truncated, and then 100 is added.
        int pulse = (int) (Math.random() * 50 + 50) + 100;
        brush.setPulsePeriod(pulse);
        float rotation = brush.cycleProgress(time);
        ArrayList children = new ArrayList();
        // every particle bursts into a trail of smaller particles
        for (Iterator i = points.iterator(); i.hasNext(); ) {
            Particle p = (Particle) i.next();
            float jitter = brush.getJitter();
            float fade = brush.randomSkewed(1, (.3f * jitter), jitter * 3);
            float phase = brush.randomScale();
            float zeta = brush.randomDirection();
            float speed = (float) Math.random();
            p.posX = x;
            p.posY = y;
            p.rotation = rotation;
            // About one particle in five gets a pulse value taken at a random time under the pulse
            // period; the others get -1, which their children copy unchanged.
            if (speed < .2f) {
                p.speed = brush.pulseValue((long) (int) (Math.random() * pulse));
            } else {
                p.speed = -1;
            }
            p.alpha = fade;
            p.size = phase;
            p.fade = zeta;
            // Birth time is set 5 ms after the explosion time and is copied to every child.
            p.birthTime = time + 5;
            children.add(p);
            int count = (int) (Math.random() * 10) + 5;
            float angle = 0.6f;
            for (int j = 0; j < count; j++) {
                // Child size shrinks with j: for phase 100 and count 5 the sizes run roughly 60,
                // 48, 36, 24, 12, while rotation and any speed other than -1 grow by 0.01 per
                // child.
                Particle fb = new Particle(this, x, y, (int) (p.phase * (angle -((j * (angle / count))))), p.bufferSize, rotation + (j * .01f), (p.speed == -1) ? p.speed : p.speed + (j * .01f), phase, fade, p.index, p.type, zeta);
                fb.birthTime = p.birthTime;
                children.add(fb);
            }
        }
        // The new list holds each repositioned parent followed by its children, and it replaces
        // points only after every parent has been processed.
        points = children;
        program = fireworkProgram;
        mode = 2;
        dirty = true;
        // After scaling, velocityX lies in [0, 0.25) and velocityY in [-0.3, 0.3).
        velocityX = (float) Math.random() / 2;
        velocityY = (float) Math.random() - .5f;
        velocityX *= .5f;
        velocityY *= .6f;
        lifeMillis = 5;
    }
    @Override
    public void onDraw() {
        // velocityX goes to the zetaZ uniform and velocityY to the zetaXY uniform; both are 0
        // before explode.
        GLES20.glUniform1f(program.zetaZLocation, velocityX);
        GLES20.glUniform1f(program.zetaXYLocation, velocityY);
    }
    @Override
    public boolean addPoint(float x, float y) {
        spawnParticle(x, y);
        startX = x;
        startY = y;
        // Every particle, new or old, is handed the latest touch point, so each call makes one
        // pass over all particles.
        for (Iterator i = points.iterator(); i.hasNext(); ) {
            Particle p = (Particle) i.next();
            p.setVelocity(x, y);
        }
        super.addPoint(x, y);
        return true;
    }

    public void spawnParticle(float x, float y) {
        ParticleType type = brush.getType();
        brush.randomizeShape(pointCount);
        int index = brush.getShapeId();
        brush.randomizeCycles(pointCount);
        int cycles = brush.getCycles();
        long time = System.currentTimeMillis();
        // Phase here is the number of milliseconds since the stroke was created, not a cycle
        // fraction.
        float phase = time - createdTime;
        float rotation = brush.pulseValue(time);
        float jitter = brush.getJitter();
        float fade = brush.randomSkewed(1, jitter, jitter * 2);
        float speed = brush.randomScale();
        float hueOffset = brush.randomDirection();
        addParticle(x, y, index, phase, rotation, speed, fade, cycles, type, hueOffset);
    }
    public void addParticle(float x, float y, int index, float phase, float rotation, float speed, float fade, int cycles, ParticleType type, float hueOffset) {
        int size = brush.getBaseSize();
        // Scatters the point up to the base size in each direction: base 20 gives offsets in [-20,
        // 20).
        x = x + ((float) Math.random() - .5f) * size * 2;
        y = y + ((float) Math.random() - .5f) * size * 2;
        // Size is the base times a factor in [0.1, 1.1), truncated, which gives 2 to 21 for base
        // 20.
        Particle p = new Particle(this, x, y, (int) (size * ((float) Math.random() + .1f)), index, phase, rotation, speed, fade, cycles, type, hueOffset);
        p.setVelocity(x, y);
        points.add(p);
        addStamp(x, y, 4);
    }
    @Override
    public void fillVertex(float[] vertexData, int pos, Particle p, float z, float w) {
        // mode must match the active program, which explode switches at the same time.
        if (mode == 1) {
            fillRailVertices(vertexData, pos, p, z, w);
        } else {
            fillFireworkVertices(vertexData, pos, p, z, w);
        }
    }
    public void fillRailVertices(float[] vertexData, int pos, Particle p, float z, float w) {
        int shapeId = p.index;
        int textureX = shapeId % 16;
        float textureIndex = (float) Math.floor(shapeId / 16 + 0.1);
        float offsetX = textureX % 4;
        float offsetY = textureX / 4;
        float x0 = p.posX;
        float y0 = p.posY;
        int n = pos;
        vertexData[n++] = x0;
        vertexData[n++] = y0;
        vertexData[n++] = p.phase;
        vertexData[n++] = p.rotation;
        vertexData[n++] = p.tint.red;
        vertexData[n++] = p.tint.green;
        vertexData[n++] = p.tint.blue;
        vertexData[n++] = p.tint.alpha;
        vertexData[n++] = z;
        vertexData[n++] = w;
        // Length from the particle to its velocity point, e.g. (10,10) to (13,14) gives 5; the
        // point itself follows two slots later.
        float dx = p.velocityX - x0;
        float dy = p.velocityY - y0;
        float dl = (float) Math.sqrt(dx * dx + dy * dy);
        vertexData[n++] = dl; // length
        vertexData[n++] = p.speed;
        vertexData[n++] = p.alpha;
        vertexData[n++] = p.fade;
        vertexData[n++] = p.velocityX;
        vertexData[n++] = p.velocityY;
        vertexData[n++] = textureIndex;
        vertexData[n++] = (offsetX + z) / 4 ;
        vertexData[n++] = (offsetY + w) / 4;
        vertexData[n++] = 0;
    }
    public void fillFireworkVertices(float[] vertexData, int pos, Particle p, float z, float w) {
        int shapeId = p.index;
        int textureX = shapeId % 16;
        float textureIndex = (float) Math.floor(shapeId / 16 + 0.1);
        float offsetX = textureX % 4;
        float offsetY = textureX / 4;
        int n = pos;
        vertexData[n++] = p.posX;
        vertexData[n++] = p.posY;
        vertexData[n++] = p.phase;
        vertexData[n++] = p.rotation;
        vertexData[n++] = p.tint.red;
        vertexData[n++] = p.tint.green;
        vertexData[n++] = p.tint.blue;
        vertexData[n++] = p.tint.alpha;
        vertexData[n++] = z;
        vertexData[n++] = w;
        // The slots that hold length and the velocity point in the rail layout carry size and
        // zeros here, keeping the same 20-float layout.
        vertexData[n++] = p.size;
        vertexData[n++] = p.speed;
        vertexData[n++] = p.alpha;
        vertexData[n++] = p.fade;
        vertexData[n++] = 0;
        vertexData[n++] = 0;
        vertexData[n++] = textureIndex;
        vertexData[n++] = (offsetX + z) / 4 ;
        vertexData[n++] = (offsetY + w) / 4;
        vertexData[n++] = 0;
    }
}
