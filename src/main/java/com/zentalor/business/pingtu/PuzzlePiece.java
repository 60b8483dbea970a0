/*
 * One piece's bitmap, plus the index that checkWin compares with a tile's slot.
 */
package com.zentalor.business.pingtu;

import android.graphics.Bitmap;

public class PuzzlePiece {
    public int index = 0;
    public Bitmap bitmap = null;
}
