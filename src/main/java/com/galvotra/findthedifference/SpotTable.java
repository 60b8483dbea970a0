/*
 * Fixed table of up to 10 spots kept in parallel arrays indexed by slot, with count giving how
 * many slots are in use. Lookups scan the used slots by id and return 0 when nothing matches;
 * marking an id found sets every matching slot's state to 1 and starts a 1000 ms fade timer.
 */
package com.galvotra.findthedifference;

public final class SpotTable
{
  private static final float TIME_FADE = 1000f;
  public int count = 0;
  public int[] ids = new int[]{ 0, 0, 0, 0, 0, 0, 0, 0, 0, 0 };
  public int[] xs = new int[]{ 0, 0, 0, 0, 0, 0, 0, 0, 0, 0 };
  public int[] ys = new int[]{ 0, 0, 0, 0, 0, 0, 0, 0, 0, 0 };
  public int[] sizes = new int[]{ 0, 0, 0, 0, 0, 0, 0, 0, 0, 0 };
  public int[] states = new int[]{ 0, 0, 0, 0, 0, 0, 0, 0, 0, 0 };
  public int[] colors = new int[]{ 0, 0, 0, 0, 0, 0, 0, 0, 0, 0 };
  public float[] timers = new float[]{ 0, 0, 0, 0, 0, 0, 0, 0, 0, 0 };
  public int[] xOffsets = new int[]{ 0, 0, 0, 0, 0, 0, 0, 0, 0, 0 };
  public int[] yOffsets = new int[]{ 0, 0, 0, 0, 0, 0, 0, 0, 0, 0 };
  public int[] alphas = new int[]{ 0, 0, 0, 0, 0, 0, 0, 0, 0, 0 };
  
  public final int getX(int spotID)
  {
    for (int i = 0; i < count; i++)
    {
      if (ids[i] != spotID) {
        continue;
      }
      return xs[i];
    }
    return 0;
  }
  
  public final int getY(int spotID)
  {
    for (int i = 0; i < count; i++)
    {
      if (ids[i] != spotID) {
        continue;
      }
      return ys[i];
    }
    return 0;
  }
  
  public final void markFound(int spotID)
  {
    for (int i = 0; i < count; i++)
    {
      if (ids[i] != spotID) {
        continue;
      }
      states[i] = 1;
      timers[i] = TIME_FADE;
    }
  }
  
  /**
   * Takes a slot index, not an id; a zero timer counts as fully faded, and 250 ms left gives 0.75.
   */
  public final float getFadeProgress(int spotIndex)
  {
    if (timers[spotIndex] == 0.0F) {
      return 1.0F;
    }
    return 1.0F - timers[spotIndex] / TIME_FADE;
  }
}
