/*
 * Cuts the top-left square of a bitmap into n*n equal square pieces, row by row, each with its
 * solved position as index.
 */
package com.zentalor.business.pingtu;

import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.List;

/** Cuts a picture into n x n square pieces; a piece's index is its place in the solved picture. */
public final class PieceSplitter {
    private PieceSplitter() {
    }

    public static List<PuzzlePiece> split(Bitmap bitmap, int n) {
        List<PuzzlePiece> pieces = new ArrayList<PuzzlePiece>(n * n);
        // Side length comes from the shorter edge, and leftover pixels are dropped. For example,
        // 1000x800 with n=3 gives 266 px pieces covering 798x798.
        int size = Math.min(bitmap.getWidth(), bitmap.getHeight()) / n;
        for (int row = 0; row < n; row++) {
            for (int col = 0; col < n; col++) {
                PuzzlePiece piece = new PuzzlePiece();
                // The index is row-major. With n=3, row 1, column 2 gets index 5.
                piece.index = row * n + col;
                piece.bitmap = Bitmap.createBitmap(bitmap, col * size, row * size, size, size);
                pieces.add(piece);
            }
        }
        return pieces;
    }
}
