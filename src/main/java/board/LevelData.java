/*
 * Holds a level's 1-based id with its puzzle; both references are final, while the puzzle's cells
 * stay mutable.
 */
package board;

/** A level of the colour puzzle. */
public class LevelData {
    public final int id;
    public final CellSource puzzle;

    public LevelData(int id, CellSource puzzle) {
        this.id = id;
        this.puzzle = puzzle;
    }
}
