/*
 * Data holder for one particle's motion endpoints, timing and target quad; the constructor stores
 * its first argument as speed.
 */
package com.galvotra.findthedifference;

public final class Particle
{
  float radius;
  float speed;
  float startX;
  float startY;
  float endX;
  float endY;
  long startTime;
  long duration;
  float progress = 0.0F;
  TexturedQuad target;
  boolean done;
  
  public Particle(float duration, TexturedQuad t, float r)
  {
    this.speed = duration;
    this.target = t;
    this.radius = r;
    this.done = false;
  }
}
