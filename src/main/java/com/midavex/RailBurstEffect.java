/*
 * Turns the rail effect into bursts. Each spawnParticles call, reached through the inherited
 * addPoint, emits 17 particles in three groups: 10 with multiplier 6, 5 with 3 and 2 with 1. Each
 * particle starts at the touch point and gets a target at a random angle, at a distance whose
 * reach grows with its group's multiplier.
 */
package com.midavex;

/**
 * Inherits addPoint, so the first press still builds a rail, but addBurst never uses it.
 */
public class RailBurstEffect extends RailParticleEffect {
    public RailBurstEffect(GlowRenderer renderer, ParticleConfig brush) {
        super(renderer, brush);
    }

    public static void configureRailBurst(ParticleConfig config)
    {
        config.setPeriod(1500);
        config.setDurationRange(500,  2500);
        config.setBaseSize(30);
        config.setJitter(200);
        config.setPulsePeriod(3000);
        config.setLifeRange(20, 60);

        // Shape is chosen per finger, while cycles stay fixed at one.
        config.setShapeMode(RandomMode.RANDOM_FINGER);
        config.setCycleMode(RandomMode.RANDOM_NONE);
        config.setCycles(1);


        config.startMode = RandomMode.RANDOM_FINGER;
    }

    public void addBurst(float worldX, float worldY, int shape, float seconds, float scale, float range, float fade, int cycles, ParticleType type, float maxRotation, int mult)
    {
        int baseSize = brush.getBaseSize();
        float size = baseSize;
        // Target distance lies in [0, baseSize*mult/2), so base 30 with mult 6 reaches up to 90
        // px.
        float rand = (float) Math.random()*size*mult/2;
        float angle = (float)Math.random() * 2.0f * 3.1415925f;
        float ptx = worldX + rand*(float)Math.cos(angle);
        float pty = worldY + rand*(float)Math.sin(angle);

        // Integer division by mult: base 30 and random 0.5 give (int)18 / 6 = 3, so far-flung
        // particles come out smaller.
        size = (int)(size*((float)Math.random()+0.1f))/mult;


        Particle p = new Particle(this, worldX, worldY, (int)size, shape, seconds, scale, range, fade, cycles, type, maxRotation);
        p.setVelocity(ptx, pty);
        points.add(p);
        addStamp(ptx, pty, 4);
    }

    @Override
    public float getRadius()
    {
        // Base 30 gives a radius of 6.
        return 0.2f*brush.getBaseSize();
    }

    @Override
    public void spawnParticles(float worldX, float worldY)
    {
        for(int i=0;i<10;i++) spawnBurst(worldX, worldY, 6);
        for(int i=0;i<5;i++) spawnBurst(worldX, worldY, 3);
        for(int i=0;i<2;i++) spawnBurst(worldX, worldY, 1);
    }

    public void spawnBurst(float worldX, float worldY, int mult)
    {
        ParticleType type = brush.getType();
        brush.randomizeShape(pointCount);
        int shape = brush.getShapeId();
        brush.randomizeCycles(pointCount);
        int cycles = brush.getCycles();
        long now = System.currentTimeMillis();
        // Milliseconds since createdTime go into addBurst's seconds slot, scale is -1, and the
        // skewed random value fills its fade slot.
        float count = now - createdTime;
        float scale = -1;
        float jitter = brush.getJitter();
        float seconds = brush.randomSkewed((float)1, jitter, jitter * 2);
        addBurst(worldX, worldY, shape, count, scale, brush.randomScale(), seconds, cycles, type, brush.randomDirection(), mult);
    }

}
