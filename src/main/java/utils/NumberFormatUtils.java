/*
 * Turns a count into a short display string, plain below ten thousand and in units of ten thousand
 * with one decimal above.
 */
package utils;

/** Counts for display: 12345 -> "1.2万". */
public final class NumberFormatUtils {
    private NumberFormatUtils() {
    }

    public static String formatCount(int count) {
        if (count < 10000) return String.valueOf(count);
        // Locale.ROOT keeps a dot as the decimal separator whatever the device locale; 9999 stays
        // "9999", 10000 gives "1.0万".
        return String.format(java.util.Locale.ROOT, "%.1f万", count / 10000f);
    }
}
