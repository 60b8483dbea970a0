/*
 * Drawing surface that stacks three equal-sized image layers (background, paint, overlay) in a
 * card, each drawn through its own bitmap and canvas. Touches on the top overlay layer reach
 * onTouchEvent, which by draw mode extends a brush stroke, moves, scales or rotates a sticker on
 * the overlay, or starts a flood fill on a worker thread. Finished operations are appended to
 * redoHistory, the list of applied operations; undo and redo move entries between it and
 * undoHistory, and RedrawTask replays that list off the UI thread. Layer bitmaps are created once
 * layout gives a size and again when an image is set for editing, so drawing calls need the
 * surface-initiated callback first.
 */
package com.dorlebex.drawpaintlib.painter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.PorterDuff.Mode;
import android.graphics.RectF;
import androidx.cardview.widget.CardView;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.ScaleGestureDetector.OnScaleGestureListener;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.dorlebex.drawpaintlib.painter.brushes.PathBrush;
import com.dorlebex.drawpaintlib.painter.brushes.PathBrush.BrushType;
import com.dorlebex.drawpaintlib.painter.op.BitmapOperation;
import com.dorlebex.drawpaintlib.painter.op.FloodFillOperation;
import com.dorlebex.drawpaintlib.painter.op.PaintOperation;
import com.dorlebex.drawpaintlib.painter.op.SelectableDrawable;
import com.dorlebex.drawpaintlib.util.AppUtils;
import com.dorlebex.drawpaintlib.util.DebugLog;
import com.zentalor.R;

import java.util.ArrayList;

@SuppressLint("NewApi")
public class PainterView extends RelativeLayout implements OnScaleGestureListener {
	public interface BucketColoringListener {
		public void showMessage(int messageId);

		public void onColoringDone();
	}

	/**
	 * Runs off the UI thread, so every view update inside it goes through postInvalidate or the
	 * main handler.
	 */
	class ColoringTask implements Runnable {

		/**
		 * Shows a "coloring" hint only if the fill is still running when the delayed post fires.
		 */
		class ColoringHintPoster implements Runnable {

			@Override
			public void run() {
				if (bucketListener != null) {
					bucketListener.showMessage(R.string.coloring);
				}
			}

		}

		@Override
		public void run() {
			Thread.currentThread().setPriority(Thread.MAX_PRIORITY);

			// The flag is checked and set under the view's lock, so a second tap during a fill
			// returns at once instead of filling twice.
			synchronized (PainterView.this) {
				if (coloringInProgress) return;
				coloringInProgress = true;
			}
			{
				// The hint is posted 300 ms ahead and removed when the fill ends, so fast fills
				// never show it.
				handler.postDelayed(new ColoringHintPoster(), 300);
				if (coloringPage) {
					// Skips the fill when the tapped pixel already has the brush color or lies
					// past the right or bottom edge; on a coloring page the fill goes to the
					// background layer, otherwise to the paint layer.
					if ((int) touchX < backgroundBitmap.getWidth() && (int) touchY < backgroundBitmap.getHeight()
							&& backgroundBitmap.getPixel((int) touchX, (int) touchY) != brushColor) {
						FloodFillOperation op = new FloodFillOperation(backgroundBitmap,
								brushColor, (int) touchX, (int) touchY, true, false, 130);
						op.fill(null);
						backgroundView.postInvalidate();
						// Recording the fill lets RedrawTask replay it in order with the other
						// operations.
						redoHistory.add(op);
					}
				} else {
					if ((int) touchX < paintBitmap.getWidth() && (int) touchY < paintBitmap.getHeight()
							&& paintBitmap.getPixel((int) touchX, (int) touchY) != brushColor) {
						FloodFillOperation op = new FloodFillOperation(paintBitmap,
								brushColor, (int) touchX, (int) touchY, false, false, 60);
						op.fill(null);
						paintView.postInvalidate();
						redoHistory.add(op);
					}
				}
			}
			// Clears every pending main-handler callback, including a hint that has not fired yet.
			handler.removeCallbacksAndMessages(null);
			if (bucketListener != null) {
				bucketListener.onColoringDone();
			}
			synchronized (PainterView.this) {
				coloringInProgress = false;
			}
		}
	}

	public enum Draw_Mode {
		DRAW, STICKER, BUCKET
	}

	class LayoutFinishedListener implements AppUtils.LayoutCallback {
		@Override
		public void onLayout() {
			// Measured size is only final after layout, which is why this runs from the layout
			// callback rather than the constructor.
			viewHeight = getMeasuredHeight();
			viewWidth  = getMeasuredWidth();

			Log.d("onLayoutFinished...", viewWidth + " /// " + viewHeight);

			// Bitmaps are created only for a positive size, yet the surface listener is still
			// notified when either dimension is zero.
			if (viewWidth > 0 && viewHeight > 0) {
				allocateBitmaps(viewWidth, viewHeight);
			}
			if (surfaceInitListener != null) {
				surfaceInitListener.onSurfaceInitiated();
			}
		}
	}

	/**
	 * Rebuilds the visible layers by clearing them and replaying every applied operation in list
	 * order, so later operations paint over earlier ones as they did originally.
	 */
	class RedrawTask implements Runnable {
		@Override
		public void run() {
			Thread.currentThread().setPriority(Thread.MAX_PRIORITY);
			if (coloringPage) {
				backgroundCanvas.drawColor(Color.TRANSPARENT, Mode.CLEAR);
				// Strokes drawn live on the paint layer are replayed onto the page below, so that
				// layer is cleared too; otherwise an undone stroke stays visible.
				paintCanvas.drawColor(Color.TRANSPARENT, Mode.CLEAR);
				paintView.postInvalidate();
				for (int i = 0; i < redoHistory.size(); i++) {
					PaintOperation op = redoHistory.get(i);
					op.draw(backgroundCanvas);
				}
				backgroundView.postInvalidate();
			} else {
				paintCanvas.drawColor(Color.TRANSPARENT, Mode.CLEAR);
				for (int i = 0; i < redoHistory.size(); i++) {
					PaintOperation op = redoHistory.get(i);
					op.draw(paintCanvas);
				}
				paintView.postInvalidate();
			}
			// Drops any pending wait message posted by refreshCanvas, then reports completion
			// through the bucket listener.
			handler.removeCallbacksAndMessages(null);
			if (bucketListener != null) bucketListener.onColoringDone();
		}

	}

	public interface SurfaceInitListener {
		public void onSurfaceInitiated();
	}

	public interface TouchDrawListener {
		public void onTouchDown();

		public void onTouchUp();
	}

	/**
	 * Attached to the overlay, the topmost layer, which receives the touches; a null event is
	 * consumed without processing.
	 */
	class TouchForwarder implements OnTouchListener {

		@Override
		public boolean onTouch(View v, MotionEvent event) {
			if (event == null) return true;
			return onTouchEvent(event);
		}

	}

	class WaitMessagePoster implements Runnable {

		@Override
		public void run() {
			if (bucketListener != null) bucketListener.showMessage(R.string.please_wait);
		}
	}

	/**
	 * Draws the sticker with its selection handles once its bitmap reports loaded.
	 */
	class StickerRedrawer implements SelectableDrawable.LoadedCallback {

		@Override
		public void onLoaded() {
			if (currentSticker != null)
				currentSticker.drawCachedWithHandles(overlayCanvas);
			overlayView.postInvalidate();
		}

	}

	private CardView cardContainer;
	private ImageView backgroundView;
	private ImageView paintView;
	private ImageView overlayView;

	private Bitmap backgroundBitmap;
	private Canvas backgroundCanvas;

	private Bitmap paintBitmap;
	private Canvas paintCanvas;

	private Bitmap overlayBitmap;
	private Canvas overlayCanvas;

	private BucketColoringListener bucketListener;

	private SurfaceInitListener surfaceInitListener;

	/**
	 * Dirty rectangle of the current stroke, used to invalidate only the touched area of a layer.
	 */
	private final RectF bounds = new RectF();
	private AppUtils.MainHandler handler = new AppUtils.MainHandler();

	/**
	 * Guarded by synchronized on the view because ColoringTask reads and writes it from worker
	 * threads.
	 */
	private boolean coloringInProgress = false;
	private boolean coloringPage = false;
	/**
	 * Set only when an image is drawn onto the background layer; getImageForSaving uses it to
	 * choose between compositing that layer or a white fill.
	 */
	private boolean hasBackground = false;

	private int bitmapWidth, bitmapHeight;
	private int viewWidth, viewHeight;
	private int brushColor = Color.BLACK;
	private int brushSize = 10;

	private Draw_Mode drawMode = Draw_Mode.DRAW;
	private ArrayList<PaintOperation> undoHistory = new ArrayList<PaintOperation>();
	private ArrayList<PaintOperation> redoHistory = new ArrayList<PaintOperation>();
	private PathBrush.BrushType brushType = PathBrush.BrushType.PEN;
	private PathBrush currentBrush = null;
	private float touchX, touchY, rotationAngle;
	/**
	 * Id of the pointer being tracked, or -1 when none is.
	 */
	private int activePointerId = -1;
	private ScaleGestureDetector scaleDetector;
	private SelectableDrawable currentSticker = null;
	private TouchDrawListener touchDrawListener;

	public PainterView(Context context) {
		super(context);
		init();
	}

	public PainterView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void extendBounds(float x, float y) {
		// The else-if only checks the far side when the near side did not move; for example bounds
		// (10,10)-(10,10) plus point (5,20) give left 5 and bottom 20.
		if (x < bounds.left) bounds.left = x;
		else if (x > bounds.right) bounds.right = x;
		if (y < bounds.top) bounds.top = y;
		else if (y > bounds.bottom) bounds.bottom = y;
	}

	private void resetBounds(float x, float y) {
		// Callers pass touchX and touchY, so the rectangle collapses to the current touch point.
		bounds.right = bounds.left = Math.min(touchX, x);
		bounds.bottom = bounds.top = Math.min(touchY, y);
	}

	/**
	 * Bakes the floating sticker into the paint layer, empties the overlay and records the sticker
	 * as an applied operation so later replays include it; it does nothing when no sticker is
	 * active.
	 */
	private void commitSticker() {
		if (currentSticker != null) {
			currentSticker.drawCached(paintCanvas);
			paintView.postInvalidate();
			overlayCanvas.drawColor(Color.TRANSPARENT, Mode.CLEAR);
			overlayView.postInvalidate();
			redoHistory.add(currentSticker);
			currentSticker = null;
		}
	}

	// init methods

	public void initViews() {
		backgroundView = new ImageView(getContext());
		paintView = new ImageView(getContext());
		overlayView = new ImageView(getContext());

		LayoutInflater inflater = LayoutInflater.from(getContext());
		View layout = inflater.inflate(R.layout.surface_card_container_layout, null);
		cardContainer = layout.findViewById(R.id.cardViewContainer);
		cardContainer.setCardBackgroundColor(Color.WHITE);
		// Insertion order sets the stacking: background at the bottom, overlay on top.
		cardContainer.addView(backgroundView);
		cardContainer.addView(paintView);
		cardContainer.addView(overlayView);
		addView(cardContainer);

		overlayView.setOnTouchListener(new TouchForwarder());

		// Bitmap allocation waits for layout because the layer size comes from the measured view
		// size.
		AppUtils.whenLaidOut(this, new LayoutFinishedListener());
	}

	public void init() {
		initViews();
		scaleDetector = new ScaleGestureDetector(getContext(), this);
	}

	// Publics

	public boolean canRedo() {
		// True when any operation is applied, which is the list redo() takes entries from.
		return !redoHistory.isEmpty();
	}

	public void undo() {
		// The sticker is committed first so it becomes part of the history before entries move.
		commitSticker();
		if (!undoHistory.isEmpty()) {
			// Moves the most recently removed operation back onto the applied list and replays it.
			redoHistory.add(undoHistory.remove(undoHistory.size() - 1));
			refreshCanvas();
		}
	}

	public void redo() {
		commitSticker();
		if (!redoHistory.isEmpty()) {
			// Removes the last applied operation into undoHistory; on a coloring page the last
			// remaining entry stays, so the first operation, such as the page image added by
			// setImageForEditing, is never removed.
			if (!coloringPage) undoHistory.add(redoHistory.remove(redoHistory.size() - 1));
			else {
				if (redoHistory.size() > 1) {
					undoHistory.add(redoHistory.remove(redoHistory.size() - 1));
				}
			}
			refreshCanvas();
		}
	}

	public void refreshCanvas() {
		// The wait message appears only if the redraw takes over 250 ms; RedrawTask clears it when
		// done.
		handler.postDelayed(new WaitMessagePoster(), 250);
		new Thread(new RedrawTask()).start();
	}

	public Point getAvaliableViewSize() {
		return new Point(viewWidth, viewHeight);
	}

	public Draw_Mode getDrawMode() {
		return drawMode;
	}

	public Bitmap getImageForSaving() {
		// Committing first puts a floating sticker into the saved image; the overlay layer itself
		// is never included.
		commitSticker();
		Bitmap bitImage = Bitmap.createBitmap(bitmapWidth, bitmapHeight, Config.ARGB_8888);
		Canvas bitCanvas = new Canvas(bitImage);
		if (hasBackground) {
			bitCanvas.drawBitmap(backgroundBitmap, 0, 0, new Paint(Paint.ANTI_ALIAS_FLAG));
			bitCanvas.drawBitmap(paintBitmap, 0, 0, new Paint(Paint.ANTI_ALIAS_FLAG));
		} else {
			// Without a background, transparent paint areas come out white instead of transparent.
			bitCanvas.drawColor(Color.WHITE);
			bitCanvas.drawBitmap(paintBitmap, 0, 0, new Paint(Paint.ANTI_ALIAS_FLAG));
		}
		return bitImage;
	}

	public boolean getIsColoringPage() {
		return coloringPage;
	}

	public int getViewWidth() {
		return viewWidth;
	}

	@Override
	public boolean onScale(ScaleGestureDetector detector) {
		if (drawMode == Draw_Mode.STICKER && currentSticker != null) {
			// The new scale is clamped to 0.1-7.0; for example scale 6.5 times factor 1.2 gives
			// 7.8, stored as 7.0.
			currentSticker.setScale(Math.max(0.1f, Math.min(currentSticker.getScale() * detector.getScaleFactor(), 7.0f)));
			currentSticker.drawCachedWithHandles(overlayCanvas);
			overlayView.postInvalidate();
		}
		return true;
	}

	@Override
	public boolean onScaleBegin(ScaleGestureDetector detector) {
		// Returning true makes the detector keep delivering onScale for this gesture.
		return true;
	}

	@Override
	public void onScaleEnd(ScaleGestureDetector detector) {

	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Every event goes to the scale detector first so pinch gestures are tracked in all modes.
		scaleDetector.onTouchEvent(event);
		float x, y;
		int action = event.getAction();

		switch (action & MotionEvent.ACTION_MASK) {
			case MotionEvent.ACTION_DOWN: {
				// A down event that already has more than one pointer is ignored.
				if (event.getPointerCount() > 1) break;
				touchX = event.getX();
				touchY = event.getY();
				activePointerId = event.getPointerId(0);

				switch (drawMode) {
					case DRAW:
						// A new stroke drops all previously removed operations, so undo cannot
						// bring them back afterward.
						undoHistory.clear();
						currentBrush = new PathBrush(getContext(), brushType);
						currentBrush.setStrokeWidth(brushSize);
						currentBrush.setColor(brushColor);
						resetBounds(touchX, touchY);
						currentBrush.setLastPosition(touchX, touchY);
						currentBrush.extendStroke(touchX, touchY);
						switch (brushType) {
							case ERASER:
								// Eraser color is set after the brush color, so it overrides
								// brushColor with transparent.
								currentBrush.setColor(Color.TRANSPARENT);
								break;
						}
						break;
					case BUCKET:
						undoHistory.clear();
						// Each bucket tap starts a thread; ColoringTask drops it if another fill
						// is running.
						new Thread(new ColoringTask()).start();
						break;
				}

				if (touchDrawListener != null) touchDrawListener.onTouchDown();
				break;
			}
			case MotionEvent.ACTION_UP:
				activePointerId = -1;
				if (drawMode == Draw_Mode.DRAW) {
					if (currentBrush != null) {
						currentBrush.extendStroke(touchX, touchY);
						redoHistory.add(currentBrush);
						resetBounds(touchX, touchY);
						// Blur strokes are previewed on the overlay while moving; on release the
						// overlay is cleared and the whole stroke is drawn onto the paint layer in
						// one pass.
						if (currentBrush.getBrushType() == BrushType.BLUR) {
							overlayCanvas.drawColor(Color.TRANSPARENT, Mode.CLEAR);
							currentBrush.draw(paintCanvas);
							paintView.invalidate();
						}
					}
				}

				if (touchDrawListener != null) touchDrawListener.onTouchUp();
				break;

			case MotionEvent.ACTION_CANCEL:
				activePointerId = -1;
				break;

			case MotionEvent.ACTION_POINTER_DOWN:
				if (drawMode == Draw_Mode.STICKER && event.getPointerCount() == 2) {
					// Records the starting angle between the first two pointers for sticker
					// rotation; in other cases the missing break lets control fall through into
					// the pointer-up handling.
					rotationAngle = (float) Math.toDegrees(Math.atan2(event.getY(1) - event.getY(0), event.getX(1) - event.getX(0)));
					break;
				}

			case MotionEvent.ACTION_POINTER_UP: {
				int pointerIndex = (action & MotionEvent.ACTION_POINTER_INDEX_MASK) >> MotionEvent.ACTION_POINTER_INDEX_SHIFT;
				final int pointerId = event.getPointerId(pointerIndex);
				// When another pointer lifts while exactly two are down, tracking stays on the
				// active pointer, whose id is used as the index here, hence the < 2 check.
				if (pointerId != activePointerId && activePointerId != -1 && event.getPointerCount() == 2
						&& activePointerId < 2) {
					touchX = event.getX(activePointerId);
					touchY = event.getY(activePointerId);
					break;
				}

				// Otherwise tracking moves to the other of the first two pointers; if index 0
				// lifts, index 1 becomes active and the touch position jumps to it, so the next
				// move has no large delta.
				pointerIndex = (pointerIndex == 0 ? 1 : 0);
				touchX = event.getX(pointerIndex);
				touchY = event.getY(pointerIndex);
				activePointerId = event.getPointerId(pointerIndex);

				break;
			}
			case MotionEvent.ACTION_MOVE:
				if (event.getPointerCount() > 1 && event.getPointerCount() == 2 && drawMode == Draw_Mode.STICKER) {
					final float angle = (float) Math.toDegrees(Math.atan2(event.getY(1) - event.getY(0), event.getX(1) - event.getX(0)));
					// Rotation changes by the angle's change; for example a previous 30° and
					// current 40° give delta -10, so the sticker turns +10°.
					final float delta = rotationAngle - angle;
					if (currentSticker != null) {
						currentSticker.setRotation((currentSticker.getRotation() - delta) % 360);
						rotationAngle = angle;
						break;
					}
				}
				// -1 means the tracked pointer is not in this event, so the move is ignored.
				final int pointerIndex = event.findPointerIndex(activePointerId);
				if (pointerIndex == -1) {
					break;
				}
				x = event.getX(pointerIndex);
				y = event.getY(pointerIndex);
				final float dx;
				final float dy;

				switch (drawMode) {
					case DRAW:
						if (currentBrush == null && brushType != null) {
							currentBrush = new PathBrush(getContext(), brushType);
							currentBrush.setStrokeWidth(brushSize);
							currentBrush.setColor(brushColor);
						}
						touchX = x;
						touchY = y;

						if (currentBrush != null) {
							// Collect and add historical points
							int N = event.getHistorySize();
							// Historical samples between events are fed in order so fast movements
							// keep their full shape.
							for (int i = 0; i < N; ++i) {
								float hx = event.getHistoricalX(i);
								float hy = event.getHistoricalY(i);
								extendBounds(hx, hy);
								currentBrush.extendStroke(hx, hy);
							}
							currentBrush.extendStroke(touchX, touchY);
							// Non-blur strokes are committed straight to the paint layer while
							// moving, blur strokes only to the overlay preview.
							if (currentBrush.getBrushType() != BrushType.BLUR) {
								currentBrush.commitStroke(paintCanvas);
							} else {
								currentBrush.commitStroke(overlayCanvas);
							}
						}
						break;
					case STICKER:
						// The sticker moves by the delta from the previous touch; the touch point
						// updates even without a sticker.
						dx = x - touchX;
						dy = y - touchY;
						if (currentSticker != null) {
							currentSticker.setOffsetX(currentSticker.getOffsetX() + dx);
							currentSticker.setOffsetY(currentSticker.getOffsetY() + dy);
						}
						touchX = x;
						touchY = y;
						break;
				}

				break;
		}

		// redraw view
		switch (drawMode) {
			case BUCKET:
				break;
			case DRAW:
				if (currentBrush != null) {
					// Only the stroke bounds grown by the brush extent are invalidated; for
					// example bounds (100,100)-(150,120) with extent 8 invalidate
					// (92,92)-(158,128).
					int extent = (int) currentBrush.getBrushExtent();
					if (currentBrush.getBrushType() != BrushType.BLUR) {
						paintView.invalidate((int) (bounds.left - extent), (int) (bounds.top - extent),
								(int) (bounds.right + extent), (int) (bounds.bottom + extent));
					} else {
						overlayView.invalidate((int) (bounds.left - extent), (int) (bounds.top - extent),
								(int) (bounds.right + extent), (int) (bounds.bottom + extent));

					}
				}

				break;
			case STICKER:
				if (currentSticker != null) {
					currentSticker.drawCachedWithHandles(overlayCanvas); // force
																			// redraw
																			// of
																			// selection
																			// handles
					overlayView.invalidate();
				}
				break;
		}

		return true;
	}

	public void setBrushType(PathBrush.BrushType type) {
		this.brushType = type;
		// Dropping the brush makes the next stroke build a new brush of the new type.
		currentBrush = null;
		commitSticker();
	}

	public void setColor(int color) {
		this.brushColor = color;
		commitSticker();
	}

	public void setCurrentBrushSize(int brushSize) {
		this.brushSize = brushSize;
		commitSticker();
		// Changing the size also leaves sticker mode and returns to drawing.
		drawMode = Draw_Mode.DRAW;
	}

	public void setDrawMode(Draw_Mode mode) {
		this.drawMode = mode;
	}

	public void setImageForEditing(Bitmap image, boolean background, boolean hasAndAddToBackground) {
		if (image != null) {
			float scale;
			// Fits the image inside the view keeping its aspect ratio; for example view 1080x1920
			// and image 2000x1000 give scales 0.54 and 1.92, so 0.54 yields 1080x540.
			float scale1 = (float) viewWidth / (float) image.getWidth();
			float scale2 = (float) viewHeight / (float) image.getHeight();
			scale = scale1 < scale2 ? scale1 : scale2;
			// With both flags set the image shrinks by a further 8%, for example 0.54 becomes
			// 0.4968 and the image 993x496.
			if (background && hasAndAddToBackground) scale = scale * 0.92f;
			float imageHeight = (float) image.getHeight() * scale;
			int imageWidth = (int) ((float) image.getWidth() * scale);
			imageHeight = (int) imageHeight;
			Bitmap scaledImage = Bitmap.createScaledBitmap(image, imageWidth, (int) imageHeight, true);

			// Resizes every layer to the image and clears both histories, so the image operation
			// becomes the first applied entry.
			allocateBitmaps(imageWidth, (int) imageHeight);

			if (background) {
				hasBackground = true;
				backgroundCanvas.drawColor(Color.TRANSPARENT, Mode.CLEAR);
				BitmapOperation op = new BitmapOperation(scaledImage, 0, 0);
				op.paint(backgroundCanvas);
				redoHistory.add(op);
				backgroundView.postInvalidate();
			} else {
				if (hasAndAddToBackground) {
					hasBackground = true;
					backgroundCanvas.drawColor(Color.TRANSPARENT, Mode.CLEAR);
					BitmapOperation op = new BitmapOperation(scaledImage, 0, 0);
					op.paint(backgroundCanvas);
					backgroundView.postInvalidate();
					redoHistory.add(op);
				} else {
					backgroundCanvas.drawColor(Color.TRANSPARENT, Mode.CLEAR);
					BitmapOperation op = new BitmapOperation(scaledImage, 0, 0);
					op.paint(paintCanvas);
					paintView.postInvalidate();
					redoHistory.add(op);
				}
			}

		} else {
			DebugLog.error("Bitmap is NULL !!!!");
		}
	}

	public void setIsColoringPage(boolean isPage) {
		this.coloringPage = isPage;
	}

	public void setOnBucketColoringListener(BucketColoringListener listener) {
		this.bucketListener = listener;
	}

	public void setOnSurfaceInitiatedListener(SurfaceInitListener attachedCallback) {
		this.surfaceInitListener = attachedCallback;
	}

	public void setOnTouchDrawSurfaceListener(TouchDrawListener listener) {
		this.touchDrawListener = listener;
	}

	// Stickers

	public void setStickerImage(String path) {
		commitSticker();
		drawMode = Draw_Mode.STICKER;
		// The new sticker starts centered on the overlay's measured size after any previous
		// sticker is committed.
		currentSticker = new SelectableDrawable(getContext(), path, (overlayView.getMeasuredWidth() / 2),
				(overlayView.getMeasuredHeight() / 2));
		currentSticker.loadBitmap(new StickerRedrawer());
	}

	public void clearAll() {
		redoHistory.clear();
		undoHistory.clear();
		// The background layer is not cleared, so a background image stays visible while both
		// histories are emptied.
		paintCanvas.drawColor(Color.TRANSPARENT, Mode.CLEAR);
		paintView.postInvalidate();
		overlayCanvas.drawColor(Color.TRANSPARENT, Mode.CLEAR);
		overlayView.postInvalidate();

		currentBrush = null;
	}

	// Helper methods

	public void allocateBitmaps(int width, int height) {
		// Old bitmaps are recycled before replacement; all three layers get the same size so pixel
		// coordinates line up across them.
		if (backgroundBitmap != null) {
			backgroundBitmap.recycle();
		}
		backgroundBitmap = Bitmap.createBitmap(width, height, Config.ARGB_8888);
		backgroundCanvas = new Canvas(backgroundBitmap);
		backgroundView.setImageBitmap(backgroundBitmap);

		if (paintBitmap != null) {
			paintBitmap.recycle();
		}
		paintBitmap = Bitmap.createBitmap(width, height, Config.ARGB_8888);
		paintCanvas = new Canvas(paintBitmap);
		paintView.setImageBitmap(paintBitmap);

		if (overlayBitmap != null) {
			overlayBitmap.recycle();
		}
		overlayBitmap = Bitmap.createBitmap(width, height, Config.ARGB_8888);
		overlayCanvas = new Canvas(overlayBitmap);
		overlayView.setImageBitmap(overlayBitmap);

		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(width, height);

		bitmapWidth = width;
		bitmapHeight = height;
		backgroundView.setLayoutParams(params);
		paintView.setLayoutParams(params);
		overlayView.setLayoutParams(params);

		// The card wraps the resized layers and stays centered in this view.
		RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		params2.addRule(RelativeLayout.CENTER_IN_PARENT);
		cardContainer.setLayoutParams(params2);

		// A resize discards all history, because recorded operations refer to the old canvas
		// contents.
		clearAll();
	}

}
