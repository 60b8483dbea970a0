package com.midavex;

// pixel position used to trace out vector shapes for particle effects
public class PixelPoint
{
  public int x, y;
	final RailParticleEffect owner;

	public PixelPoint(RailParticleEffect owner, int x, int y)
	{
		this.owner = owner;
		this.x = x;
		this.y = y;
  }
  public float distanceTo(int x, int y)
  {
    int dx = this.x - x;
    int dy = this.y - y;
    return (float)Math.sqrt(dx*dx + dy*dy);
  }

  // offset point by some small amount in all directions
  public PixelPoint(RailParticleEffect owner, PixelPoint from, float jitter)
  {
		this.owner = owner;
		// Each axis moves by a value in [-jitter, jitter), truncated toward zero, e.g. -1 to 1 for
		// jitter 2, or -2 only when random returns exactly 0.
		x = from.x + (int) (jitter * (Math.random() * 2 - 1));
		y = from.y + (int) (jitter * (Math.random() * 2 - 1));
  }

}
