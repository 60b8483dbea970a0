package com.midavex;

// a single node in a path, one of many possible targets for particles
class PathNode
{
	public PathNode(ParticlePath path, PixelPoint point)
	{
		this.path = path;
		this.point = point;
  }

  final ParticlePath path;
  public int hits = 0;
  public PixelPoint point;
  // count a hit and return a point jittered around this node
  public PixelPoint jitter(float jitter)
  {
    // Raising hits makes nearestPoint prefer other nodes next time.
    hits ++;
    return new PixelPoint(path.owner, point, jitter);
  }
}
