package com.zentalor.memory.utility;

import java.util.Random;

/**
 * Helpers for random numbers and the current color.
 */
public class Utility
{
    /**
     * These public tuning values are never read in this class.
     */
    public static int tuneA = 10;
    public static int tuneB = 23;
    public static int tuneC = 120;
    public static int tuneD = 10;

    public static int tuneE = 270;
    public static int tuneF = 20;
    
    public static int tuneG = 195;
    public static int tuneH = 15;
    
    
    ///////////////////////////////////////////////////////////////////////////
    // Enums
    
    public static enum Color
    {
        BLUE,
        GREEN,
        YELLOW,
        ORANGE
    }
    
    ///////////////////////////////////////////////////////////////////////////
    // Fields
    
    public static int colorIndex;
    
    
    ///////////////////////////////////////////////////////////////////////////
    // Static methods


    /**
     * Generates random number within a range.
     * 
     * @param range1
     *            The range bound, not necessarily minimum.
     * @param range2
     *            The other bound, not necessarily maximum.
     * @return An integer number within that range.
     */
    public static int randomInRange(int range1, int range2)
    {
        Random r = new Random();
        if (range1 > range2)
        {
            // swap
            int tmp = range2;
            range2 = range1;
            range1 = tmp;
        }
        
        // Both bounds are inclusive. For example, (3, 1) is swapped to (1, 3), and nextInt(3) adds
        // 0..2, giving 1, 2 or 3.
        return range1 + r.nextInt(range2 - range1 + 1);
    }
    
    
    /**
     * Initialize (randomize) color index.
     */
    public static void randomizeColorIndex()
    {
        // This yields 0..4, which is five values. Through the % 4 in currentColor, both 0 and 4
        // give GREEN.
        colorIndex = randomInRange(0, 4);
    }
    
    
    /**
     * Gets the current color.
     * 
     * @return The color for the current color index.
     */
    public static Color currentColor()
    {
        // The index is never bounded, so % 4 wraps it. The mapping does not follow the enum's
        // declaration order.
        switch (colorIndex % 4)
        {
            case 0:
                return Color.GREEN;
            case 1:
                return Color.BLUE;
            case 2:
                return Color.ORANGE;
            case 3:
                return Color.YELLOW;
            default:
                return Color.GREEN;
        }
    }
    
    
    /**
     * Increase the color index.
     */
    public static void advanceColorIndex()
    {
        colorIndex++;
    }
}
