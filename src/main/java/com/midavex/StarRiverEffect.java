/*
 * Scatters star particles around each touch point. addPoint emits three particles per point
 * through emitParticles, which draws shape, cycles, phase, fade, jitter, scale and direction from
 * the brush and passes them to spawnParticle. spawnParticle places and stores each particle, and
 * fillVertex packs one particle corner into the vertex array. configure holds this effect's brush
 * settings.
 */
package com.midavex;

public class StarRiverEffect extends BrushStroke
{
    public StarRiverEffect(GlowRenderer renderer, ParticleConfig brush)
    {
        super(renderer, brush);
        this.particleCount = 4;
        this.program = new ParticleProgram(this, renderer, ProgramId.PARTICLE_CIRCLE_PROGRAM);
        this.spawnInterval = 20;
        this.counter = 0;
    }

    public static void configure(ParticleConfig brush) {
        brush.setPeriod(2000);
        brush.setBaseSize(40);
        brush.setJitter(200);
        brush.setPulsePeriod(100);

        brush.setLifeRange(30,60);
        brush.startMode = RandomMode.RANDOM_FINGER;
    }

    @Override
    public boolean addPoint(float x, float y) {
        emitParticles(x, y);
        emitParticles(x, y);
        emitParticles(x, y);
        this.startX = x;
        this.startY = y;
        super.addPoint(x,y);
        return true;
    }

    public void emitParticles(float x, float y) {

        ParticleType type = this.brush.getType();
        this.brush.randomizeShape(this.pointCount);
        int id = this.brush.getShapeId();
        this.brush.randomizeCycles(this.pointCount);
        int cycles = this.brush.getCycles();
        long time = System.currentTimeMillis();
        // Phase and fade are read from one timestamp.
        float phase = this.brush.cycleProgress(time);
        float fade = this.brush.pulseValue(time);
        float speed = this.brush.randomJitter();
        float s = this.brush.randomScale();
        float dir = this.brush.randomDirection();

        // StarRiverFlowEffect overrides spawnParticle, changing the placement while keeping this
        // sampling.
        this.spawnParticle(x, y, id, phase, fade, s, speed, cycles, type, dir);
    }

    public void spawnParticle(float x, float y, int shapeId, float phase, float fade, float scale, float initialSpeed, int cycles, ParticleType type, float direction) {

        // Other particle types keep size 0, so they get no offset and a life of 0.
        int size = 0;
        if (this.brush.getType() == ParticleType.DRAW_PARTICLE_STARRIVER) {
            size = this.brush.getBaseSize();
            // Offsets reach plus or minus size, so 40 units on each axis at base size 40.
            x += ((float) Math.random() - 0.5F) * 2 * size;
            y += ((float) Math.random() - 0.5F) * 2 * size;
        }else  if (this.brush.getType() == ParticleType.DRAW_PARTICLE_STARRIVER_FLOW) {
            size = this.pointCount;
            // Spread grows with the square of pointCount and is three times wider than tall: at
            // 10, about ±10 in x and ±3.3 in y.
            x += ((float) Math.random() - 0.5F) * 1 * size*size/5;
            y += ((float) Math.random() - 0.5F) * 1 * size*size/15;
        }

        // Life runs from 0.1 to 1.1 times size and is truncated: 4 to 43 for size 40.
        float life = (float) size * ((float) Math.random() + 0.1F);
        this.points.add(new Particle(this, x, y, (int) life, shapeId, phase, fade, scale, initialSpeed, cycles, type, direction));
        this.addStamp(x, y,4);
    }

    @Override
    public void fillVertex(float[] dst, int offset, Particle p, float cornerWeight, float cornerHeight) {
        // Writes 20 floats starting at offset, so dst needs that much room; reordering slots
        // changes what each vertex attribute receives.
        int n = p.index;
        // the index picks a page of 16 sprites and a cell in its 4x4 grid
        float u = n % 16;
        double d = n / 16;
        Double.isNaN(d);
        // Example: index 37 gives cell 5, page 2, column 1 and row 1.
        float v = (float) (Math.floor(d + 0.1));
        double d2 = u % 4.0f;
        Double.isNaN(d2);
        float u2 = (float) (Math.floor(d2 + 0.1));
        double d3 = u / 4.0f;
        Double.isNaN(d3);
        float v2 = (float) (Math.floor(d3 + 0.1));
        dst[offset + 0] = p.posX;
        dst[offset + 1] = p.posY;
        dst[offset + 2] = p.phase;
        dst[offset + 3] = p.rotation;
        dst[offset + 4] = p.tint.red;
        dst[offset + 5] = p.tint.green;
        dst[offset + 6] = p.tint.blue;
        dst[offset + 7] = p.tint.alpha;
        dst[offset + 8] = p.speed;
        dst[offset + 9] = p.size;
        dst[offset + 10] = cornerWeight;
        dst[offset + 11] = cornerHeight;
        dst[offset + 12] = p.alpha;
        dst[offset + 13] = p.index;
        dst[offset + 14] = p.fade;
        // Slots 15 and 19 are always zero.
        dst[offset + 15] = 0.0f;
        dst[offset + 16] = v;
        // Each cell spans a quarter of the texture, so column 1 with a corner weight of 1 gives u
        // = 0.5.
        dst[offset + 17] = (cornerWeight + u2) / 4.0F;
        dst[offset + 18] = (cornerHeight + v2) / 4.0f;
        dst[offset + 19] = 0.0f;
    }
}
