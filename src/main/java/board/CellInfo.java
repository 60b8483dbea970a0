/*
 * Mutable state of one cell; a new cell is selectable and visible, neither matched nor fixed, and
 * both of its colours are 0.
 */
package board;

/** One cell of a colour puzzle: its current colour (primary) and the colour it should end with (secondary). */
public class CellInfo {
    public boolean selectable = true;
    public boolean matched;
    public boolean visible = true;
    public boolean fixed;
    public int primaryColor;
    public int secondaryColor;
}
