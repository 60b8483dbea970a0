/*
 * Random number helper plus a global color cycle shared between screens. The static colorIndex is
 * moved by randomizeColor and nextColor, and getColor maps it modulo 4 to a Color.
 */
package com.ralbezo.android.memory.utility;

import java.util.Random;

public class Utility {

    public static int randomInt(int min, int max) {
        Random rand = new Random();

        if (min > max) {
            int tmp = max;
            max = min;
            min = tmp;
        }

        // The range is inclusive after any swap; e.g. (5, 2) becomes min 2 and max 5, and
        // nextInt(4) + 2 yields 2..5.
        int randomNum = rand.nextInt((max - min) + 1) + min;
        return  randomNum;
    }

    private static int colorIndex;

    public static void randomizeColor() {
        // Picks from 0..4 inclusive, so both 0 and 4 map to GREEN in getColor.
        colorIndex = randomInt(0, 4);
    }

    public static void nextColor() {
        colorIndex++;
    }

    public enum Color {
        BLUE, GREEN, YELLOW, ORANGE
    }

    public static Color getColor() {
        // This order differs from the enum order. If nextColor pushes colorIndex past
        // Integer.MAX_VALUE, it turns negative, the remainder is negative, and the default returns
        // GREEN.
        switch (colorIndex % 4) {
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
}
