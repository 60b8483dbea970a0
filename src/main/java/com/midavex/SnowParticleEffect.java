/*
 * Snow brush: each addPoint spawns one particle scattered within the base size of the touch, with
 * no rail or target, and configureSnow stretches the period and durations to tens of seconds.
 * spawnParticles feeds brush.cycleProgress as the fade value and a skewed random lifespan bounded
 * by three times the jitter. fillVertex packs 20 floats per vertex, the count set in the
 * constructor.
 */
package com.midavex;

public class SnowParticleEffect extends BrushStroke {
    public SnowParticleEffect(GlowRenderer renderer, ParticleConfig brush) {
        super(renderer, brush);
        this.lifeMillis = 1;
        program = new ParticleProgram(this, renderer, ProgramId.PARTICLE_SNOW_PROGRAM);
        // Must match the 20 slots written by fillVertex.
        floatsPerVertex = 8 + 12;
        stride = 0;
    }

    public static void configureSnow(ParticleConfig config)
    {
        config.setPeriod(60000);
        config.setDurationRange(30250, 60000);
        config.setBaseSize(30);
        // This jitter also sets the alpha threshold in fillVertex, here 4000.
        config.setJitter(2000);
        config.setPulsePeriod(3000);
        config.setLifeRange(20, 60);
        config.startMode = RandomMode.RANDOM_FINGER;
    }

    @Override
    public boolean addPoint(float worldX, float worldY)
    {
        spawnParticles(worldX, worldY);
        startX = worldX;
        startY = worldY;
        super.addPoint(worldX, worldY);
        return true;
    }

    public void spawnParticles(float worldX, float worldY)
    {
        ParticleType type = brush.getType();
        brush.randomizeShape(pointCount);
        int shape = brush.getShapeId();
        brush.randomizeCycles(pointCount);
        int cycles = brush.getCycles();
        long now = System.currentTimeMillis();
        float count = brush.cycleProgress(now);
        float scale = brush.pulseValue(now);
        float jitter = brush.getJitter();
        // With jitter 2000 the bounds passed are 2000 and 6000, wider than the rail brush's upper
        // bound of twice the jitter.
        float seconds = brush.randomSkewed((float)1, jitter, 3 * jitter);
        addParticle(worldX, worldY, shape, count, scale, brush.randomScale(), seconds, cycles, type, brush.randomDirection());
    }

    public void addParticle(float worldX, float worldY, int shape, float fade, float scale, float range, float seconds, int cycles, ParticleType type, float maxRotation)
    {
        int baseSize = brush.getBaseSize();
        float size = baseSize;
        int halfSize = baseSize;
        float x = worldX + ((float) Math.random() - 0.5f) * (halfSize) * 2;
        float y = worldY + ((float) Math.random() - 0.5f) * (halfSize) * 2;

        // Size is 0.1 to 1.1 times base, truncated, so base 30 gives 3 to 32.
        size = (int) ((size) * ((float) Math.random() + 0.1f));

        points.add(new Particle(this, x, y, (int) size, shape, fade, scale, range, seconds, cycles, type, maxRotation));
        addStamp(x, y, 4);
    }

    // fill data structure for a particle vertex
    @Override
    public void fillVertex(float[] data, int offset, Particle p, float u, float v)
    {
        // sprites are laid out 4x4 per texture layer
        int maxParticles = 16;
        int size = 4;
        int id = p.index;
        int sprite = id % maxParticles;

        float layer = (float) Math.floor(id / maxParticles + 0.1);
        float x = (float) Math.floor(sprite % size + 0.1);
        float y = (float) Math.floor(sprite / size + 0.1);

        data[offset + 0] = p.posX;
        data[offset + 1] = p.posY;
        data[offset + 2] = p.phase;
        data[offset + 3] = p.rotation;

        Color2 c = p.tint;
        data[offset + 4] = c.red;
        data[offset + 5] = c.green;
        data[offset + 6] = c.blue;
        data[offset + 7] = c.alpha;

        data[offset + 8] = u;
        data[offset + 9] = v;

        data[offset + 10] = p.speed;
        data[offset + 11] = p.size;
        data[offset + 12] = p.alpha;
        data[offset + 13] = p.fade;
        data[offset + 14] = 0;
        // Two-valued flag: 2 once alpha exceeds twice the brush jitter, otherwise 1, so the
        // default jitter of 2000 puts the cut-off at 4000; slot 14 is always 0 here.
        data[offset + 15] = p.alpha > brush.getJitter() * 2 ? 2 : 1;

        data[offset + 16] = layer;
        data[offset + 17] = (x + u) / (float) size;
        data[offset + 18] = (y + v) / (float) size;
        data[offset + 19] = 0;

    }
}
