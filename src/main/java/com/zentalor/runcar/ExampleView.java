/*
 * Draws a stage preview: an optional background texture stretched over the whole view, then every
 * car of a privately held board as a filled rectangle on a six by six grid. onLayout sets the cell
 * size. setStage and setTexture only store state and do not request a redraw.
 */
package com.zentalor.runcar;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import game.Board;
import game.CarCell;

public class ExampleView extends View {
    public Paint paint;
    public Bitmap texture;
    public Board stageBoard;
    public int cellWidth, cellHeight;

    public ExampleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint = new Paint();
        stageBoard = new Board();
        paint.setStyle(Paint.Style.FILL);
        paint.setAntiAlias(true);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if(texture!=null&&!texture.isRecycled()) {
            canvas.drawBitmap(texture, new Rect(0, 0, texture.getWidth(), texture.getHeight()), new Rect(0, 0, this.getWidth(), this.getHeight()), paint);
        }
        CarCell cell;
        int x, y, width, height;
        int marginWidth = cellWidth / 4;
        int marginHeight = cellHeight / 4;
        int count = stageBoard.cars.size();
        for (int i = 0; i < count; i++) {
            cell = stageBoard.cars.get(i);

            // Left and top are inset by a quarter cell, while the variables width and height
            // actually receive the right and bottom edges. Example: cellWidth 100 and a horizontal
            // car at col 1 with length 2 give a rectangle from x 125 to 300.
            x = cell.col * cellWidth + marginWidth;
            y = cell.row * cellHeight + marginHeight;
            if (cell.orientation == 1) {//横向的车
                width = cell.length * cellWidth + x - marginWidth;
                height = cellHeight + y - marginHeight;
            } else {
                width = cellWidth + x - marginWidth;
                height = cell.length * cellHeight + y - marginHeight;
            }
            // Type 1 gets one fill colour, and every other type gets the second.
            if (cell.type == 1) {
                paint.setARGB(255, 189, 0, 42);
            } else {
                paint.setARGB(255, 130, 234, 255);
            }

            canvas.drawRect(new RectF(x, y, width, height), paint);
        }
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Integer division drops leftover pixels: a view 605 pixels wide gets 100-pixel cells and
        // 5 unused pixels on the right.
        cellWidth = (right - left) / 6;
        cellHeight = (bottom - top) / 6;
    }

    public void setStage(int stage) {
        stageBoard.loadStage(stage);
    }

    public void setTexture(Bitmap bitmap){
        texture = bitmap;
    }
}
