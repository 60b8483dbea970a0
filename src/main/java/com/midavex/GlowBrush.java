/*
 * Glow particle brush that adds one particle per touch point, or two when the random fade value is
 * positive, and writes each as 20 vertex floats for its particle program. The time of the stroke's
 * first point is stored once and used for every particle's phase and rotation. All particles of
 * one stroke therefore share those two values, while shape, cycles and the random values vary.
 */
package com.midavex;

public class GlowBrush extends BrushStroke {
    /**
     * Zero until the first addPoint; from then on it holds that call's time for the rest of the
     * stroke.
     */
    private long startTime = 0;

    public static void configure(ParticleConfig config) {
        config.setPeriod(50000);
        config.setBaseSize(30);
        config.setJitter(200);
        config.setLifeRange(25, 55);
        config.setCycleMode(RandomMode.RANDOM_FINGER);
        config.setPulsePeriod(100);
        config.startMode = RandomMode.RANDOM_FINGER;
    }

    public GlowBrush(GlowRenderer renderer, ParticleConfig brush) {
        super(renderer, brush);
        program = new ParticleProgram(this, renderer, ProgramId.PARTICLE_MIDAVEX_PROGRAM);
        // Must equal the 20 floats fillVertex writes per particle.
        floatsPerVertex = 20;
        stride = 0;
    }
    @Override
    public float getRadius() {
        return brush.getBaseSize() * 0.4f;
    }

    @Override
    public boolean addPoint(float x, float y) {
        if (startTime == 0) startTime = System.currentTimeMillis();
        spawnParticle(x, y);
        startX = x;
        startY = y;
        super.addPoint(x, y);
        return true;
    }
    public void spawnParticle(float x, float y) {
        ParticleType type = brush.getType();
        brush.randomizeShape(pointCount);
        int index = brush.getShapeId();
        brush.randomizeCycles(pointCount);
        int cycles = brush.getCycles();
        // Uses the stored stroke start, not the current time, so phase and rotation come out the
        // same for each particle of the stroke.
        long time = startTime;
        float phase = brush.cycleProgress(time);
        float rotation = brush.pulseValue(time);
        float fade = brush.randomJitter();
        float speed = brush.randomScale();
        float hueOffset = brush.randomDirection();
        int size = brush.getBaseSize();
        points.add(new Particle(this, x, y, size, index, phase, rotation, speed, fade, cycles, type, hueOffset));
        // A positive fade adds a second particle at the same spot with freshly drawn shape and
        // cycles and zero speed and fade.
        if (fade > 0.0f) {
            brush.randomizeShape(pointCount);
            index = brush.getShapeId();
            brush.randomizeCycles(pointCount);
            points.add(new Particle(this, x, y, size, index, phase, rotation, 0.0f, 0.0f, brush.getCycles(), type, hueOffset));
        }
    }

    @Override
    public void fillVertex(float[] vertexData, int pos, Particle p, float z, float w) {
        int shapeId = p.index;
        int textureX = shapeId % 16;
        // shapeId 21 gives cell 21 % 16 = 5 in texture 1, at column 5 % 4 = 1 and row 5 / 4 = 1.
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
        // This layout also carries speed, size and alpha, and a zero pads the slot after fade.
        vertexData[n++] = p.speed;
        vertexData[n++] = p.size;
        vertexData[n++] = z;
        vertexData[n++] = w;
        vertexData[n++] = p.alpha;
        vertexData[n++] = p.index;
        vertexData[n++] = p.fade;
        vertexData[n++] = 0;
        vertexData[n++] = textureIndex;
        vertexData[n++] = (offsetX + z) / 4 ;
        vertexData[n++] = (offsetY + w) / 4;
        vertexData[n++] = 0;
    }
}
