/*
 * Holds a spot's id and creation time; origin and position share one Point, so changing its
 * coordinates changes both.
 */
package com.galvotra.findthedifference;

import android.graphics.Point;

public final class Spot
{
  public int id;
  public Point origin;
  public Point position;
  public long startTime;
  
  public Spot(int id, int newX, int newY)
  {
    this.startTime = System.currentTimeMillis();
    this.id = id;
    this.position = (this.origin = new Point(newX, newY));
  }
  
  boolean found = false;

}
