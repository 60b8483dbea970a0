/*
 * Mutable rectangle with a hit test.
 */
package util;

/** A rectangle on the screen: left, top, width and height in pixels. */
public class Bounds {
    public int x;
    public int y;
    public int width;
    public int height;

    public Bounds(int x, int y, int width, int height) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }

    /**
     * The left and top edges are inside and the right and bottom are not: with x 10 and width 5,
     * px 10 to 14 hit and 15 misses.
     */
    public boolean contains(int px, int py) {
        return px >= x && px < x + width && py >= y && py < y + height;
    }
}
