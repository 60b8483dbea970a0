/*
 * Draws the board's pieces on a transparent surface layered over the window and lets the user drag
 * one piece at a time along its axis. A press maps the touch to a grid cell through board.grid,
 * pushes a new CarPiece built from the pressed piece onto board.undoStack and notifies the
 * listener. Each move event adds the finger delta to pieceX or pieceY and calls board.move one
 * cell at a time once the dragged edge passes half a cell into the next cell; redraw then paints
 * the dragged piece at that pixel position. Release keeps or drops the undo entry, sends handler
 * messages 4 and 5 and clears the selection so the piece snaps back onto its cell. onLayout must
 * set cellWidth and cellHeight before any touch, since carAt divides by them, and setHandler must
 * be called before a release that moves a piece.
 */
package com.teldebex.game;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.zentalor.R;

public class CarPositionView extends SurfaceView implements SurfaceHolder.Callback
{
	/**
	 * Taken from GameSettings.gameBoard at construction; its pieces, grid and undoStack are read
	 * and changed by the touch handling here.
	 */
	public Board board;
	public int cellWidth;
	public int cellHeight;
	
	/**
	 * Non-null only from a press on a piece until the release; while set, drawCars draws this
	 * piece at pieceX and pieceY instead of its grid cell.
	 */
	CarPiece _selectedCar = null;   // the car that we selected
	private Paint _paint = new Paint();
	/**
	 * When false, onTouchEvent consumes every event and does nothing.
	 */
	public boolean enabled = true;
	public boolean carViewIschoosing, hintCancelled;
	private SurfaceHolder holder;
	/**
	 * Extra margin drawn around each piece image on every side; nonzero only for theme 4.
	 */
	private float insetX, insetY;
	/**
	 * Pixel position of the grid's top-left corner inside this view, set per theme in onLayout.
	 */
	private int boardLeft, boardTop;
	private CompletionCallback listener;
	/**
	 * Gets message 4 after a release that changed the piece's cells and message 5 when the piece
	 * at GameRunActivity.currentCarIndex ends on column 0, row 2.
	 */
	private Handler handler;

	public CarPositionView(Context context, CompletionCallback l)
	{
		super(context);
		_paint.setAntiAlias(true); // Makes our drawing look much nicer.

		board = GameSettings.gameBoard;
		
		// receive events as the surface is created/changed/destroyed
		holder = getHolder();
		holder.addCallback(this);
		
		// Puts the surface above the window, so the cleared translucent canvas lets whatever is
		// underneath show between the pieces.
		setZOrderOnTop(true);
		
		listener = l;
	}
	
	public void drawCars(Canvas canvas)
	{
		// clear the canvas
		canvas.drawColor(0, PorterDuff.Mode.CLEAR);
		// draw pieces
		int size = board.pieces.size();
		// Pieces are drawn in list order, so a later piece covers an earlier one where they
		// overlap.
		for(int i = 0; i < size; i++)
		{
			CarPiece piece = board.pieces.get(i);
			// piece.startCol is passed as the column and piece.startRow as the row. piece.size is the
			// number of cells the piece spans.
			int left = columnToX(piece.startCol);
			int top = rowToY(piece.startRow);
			// Drawing a recycled bitmap throws, so such pieces are skipped for this frame.
			if(piece.image == null || piece.image.isRecycled()) continue;
			Rect srcRect = new Rect(0, 0, piece.image.getWidth(), piece.image.getHeight());
			if(piece.orientation == 1)
			{
				// The selected piece follows the finger between whole-cell steps, which is why it
				// uses the drag position and not its startCol and startRow.
				if(_selectedCar != null && _selectedCar == piece)
				{
					// Orientation 1 with size 2 and target 0 is drawn rotated 90 degrees about its
					// centre. Width and height are swapped so the rotated image covers size cells
					// across. For example, with cellWidth 100, cellHeight 80 and size 2, the
					// rectangle is 80 wide and 200 tall before rotation.
					if(piece.size == 2 && piece.target == 0)
					{
						float centerX = pieceX + piece.size * cellWidth / 2;
						float centerY = pieceY + cellHeight / 2;
						canvas.save();
						canvas.rotate(90, centerX, centerY);
						canvas.drawBitmap(piece.image, srcRect, new RectF(centerX - cellHeight / 2 - insetX, centerY - piece.size * cellWidth / 2 - insetY, centerX + cellHeight / 2 + insetX, centerY + piece.size * cellWidth / 2 + insetY), _paint);
						canvas.restore();
					}
					else
					{
						canvas.drawBitmap(piece.image, srcRect, new RectF(pieceX - insetX, pieceY - insetY, pieceX + piece.size * cellWidth + insetX, pieceY + cellHeight + insetY), _paint);
					}
				}
				else
				{
					if(piece.size == 2 && piece.target == 0)
					{
						float centerX = left + piece.size * cellWidth / 2;
						float centerY = top + cellHeight / 2;
						canvas.save();
						canvas.rotate(90, centerX, centerY);
						canvas.drawBitmap(piece.image, srcRect, new RectF(centerX - cellHeight / 2 - insetX, centerY - piece.size * cellWidth / 2 - insetY, centerX + cellHeight / 2 + insetX, centerY + piece.size * cellWidth / 2 + insetY), _paint);
						canvas.restore();	
					}
					else
					{
						canvas.drawBitmap(piece.image, srcRect, new RectF(left - insetX, top - insetY, left + piece.size * cellWidth + insetX, top + cellHeight + insetY), _paint);
					}
				}
			}
			else if(piece.orientation == 0)
			{
				if(_selectedCar != null && _selectedCar == piece)
				{
					// Same rotation for orientation 0 pieces with size 3, with the roles of
					// cellWidth and cellHeight exchanged.
					if(piece.size == 3)
					{
						float centerX = pieceX + cellWidth / 2;
						float centerY = pieceY + piece.size * cellHeight / 2;
						canvas.save();
						canvas.rotate(90, centerX, centerY);
						canvas.drawBitmap(piece.image, srcRect, new RectF(centerX - piece.size * cellHeight / 2 - insetX, centerY - cellWidth / 2 - insetY, centerX + piece.size * cellHeight / 2 + insetX, centerY + cellWidth / 2 + insetY), _paint);
						canvas.restore();
					}
					else
					{
						canvas.drawBitmap(piece.image, srcRect, new RectF(pieceX - insetX, pieceY - insetY, pieceX + cellWidth + insetX, pieceY + piece.size * cellHeight + insetY), _paint);
					}
				}
				else
				{
					if(piece.size == 3)
					{
						float centerX = left + cellWidth / 2;
						float centerY = top + piece.size * cellHeight / 2;
						canvas.save();
						canvas.rotate(90, centerX, centerY);
						canvas.drawBitmap(piece.image, srcRect, new RectF(centerX - piece.size * cellHeight / 2 - insetX, centerY - cellWidth / 2 - insetY, centerX + piece.size * cellHeight / 2 + insetX, centerY + cellWidth / 2 + insetY), _paint);
						canvas.restore();
					}
					else
					{
						canvas.drawBitmap(piece.image, srcRect, new RectF(left - insetX, top - insetY, left + cellWidth + insetX, top + piece.size * cellHeight + insetY), _paint);
					}
				}
			}
		}
	}
	
	/**
	 * get the car at position x, y. If there is no car here, return null
	 */
	public CarPiece carAt(float x, float y)
	{
		// Integer division maps a pixel to a cell, and the result stays in hoverCol and hoverRow.
		// For example, boardLeft 30, cellWidth 100 and x 275 give (275 − 30) / 100 = column 2.
		hoverCol = ((int)x - boardLeft) / cellWidth;
		hoverRow = ((int)y - boardTop) / cellHeight;
		
		if (!Board.inBounds(hoverRow, hoverCol)) return null;
		// A grid cell holds a piece index, or -1 when no piece covers it.
		if (board.grid[hoverRow][hoverCol] == -1) return null;
		if (board.pieces.size() <= board.grid[hoverRow][hoverCol]) return null;

		return board.pieces.get(board.grid[hoverRow][hoverCol]);
	}
	
	public int columnToX(int col)
	{
		// Pixel x of a column's left edge; with boardLeft 30 and cellWidth 100, column 2 starts at
		// 230.
		return boardLeft + cellWidth * col;
	}

	public int rowToY(int row)
	{
		return boardTop + cellHeight * row;
	}
	
	int hoverRow;
	int hoverCol;
	CarPiece pressedCar = null;
	float touchX, touchY, deltaX, deltaY, pieceX, pieceY;
	
	/**
	 * Locks the whole surface, draws every piece and posts the frame; lockCanvas returns null
	 * while no surface is available, and then nothing is drawn.
	 */
	public void redraw()
	{
		long s = System.currentTimeMillis();
		holder.setFormat(PixelFormat.TRANSLUCENT);
		Canvas canvas;
		try
		{
			canvas = holder.lockCanvas();
			if (canvas != null)
				drawCars(canvas);
			if (canvas != null)
				holder.unlockCanvasAndPost(canvas);
		
			long e = System.currentTimeMillis();
		}
		catch (Throwable e)
		{
			// drawing failures are ignored
		}
	}
	
	@Override
	protected void onDraw(Canvas canvas)
	{
		super.onDraw(canvas);
	}
	
	@Override
	public void onLayout(boolean changed, int left, int top, int right, int bottom)
	{
		super.onLayout(changed, left, top, right, bottom);

		// Each theme places the grid at its own fractions of the view size; the + 0.5 rounds. For
		// example, theme 1 with a 600-pixel width gives boardLeft (int)(29.16 + 0.5) = 29 and
		// cellWidth (int)(92.4 + 0.5) = 92. Any other themeId leaves the earlier values in place.
		if (GameSettings.themeId == 1)
		{
			boardLeft = (int)(0.0486 * (right - left) + 0.5);
			boardTop = (int)(0.048 * (bottom - top) + 0.5);
			cellWidth = (int)(0.924 * (right - left) / 6 + 0.5);
			cellHeight = (int)(0.92 * (bottom - top) / 6 + 0.5);
		}
		
		if (GameSettings.themeId == 2)
		{
			boardLeft = (int)(0.057 * (right - left) + 0.5);
			boardTop = (int)(0.04 * (bottom - top) + 0.5);
			cellWidth = (int)(0.92 * (right - left) / 6 + 0.5);
			cellHeight = (int)(0.92 * (bottom - top) / 6 + 0.5);
		}
		
		if (GameSettings.themeId == 3)
		{
			boardLeft = (int)(0.057 * (right - left) + 0.5);
			boardTop = (int)(0.04 * (bottom - top) + 0.5);
			cellWidth = (int)(0.94 * (right - left) / 6 + 0.5);
			cellHeight = (int)(0.92 * (bottom - top) / 6 + 0.5);
		}
		
		if (GameSettings.themeId == 4)
		{
			boardLeft = (int)(0.0486 * (right - left) + 0.5);
			boardTop = (int)(0.036 * (bottom - top) + 0.5);
			cellWidth = (int)(0.91 * (right - left) / 6 + 0.5);
			cellHeight = (int)(0.91 * (bottom - top) / 6 + 0.5);
		}
		
		if (GameSettings.themeId == 4)
		{
			// With cellWidth 91 this makes insetX 6.5, so each image is drawn 13 pixels wider than
			// its cells.
			insetX = cellWidth / 14F;
			insetY = cellHeight / 14F;
		}
		else
		{
			insetX = 0F;
			insetY = 0F;
		}
	}
	
	@Override
	public void onMeasure(int widthSpec, int heightSpec)
	{
		super.onMeasure(widthSpec, heightSpec);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) 
	{
		if (!enabled) return true;
		
		if (event.getAction() == MotionEvent.ACTION_DOWN)
		{
			// A press outside every piece returns false below, so the view does not consume it.
			_selectedCar = carAt(event.getX(), event.getY());
			touchX = event.getX();
			touchY = event.getY();
			if (_selectedCar == null)
				return false;
			// The drag position starts at the piece's cell in pixels; each move event adds its
			// delta to it.
			pieceX = columnToX(_selectedCar.startCol);
	    	pieceY = rowToY(_selectedCar.startRow);
	    	// The entry pushed on the undo stack records the cells before any move and is compared
	    	// against the piece on release.
	    	pressedCar = new CarPiece(_selectedCar);
	    	board.undoStack.add(pressedCar);
	    	if(listener != null)
	    	{
	    		listener.onComplete();
	    	}
		}
		else if (event.getAction() == MotionEvent.ACTION_MOVE)
		{
			long s = System.currentTimeMillis();
			if (_selectedCar != null)
			{
				float eX = event.getX();
				float eY = event.getY();
				// The delta is measured from the previous event, since touchX and touchY are moved
				// to the new point after each redraw.
				deltaX = eX - touchX;
				deltaY = eY - touchY;

				//推动小车
				if (_selectedCar.orientation == 1)
				{
					//判断是否超过位移阈值值
					float distance = Math.abs(deltaX);
					// Returning here skips the anchor update at the end, so small moves add up
					// until they reach one pixel.
					if (distance < 1.0f)
						return true;
					//判断移动方向
					if (deltaX > 0.0f)
					{
						//move to right
						hoverCol = (int) ((pieceX + _selectedCar.size * cellWidth + deltaX - boardLeft - (cellWidth / 2)) / cellWidth);
						if (hoverCol >= (_selectedCar.endCol + 1))
						{
							//向右移动到边界
							if (board.canMove(_selectedCar, 3))
							{
								//可以继续移动需要判断移动后不能超过边界
								board.move(_selectedCar, 3);
								// After the move the image is not allowed past the new cell's
								// pixel position, so it never runs ahead of the board state.
								if (pieceX + deltaX > columnToX(_selectedCar.startCol))
								{
									pieceX = columnToX(_selectedCar.startCol);
								}
								else
								{
									//继续移动
									pieceX += deltaX;
								}
							}
							else
							{
								//移动到边界
								pieceX = columnToX(_selectedCar.startCol);
							}
						}
						else
						{
							//在边界内部移动
							if (board.canMove(_selectedCar, 3))
							{
								pieceX += deltaX;
							}
							else
							{
								//不能继续移动，需要判断pieceX右移不能超
								if (pieceX + deltaX < columnToX(_selectedCar.startCol))
								{
									// A blocked piece may still slide back toward its cell, but
									// not past it into the blocked side.
									pieceX += deltaX;
								}
								else
								{
									pieceX = columnToX(_selectedCar.startCol);
								}
							}

						}
					}
					else
					{
						//move to left
						hoverCol = (int) ((pieceX + deltaX - boardLeft + (cellWidth / 2)) / cellWidth);
						if (hoverCol <= (_selectedCar.startCol - 1))
						{
							//向左移动到边界
							if (board.canMove(_selectedCar, 4))
							{
								board.move(_selectedCar, 4);
								//需要判断是否超过边界
								if (pieceX + deltaX < columnToX(_selectedCar.startCol))
								{
									pieceX = columnToX(_selectedCar.startCol);
								}
								else
								{
									pieceX += deltaX;
								}
							}
							else
							{
								//移动到边界
								pieceX = columnToX(_selectedCar.startCol);
							}
						}
						else
						{
							//在边界内部移动
							if (board.canMove(_selectedCar, 4))
							{
								pieceX += deltaX;
							}
							else
							{
								//不能继续移动，需要判断pieceX左移不能超过移动位置
								if (pieceX + deltaX > columnToX(_selectedCar.startCol))
								{
									pieceX += deltaX;
								}
								else
								{
									pieceX = columnToX(_selectedCar.startCol);
								}
							}
						}
					}
				}
				else
				{
					//判断是否超过位移阈值值
					float distance = Math.abs(deltaY);
					if (distance < 1.0f)
						return true;
					//判断移动方向
					if (deltaY > 0.0f)
					{
						//move to bottom
						hoverRow = (int) ((pieceY + deltaY + _selectedCar.size * cellHeight - boardTop - (cellHeight / 2)) / cellHeight);
						if (hoverRow >= (_selectedCar.endRow + 1))
						{
							//向下移动到边界
							if (board.canMove(_selectedCar, 2))
							{
								//可以继续移动需要判断移动后不能超过边界
								board.move(_selectedCar, 2);
								if (pieceY + deltaY > rowToY(_selectedCar.startRow))
								{
									pieceY = rowToY(_selectedCar.startRow);
								}
								else
								{
									pieceY += deltaY;
								}
							}
							else
							{
									pieceY = rowToY(_selectedCar.startRow);
							}
						}
						else
						{
							//在边界内部移动
							if (board.canMove(_selectedCar, 2))
							{
								pieceY += deltaY;
							}
							else
							{
								//不能继续移动
								if (pieceY + deltaY < rowToY(_selectedCar.startRow))
								{
									pieceY += deltaY;
								}
								else
								{
									pieceY = rowToY(_selectedCar.startRow);
								}
							}
						}
					}
					else
					{
						//move to top
						hoverRow = (int) ((pieceY + deltaY - boardTop + (cellHeight / 2)) / cellHeight);
						if (hoverRow <= (_selectedCar.startRow - 1))
						{
							//向上移动到边界
							if (board.canMove(_selectedCar, 1))
							{
								board.move(_selectedCar, 1);
								//需要判断是否超过边界
								if (pieceY + deltaY < rowToY(_selectedCar.startRow))
								{
									pieceY = rowToY(_selectedCar.startRow);
								}
								else
								{
									pieceY += deltaY;
								}
							}
							else
							{
									pieceY = rowToY(_selectedCar.startRow);
							}
						}
						else
						{
							//在边界内部移动
							if (board.canMove(_selectedCar, 1))
							{
								pieceY += deltaY;
							}
							else
							{
								//不能继续移动，需要判断pieceY上移不能超过移动位置
								if (pieceY + deltaY > rowToY(_selectedCar.startRow))
								{
									pieceY += deltaY;
								}
								else
								{
									pieceY = rowToY(_selectedCar.startRow);
								}
							}
						}

					}
				}
				
				// The frame is drawn before the anchor is moved, and only when a selected piece
				// was handled.
				redraw();
				touchX = eX;
				touchY = eY;
			}
		}
		else if (event.getAction() == MotionEvent.ACTION_UP)
		{
			if (_selectedCar == null)
				return true;			
			// Counts a move only if startCol, endCol, startRow or endRow changed since the press. Otherwise
			// the press snapshot is removed, so undoStack keeps only real moves.
			if ((pressedCar.startCol != _selectedCar.startCol)
					|| (pressedCar.endCol != _selectedCar.endCol)
					|| (pressedCar.startRow != _selectedCar.startRow)
					|| (pressedCar.endRow != _selectedCar.endRow))
			{
				if (GameSettings.themeId == 3)
				{
					SoundManager.playSound(R.raw.move_stone);
				}
				else
				{
					SoundManager.playSound(R.raw.button1);
				}
				
				// The move count rises before message 4 is sent.
				GameSettings.currentMoves++;
				handler.sendEmptyMessage(4);
	    	}
			else if (board.undoStack.size() > 0)
			{
				board.undoStack.remove(board.undoStack.size() - 1);
			}
			// The piece at GameRunActivity.currentCarIndex reaching startCol 0 and startRow 2 ends the
			// level. Undo history is cleared and message 5 is sent.
			if (board.pieces.get(GameRunActivity.currentCarIndex).startCol == 0 
					&& board.pieces.get(GameRunActivity.currentCarIndex).startRow == 2)
			{
				board.undoStack.clear();
				handler.sendEmptyMessage(5);
			}
			// With no selection, the next frame draws the piece at its grid cell and any pixel
			// offset left from the drag disappears.
			_selectedCar = null;
			redraw();
		}
		return true;
	}

	@Override
	public void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height)
	{
		
	}

	/**
	 * Nothing is drawn when the surface appears; the first frame comes from the next redraw call.
	 */
	@Override
	public void surfaceCreated(SurfaceHolder surfaceHolder)
	{
		
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder surfaceHolder)
	{
		
	}
	
	public void setHandler(Handler h)
	{
		handler = h;
	}
}
