/*
 * Holds one card's position, drawable and number, all set once by the constructor and exposed only
 * through getters, so a card never changes after creation.
 */
package com.zentalor.memory.game;

import java.io.Serializable;

public class MemoryCard implements Serializable {

    private static long serialVersionUID = 7512473166622776142L;

    private int mNumber;
    private int mDrawable;
    private int mPosition;

    /**
     * Argument order is position, drawable, number, unlike the field order. Swapping two int
     * arguments still compiles.
     */
    public MemoryCard(int position, int drawable, int number) {
        mNumber = number;
        mDrawable = drawable;
        mPosition = position;
    }

    public int getDrawable() {
        return mDrawable;
    }

    public int getNumber() {
        return mNumber;
    }

    public int getPosition() {
        return mPosition;
    }
}
