/*
 * Fan-style particle brush that adds one particle per touch point, plus one more at the midpoint
 * when the finger jumped further than the base size, and packs each particle into vertex floats
 * for the fan particle program. addPoint feeds spawnParticle, which draws shape, cycle count,
 * timing and random values from the shared ParticleConfig. spawnParticle hands them to
 * addFanParticle, which queues the particle and a stamp. startX and startY carry the previous
 * point from one addPoint call to the next.
 */
package com.midavex;

public class FanBrush extends BrushStroke {

    public FanBrush(GlowRenderer renderer, ParticleConfig brush) {
        super(renderer, brush);
        program = new ParticleProgram(this, renderer, ProgramId.PARTICLE_FAN_PROGRAM);
        // Must equal the 16 floats fillVertex writes per particle.
        floatsPerVertex = 16;
        stride = 8;
    }

    /**
     * Static preset that only writes to the given config and keeps no state in this class.
     */
    public static void configure(ParticleConfig config) {
        config.setPeriod(3000);
        config.setBaseSize(60);
        config.setJitter(200);
        config.setPulsePeriod(100);
        config.setLifeRange(30, 70);
        config.setCycleMode(RandomMode.RANDOM_FULL);
        config.startMode = RandomMode.RANDOM_FINGER;
    }
    @Override
    public float getRadius() {
        // Radius is 40% of the base size, e.g. 24 for the preset base of 60.
        return brush.getBaseSize() * 0.4f;
    }

    private void addFanParticle(float x, float y, int index, float phase, float rotation, float speed, float fade, int cycles, ParticleType type, float hueOffset) {
        int size = brush.getBaseSize();
        Particle p = new Particle(this, x, y, size, index, phase, rotation, speed, 0, cycles, type, hueOffset);
        points.add(p);
        addStamp(x, y, 2);
    }
    @Override
    public boolean addPoint(float x, float y) {
        // (0,0) doubles as "no previous point", so the first call measures zero travel, and a
        // touch exactly at the origin resets the reference.
        if (startX == 0 && startY == 0) {
            startX = x;
            startY = y;
        }
        spawnParticle(x, y);
        float travel = (float) Math.sqrt(Math.pow(x - startX, 2) + Math.pow(y - startY, 2));
        // fill the gap when the finger moved further than one particle
        if (travel > brush.getBaseSize()) {
            // Only one extra particle is added however long the jump: with base 60, moving from
            // (100,100) to (200,100) gives travel 100 and one particle at (150,100).
            spawnParticle((startX + x) / 2, (startY + y) / 2);
        }
        startX = x;
        startY = y;
        super.addPoint(x, y);
        return true;
    }
    public void spawnParticle(float x, float y) {
        ParticleType type = brush.getType();
        // Shape and cycles are re-randomized from pointCount before being read, so each particle
        // can get new values.
        brush.randomizeShape(pointCount);
        int index = brush.getShapeId();
        brush.randomizeCycles(pointCount);
        int cycles = brush.getCycles();
        long time = System.currentTimeMillis();
        float phase = brush.cycleProgress(time);
        float rotation = brush.pulseValue(time);
        // cycleStartTime is set on the first spawn only, to the current time less
        // cyclePhase(time), and is left alone after that.
        if (cycleStartTime == 0) {
            cycleStartTime = time - brush.cyclePhase(time);
        }
        float fade = brush.randomJitter();
        float speed = brush.randomScale();
        float hueOffset = brush.randomDirection();
        addFanParticle(x, y, index, phase, rotation, speed, fade, cycles, type, hueOffset);
    }

    @Override
    public void fillVertex(float[] vertexData, int pos, Particle p, float z, float w) {
        int shapeId = p.index;
        // Shape ids map to a 4-by-4 grid of cells per texture: shapeId 37 gives cell 37 % 16 = 5
        // of texture 37 / 16 = 2 (integer division, the 0.1 only guarding the floor), at column 5
        // % 4 = 1 and row 5 / 4 = 1.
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
        vertexData[n++] = p.index;
        vertexData[n++] = p.fade;
        vertexData[n++] = textureIndex;
        // z and w are added to the cell's column and row and divided by 4, so for column 1 with z
        // = 1 the coordinate is (1 + 1) / 4 = 0.5.
        vertexData[n++] = (offsetX + z) / 4 ;
        vertexData[n++] = (offsetY + w) / 4;
        vertexData[n++] = 0;
    }
}
