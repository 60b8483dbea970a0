/*
 * A text cell for the matching game: number holds the value shared by an expression and its
 * answer, type is 1 for the left column and 2 for the right, and width is kept as passed in.
 */
package com.zentalor;

import android.content.Context;

import androidx.appcompat.widget.AppCompatTextView;

public class ConnectView extends AppCompatTextView {
    public static final int TYPE_LEFT = 1;
    public static final int TYPE_RIGHT = 2;
    public int number;
    public int type;
    public int width;

    public ConnectView(Context context, int type, int width) {
        super(context);
        this.type = type;
        this.width = width;
    }

    public int getNumber() {
        return number;
    }

    public int getType() {
        return type;
    }

    public void setNumber(int number) {
        this.number = number;
    }
}
