package com.teldebex.game;

import android.graphics.Bitmap;

public class CarPiece {
    /** The id of this piece. */

    public byte pieceId;

    public byte startCol;
    public byte startRow;

    public byte endCol;

    public byte endRow;

    public byte orientation;
    public byte target;
    public byte size;

    public Bitmap image;

    public CarPiece() {
        reset();
    }

    /**
     * Reset state.
     */
    public void reset() {
        // Unset state: size stays 0, while endRow, orientation and target start at -2.
        pieceId = -1;
        startCol = -1;
        startRow = -1;
        endCol = -1;
        endRow = -2;
        orientation = -2;
        target = -2;
        size = 0;
        image = null;

    }

    /**
     * Copies only id and the start and end cells. Orientation, target, size and image keep their values.
     */
    public void copyPosition(CarPiece p) {
        this.pieceId = p.pieceId;
        this.startCol = p.startCol;
        this.startRow = p.startRow;
        this.endCol = p.endCol;
        this.endRow = p.endRow;
    }

    /**
     * Copies every field except image, which stays null.
     */
    public CarPiece(CarPiece p) {
        this.pieceId = p.pieceId;
        this.startCol = p.startCol;
        this.startRow = p.startRow;
        this.endCol = p.endCol;
        this.endRow = p.endRow;
        this.orientation = p.orientation;
        this.target = p.target;
        this.size = p.size;
    }

}
