/*
 * Single-value enum whose two static flags are process-wide mutable switches, both false until
 * code sets them.
 */
package me;

/**
 * Which screen asks for a confirm dialog (EXIT: leaving a feature), and the two switches that
 * decide whether pens show lock tags (both off: every pen is free).
 */
public enum ScreenType {
    EXIT;

    public static boolean lockFeatureEnabled = false;
    public static boolean paidFeatureEnabled = false;
}
