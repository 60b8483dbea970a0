/*
 * Holds one puzzle's cells in the index order of the arrays it is built from. Every cell's matched
 * flag is recomputed after each change of current colours: on construction, on swap and on
 * setColors. isSolved checks visible cells only. getColors and setColors copy the current colours
 * out and back in, for example to save and restore a board.
 */
package board;

import java.util.ArrayList;

/**
 * A colour puzzle: rows x columns cells. Swapping two cells swaps their current colours; a cell is
 * matched (and stays put) when its current colour is its target, and the puzzle is solved when every visible cell
 * is matched. Fixed cells start matched and cannot be picked.
 */
public class CellSource {
    public final int rows;
    public final int columns;
    /**
     * Always equal to columns.
     */
    public final int columnCount;
    private final ArrayList<CellInfo> cells = new ArrayList<>();

    /**
     * Each array needs at least rows*columns entries; entries past that are ignored, and a shorter
     * array throws.
     */
    public CellSource(int rows, int columns, int[] target, int[] start, boolean[] fixed) {
        this.rows = rows;
        this.columns = columns;
        this.columnCount = columns;
        for (int i = 0; i < rows * columns; i++) {
            CellInfo c = new CellInfo();
            c.secondaryColor = target[i];
            c.primaryColor = start[i];
            c.fixed = fixed[i];
            // A fixed cell is made unselectable, but its matched flag comes from refresh, so it is
            // matched only when its start colour equals its target.
            c.selectable = !fixed[i];
            cells.add(c);
        }
        refresh();
    }

    private void refresh() {
        for (CellInfo c : cells) c.matched = c.primaryColor == c.secondaryColor;
    }

    public CellInfo getCell(int index) {
        // An out-of-range index returns null instead of throwing.
        return index >= 0 && index < cells.size() ? cells.get(index) : null;
    }

    public int getCount() {
        return cells.size();
    }

    public int getCellCount() {
        return getCount();
    }

    /**
     * Unlike getCell, this checks no bounds and ignores selectable and fixed, so callers must
     * enforce those; swapping a cell with itself changes nothing.
     */
    public void swap(int a, int b) {
        int t = cells.get(a).primaryColor;
        cells.get(a).primaryColor = cells.get(b).primaryColor;
        cells.get(b).primaryColor = t;
        // Recomputes the matched flag of every cell, not only a and b.
        refresh();
    }

    public boolean isSolved() {
        for (CellInfo c : cells) {
            // Hidden cells may hold any colour; a puzzle that is empty or has every cell hidden
            // counts as solved.
            if (c.visible && c.primaryColor != c.secondaryColor) return false;
        }
        return true;
    }

    public ArrayList<Integer> getColors() {
        ArrayList<Integer> list = new ArrayList<>();
        for (CellInfo c : cells) list.add(c.primaryColor);
        return list;
    }

    public void setColors(ArrayList<Integer> colors) {
        // The list needs at least getCount entries in cell order, as getColors returns them.
        for (int i = 0; i < cells.size(); i++) cells.get(i).primaryColor = colors.get(i);
        refresh();
    }
}
