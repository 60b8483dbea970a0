/*
 * Brush whose particles are drawn toward a randomly shaped rail. The first addPoint of a stroke
 * builds a ParticlePath centred on the touch. Every point then spawns a scattered particle whose
 * velocity target is a jittered node from rail.nearestPoint, and because that call marks the node
 * as hit, successive particles spread across the whole shape. The rail is built only while
 * pointCount is 0, before spawning, and fillVertex packs 20 floats per vertex, including the
 * distance still left to the target.
 */
package com.midavex;

public class RailParticleEffect extends BrushStroke
{

  protected ParticlePath rail;

  public RailParticleEffect(GlowRenderer renderer, ParticleConfig brush)
  {
    super(renderer, brush);
    program = new ParticleProgram(this, renderer, ProgramId.PARTICLE_RAIL_PROGRAM);
    floatsPerVertex = 8 + 12;
    stride = 0;
  }

  private ParticlePath createRail(int x, int y, int size, float skip)
  {
    // Shape 0 to 7 uniformly; the radius falls in [size, 2*size), and the last argument, in [0,
    // 2), is the path's rotation factor.
    int shape = (int) Math.floor((float) Math.random() * 8.0f);
    float sizeDouble = size;
    float radius = sizeDouble + (float) Math.random() * sizeDouble;
    float jitter = (float) Math.random() * 2;
    return new ParticlePath(this, shape, x, y, radius, skip, jitter);
  }

  @Override
  public boolean addPoint(float worldX, float worldY)
  {
    if (pointCount == 0)
    {
      // The integer half of the base size becomes the node spacing, floored at 2 px: base 30 gives
      // 15, while base 3 gives 1 and is raised to 2.
      float size = brush.getBaseSize() / 2;
      if (size < 2.0f)
      {
        size = 2.0f;
      }
      rail = createRail((int) worldX, (int) worldY, brush.getBaseSize(), size);
    }
    spawnParticles(worldX, worldY);
    startX = worldX;
    startY = worldY;
    super.addPoint(worldX, worldY);
    return true;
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

    // velocityX/Y hold the target point set in addParticle, so len is the distance still to
    // travel; position (100,100) with target (103,104) gives 5.
    float dx = p.velocityX - p.posX;
    float dy = p.velocityY - p.posY;
    float len = (float) Math.sqrt(dx * dx + dy * dy);

    data[offset + 10] = len;
    data[offset + 11] = p.speed;
    data[offset + 12] = p.alpha;
    data[offset + 13] = p.fade;
    data[offset + 14] = p.velocityX;
    data[offset + 15] = p.velocityY;

    data[offset + 16] = layer;
    data[offset + 17] = (x + u) / (float) size;
    data[offset + 18] = (y + v) / (float) size;
    data[offset + 19] = 0;

  }


  public void spawnParticles(float worldX, float worldY)
  {
    ParticleType type = brush.getType();
    brush.randomizeShape(pointCount);
    int shape = brush.getShapeId();
    brush.randomizeCycles(pointCount);
    int cycles = brush.getCycles();
    long now = System.currentTimeMillis();
    float count = now - createdTime;
    float scale = brush.pulseValue(now);
    float jitter = brush.getJitter();
    float seconds = brush.randomSkewed((float) 1, jitter, jitter * 2);
    addParticle(worldX, worldY, shape, count, scale, brush.randomScale(), seconds, cycles, type, brush.randomDirection());
  }


  public static void configureRail(ParticleConfig c)
  {
    c.setPeriod(5000);
    c.setDurationRange(500, 5000);
    c.setBaseSize(30);
    c.setJitter(200);
    c.setPulsePeriod(3000);
    c.setLifeRange(20, 60);
    c.startMode = RandomMode.RANDOM_FINGER;
  }

  public void addParticle(float worldX, float worldY, int shape, float fade, float scale, float range, float seconds, int cycles, ParticleType type, float maxRotation)
  {
    int baseSize = brush.getBaseSize();
    float size = baseSize;
    int halfSize = baseSize;
    // Scatter spans plus or minus the full base size; size then lands at 0.1 to 1.1 times base,
    // truncated, so base 30 gives 3 to 32.
    float x = worldX + ((float) Math.random() - 0.5f) * (halfSize) * 2;
    float y = worldY + ((float) Math.random() - 0.5f) * (halfSize) * 2;

    size = (int) ((size) * ((float) Math.random() + 0.1f));

    Particle p = new Particle(this, x, y, (int) size, shape, fade, scale, range, seconds, cycles, type, maxRotation);
    // Marks the chosen node as hit, steering the next particle toward a different node.
    PixelPoint nearest = rail.nearestPoint((int) x, (int) y);
    p.setVelocity(nearest.x, nearest.y);
    points.add(p);
    addStamp(x, y, 4);
  }


}
