/*
 * Wraps one Random shared by every instance to give floats in [0, range), floats between two
 * bounds given in either order, and ints in [0, range), where range must be positive.
 */
package com.zentalor.common.snow;

import java.util.Random;

class Randomizer {

    private static final Random RANDOM = new Random();

    public float nextFloat(float range) {
        return RANDOM.nextFloat() * range;
    }

    public float nextFloatInRange(float a, float b) {
        final float min = Math.min(a, b);
        final float max = Math.max(a, b);
        final float range = max - min;
        return nextFloat(range) + min;
    }

    public int nextInt(int range) {
        return RANDOM.nextInt(range);
    }
}
