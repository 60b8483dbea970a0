/*
 * Mutable holder that pairs a card's LinearLayout with its column and row; all three fields are
 * public and can be reassigned.
 */
package board;

import android.widget.LinearLayout;

/** A card cell of the memory board: its view and its grid position. */
public class BoardCell {
    public LinearLayout view;
    public int column;
    public int row;

    public BoardCell(LinearLayout view, int column, int row) {
        this.view = view;
        this.column = column;
        this.row = row;
    }
}
