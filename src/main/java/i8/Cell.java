/*
 * Letter cell of the words board; row and col place it in the grid, while x and y stay 0 until
 * assigned.
 */
package i8;

/** A letter of the board; x, y is its top-left corner on the screen. */
public class Cell {
	public int x, y, row, col;
	public char letter;

	public Cell(int row, int col, char letter) {
		this.row = row;
		this.col = col;
		this.letter = letter;
	}
}
