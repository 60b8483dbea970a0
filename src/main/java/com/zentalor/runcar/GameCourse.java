/*
 * Renders a six-by-six car board and lets the player drag one car at a time along its axis.
 * onLayout derives the board origin and cell size from the view size. onDraw places every car from
 * its row and column, except the dragged one, which it draws at the floating originX/originY. On
 * ACTION_DOWN, itemAt picks the car under the finger; ACTION_MOVE slides that origin and asks the
 * Board to commit a one-cell move once the car passes about half a cell; ACTION_UP clears the
 * selection. The handler receives code 1 on pickup and codes 2, 3 or 4 from setFingerAnim, and
 * world and handler must be set before drawing and touching.
 */
package com.zentalor.runcar;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import game.Board;
import game.CarCell;

/*实现游戏地图的功能*/
public class GameCourse extends View
{
	//游戏地图，左上角坐标，单元格宽、高
	public int boardLeft;
	public int boardTop;
	public int cellWidth;
	public int cellHeight;
	
	//返回信息的Handler
	public Handler handler;
	
	public CarCell selected = null;//当前被拖的车/卡车
	public Board world;//游戏的地图
	
	//移动的时候需要
	public float dragDx;
	public float dragDy;//坐标改变
	/**
	 * Top-left pixel of the dragged car. It leaves the grid position during a drag and is reset
	 * from the car's row and column on each pickup.
	 */
	public float originX;
	public float originY;
	
	//View布局发生改变时也需要变化
	public float padX;//补位
	/**
	 * Extra margin drawn around each car bitmap on both sides; onLayout resets both to zero.
	 */
	public float padY;
	
	public Paint paint;//画图用
	
	//手指触摸时的位置
	public float touchDownX;
	public float touchDownY;
	
	//当前选中的车/卡车所在的行列
	public int row;
	/**
	 * Scratch cell index shared by itemAt and the drag code. It holds whatever was last computed,
	 * not necessarily the selected car's position.
	 */
	public int col;
	
	//提示手指的位置
	public float fingerX;
	public float fingerY;
	/**
	 * Index into world.cells of the car the hint finger points at; setFingerAnim only ever lowers
	 * it, starting from 3.
	 */
	public int fingerIndex = 3;//轮替滑动手指图片
	
	public GameCourse(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		
		//设置画笔
		this.paint = new Paint();
		this.paint.setAntiAlias(true);
	}
	
	//返回选中的是哪个汽车
	public CarCell itemAt(float x, float y)
	{
		//选中第几列
		this.col = ((int)x - this.boardLeft) / this.cellWidth;
		// With boardLeft 23 and cellWidth 74, x = 100 gives column (100 - 23) / 74 = 1. The row is
		// found the same way, and both are stored in the shared row and col fields.
		this.row = ((int)y - this.boardTop) / this.cellHeight;
		
		if(!Board.isInside(this.row, this.col))//没有选到
		{
			return null;
		}
		else
		{
			// A grid cell holds the index of the occupying car in world.cells, with -1 meaning
			// empty.
			byte k = this.world.grid[this.row][this.col];
			if(k != -1)
			{
				return this.world.cells.get(k);
			}
			else
			{
				return null;
			}
		}
	}
	
	//返回该列的左坐标
	public int colToX(int c)
	{
		// Column 2 with boardLeft 23 and cellWidth 74 starts at 23 + 148 = 171 px.
		return this.boardLeft + this.cellWidth * c;
	}
	
	//返回该行的上坐标
	public int rowToY(int r)
	{
		return this.boardTop + this.cellHeight * r;
	}
	
	@Override
	public void onDraw(Canvas canvas)
	{
		super.onDraw(canvas);
		
		int left, top;
		CarCell c;
		
		// Cars whose bitmap is missing or recycled are skipped.
		for(int i = 0;i < this.world.cells.size();i++)
		{
			c = this.world.cells.get(i);
			if(c.bitmap != null && !c.bitmap.isRecycled())
			{
				Rect	src = new Rect(	0,
										0,
										c.bitmap.getWidth(),
										c.bitmap.getHeight());
				
				// This is the resting position from the grid; the selected car ignores it and uses
				// originX/originY so that it follows the finger.
				left = this.colToX(c.col);
				top = this.rowToY(c.row);
				
				// Orientation 1 cars lie horizontally, spanning length columns of one row.
				if(c.orientation == 1)
				{
					if(this.selected != null &&
					   this.selected == c)
					{
						// This bitmap is drawn rotated 90 degrees about the footprint's centre,
						// using a rectangle with width and height swapped so that once rotated it
						// covers length cells across and one cell down. With cellWidth 74,
						// cellHeight 123 and length 2, the rectangle is 122 wide and 148 tall
						// before rotation.
						if(c.length == 2 && c.style == 0)
						{
							float cx = this.originX + c.length * this.cellWidth / 2;
							float cy = this.originY + this.cellHeight / 2;
							
							canvas.save();
							canvas.rotate(90, cx, cy);
							
							canvas.drawBitmap(	c.bitmap,
												src,
												new RectF(	cx - this.cellHeight / 2 - this.padX,
												            cy - c.length * this.cellWidth / 2 - this.padY,
												            cx + this.cellHeight / 2 + this.padX,
												            cy + c.length * this.cellWidth / 2 + this.padY),
												this.paint);
							
							// restore undoes the rotation so that later cars are drawn unrotated.
							canvas.restore();
						}
						else
						{
							canvas.drawBitmap(	c.bitmap,
												src,
												new RectF(	this.originX - this.padX,
												this.originY - this.padY,
												this.originX + (float)(int)c.length * this.cellWidth + this.padX,
												this.originY + this.cellHeight + this.padY),
												this.paint);
						}
					}
					else
					{
						if(c.length == 2 && c.style == 0)
						{
							float cx = left + c.length * this.cellWidth / 2;
							float cy = top + this.cellHeight / 2;
							
							canvas.save();
							canvas.rotate(90, cx, cy);
							
							canvas.drawBitmap(	c.bitmap,
												src,
												new RectF(	cx - this.cellHeight / 2 - this.padX,
												cy - c.length * this.cellWidth / 2 - this.padY,
												cx + this.cellHeight / 2 + this.padX,
												cy + c.length * this.cellWidth / 2 + this.padY),
												this.paint);
							
							canvas.restore();
						}
						else
						{
							// Other horizontal cars are stretched straight onto their
							// length-by-one footprint.
							canvas.drawBitmap(	c.bitmap,
												src,
												new RectF(	left - this.padX,
															top - this.padY,
															left + (float)(int)c.length * this.cellWidth + this.padX,
															top + this.cellHeight + this.padY),
												this.paint);
						}
					}
				}
				else if(c.orientation == 0)
				{
					if(this.selected != null &&
					   this.selected == c)
					{
						// For vertical cars only length 3 is drawn rotated, again with width and
						// height swapped.
						if(c.length == 3)
						{
							float cx = this.originX + this.cellWidth / 2;
							float cy = this.originY + c.length * this.cellHeight / 2;
							
							canvas.save();
							
							canvas.rotate(90, cx, cy);
							
							canvas.drawBitmap(	c.bitmap,
												src,
												new RectF(	cx - c.length * this.cellHeight / 2 - this.padX,
															cy - this.cellWidth / 2 - this.padY,
															cx + c.length * this.cellHeight / 2 + this.padX,
															cy + this.cellWidth / 2 + this.padY),
												this.paint);
							
							canvas.restore();
						}
						else
						{
							canvas.drawBitmap(	c.bitmap,
												src,
												new RectF(	this.originX - this.padX,
															this.originY - this.padY,
															this.originX + this.cellWidth + this.padX,
															this.originY + (float)(int)c.length * this.cellHeight + this.padY),
												this.paint);
						}
					}
					else
					{
						if(c.length == 3)
						{
							float cx = left + this.cellWidth / 2;
							float cy = top + c.length * this.cellHeight / 2;
							
							canvas.save();
							
							canvas.rotate(90, cx, cy);
							
							canvas.drawBitmap(	c.bitmap,
												src,
												new RectF(	cx - c.length * this.cellHeight / 2 - this.padX,
															cy - this.cellWidth / 2 - this.padY,
															cx + c.length * this.cellHeight / 2 + this.padX,
															cy + this.cellWidth / 2 + this.padY),
												this.paint);
							
							canvas.restore();
						}
						else
						{
							canvas.drawBitmap(	c.bitmap,
												src,
												new RectF(	left - this.padX,
															top - this.padY,
															left + this.cellWidth + this.padX,
															top + (float)(int)c.length * this.cellHeight + this.padY),
												this.paint);
						}
					}
				}
			}
		}
	}
	
	@Override
	public void onLayout(boolean changed, int left, int top, int right, int bottom)
	{
		// Board geometry is recomputed on each layout from the view's own size, with +0.5 rounding
		// before the int cast. A 480 x 800 view gives boardLeft 23, boardTop 38, cellWidth 74 and
		// cellHeight 123.
		super.onLayout(changed, left, top, right, bottom);

		//游戏地图的行列坐标
		this.boardLeft = (int)((float)(right - left) * 0.0486 + 0.5);
		this.boardTop = (int)((float)(bottom - top) * 0.048 + 0.5);
		this.cellWidth = (int)((float)(right - left) * 0.924 / 6 + 0.5);
		this.cellHeight = (int)((float)(bottom - top) * 0.92 / 6 + 0.5);
		
		// Padding is cleared on each layout, so cars are drawn exactly on their cell footprints.
		this.padX = 0;
		this.padY = 0;
	}
	
	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
	{
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		// A press picks the car under the finger. Touching an empty cell or off the board leaves
		// selected null, so the move and up events that follow do nothing.
		if(event.getAction() == MotionEvent.ACTION_DOWN)
		{
			this.selected = this.itemAt(event.getX(), event.getY());
			
			this.touchDownX = event.getX();
			this.touchDownY = event.getY();
			
			//选中哪个Cell
			if(this.selected != null)
			{
				// Code 1 tells the handler that a car was picked up; the handler must already be
				// set.
				this.handler.sendEmptyMessage(1);
				
				// Dragging starts from the car's grid position.
				this.originX = this.colToX(this.selected.col);
				this.originY = this.rowToY(this.selected.row);
			}
		}
		else if(event.getAction() == MotionEvent.ACTION_MOVE)
		{
			System.currentTimeMillis();
			if(this.selected != null)
			{
				float currTouchX = event.getX();
				float currTouchY = event.getY();
				
				// These are deltas since the previous event, not since the press, because
				// touchDown is moved to the current point after each processed move.
				this.dragDx = currTouchX - this.touchDownX;
				this.dragDy = currTouchY - this.touchDownY;
				
				if(this.selected.orientation == 1)//横向移动的车
				{
					// Moves under half a pixel are dropped. touchDown is still advanced, so that
					// motion is lost rather than accumulated.
					if(Math.abs(this.dragDx) >= 0.5)
					{
						if(this.dragDx > 0)//向右移动
						{
							// This is the trailing edge's board offset minus half a cell. For a
							// length-2 car at column 1 (endCol 2), with boardLeft 23 and cellWidth
							// 74, it is 185 + dragDx. Column 3 is reached once dragDx is at least
							// 37, half a cell.
							float currDragActDx = this.originX + this.selected.length * this.cellWidth + this.dragDx - this.boardLeft - this.cellWidth / 2; 
							this.col = (int)(currDragActDx / this.cellWidth);
							// Commit a one-cell move right (direction 3) once the trailing edge is
							// more than half into the next column.
							if(this.col >= this.selected.endCol + 1) //要向右侧移动一格
							{
								if(this.world.canMove(this.selected, 3))
								{
									this.world.move(this.selected, 3);
									// After the move, originX is capped at the position of the
									// car's column, so the drawing never runs ahead of the board.
									if(this.originX + this.dragDx > this.colToX(this.selected.col))
									{
										this.originX = this.colToX(this.selected.col);
									}
									else
									{
										this.originX += this.dragDx;
									}
								}
								else
								{
									this.originX = this.colToX(this.selected.col);
								}
							}
							else
							{
								// Below the threshold the car follows the finger, but while it can
								// still move right it is not drawn left of its column position.
								if(this.world.canMove(this.selected, 3))
								{
									if(this.originX + this.dragDx < this.colToX(this.selected.col))
									{
										this.originX = this.colToX(this.selected.col);
									}
									else
									{
										this.originX += this.dragDx;
									}
								}
								else
								{
									//只要不超过当前列的位置就跟随手指
									if(this.originX + this.dragDx >= this.colToX(this.selected.col))
									{
										this.originX = this.colToX(this.selected.col);
									}
									else
									{
										this.originX += this.dragDx;
									}
								}
							}
						}
						else
						{
							float currDragActDx = this.originX + this.dragDx - this.boardLeft;
							// Rounds the leading edge to the nearest column. For a car at column 1
							// with cellWidth 74, a drag of -37 gives (37 + 37) / 74 = 1, while -38
							// gives (36 + 37) / 74 = 0 and commits a move left (direction 4).
							this.col = (int)((currDragActDx + this.cellWidth / 2 ) / this.cellWidth);
							if(this.col <= this.selected.col - 1)
							{
								if(this.world.canMove(this.selected, 4))
								{
									this.world.move(this.selected, 4);
									// Unlike the rightward commit, originX is not capped here and
									// keeps tracking the finger.
									this.originX += this.dragDx;
								}
								else
								{
									this.originX = this.colToX(this.selected.col);
								}
							}
							else
							{
								if(this.world.canMove(this.selected, 4))
								{
									// With room to the left, the car follows the finger without a
									// clamp.
									this.originX += this.dragDx;
								}
								else
								{
									//只要不超过当前列的位置就跟随手指
									if(this.originX + this.dragDx > this.colToX(this.selected.col))
									{
										this.originX += this.dragDx;
									}
									else
									{
										this.originX = this.colToX(this.selected.col);
									}
								}
							}
						}
					}
				}
				else//纵向移动的车
				{
					// Vertical drags mirror the horizontal logic, with direction 2 for down and 1
					// for up.
					if(Math.abs(this.dragDy) >= 0.5)
					{
						if(this.dragDy > 0)//向下移动
						{
							// For a length-2 car at row 0 (endRow 1), with boardTop 38 and
							// cellHeight 123, this is 185 + dragDy. Row 2 is reached once dragDy
							// is at least 61.
							float currDragActDy = this.originY + this.dragDy + this.selected.length * this.cellHeight - this.boardTop - this.cellHeight / 2;
							this.row = (int) (currDragActDy / this.cellHeight);
							if(this.row >= this.selected.endRow + 1)
							{
								if(this.world.canMove(this.selected, 2))
								{
									this.world.move(this.selected, 2);
									if(this.originY + this.dragDy > this.rowToY(this.selected.row))
									{
										this.originY = this.rowToY(this.selected.row);
									}
									else
									{
										this.originY += this.dragDy;
									}
								}
								else
								{
									this.originY = this.rowToY(this.selected.row);
								}
							}
							else
							{
								if(this.world.canMove(this.selected, 2))
								{
									this.originY += this.dragDy;
								}
								else
								{
									//只要不超过当前行的位置就跟随手指
									if(this.originY + this.dragDy < this.rowToY(this.selected.row))
									{
										this.originY += this.dragDy;
									}
									else
									{
										this.originY = this.rowToY(this.selected.row);
									}
								}
							}
						}
						else
						{
							//上下拉动边界值也需要处理
							float currDragActDy = this.originY + this.dragDy - this.boardTop;
							this.row = (int) ((currDragActDy + this.cellHeight / 2 ) / this.cellHeight);
							if(this.row <= this.selected.row - 1)
							{
								if(this.world.canMove(this.selected, 1))
								{
									this.world.move(this.selected, 1);
									if(this.originY + this.dragDy < this.rowToY(this.selected.row))
									{
										this.originY = this.rowToY(this.selected.row);
									}
									else
									{
										this.originY += this.dragDy;
									}
								}
								else
								{
									this.originY = this.rowToY(this.selected.row);
								}
							}
							else
							{
								if(this.world.canMove(this.selected, 1))
								{
									this.originY += this.dragDy;
								}
								else
								{
									if(this.originY + this.dragDy > this.rowToY(this.selected.row))
									{
										this.originY += this.dragDy;
									}
									else
									{
										this.originY = this.rowToY(this.selected.row);
									}
								}
							}
						}
					}
				}
				
				// Redraw after every processed move, then re-base the deltas on the current point.
				this.invalidate();
				this.touchDownX = currTouchX;
				this.touchDownY = currTouchY;
			}
		} else if(event.getAction() == MotionEvent.ACTION_UP) {
			// Clearing selected makes onDraw place the car from its grid row and column again, so
			// a car left between cells snaps into its cell.
			if(this.selected != null) {
				//处理提示手指
				this.setFingerAnim();
				
				this.selected = null;
				this.invalidate();

				//播放松手音
				SoundEffects.play(R.raw.car_button1);
			}
		}

		// Every event is consumed, so the view keeps receiving the rest of the gesture.
		return true;
	}
	
	public void setFingerAnim()
	{
		// Walks the hint from car 3 toward car 0, passing a car once it meets its condition: car 3
		// in row 0 or at row 4 or below, car 2 in column 0, car 1 at row 3 or below. Several steps
		// can pass in one call. When car 0 sits at column 0, row 2, code 4 is sent and no finger
		// position is set. world.cells must hold at least four cars.
		CarCell temp = this.world.cells.get( this.fingerIndex);
		if(this.fingerIndex == 3) {
			if(temp.row == 0 || temp.row >= 4) {
				this.fingerIndex--;
				if(this.world.cells.get(this.fingerIndex).col == 0) {
					this.fingerIndex--;
					if(this.world.cells.get(this.fingerIndex).row >= 3) {
						this.fingerIndex--;
						CarCell last = this.world.cells.get(this.fingerIndex);
						if(last.col == 0 && last.row == 2) {
							this.handler.sendEmptyMessage(4);
							return;
						}
					}
				}
			}
		} else if(this.fingerIndex == 2) {
			if(temp.col == 0) {
				this.fingerIndex--;
				if(this.world.cells.get(this.fingerIndex).row >= 3) {
					this.fingerIndex--;
					CarCell last = this.world.cells.get(this.fingerIndex);
					if(last.col == 0 && last.row == 2) {
						this.handler.sendEmptyMessage(4);
						return;
					}
				}
			}
		} else if(this.fingerIndex == 1) {
			if(temp.row >= 3) {
				this.fingerIndex--;
				CarCell last = this.world.cells.get(this.fingerIndex);
				if(last.col == 0 && last.row == 2) {
					this.handler.sendEmptyMessage(4);
					return;
				}
			}
		} else if(this.fingerIndex == 0 && temp.col == 0 && temp.row == 2) {
			this.handler.sendEmptyMessage(4);
			return;
		}
		
		//根据当前要提示的车计算手指位置
		temp = this.world.cells.get(this.fingerIndex);
		// For vertical cars the finger sits a quarter cell in from the left and 70% down the car,
		// shifted by the view's own left and top, and code 2 reports it. Column 1, row 0, length 3
		// gives x = 97 + 18 + left and y = 38 + 258.3 + top.
		if(temp.orientation == 0) {
			this.fingerX = this.colToX(temp.col) + this.cellWidth / 4
								+ this.getLeft();
			this.fingerY = this.rowToY(temp.row) + temp.length * this.cellHeight * 0.7f
								+ this.getTop();
			
			this.handler.sendEmptyMessage(2);
		}
		else {
			// For horizontal cars the finger sits 40% along the car and 70% down its row, and code
			// 3 reports it.
			this.fingerX = this.colToX(temp.col) + temp.length * this.cellWidth * 0.4f;
			this.fingerY = this.rowToY(temp.row) + this.cellHeight * 0.7f;
			
			this.handler.sendEmptyMessage(3);
		}
	}
	
	public void setWorld(Board world)
	{
		// Must be set before the first draw, since onDraw reads world.cells without a null check.
		this.world = world;
	}
	
	public void setHandler(Handler h)
	{
		this.handler = h;
	}
}
