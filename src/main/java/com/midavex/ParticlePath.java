/*
 * Builds the target nodes that rail particles steer toward. The constructor picks a builder by
 * shape: nodes go along a circle, a square outline, a triangle, or scaled polylines taken from
 * GlowRenderer's normal maps, and only the square and triangle are turned by angleOffset through
 * rotatePoint. nearestPoint then hands out positions, preferring the nodes with the fewest hits
 * and, among equals, the closest one. PathNode.jitter raises that node's count, so repeated calls
 * spread particles over the whole shape.
 */
package com.midavex;

import java.util.ArrayList;

// represents collection of target points that follow a particular path (e.g. circle)
class ParticlePath
{

	private final float PI = 3.1415925F;
	private int shape = 0; // 0 = circle, 1 = grid, 2 = fan, 3...7 = polylines
	private float radius = 0; // radius of rail in pixels
	private float spacing = 10; // points spaced apart by this many pixels
	public ArrayList nodes; // path nodes
	private int pointCount = 0;
	/**
	 * Not reassigned in this class, so nearestPoint offsets each axis by under 2 px.
	 */
	private float jitter = 2; // random offset from path in px
	private PixelPoint center;
	final RailParticleEffect owner;
	private float angleOffset = 0;// = angle to rotate the path in PI units
	// eg: 1 = 180deg, 1.5 = 270deg

	// build rail
	public ParticlePath(RailParticleEffect owner, int shape, int ox, int oy, float radius, float spacing, float angleFactor)
	{
		this.owner = owner;
		this.shape = shape;
		this.radius = radius;
		this.spacing = spacing;
		center = new PixelPoint(owner, ox, oy);
		angleOffset = angleFactor;
		nodes = new ArrayList();
		buildPath();
	}

	private void buildPath()
	{
		switch(shape)
		{
			case 1: buildGrid(); break;
			case 2: buildFan(); break;
			case 3: case 4: case 5: case 6: case 7:
				buildPolyline(shape);
				break;
			case 0: default: buildCircle();
		}
	}
	private float distanceTo(int x, int y)
	{
		int dx = x - this.center.x;
		int dy = y - this.center.y;
		return (float) Math.sqrt(dx * dx + dy * dy);
	}

	// rotate (ax, ay) around center of this path in multiples of Pi
	private PixelPoint rotatePoint(int x, int y)
	{
		// Whole turns (0, 2), the half turn (1) and the quarter turns (0.5, 1.5) are done exactly
		// on integers; every other factor uses the trigonometry below.
		if (angleOffset == 0 || angleOffset == 2)
			return new PixelPoint(owner, x, y);
		int dx = x - this.center.x;
		int dy = y - this.center.y;
		if (angleOffset == 1)
		{
			return new PixelPoint(owner, this.center.x - dx, this.center.y - dy);
		}
		else if (angleOffset == 0.5f)
		{
			return new PixelPoint(owner, this.center.x - dy, this.center.y + dx);
		}
		else if (angleOffset == 1.5f)
		{
			return new PixelPoint(owner, this.center.x + dy, this.center.y - dx);
		}
		float distance = distanceTo(x, y);
		// acos gives only 0 to pi, so points with dy < 0 are mirrored to 2pi minus the angle. A
		// point at the centre yields NaN, which casts to 0 and leaves the point at the centre.
		float angle = (float) Math.acos(dx / distance);
		if (dy < 0)
			angle = 6.283185f - angle;
		int ox = this.center.x + (int) (distance * (float) Math.cos(angle + angleOffset * PI));
		int oy = this.center.y + (int) (distance * (float) Math.sin(angle + angleOffset * PI));
		return new PixelPoint(owner, ox, oy);
	}

	private void buildFan()
	{
		// Enlarges the radius field itself, so the triangle sits 1.5 times farther out than
		// requested.
		radius *= 1.5f;
		float width = radius * 0.8655f * 2;
		PixelPoint top = new PixelPoint(owner, center.x, (int) (center.y + radius));
		PixelPoint left = new PixelPoint(owner, (int) (center.x - radius * 0.8655f), (int) (center.y - radius * 0.5f));
		PixelPoint right = new PixelPoint(owner, (int) (center.x + radius * 0.8655f), (int) (center.y - radius * 0.5f));
		// 0.8655 approximates sin 60 degrees, so this is the inscribed triangle's perimeter over
		// spacing. With spacing 15, radius 30 becomes 45 and gives 15 nodes; each edge then takes
		// 6 steps at t = 0, 0.2 ... 1.0, so the corners appear twice.
		pointCount = (int) (radius * 0.8655f * 6 / spacing);

		for (int edge = 0; edge < 3; edge++)
		{
			int count = pointCount;
			for (int step = 0; step < count / 3 + 1; step += 1)
			{
				float t = step * 3 / (float) count;
				int ox = 0, oy = 0;
				switch(edge)
				{
					case 0:
						ox = (int) (top.x + (left.x - top.x) * t);
						oy = (int) (t * (left.y - top.y) + top.y);
						break;
					case 1:
						ox = (int) (top.x + (right.x - top.x) * t);
						oy = (int) (t * (right.y - top.y) + top.y);
						break;
					case 2:
						ox = left.x + (int) (t * (width));
						oy = left.y;
						break;
				}
				nodes.add(new PathNode(this, rotatePoint(ox, oy)));
			}
		}
	}

	private void buildCircle()
	{
		// Radius 45 and spacing 15 give 282.7 / 15 + 1 = 19.85, so 19 nodes; circles skip
		// rotatePoint.
		this.pointCount = (int) (radius * 6.283185f / spacing + 1);
		for (int i = 0; i < pointCount; i++)
		{
			double angle = (float) i / pointCount * 2.0f * PI;
			nodes.add(new PathNode(this, new PixelPoint(owner, (int) (center.x + radius * Math.cos(angle)), (int) (center.y + radius * Math.sin(angle)))));
		}
	}

	private void buildPolyline(int shapeId)
	{
		Iterable<?> shape;
		switch(shapeId)
		{
			case 3: shape = GlowRenderer.starNormalMap.normalData; break;
			case 4: shape = GlowRenderer.horseNormalMap.normalData; break;
			case 5: shape = GlowRenderer.catNormalMap.normalData; break;
			case 6: shape = GlowRenderer.treeNormalMap.normalData; break;
			case 7: shape = GlowRenderer.heartNormalMap.normalData; break;
			default: shape = GlowRenderer.starNormalMap.normalData;
		}
		for (Object polyline : shape)
		{
			float[] vertices = (float[]) polyline;
			int count = vertices.length / 2;
			for (int index = 0; index < count - 1; index++)
			{
				int firstIndex = (index) * 2;
				int secondIndex = (index + 1) * 2;
				float rad = radius;
				float startX = vertices[firstIndex] * rad + center.x;
				float startY = vertices[firstIndex + 1] * rad + center.y;
				float endX = vertices[secondIndex] * rad + center.x;
				float endY = vertices[secondIndex + 1] * rad + center.y;
				float dx = endX - startX;
				float dy = endY - startY;
				float lineLength = (float) Math.sqrt(dx * dx + dy * dy);
				// Two nodes per spacing length, at least one per segment. A 45 px segment at
				// spacing 15 gives 6 nodes at fractions 0 to 5/6, leaving the end point to the
				// next segment, so a polyline's last vertex gets no node.
				int stepCount = (int) (lineLength / spacing * 2);
				if (stepCount == 0)
					stepCount = 1;
				pointCount += stepCount;
				for (int stepIndex = 0; stepIndex < stepCount; stepIndex++)
				{
					float stepFraction = (stepIndex / (float) stepCount);
					nodes.add(new PathNode(this, new PixelPoint(owner, (int) (startX + stepFraction * dx), (int) (startY + stepFraction * dy))));
				}
			}
		}
	}

	private void buildGrid()
	{
		float radius = this.radius;
		// Radius 30 and spacing 15 give 16; each side then takes 5 steps with offsets 0 to 60 in
		// steps of 15, running from -radius to +radius.
		this.pointCount = ((int) (radius * 2 / spacing)) * 4;
		for (int edge = 0; edge < 4; edge++)
		{
			// Bit 1 places the side at -radius or +radius and bit 0 chooses horizontal or
			// vertical, so the four passes cover all four sides.
			int edgeX = (edge >> 1) & 1;
			if (edgeX == 0)
				edgeX = -1;
			int edgeY = edge & 1;
			int count = pointCount;
			for (int step = 0; step < count / 4 + 1; step += 1)
			{
				int offset = (int) (step * (radius) / count * 8);
				int ox = 0, oy = 0;
				switch(edgeY)
				{
					case 0:
						ox = center.x + offset - (int) radius;
						oy = center.y + (int) (edgeX * radius);
						break;
					case 1:
						ox = center.x + (int) (edgeX * radius);
						oy = center.y + offset - (int) radius;
						break;
				}
				nodes.add(new PathNode(this, rotatePoint(ox, oy)));
			}
		}
	}

	// pick the least-hit node closest to the point and return a jittered position near it
	public PixelPoint nearestPoint(int x, int y)
	{
		float minHits = 30000;
		float minDistance = 30000;
		PathNode best = null;
		for (Object node : nodes)
		{
			PathNode n = (PathNode) node;
			// Hits rank before distance: a node with 0 hits 100 px away beats one with 1 hit 5 px
			// away.
			if (n.hits > minHits)
				continue;
			if (n.hits < minHits)
			{
				minDistance = n.point.distanceTo(x, y);
				minHits = n.hits;
				best = n;
			}
			else if (n.hits == minHits)
			{
				float d1 = n.point.distanceTo(x, y);
				if (d1 < minDistance)
				{
					best = n;
					minDistance = d1;
				}
			}
		}
		// Needs at least one node below 30000 hits, or best is still null here.
		return best.jitter(jitter);
	}
}
