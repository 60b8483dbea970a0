/*
 * Simulates a 3-second burst of 200 particles around a center that travels toward a start point,
 * producing screen vertices for drawing. The constructor scatters particles about the center. Each
 * update advances time, shrinks the point size over the first 500 ms, accelerates the center after
 * 800 ms and recomputes every particle with a wobble. update returns true once time runs out or
 * the center passes the start point, and getVertexBuffer copies the current vertices into a direct
 * buffer.
 */
package com.galvotra.findthedifference;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.util.Random;

public final class ParticleBurst
{
  private float startX;
  private float startY;
  /**
   * Per-particle anchors; a moving window of particles is re-anchored to the current center on
   * each update, leaving a trail.
   */
  private float[] startXs = new float[200];
  private float[] startYs = new float[200];
  public boolean finished;
  private float[] velocityXs = new float[200];
  private float[] velocityYs = new float[200];
  private float size;
  private float height;
  public float centerX;
  public float centerY;
  public float radius;
  /**
   * Counts down from 3000 ms; getElapsed returns the complement.
   */
  private float remainingTime;
  private float acceleration;
  private float dxPerMs;
  private float dyPerMs;
  private float initialSize;
  /**
   * Interleaved x,y pairs, two floats per particle.
   */
  private float[] vertices = new float[400];
  private float[] angles = new float[200];
  /**
   * Direction flags fixed at construction, used to detect when the center overshoots the start
   * point.
   */
  private boolean movingRight;
  private boolean movingDown;
  public boolean running = false;
  
  public ParticleBurst(float startX, float startY, float radius, float cx, float cy, float initialSize, float displayHeight)
  {
    this.height = displayHeight;
    this.initialSize = initialSize;
    this.size = this.initialSize;
    this.remainingTime = 3000.0F;
    this.startX = startX;
    this.startY = startY;
    if (startX > cx) {
      this.movingRight = true;
    } else {
      this.movingRight = false;
    }
    if (startY > cy) {
      this.movingDown = true;
    } else {
      this.movingDown = false;
    }
    this.centerX = cx;
    this.centerY = cy;
    this.radius = radius;
    this.finished = false;
    this.acceleration = 3.0F;
    
    // Per-ms step is one ten-thousandth of the gap, multiplied in update by the growing
    // acceleration.
    this.dxPerMs = ((startX - cx) / 10000.0F);
    this.dyPerMs = ((startY - cy) / 10000.0F);
    
    Random r = new Random();
    for (int i = 0; i < 200; i++)
    {
      // A random angle and a speed up to 25 give each particle its initial offset from the center.
      this.angles[i] = (r.nextFloat() * 360.0F);
      float speed = r.nextFloat() * 25.0F;
      this.velocityXs[i] = ((float)(speed * Math.sin(this.angles[i])));
      this.velocityYs[i] = ((float)(speed * Math.cos(this.angles[i])));
      int index = i * 2;
      this.vertices[index] = (this.velocityXs[i] + this.centerX);
      this.vertices[(index + 1)] = (displayHeight - this.velocityYs[i] + this.centerY);
      
      this.startXs[i] = this.centerX;
      this.startYs[i] = this.centerY;
    }
  }
  
  public final float getElapsed()
  {
    return 3000.0F - this.remainingTime;
  }
  
  public final boolean update(float timeDeltaMs)
  {
    this.remainingTime -= timeDeltaMs;
    int i;
    if (this.remainingTime < 0.0F)
    {
      this.running = false;
      
      return true;
    }
    // Done once the center has moved past the start point.
    if (((this.movingRight) && (this.centerX > this.startX)) || ((!this.movingRight) && (this.startX > this.centerX)) || ((this.movingDown) && (this.centerY > this.startY)) || ((!this.movingDown) && (this.startY > this.centerY)))
    {
      this.centerX = 10000.0F;
      this.centerY = 10000.0F;
      return true;
    }
    if (this.remainingTime > 2500.0F) {
      // Size shrinks linearly from initialSize to 4 over the first 500 ms: with 2750 ms left it is
      // halfway, so 20 gives 12.
      this.size = (this.initialSize - 4.0F) * ((this.remainingTime - 2500.0F) / 500.0F) + 4.0F;
    }
    if (this.remainingTime < 2200.0F)
    {
      // Acceleration grows 10% per call until it passes 12, which takes 15 calls from 3 and ends
      // near 12.5, so the ramp depends on call count, not time.
      if (this.acceleration < 12.0F) {
        this.acceleration = ((float)(this.acceleration * 1.1));
      }
      this.centerX += this.acceleration * this.dxPerMs * timeDeltaMs;
      this.centerY += this.acceleration * this.dyPerMs * timeDeltaMs;
    }
    float seconds = timeDeltaMs / 1000.0F;
    for (i = 0; i < 200; i++)
    {
      // Each velocity component moves toward zero by 1 per second of delta.
      if (this.velocityYs[i] > 0.0F) {
        this.velocityYs[i] -= seconds * 1.0F;
      } else {
        this.velocityYs[i] += seconds * 1.0F;
      }
      if (this.velocityXs[i] > 0.0F) {
        this.velocityXs[i] -= seconds * 1.0F;
      } else {
        this.velocityXs[i] += seconds * 1.0F;
      }
      // The window covers indices begin+1 to begin+19 and slides down as time runs out: with 1500
      // ms left begin is 100, so particles 101 to 119 are re-anchored.
      int begin = (int)Math.floor(this.remainingTime / 15.0F);
      if ((begin < i) && (i < begin + 20))
      {
        this.startXs[i] = this.centerX;
        this.startYs[i] = this.centerY;
      }
      this.angles[i] += seconds;
      
      int index = i * 2;
      // Position is the anchor minus the velocity plus a 10-unit circular wobble, with y flipped
      // against the display height.
      this.vertices[index] = ((float)((this.startXs[i] - this.velocityXs[i]) + Math.sin(this.angles[i] * 2.5F) * 10.0));
      this.vertices[(index + 1)] = (this.height - (float)((this.startYs[i] - this.velocityYs[i]) + Math.cos(this.angles[i] * 2.5F) * 10.0));
    }
    return false;
  }
  
  /**
   * Each call builds a new direct buffer in native byte order, rewound to position 0 for the
   * reader.
   */
  public final FloatBuffer getVertexBuffer()
  {
    ByteBuffer byteBuffer = ByteBuffer.allocateDirect(this.vertices.length * 4);
    byteBuffer.order(ByteOrder.nativeOrder());
    FloatBuffer floatBuffer = byteBuffer.asFloatBuffer();
    floatBuffer.put(this.vertices);
    ((Buffer) floatBuffer).position(0);
    return floatBuffer;
  }
  
  public final float getSize()
  {
    return this.size;
  }
}
