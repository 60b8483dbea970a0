/*
 * Plain enum without fields; callers branch on its two constants.
 */
package app;

/**
 * What a confirm dialog leaves: the whole app (EXIT) or the current screen (FINISH).
 */
public enum ScreenType {
    EXIT,
    FINISH
}
