/*
 * Defines the life states LIFE_HEALTHY, LIFE_DIEING and LIFE_DEAD.
 */
package com.midavex;

public enum LifeState {
    LIFE_HEALTHY,
    LIFE_DIEING,
    LIFE_DEAD
}
