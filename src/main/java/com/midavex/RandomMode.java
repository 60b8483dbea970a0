/*
 * Defines three randomization modes, each holding a numeric code.
 */
package com.midavex;

public enum RandomMode {
    RANDOM_NONE(20480),
    RANDOM_FINGER(20481),
    RANDOM_FULL(20482);

    int code;

    RandomMode(int code) {
        this.code = code;
    }
}
