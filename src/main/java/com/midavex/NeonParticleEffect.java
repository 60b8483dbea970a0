/*
 * Drives a neon particle brush. configureNeon presets timing and size for the two neon types.
 * addPoint scatters three particles around each touch point before handing the point to
 * BrushStroke, and fillVertex packs each particle into 16 floats. The constructor maps the brush
 * type to shaderMode, and onDraw uploads it as the neonStyle uniform, so one shader program
 * renders both variants; any other type leaves shaderMode at 0.
 */
package com.midavex;

import android.opengl.GLES20;

public class NeonParticleEffect extends BrushStroke
{

  /**
   * Uniform values for the colour and size variants; shaderMode takes one of these two, or stays
   * 0.
   */
  protected final int colorFlag = 1;
  protected final int sizeFlag = 2;
  protected int shaderMode;


  public NeonParticleEffect(GlowRenderer renderer, ParticleConfig brush)
  {
    super(renderer, brush);
    program = new ParticleProgram(this, renderer, ProgramId.PARTICLE_NEON_PROGRAM);
    // Must match the 16 slots written by fillVertex.
    floatsPerVertex = 16;
    stride = 0;

    if (brush.getType() == ParticleType.DRAW_PARTICLE_NEON_COLOR)
    {
      shaderMode = colorFlag;
    }
    else if (brush.getType() == ParticleType.DRAW_PARTICLE_NEON_SIZE)
    {
      shaderMode = sizeFlag;
    }
  }

  public static void configureNeon(ParticleConfig config)
  {
    if (config.getType() == ParticleType.DRAW_PARTICLE_NEON_COLOR)
    {
      config.setPeriod(3000);
      config.setBaseSize(30);
      config.setLifeRange(30, 60);
    }
    else if (config.getType() == ParticleType.DRAW_PARTICLE_NEON_SIZE)
    {
      config.setPeriod(2000);
      config.setBaseSize(50);
      config.setLifeRange(40, 70);
    }


    config.setJitter(200);
    config.setPulsePeriod(100);

    config.startMode = RandomMode.RANDOM_FINGER;

  }

  @Override
  public boolean addPoint(float worldX, float worldY)
  {
    // Three independent spawns per point, each with its own random shape, offset and fade value.
    spawnParticles(worldX, worldY);
    spawnParticles(worldX, worldY);
    spawnParticles(worldX, worldY);
    startX = worldX;
    startY = worldY;
    super.addPoint(worldX, worldY);
    return true;
  }

  @Override
  public float getRadius()
  {
    // Only the colour variant reports a radius, 0.4 times base size, so a base of 30 gives 12; the
    // size variant returns 0.
    float r = 0;
    if (brush.getType() == ParticleType.DRAW_PARTICLE_NEON_COLOR)
      r = 0.4f*brush.getBaseSize();
    return r;
  }

  public void spawnParticles(float worldX, float worldY)
  {
    ParticleType type = brush.getType();
    brush.randomizeShape(pointCount);
    int shape = brush.getShapeId();
    brush.randomizeCycles(pointCount);
    // Uniform pick of 0, 1 or 2, passed to addParticle as the fade value.
    float count = (float) Math.floor((float) Math.random() * 3.0);
    addParticle(worldX, worldY, shape, count, brush.getCycles(), type, brush.randomDirection());
  }

  @Override
  public void onDraw()
  {
    GLES20.glUniform1i(program.neonStyleLocation, shaderMode);
  }

  public void addParticle(float worldX, float worldY, int shape, float fade, int cycles, ParticleType type, float maxRotation)
  {
    int baseSize = brush.getBaseSize();
    float size = baseSize;
    int halfSize = baseSize;
    // The offset spans plus or minus half the base size on each axis, so a base of 30 lands the
    // particle within 15 px of the touch on each axis.
    float x = worldX + (((float) Math.random() - 0.5f) * (halfSize));
    float y = worldY + (((float) Math.random() - 0.5f) * (halfSize));
    float depth = -1;
    points.add(new Particle(this, x, y, (int) size, shape, fade, depth, 0, 0, cycles, type, maxRotation));
    addStamp(x, y, 2);
  }

  @Override
  public void fillVertex(float[] data, int offset, Particle p, float u, float v)
  {
    // sprites are laid out 4x4 per texture layer
    int maxParticles = 16;
    int size = 4;
    int id = p.index;
    // Index 37 gives sprite 5, layer 2, column 1 and row 1, so slots 13 and 14 map u and v into
    // that cell of a 4x4 atlas. The floors act on whole numbers, so the +0.1 leaves them
    // unchanged.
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

    data[offset + 10] = p.index;
    data[offset + 11] = p.fade;

    data[offset + 12] = layer;
    data[offset + 13] = (x + u) / (float) size;
    data[offset + 14] = (y + v) / (float) size;
    data[offset + 15] = 0;

  }

}
