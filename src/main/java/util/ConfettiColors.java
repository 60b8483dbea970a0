/*
 * Constants-only class that cannot be instantiated; each colour is a single int.
 */
package util;

/** The kid-art palette: confetti colours and the chip text colours. */
public final class ConfettiColors {
    public static final int colorPrimary = 0xFFFF7A9C;
    public static final int colorSecondary = 0xFFFFC94D;
    public static final int colorTertiary = 0xFF6ED3A8;
    public static final int colorAccent = 0xFF7DB6FF;
    public static final int colorHighlight = 0xFFB58CFF;

    /** Chip text: the screens' normal text colour, and white on a selected chip. */
    public static final int NORMAL_TEXT = 0xFF43354A;
    public static final int SELECTED_TEXT = 0xFFFFFFFF;
    /**
     * Lower-case alias of NORMAL_TEXT holding the same compile-time value, so changing NORMAL_TEXT
     * changes both.
     */
    public static final int normalText = NORMAL_TEXT;

    private ConfettiColors() {
    }
}
