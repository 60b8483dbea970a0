/*
 * Turns an angle range into integer offsets along a sine wave.
 */
package helper;

/** Offsets along a sine curve, used for the bounce of a freed bubble character. */
public final class CurveHelper {
    private CurveHelper() {
    }

    /** count offsets of amplitude * sin(angle), the angle going from startDeg to endDeg. */
    public static int[] sineOffsets(int count, int amplitude, int startDeg, int endDeg) {
        int[] offsets = new int[count];
        for (int i = 0; i < count; i++) {
            // Angles are evenly spaced with both ends included. Count 3, amplitude 10 and 0 to 180
            // give 0, 90 and 180 degrees and offsets 0, 10, 0, because the cast truncates toward
            // zero.
            double deg = startDeg + (endDeg - startDeg) * i / (double) (count - 1);
            offsets[i] = (int) (amplitude * Math.sin(Math.toRadians(deg)));
        }
        return offsets;
    }
}
