/*
 * Draws the cars of the shared puzzle board on a transparent surface placed above the window, and
 * lets the player drag one car at a time along its own axis. onLayout turns the view size into a
 * grid origin and cell size, which the touch and drawing code use to convert between pixels and
 * cells. Touch-down snapshots the car into board.history; move events ask board to move it once
 * its edge passes half a cell. Touch-up either drops the snapshot or counts the move and messages
 * handler.
 */
package com.zentalor.runcar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import game.ActionListener;
import game.Board;
import game.CarCell;
import game.GameState;

public class CarPositionView extends SurfaceView implements SurfaceHolder.Callback {
    public ActionListener listener;
    public SurfaceHolder holder;
    public Paint paint;

    /**
     * Snapshot taken on touch-down; touch-up compares its col, endCol, row and endRow with the
     * live car to tell a tap from a real move.
     */
    public CarCell selectedCopy = null;
    /**
     * Car under the current gesture, or null; while it is non-null, drawStones draws it at
     * dragX/dragY instead of at its grid cell.
     */
    public CarCell selectedStone = null;
    public float dragX, dragY;//拖动棋子时，视图坐标
    public float dragDeltaX, dragDeltaY;//拖动棋子时，坐标增量
    public float touchDownX, touchDownY;//上次触摸点坐标

    /**
     * Extra overdraw on each side of every car bitmap; it is nonzero only for layoutType 4, and
     * onLayout sets it.
     */
    public float marginX, marginY;

    /**
     * Captured once from GameState.currentBoard in the constructor; a later reassignment of that
     * static does not reach this view unless board is set again.
     */
    public Board board;
    public int originX, originY;//开始绘制的点的坐标（棋盘的第１行第１列）
    public int cellWidth, cellHeight;//棋盘每个格子的宽和高
    public int column, row;//响应点击对应的列\行号。
    public boolean inputEnabled = true;//是否允许用户操作

    /**
     * Must be set through setHandler before a gesture ends with a changed position or a solved
     * board, because touch-up calls sendEmptyMessage on it without a null check.
     */
    public Handler handler;

    public CarPositionView(Context context, ActionListener actionListener) {
        super(context);
        paint = new Paint();
        paint.setAntiAlias(true);
        board = GameState.currentBoard;//这里需要初始化一次
        holder = getHolder();
        holder.addCallback(this);
        setZOrderOnTop(true);
        listener = actionListener;
    }

    public CarPositionView(Context context, AttributeSet attrs, ActionListener actionListener) {
        super(context, attrs);
        paint = new Paint();
        paint.setAntiAlias(true);
        board = GameState.currentBoard;//这里需要初始化一次
        holder = getHolder();
        holder.addCallback(this);
        setZOrderOnTop(true);
        listener = actionListener;
    }

    /**
     * Clears the whole surface to transparent first, so anything not repainted in this pass
     * disappears. Each car gets a destination rectangle spanning its cells plus marginX/marginY,
     * placed at its grid cell or, for the selected car, at the drag point. A car whose bitmap is
     * null or recycled is skipped.
     */
    public void drawStones(Canvas canvas) {
        canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
        CarCell cell;
        int x, y;
        int count = board.cars.size();
        for (int i = 0; i < count; i++) {
            cell = board.cars.get(i);

            x = columnToX(cell.col);
            y = rowToY(cell.row);

            if(cell.bitmap!=null&&!cell.bitmap.isRecycled()) {
                Rect src = new Rect(0, 0, cell.bitmap.getWidth(), cell.bitmap.getHeight());
                if (cell.orientation == 1) {//横向的车
                    if (selectedStone != null && selectedStone == cell) {//选中的横车
                        // The rectangle is built with width and height swapped around the car's
                        // centre, then rotated 90 degrees about it. Example: length 2, cellWidth
                        // 100, cellHeight 90, dragX 0, dragY 0 give pivot (100, 45) and an
                        // unrotated rect 90 wide and 200 tall. After rotation that rect covers x 0
                        // to 200 and y 0 to 90.
                        if (cell.length == 2 && cell.type == 0) {//长度为2的普通横车，旋转90度绘制
                            float pivotx = dragX + cell.length * cellWidth / 2;
                            float pivoty = dragY + cellHeight / 2;
                            canvas.save();
                            canvas.rotate(90, pivotx, pivoty);
                            canvas.drawBitmap(cell.bitmap, src, new RectF(pivotx - cellHeight / 2 - marginX, pivoty - cell.length * cellWidth / 2 - marginY, pivotx + cellHeight / 2 + marginX, pivoty + cell.length * cellWidth / 2 + marginY), paint);
                            canvas.restore();
                        } else {
                            canvas.drawBitmap(cell.bitmap, src, new RectF(dragX - marginX, dragY - marginY, dragX + cell.length * cellWidth + marginX, dragY + cellHeight + marginY), paint);
                        }
                    } else {
                        if (cell.length == 2 && cell.type == 0) {//长度为2的普通横车，旋转90度绘制
                            float pivotx = x + cell.length * cellWidth / 2;
                            float pivoty = y + cellHeight / 2;
                            canvas.save();
                            canvas.rotate(90, pivotx, pivoty);
                            canvas.drawBitmap(cell.bitmap, src, new RectF(pivotx - cellHeight / 2 - marginX, pivoty - cell.length * cellWidth / 2 - marginY, pivotx + cellHeight / 2 + marginX, pivoty + cell.length * cellWidth / 2 + marginY), paint);
                            canvas.restore();
                        } else {
                            canvas.drawBitmap(cell.bitmap, src, new RectF(x - marginX, y - marginY, x + cell.length * cellWidth + marginX, y + cellHeight + marginY), paint);
                        }
                    }
                } else if (cell.orientation == 0) {
                    if (selectedStone != null && selectedStone == cell) {//选中的竖车
                        // Vertical cars of length 3 use the same swap-and-rotate: a wide rectangle
                        // is turned upright around the car's centre. The halving is integer
                        // division, so cellWidth 101 gives an offset of 50.
                        if (cell.length == 3) {//长度为3的竖车，旋转90度绘制
                            float pivotx = dragX + cellWidth / 2;
                            float pivoty = dragY + cell.length * cellHeight / 2;
                            canvas.save();
                            canvas.rotate(90, pivotx, pivoty);
                            canvas.drawBitmap(cell.bitmap, src, new RectF(pivotx - cell.length * cellHeight / 2 - marginX, pivoty - cellWidth / 2 - marginY, pivotx + cell.length * cellHeight / 2 + marginX, pivoty + cellWidth / 2 + marginY), paint);
                            canvas.restore();
                        } else {
                            canvas.drawBitmap(cell.bitmap, src, new RectF(dragX - marginX, dragY - marginY, dragX + cellWidth + marginX, dragY + cell.length * cellHeight + marginY), paint);
                        }
                    } else {
                        if (cell.length == 3) {//长度为3的竖车，旋转90度绘制
                            float pivotx = x + cellWidth / 2;
                            float pivoty = y + cell.length * cellHeight / 2;
                            canvas.save();
                            canvas.rotate(90, pivotx, pivoty);
                            canvas.drawBitmap(cell.bitmap, src, new RectF(pivotx - cell.length * cellHeight / 2 - marginX, pivoty - cellWidth / 2 - marginY, pivotx + cell.length * cellHeight / 2 + marginX, pivoty + cellWidth / 2 + marginY), paint);
                            canvas.restore();
                        } else {
                            canvas.drawBitmap(cell.bitmap, src, new RectF(x - marginX, y - marginY, x + cellWidth + marginX, y + cell.length * cellHeight + marginY), paint);
                        }
                    }
                }
            }
        }
    }

    //根据点击坐标找车
    public CarCell findStoneAt(float x, float y) {
        // Maps pixels to a cell by subtracting the grid origin and dividing by the cell size, and
        // leaves the result in the shared column/row fields. It needs onLayout to have set a
        // nonzero cellWidth and cellHeight, since integer division by zero throws. Example: origin
        // 49, cellWidth 154, x 300 gives 251 / 154 = 1.
        column = ((int) x - originX) / cellWidth;
        row = ((int) y - originY) / cellHeight;
        if (!Board.isInside(row, column)) {
            return null;
        }
        // grid holds an index into board.cars, with -1 marking an empty cell; an index at or
        // beyond the list size also returns null.
        if (board.grid[row][column] == -1) {
            return null;
        } else {
            if (board.cars.size() <= board.grid[row][column]) {
                return null;
            } else {
                return board.cars.get(board.grid[row][column]);
            }
        }
    }

    public int columnToX(int c) {
        return originX + c * cellWidth;
    }

    public int rowToY(int r) {
        return originY + r * cellHeight;
    }

    /**
     * Locks the surface canvas, repaints every car and posts the frame. lockCanvas returns null
     * while the surface is not ready, and then nothing is drawn; any Throwable is caught and
     * ignored.
     */
    public void redraw() {
        System.currentTimeMillis();
        holder.setFormat(PixelFormat.TRANSLUCENT);
        try {
            Canvas canvas = holder.lockCanvas();
            if (canvas != null) {
                drawStones(canvas);
            }
            if (canvas != null) {
                holder.unlockCanvasAndPost(canvas);
            }
            System.currentTimeMillis();
        } catch (Throwable th) {
        }
    }

    public void setHandler(Handler h) {
        handler = h;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    /**
     * Each layoutType uses its own fractions for the board's top-left inset and for six equal
     * cells across and down, rounded by adding 0.5 before truncating. Example, type 1 with a 1000
     * by 1000 view: originX 49, originY 48, cellWidth 154, cellHeight 153. Any other layoutType
     * leaves the geometry as it was, which is all zeros before any earlier layout.
     */
    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (GameState.layoutType == 1) {
            int w = right - left;
            originX = (int) (w * 0.0486 + 0.5);
            int h = bottom - top;
            originY = (int) (h * 0.048 + 0.5);
            cellWidth = (int) (w * 0.924 / 6 + 0.5);
            cellHeight = (int) (h * 0.92 / 6 + 0.5);
        } else if (GameState.layoutType == 2) {
            int w = right - left;
            originX = (int) (w * 0.057 + 0.5);
            int h = bottom - top;
            originY = (int) (h * 0.04 + 0.5);
            cellWidth = (int) (w * 0.92 / 6 + 0.5);
            cellHeight = (int) (h * 0.92 / 6 + 0.5);
        } else if (GameState.layoutType == 3) {
            int w = right - left;
            originX = (int) (w * 0.057 + 0.5);
            int h = bottom - top;
            originY = (int) (h * 0.04 + 0.5);
            cellWidth = (int) (w * 0.94 / 6 + 0.5);
            cellHeight = (int) (h * 0.92 / 6 + 0.5);
        } else if (GameState.layoutType == 4) {
            int w = right - left;
            originX = (int) (w * 0.0486 + 0.5);
            int h = bottom - top;
            originY = (int) (h * 0.036 + 0.5);
            cellWidth = (int) (w * 0.91 / 6 + 0.5);
            cellHeight = (int) (h * 0.91 / 6 + 0.5);
        }

        // Only layoutType 4 enlarges the drawn bitmaps: a cell 140 pixels wide gets 10 pixels of
        // overdraw on each side.
        if (GameState.layoutType == 4) {
            marginX = cellWidth / 14f;
            marginY = cellHeight / 14f;
        } else {
            marginX = 0;
            marginY = 0;
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * While input is disabled, every event is consumed and ignored. Returning false on a
     * touch-down that hits no car tells Android not to deliver the rest of that gesture to this
     * view.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!inputEnabled) {
            return true;
        }

        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            selectedStone = findStoneAt(event.getX(), event.getY());
            touchDownX = event.getX();
            touchDownY = event.getY();
            if (selectedStone != null) {
                dragX = columnToX(selectedStone.col);
                dragY = rowToY(selectedStone.row);
                //把选中车的副本存入移动记录
                selectedCopy = new CarCell(selectedStone);
                board.history.add(selectedCopy);
                if (listener != null) {
                    listener.onCarSelected();
                }
            } else {
                return false;
            }
        } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
            System.currentTimeMillis();

            // touchDownX/Y hold the previous event's point, so each delta is only the motion since
            // then; a horizontal car reads only X and a vertical car only Y.
            if (selectedStone != null) {
                float newX = event.getX();
                float newY = event.getY();
                dragDeltaX = newX - touchDownX;
                dragDeltaY = newY - touchDownY;
                if (selectedStone.orientation == 1) {//横向车
                    // Returning before touchDownX is updated lets sub-pixel motion build up until
                    // it reaches a full pixel.
                    if (Math.abs(dragDeltaX) < 1) {//按下还是移动，避免误差，需要大于１个像素才变
                        return true;
                    }
                    if (dragDeltaX > 0) {//向右走
                        // This is the grid column under the car's right edge, pulled back half a
                        // cell, so a move is tried once that edge passes the middle of the next
                        // cell. Example: originX 0, cellWidth 100, car at col 1 with length 2 and
                        // endCol 2, dragX 100. A delta of 60 gives 310 / 100 = 3 and a move is
                        // tried; a delta of 40 gives 2 and no move is tried.
                        column = (int) ((dragX + selectedStone.length * cellWidth + dragDeltaX - originX - cellWidth / 2) / cellWidth);
                        if (column >= selectedStone.endCol + 1) {
                            // This rightward branch passes direction 3 to board; after the move,
                            // the car's new col is the snap target, and the drawn car may not run
                            // ahead of it.
                            if (board.canMove(selectedStone, 3)) {
                                board.move(selectedStone, 3);
                                if (dragX + dragDeltaX > columnToX(selectedStone.col)) {
                                    dragX = columnToX(selectedStone.col);
                                } else {
                                    dragX += dragDeltaX;
                                }
                            } else {
                                dragX = columnToX(selectedStone.col);
                            }
                        } else if (board.canMove(selectedStone, 3)) {
                            dragX += dragDeltaX;
                        } else {
                            if (dragX + dragDeltaX < columnToX(selectedStone.col)) {
                                dragX += dragDeltaX;
                            } else {
                                dragX = columnToX(selectedStone.col);
                            }
                        }
                    } else {//向左走
                        // This is the nearest grid column to the car's left edge after the delta:
                        // half a cell is added before dividing. Example: cellWidth 100, originX 0,
                        // dragX 200 at col 2. A delta of -60 gives 190 / 100 = 1, so direction 4
                        // is tried; -40 gives 2 and nothing moves.
                        column = (int) (((dragX + dragDeltaX - originX) + cellWidth / 2) / cellWidth);
                        if (column <= selectedStone.col - 1) {
                            if (board.canMove(selectedStone, 4)) {
                                board.move(selectedStone, 4);
                                if (dragX + dragDeltaX < columnToX(selectedStone.col)) {
                                    dragX = columnToX(selectedStone.col);
                                } else {
                                    dragX += dragDeltaX;
                                }
                            } else {
                                dragX = columnToX(selectedStone.col);
                            }
                        } else if (board.canMove(selectedStone, 4)) {
                            dragX += dragDeltaX;
                        } else {
                            if (dragX + dragDeltaX > columnToX(selectedStone.col)) {
                                dragX += dragDeltaX;
                            } else {
                                dragX = columnToX(selectedStone.col);
                            }
                        }
                    }
                } else {
                    if (Math.abs(dragDeltaY) < 1) {//按下还是移动，避免误差，需要大于１个像素才变
                        return true;
                    }
                    // The vertical branches mirror the horizontal ones, using rows, endRow,
                    // cellHeight, direction 2 for down and 1 for up.
                    if (dragDeltaY > 0) {//向下走
                        row = (int) ((dragY + dragDeltaY + selectedStone.length * cellHeight - originY - cellHeight / 2) / cellHeight);
                        if (row >= selectedStone.endRow + 1) {
                            if (board.canMove(selectedStone, 2)) {
                                board.move(selectedStone, 2);
                                if (dragY + dragDeltaY > rowToY(selectedStone.row)) {
                                    dragY = rowToY(selectedStone.row);
                                } else {
                                    dragY += dragDeltaY;
                                }
                            } else {
                                dragY = rowToY(selectedStone.row);
                            }
                        } else if (board.canMove(selectedStone, 2)) {
                            dragY += dragDeltaY;
                        } else {
                            if (dragY + dragDeltaY < rowToY(selectedStone.row)) {
                                dragY += dragDeltaY;
                            } else {
                                dragY = rowToY(selectedStone.row);
                            }
                        }
                    } else {//向上走
                        row = (int) ((dragY + dragDeltaY - originY + cellHeight / 2) / cellHeight);
                        if (row <= selectedStone.row - 1) {
                            if (board.canMove(selectedStone, 1)) {
                                board.move(selectedStone, 1);
                                if (dragY + dragDeltaY < rowToY(selectedStone.row)) {
                                    dragY = rowToY(selectedStone.row);
                                } else {
                                    dragY += dragDeltaY;
                                }
                            } else {
                                dragY = rowToY(selectedStone.row);
                            }
                        } else if (board.canMove(selectedStone, 1)) {
                            dragY += dragDeltaY;
                        } else {
                            if (dragY + dragDeltaY > rowToY(selectedStone.row)) {
                                dragY += dragDeltaY;
                            } else {
                                dragY = rowToY(selectedStone.row);
                            }
                        }
                    }
                }

                redraw();
                touchDownX = newX;
                touchDownY = newY;
            }
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            if (selectedStone != null) {
                // If all four bounds match the snapshot, the gesture ended where it began, so the
                // history entry pushed on touch-down is removed and no move is counted.
                if (selectedCopy.col == selectedStone.col && selectedCopy.endCol == selectedStone.endCol && selectedCopy.row == selectedStone.row && selectedCopy.endRow == selectedStone.endRow) {
                    if (board.history.size() > 0) {
                        board.history.remove(board.history.size() - 1);//点一下车，没有移动，撤销这次移车
                    }
                } else {
                    // A gesture counts as one move no matter how many cells the car crossed;
                    // message 4 is sent after the sound plays.
                    if (GameState.layoutType == 3) {
                        SoundEffects.play(R.raw.car_move_stone);
                    } else {
                        SoundEffects.play(R.raw.car_button1);
                    }
                    GameState.moveCount++;
                    handler.sendEmptyMessage(4);
                }
                // Checked on every release that had a selected car: if the car at
                // GameRunActivity.highlightIndex sits at col 0, row 2, history is cleared and
                // message 5 is sent.
                if (board.cars.get(GameRunActivity.highlightIndex).col == 0 && board.cars.get(GameRunActivity.highlightIndex).row == 2) {
                    board.history.clear();
                    handler.sendEmptyMessage(5);
                }
                // Clearing the selection before the final redraw makes the car draw at its grid
                // cell rather than at the last drag point.
                selectedStone = null;
                redraw();
            }
        }

        return true;
    }

    /**
     * These surface callbacks do nothing, so the surface gets content only when redraw is called.
     */
    @Override
    public void surfaceCreated(SurfaceHolder holder) {

    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {

    }
}
