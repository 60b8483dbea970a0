package com.teldebex.game;

import android.graphics.Bitmap;

public class CarPiece {
    /** The id of this piece. */

    public byte pieceId;

    public byte length;
    public byte top;

    public byte width;

    public byte left;

    public byte orientation;
    public byte row;
    public byte col;

    public Bitmap image;

    public CarPiece() {
        reset();
    }

    /**
     * Reset state.
     */
    public void reset() {
        // Unset state: col stays 0, while left, orientation and row start at -2.
        pieceId = -1;
        length = -1;
        top = -1;
        width = -1;
        left = -2;
        orientation = -2;
        row = -2;
        col = 0;
        image = null;

    }

    /**
     * Copies only id, size and left/top. Orientation, row, col and image keep their values.
     */
    public void copyPosition(CarPiece p) {
        this.pieceId = p.pieceId;
        this.length = p.length;
        this.top = p.top;
        this.width = p.width;
        this.left = p.left;
    }

    /**
     * Copies every field except image, which stays null.
     */
    public CarPiece(CarPiece p) {
        this.pieceId = p.pieceId;
        this.length = p.length;
        this.top = p.top;
        this.width = p.width;
        this.left = p.left;
        this.orientation = p.orientation;
        this.row = p.row;
        this.col = p.col;
    }

}
