/*
 * Shows a board of six cells across and six down, and lets the player drag each piece along its
 * own axis. onLayout derives the board margin and cell size from the view size, and pieceAt,
 * columnToX and rowToY use those values to convert between pixels and cells. A press picks the
 * piece under the finger, and each move event turns the finger's travel into a pixel offset and
 * asks world whether the piece may shift one cell. Release clears the selection, so onDraw draws
 * the piece at its grid cell again. Release also calls setFingerAnim, which advances a scripted
 * hint from piece 3 down to piece 0 and reports progress to the handler as numbered messages.
 */
package com.teldebex.game;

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

import com.zentalor.R;

public class GameCourse extends View {

	/**
	 * Supplies the grid and the piece list; a grid entry is -1 for an empty cell and otherwise an
	 * index into pieces. It must be set through setWorld before the view is drawn or touched.
	 */
	public Board world;
	
	/**
	 * Cell size in pixels, computed in onLayout; both stay 0 until the first layout.
	 */
	public int cellWidth;
	public int cellHeight;
	/**
	 * Extra margin added to every side of each piece's destination rect when drawn; onLayout sets
	 * both to 0.
	 */
	private float offsetX;
	private float offsetY;
	private int boardLeft;
	private int boardTop;
	private Paint paint;
	private Handler handler;
	
	/**
	 * Finger position at the previous handled event, not at the first press: each handled move
	 * replaces it, so drag deltas are per event.
	 */
	float touchStartX;
	float touchStartY;
	/**
	 * Top-left pixel of the selected piece while it is dragged; it can sit between cells, and
	 * onDraw uses it in place of the grid cell.
	 */
	float pieceX;
	float pieceY;
	/**
	 * Cell last computed by pieceAt; the drag code in onTouchEvent also writes these as scratch
	 * values.
	 */
	int hitRow;
	int hitCol;
	/**
	 * Piece being dragged, or null when the press landed on no piece.
	 */
	CarPiece selected = null;
	
	public float fingerX;
	public float fingerY;
	
	float dragDeltaX;
	float dragDeltaY;
	
	/**
	 * Index in world.pieces of the piece the tutorial hint points at; it starts at 3 and
	 * setFingerAnim only lowers it.
	 */
	public int fingerIndex = 3;
	
	public GameCourse(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint = new Paint();
		paint.setAntiAlias(true);
	}
	
	/**
	 * Subtracts the board origin, divides by the cell size and returns the piece that owns that
	 * cell, or null. With boardLeft 23 and cellWidth 74, x 200 gives column (200-23)/74 = 2. Java
	 * division truncates toward zero, so a point up to one cell left of or above the board still
	 * gives column or row 0.
	 */
	public CarPiece pieceAt(float x, float y) {
		hitCol = ((int) x - boardLeft) / cellWidth;
		hitRow = ((int) y - boardTop) / cellHeight;
		if (!Board.inBounds(hitRow, hitCol)) {
			return null;
		}
		if (world.grid[hitRow][hitCol] == -1) return null;
		return world.pieces.get(world.grid[hitRow][hitCol]);
	}
	
	public int columnToX(int column) {
		return boardLeft + column*cellWidth;
	}
	
	public int rowToY(int row) {
		return boardTop + row*cellHeight;
	}

	
	@Override
	public void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// Pieces are drawn in list order, so a later piece covers an earlier one where they
		// overlap.
		for (int i = 0; i<world.pieces.size();i++) {
			CarPiece piece = world.pieces.get(i);
			Bitmap bm = piece.image;
			// A missing or recycled bitmap means the piece is not drawn at all.
			if (bm != null && !bm.isRecycled()) {
				// The whole bitmap is the source and is stretched to fit the destination rect.
				Rect srcRect = new Rect(0,0,bm.getWidth(),bm.getHeight());
				// The piece's grid cell in pixels, with startCol as the column and startRow as the row.
				// The selected piece is drawn at pieceX/pieceY instead, so it follows the finger.
				int colmnToX = columnToX(piece.startCol);
				int rowToY = rowToY(piece.startRow);
				// orientation 1: horizontal piece, 0: vertical piece
				if(piece.orientation == 1){
					if(selected!=null &&selected==piece){
						// The bitmap is drawn rotated 90 degrees about the centre of the piece's
						// box. The destination rect has its width and height swapped, so that
						// after rotation it covers size*cellWidth by cellHeight. save/restore keeps
						// the rotation from affecting later pieces.
						if(piece.size==2 && piece.target==0){
							float centerX = pieceX + piece.size*cellWidth/2;
							float centerY = pieceY + 1*cellHeight/2;
							canvas.save();
							canvas.rotate(90, centerX, centerY);
							RectF dstRect = new RectF(centerX-cellHeight/2 - offsetX, centerY - piece.size*cellWidth/2 - offsetY, 
									cellHeight/2 + centerX +  offsetX, 
									piece.size*cellWidth/2 + centerY + offsetY);
							canvas.drawBitmap(piece.image, srcRect, dstRect, paint);
							canvas.restore();
						}else{
							RectF dstRect = new RectF(pieceX - offsetX, pieceY - offsetY, 
									pieceX + piece.size*cellWidth + offsetX, 
									pieceY + cellHeight + offsetY);
							canvas.drawBitmap(piece.image, srcRect, dstRect, paint);
						}
					}
					else{
						if(piece.size==2 && piece.target==0){
							float centerX = colmnToX + piece.size*cellWidth/2;
							float centerY = rowToY + 1*cellHeight/2;
							canvas.save();
							canvas.rotate(90, centerX, centerY);
							RectF dstRect = new RectF(centerX-cellHeight/2 - offsetX, centerY - piece.size*cellWidth/2 - offsetY, 
									cellHeight/2 + centerX +  offsetX, 
									piece.size*cellWidth/2 + centerY + offsetY);
							canvas.drawBitmap(piece.image, srcRect, dstRect, paint);
							canvas.restore();
						}else{
							RectF dstRect = new RectF(colmnToX - offsetX,
									rowToY - offsetY, 
									colmnToX + piece.size*cellWidth + offsetX, 
									rowToY + cellHeight + offsetY);
							canvas.drawBitmap(piece.image, srcRect, dstRect, paint);
						}
					}
				}
				else if(piece.orientation == 0){
					if(selected!=null && selected==piece){
						// Same rotation, with the box cellWidth wide and size*cellHeight tall.
						if(piece.size == 3){
							float cornerX = pieceX + 1*cellWidth/2;
							float cornerY = pieceY + piece.size*cellHeight/2;
							canvas.save();
							canvas.rotate(90, cornerX, cornerY);
							RectF dstRect = new RectF(cornerX - (piece.size * cellHeight /2)-offsetX, cornerY-cellWidth/2-offsetY, 
									cornerX + (piece.size * cellHeight /2)+offsetX, 
									cornerY + (1*cellWidth/2)+offsetY);
							canvas.drawBitmap(piece.image, srcRect, dstRect, paint);
							canvas.restore();
						}else{
							RectF dstRect = new RectF(pieceX - offsetX, pieceY - offsetY, 
									pieceX + cellWidth + offsetX, 
									pieceY + piece.size*cellHeight + offsetY);
							canvas.drawBitmap(piece.image, srcRect, dstRect, paint);
						}
					}else{
						if(piece.size == 3){
							float cornerX = colmnToX + 1*cellWidth/2;
							float cornerY = rowToY + piece.size*cellHeight/2;
							canvas.save();
							canvas.rotate(90, cornerX, cornerY);
							RectF dstRect = new RectF(cornerX - (piece.size * cellHeight /2)-offsetX, cornerY-cellWidth/2-offsetY, 
									cornerX + (piece.size * cellHeight /2)+offsetX, 
									cornerY + (1*cellWidth/2)+offsetY);
							canvas.drawBitmap(piece.image, srcRect, dstRect, paint);
							canvas.restore();
						}else{
							RectF dstRect = new RectF(colmnToX - offsetX, rowToY - offsetY,
									colmnToX + cellWidth + offsetX, 
									rowToY + piece.size*cellHeight + offsetY);
							canvas.drawBitmap(piece.image, srcRect, dstRect, paint);
						}
						
					}
				}
				
			}
		}
	}
	
	@Override
	public void onLayout(boolean changed, int left, int top,
			int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		int w = right-left;
		int h = bottom - top;
		// The board starts 4.86% in from the left and 4.8% down, and six cells span 92.4% of the
		// width and 92% of the height; adding 0.5f rounds. For w = 480, boardLeft = (int)(23.33 +
		// 0.5) = 23 and cellWidth = (int)(73.92 + 0.5) = 74.
		boardLeft = (int) (0.0486*w + 0.5f);
		boardTop = (int) (0.048*h + 0.5f);
		cellWidth = (int) (0.924*w/6f + 0.5f);
		cellHeight = (int) (0.92*h/6f + 0.5f);
		offsetX = 0;
		offsetY = 0;
	}

	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	@Override
	public boolean onTouchEvent(MotionEvent e) {
		
		// On press the drawn position starts exactly at the piece's grid cell, so the first move
		// continues from a cell edge. Message 1 goes to the handler only when a piece was hit.
		if (e.getAction() == MotionEvent.ACTION_DOWN) {
			selected = pieceAt(e.getX(), e.getY());
			touchStartX = e.getX();
			touchStartY = e.getY();
			if (selected != null) {
				handler.sendEmptyMessage(1);
				pieceX = columnToX(selected.startCol);
				pieceY = rowToY(selected.startRow);
			}
		} else if (e.getAction() == MotionEvent.ACTION_MOVE) {
			System.currentTimeMillis();
			if (selected != null) {
				float touchX = e.getX();
				float touchY = e.getY();
				dragDeltaX = touchX - touchStartX;
				dragDeltaY = touchY - touchStartY;
				if (selected.orientation == 1) {
					// Travel under half a pixel along the piece's axis is ignored, and because
					// touchStart is still updated below, that travel is dropped rather than
					// accumulated. Travel across the axis is never used.
					if (Math.abs(dragDeltaX) >= 0.5) {
						// move directions: 1 up, 2 down, 3 right, 4 left
						if(dragDeltaX>0){
							// The right edge minus half a cell, divided into columns, shows when
							// the piece has crossed into the next column; only then is world.move
							// tried. After the move, pieceX is clamped so the piece is not drawn
							// past the column it now holds.
							hitCol = (int) ((pieceX+selected.size*cellWidth+dragDeltaX-boardLeft-(cellWidth/2))/cellWidth);
							if(hitCol>=(selected.endCol+1)){
								if (world.canMove(selected, 3)) {
									world.move(selected, 3);
									if (pieceX + dragDeltaX > columnToX(selected.startCol)) {
										pieceX = columnToX(selected.startCol);
									} else {
										pieceX += dragDeltaX;
									}
								} else {
									pieceX = columnToX(selected.startCol);
								}
							}else{
								// Not yet past the boundary: if the way is open, the piece follows
								// the finger but not to the left of its cell. If it is blocked,
								// the piece follows only while it stays left of its cell edge and
								// is snapped to that edge otherwise.
								if (world.canMove(selected, 3)) {
									if (pieceX + dragDeltaX < columnToX(selected.startCol)) {
										pieceX = columnToX(selected.startCol);
									} else {
										pieceX += dragDeltaX;
									}
								} else {
									if (pieceX + dragDeltaX < columnToX(selected.startCol)) {
										pieceX += dragDeltaX;
									} else {
										pieceX = columnToX(selected.startCol);
									}
								}
							}
						}else {
							// Rounds the left edge to the nearest column. The move happens once
							// that column is left of selected.startCol.
							hitCol = (int) (((pieceX+dragDeltaX-boardLeft)+(cellWidth/2))/cellWidth);
							// With boardLeft 23, cellWidth 74 and startCol 2 (pieceX 171), a step
							// of -40 gives (171-40-23+37)/74 = 1 and moves the piece. A step of
							// -30 gives 155/74 = 2 and does not.
							if(hitCol<=(selected.startCol-1)){
								if (world.canMove(selected, 4)) {
									world.move(selected, 4);
									// After a move to the left the position follows the finger
									// with no clamp.
									pieceX += dragDeltaX;
								} else {
									pieceX = columnToX(selected.startCol);
								}
							}else{
								if(world.canMove(selected, 4)){
									pieceX += dragDeltaX;
								}else{
									if(pieceX + dragDeltaX > columnToX(selected.startCol)){
										pieceX += dragDeltaX;
									}else{
										pieceX = columnToX(selected.startCol);
									}
								}
							}
						}
					}
				} else {
					if (Math.abs(dragDeltaY) >= 0.5) {
						if(dragDeltaY >0){
							// Same rule vertically: the bottom edge minus half a cell must reach
							// past selected.endRow.
							hitRow = (int) ((pieceY+dragDeltaY+selected.size*cellHeight-boardTop-(cellHeight/2))/cellHeight);
							if(hitRow>=(selected.endRow+1)){
								if (world.canMove(selected, 2)) {
									world.move(selected, 2);
									// Same clamp as the rightward case: the piece is not drawn
									// below the row it holds after the move.
									if (pieceY + dragDeltaY > rowToY(selected.startRow)) {
										pieceY = rowToY(selected.startRow);
									} else {
										pieceY += dragDeltaY;
									}
								} else {
									pieceY = rowToY(selected.startRow);
								}
							}else{
								if (world.canMove(selected, 2)) {
									pieceY += dragDeltaY;
								} else {
									if (pieceY + dragDeltaY < rowToY(selected.startRow)) {
										pieceY += dragDeltaY;
									} else {
										pieceY = rowToY(selected.startRow);
									}
								}
							}
						}else{
							// Nearest row to the top edge. The piece moves up once that row is
							// above selected.startRow.
							hitRow = (int) (((pieceY + dragDeltaY - boardTop) +(cellHeight/2))/cellHeight);
							if(hitRow<=(selected.startRow-1)){
								if (world.canMove(selected, 1)) {
									world.move(selected, 1);
									// An upward move keeps the piece from being drawn above the
									// row it now holds.
									if (pieceY + dragDeltaY < rowToY(selected.startRow)) {
										pieceY = rowToY(selected.startRow);
									} else {
										pieceY += dragDeltaY;
									}
								} else {
									pieceY = rowToY(selected.startRow);
								}
							}else{
								if (world.canMove(selected, 1)) {
									pieceY += dragDeltaY;
								} else {
									if (pieceY + dragDeltaY > rowToY(selected.startRow)) {
										pieceY += dragDeltaY;
									} else {
										pieceY = rowToY(selected.startRow);
									}
								}
							}
						}
					}
				}
				// Redraws after every handled move, whether or not the piece changed cell.
				invalidate();
				// Resetting the start point makes the next delta relative to this event.
				touchStartX = touchX;
				touchStartY = touchY;
			}
		} else if (e.getAction() == MotionEvent.ACTION_UP) {
			if (selected != null) {
				// setFingerAnim runs while the piece is still selected, and pieceX and pieceY are
				// not snapped here. Clearing selected is what makes onDraw draw the piece at its
				// grid cell again.
				setFingerAnim();
				selected = null;
				invalidate();
				SoundManager.playSound(R.raw.button1);
			}
			
			
		}
		// Consumes every event so the view keeps getting the move and up events of the gesture.
		return true;
	}
	
	// Advances the tutorial hint to the next piece, or sends message 4 once the guided moves are done.
	public void setFingerAnim(){
		
		// Each guided piece passes only when it reaches its target: piece 3 at startRow 0 or >= 4,
		// piece 2 at startCol 0, piece 1 at startRow >= 3, piece 0 at startCol 0 and startRow 2. The nested
		// checks let one release finish several steps.
		CarPiece lastSelected = world.pieces.get(fingerIndex);
		if(fingerIndex==3){
			if(lastSelected.startRow==0 || lastSelected.startRow >=4){
				fingerIndex = 3-1;
				if(world.pieces.get(fingerIndex).startCol==0){
					fingerIndex=2-1;
					if(world.pieces.get(fingerIndex).startRow>=3){
						fingerIndex=1-1;
						lastSelected = world.pieces.get(fingerIndex);
						if(lastSelected.startCol == 0 && lastSelected.startRow==2){
							// Message 4 ends the sequence without computing a new finger position.
							handler.sendEmptyMessage(4);
							return;
						}
					}
				}
			}
		}else if(fingerIndex==2){
			if(lastSelected.startCol==0){
				fingerIndex = 2-1;
				if(world.pieces.get(fingerIndex).startRow>=3){
					fingerIndex=1-1;
					lastSelected = world.pieces.get(fingerIndex);
					if(lastSelected.startCol == 0 && lastSelected.startRow==2){
						handler.sendEmptyMessage(4);
						return;
					}
				}
			}
		}else if(fingerIndex==1){
			if(lastSelected.startRow>=3){
				fingerIndex=1-1;
				lastSelected = world.pieces.get(fingerIndex);
				if(lastSelected.startCol == 0 && lastSelected.startRow==2){
					handler.sendEmptyMessage(4);
					return;
				}
			}
		}else if(fingerIndex==0){
			if(lastSelected.startCol==0 && lastSelected.startRow==2){
				handler.sendEmptyMessage(4);
				return;
			}
		}
		
		CarPiece nextBlock = world.pieces.get(fingerIndex);
		// Vertical pieces send message 2 with the finger near the lower part. Horizontal pieces
		// send 3 with it 0.4 of the way along. For example, size 2 at startCol 1 with cellWidth 74
		// and boardLeft 23 gives fingerX 156.2.
		if(nextBlock.orientation==0){
			// This branch adds the view's left and top inside its parent to both coordinates,
			// which the horizontal branch below does not. With boardTop 23, cellHeight 74 and a
			// size-2 piece at startRow 2, fingerY is 23 + 148 + 103.6 = 274.6 plus getTop().
			fingerX = columnToX(nextBlock.startCol)+cellWidth/4 + getLeft();
			fingerY = rowToY(nextBlock.startRow)+ nextBlock.size*cellHeight*0.7f  + getTop();
			handler.sendEmptyMessage(2);
			return;
		}else{
			fingerX = columnToX(nextBlock.startCol)+ nextBlock.size*cellWidth*0.4f ;
			fingerY = rowToY(nextBlock.startRow)+ cellHeight*0.7f ;
			handler.sendEmptyMessage(3);
			return;
		}
	}

	/**
	 * Receives the numbered messages 1 to 4 sent by this view; it must be set before the first
	 * touch on a piece.
	 */
	public void setHandler(Handler handler) {
		this.handler = handler;
	}
	
	public void setWorld(Board world) {
		this.world = world;
	}
	
}
