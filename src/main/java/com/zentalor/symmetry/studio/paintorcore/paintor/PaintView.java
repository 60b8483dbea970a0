/*
 * Shows a PaintingEngine on a SurfaceView through a view matrix and sends touches to drawing,
 * zooming and panning, or colour picking, depending on the current draw mode. paintMatrix maps
 * painting coordinates to the screen and inverseMatrix maps back; every change to paintMatrix is
 * followed by inverting it into inverseMatrix, and touch handling depends on that pairing. A
 * PaintListener, taken from the Context when it implements the interface, can override the draw
 * mode, block input and receive stroke, zoom and colour callbacks. redraw and redrawEyeDropper
 * lock the surface while synchronized on surfaceHolder, so frames are not interleaved. After a
 * zoom or pan gesture, a delayed runnable switches back to drawing once the view has been idle for
 * longPressDelay.
 */
package com.zentalor.symmetry.studio.paintorcore.paintor;

import android.content.Context;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.MaskFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import com.zentalor.symmetry.studio.painting.PaintingEngine;

public class PaintView extends SurfaceView implements SurfaceHolder.Callback {
    /**
     * Static, so setTouchTolerance changes it for every instance; a move within this many painting
     * pixels on both axes is dropped by isNearLastTouch.
     */
    public static float touchTolerance = 2f;
    /**
     * Zoom levels are tenths of the default scale: level 10 is defaultMatrix itself and 70 is
     * seven times it, so minZoom 10 forbids zooming out past the default view.
     */
    public static int maxZoom = 70;
    public static int minZoom = 10;

    /**
     * Milliseconds of idle time after a zoom or pan before longPressRunnable returns the view to
     * drawing mode.
     */
    public static final long longPressDelay = 900L;

    /**
     * Info-bar and preview geometry in pixels, recomputed by setInfoBarLayout on every drawInfoBar
     * call.
     */
    public float infoBarTop;
    public float infoBarLeft;
    public float infoPanelWidth;
    public float infoBarOffsetX;
    public float infoBarOffsetY;
    public float infoBarInnerWidth;
    public float infoBarHeight;
    public float infoBarRowHeight;
    public float sliderPadding;
    public float sliderTrackRight;
    public float sliderTop;
    public float sliderHeight;
    public float sliderTrackLength;
    public float sliderThumbSize;
    public float previewTop;
    public float previewLeft;
    public float previewScale;

    /**
     * Output of clampTranslation: the painting's bounds mapped to the screen.
     */
    public RectF visibleRect = new RectF();
    public float density = 1f;
    /**
     * Receives the correcting offsets from clampTranslation during a full redraw.
     */
    public float[] touchPointBuffer = new float[2];
    public PointF midPoint = new PointF();
    public PointF currentMidPoint = new PointF();
    /**
     * Screen-space dirty rectangle for a partial redraw; clipRectF holds the unrounded mapped
     * version.
     */
    public Rect clipRect = new Rect();
    public RectF clipRectF = new RectF();

    public final int minTouchRadius = 10;
    public final int maxTouchRadius = 20;
    public int defaultZoomLevel = 10;

    /**
     * Distance in dp that the eye-dropper loupe sits above the finger.
     */
    public int eyeDropperOffset = 70;
    /**
     * Screen-pixel centre of the eye-dropper loupe; surfaceCreated moves it to the centre of the
     * view.
     */
    public int pivotX = 160;
    public int pivotY = 300;
    /**
     * invalidRect is the union of the current and previous loupe bounds, so one partial redraw
     * both erases the old loupe and draws the new one.
     */
    public Rect eyeDropperRect = new Rect();
    public Rect invalidRect = new Rect();
    public Rect lastEyeDropperRect = new Rect();

    /**
     * Crosshair line width and half-length in dp, multiplied by density when drawn.
     */
    public int strokeWidth = 3;
    public int crosshairLength = 10;
    public int crosshairColor = Color.BLACK;
    public int eyeDropperMargin = 5;
    /**
     * Colour sampled from the painting under the loupe centre by setPivot.
     */
    public int eyeDropperColor;

    /**
     * Also used as the lock object for redraw and redrawEyeDropper.
     */
    public final SurfaceHolder surfaceHolder = getHolder();
    /**
     * Outer and inner radii in dp of the loupe ring; the band between them is filled with the
     * picked colour.
     */
    public int outerRadius = 70;
    public int innerRadius = 50;
    public int circleStrokeWidth = 2;
    /**
     * Applied only to the dark shadow pass of the crosshair and ring, under the sharp pass drawn
     * on top.
     */
    public MaskFilter blurFilter = new BlurMaskFilter(3, BlurMaskFilter.Blur.NORMAL);

    public Context context;
    public String logTag = "PaintView";
    public PaintListener listener;

    /**
     * Updated after every pinch step, so each postScale applies only the ratio since the previous
     * move, not since the gesture began.
     */
    public int zoomAtGestureStart;
    public PaintingEngine painting;
    public int zoomLevel = 10;
    /**
     * Screen point around which a pinch scales, fixed when the second finger goes down.
     */
    public float pinchFocusX = 0f;
    public float pinchFocusY = 0f;
    public Matrix scratchMatrix = new Matrix();
    public Matrix scratchMatrix2 = new Matrix();
    public Matrix defaultMatrix = new Matrix();
    /**
     * Maps painting coordinates to screen pixels; inverseMatrix below must be refreshed after
     * every change to it.
     */
    public Matrix paintMatrix = new Matrix();
    public Matrix inverseMatrix = new Matrix();
    public Matrix tempMatrix = new Matrix();
    public int[] locationOnScreen = new int[2];
    public float[] pointBuffer = new float[2];
    public RectF paintRect = new RectF();
    public float lastSpacing;
    /**
     * In drawing mode these are painting coordinates of the last accepted point; in zoom mode they
     * are screen coordinates of the pan anchor.
     */
    public float lastTouchX;
    public float lastTouchY;
    /**
     * Time of the last drawing-mode down; a second finger within 1000 ms of it starts a pinch.
     */
    public long lastTouchTime;
    public float panDeltaX;
    public float panDeltaY;

    /**
     * 1 draws, 3 pinches, 4 drags or follows a button zoom, 3 to 5 all count as zoom mode, and 6
     * picks colours. A positive mode from the listener replaces this value on every read.
     */
    public int drawMode = 1;
    public Handler uiHandler;

    /**
     * Posts longPressRunnable on the main thread, so the redraw it triggers runs there.
     */
    public final Handler longPressHandler = new Handler(Looper.getMainLooper());
    // Returns to drawing once a zoom or drag gesture has been idle for a while.
    public final Runnable longPressRunnable = new Runnable() {
        @Override
        public void run() {
            // setCurrentDrawMode(1) changes only the local field; getCurrentDrawMode replaces it
            // with any positive mode the listener reports.
            if (!isZoomMode()) {
                return;
            }
            setCurrentDrawMode(1);
            redraw(null, false);
        }
    };

    public PaintView(Context context) {
        super(context);
        init(context);
    }

    public PaintView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        init(context);
    }

    public PaintView(Context context, AttributeSet attributeSet, int defStyle) {
        super(context, attributeSet, defStyle);
        init(context);
    }

    /**
     * Shared by all three constructors: registers the surface callbacks, takes the listener from
     * the Context, and copies any positive initial mode from it.
     */
    public final void init(Context context) {
        this.surfaceHolder.addCallback(this);
        this.context = context;
        if (context instanceof PaintListener) {
            this.listener = (PaintListener) context;
        } else {
            this.listener = null;
        }
        syncDrawMode();
        setFocusable(true);
    }

    public final boolean hasInfoBar() {
        PaintListener paintListener = this.listener;
        return paintListener != null && paintListener.isInfoBarShown();
    }

    /**
     * Overridable switch; returning false makes onTouchEvent consume every event without handling
     * it.
     */
    public boolean isTouchEnabled() {
        return true;
    }

    /**
     * False when there is no listener, so input is never locked out without one.
     */
    public final boolean isListenerLocked() {
        PaintListener paintListener = this.listener;
        return paintListener != null && paintListener.isLocked();
    }

    /**
     * True when there is no listener; a listener can veto switching from a stroke to a pinch by
     * returning false from isReady.
     */
    public final boolean canTouch() {
        PaintListener paintListener = this.listener;
        return paintListener == null || paintListener.isReady();
    }

    public final void cancelLongPress() {
        this.longPressHandler.removeCallbacks(this.longPressRunnable);
    }

    /**
     * Cancels first so at most one return-to-drawing runnable is pending and the 900 ms delay
     * restarts from now.
     */
    public final void scheduleLongPress() {
        cancelLongPress();
        this.longPressHandler.postDelayed(this.longPressRunnable, longPressDelay);
    }

    public final boolean isLockedOut() {
        return isListenerLocked();
    }

    /**
     * Zero or negative modes from the listener are ignored, so the local default of 1 survives.
     */
    public final void syncDrawMode() {
        PaintListener paintListener = this.listener;
        if (paintListener != null) {
            int drawMode2 = paintListener.getDrawMode();
            if (drawMode2 > 0) {
                this.drawMode = drawMode2;
            }
        }
    }

    /**
     * Reads the listener on every call, so the listener's positive mode always wins and local mode
     * changes last only while it reports 0 or less or is absent.
     */
    private int getCurrentDrawMode() {
        PaintListener paintListener = this.listener;
        if (paintListener != null) {
            int drawMode2 = paintListener.getDrawMode();
            if (drawMode2 > 0) {
                this.drawMode = drawMode2;
            }
        }
        return this.drawMode;
    }

    private void setCurrentDrawMode(int mode) {
        if (mode > 0) {
            this.drawMode = mode;
        }
    }

    public final boolean isZoomMode() {
        int drawMode2 = getCurrentDrawMode();
        return drawMode2 == 3 || drawMode2 == 4 || drawMode2 == 5;
    }

    public final boolean isEyeDropperMode() {
        return getCurrentDrawMode() == 6;
    }

    public final boolean isSingleTouchDraw() {
        return getCurrentDrawMode() == 1;
    }

    /**
     * A step of 5 levels is half the default scale; setZoomLevel clamps the result to the range.
     */
    public void zoomIn() {
        setZoomLevel(this.zoomLevel + 5);
    }

    public void zoomOut() {
        setZoomLevel(this.zoomLevel - 5);
    }

    /**
     * Scales about the view centre by the ratio of new to old level; for example, going from 10 to
     * 15 applies postScale 1.5. Reaching level 10 restores defaultMatrix, dropping any pan. An
     * unchanged clamped level only redraws. Otherwise the mode becomes 4 and the return to drawing
     * is rescheduled.
     */
    public void setZoomLevel(int level) {
        if (this.painting == null) {
            return;
        }
        cancelLongPress();
        int previousZoomLevel = zoomLevel;
        int newZoomLevel = Math.max(minZoom, Math.min(maxZoom, level));
        if (newZoomLevel == previousZoomLevel) {
            redraw(null, false);
            return;
        }
        setCurrentDrawMode(4);
        float centerX = getWidth() / 2f;
        float centerY = getHeight() / 2f;
        tempMatrix.set(paintMatrix);
        tempMatrix.postScale(newZoomLevel * 1f / previousZoomLevel, newZoomLevel * 1f / previousZoomLevel, centerX, centerY);
        paintMatrix.set(tempMatrix);
        zoomLevel = newZoomLevel;
        if (zoomLevel == 10) {
            resetMatrix();
        }
        paintMatrix.invert(inverseMatrix);
        redraw(null, false);
        scheduleLongPress();
    }

    /**
     * Replaces the current view with the default one; callers redraw afterwards.
     */
    public void resetMatrix() {
        paintMatrix.set(defaultMatrix);
        paintMatrix.invert(inverseMatrix);
    }

    /**
     * Draws in screen coordinates, so redrawEyeDropper calls it after restoring the canvas from
     * paintMatrix. Each line and ring is drawn twice, first as a blurred dark-grey shadow and then
     * sharply on top.
     */
    public void drawCrosshair(Canvas canvas) {
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(strokeWidth * density);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.DKGRAY);
        paint.setMaskFilter(blurFilter);
        canvas.drawLine(pivotX - crosshairLength * density, pivotY, (crosshairLength * density) + pivotX, pivotY, paint);
        canvas.drawLine(pivotX, pivotY - (crosshairLength * density), pivotX, pivotY + (crosshairLength * density), paint);
        paint.setMaskFilter(null);
        paint.setColor(Color.WHITE);
        canvas.drawLine(pivotX - crosshairLength * density, pivotY, (crosshairLength * density) + pivotX, pivotY, paint);
        canvas.drawLine(pivotX, pivotY - (crosshairLength * density), pivotX, pivotY + (crosshairLength * density), paint);
        // Two concentric circles in one path; with EVEN_ODD fill, only the band between
        // innerRadius and outerRadius is coloured, and the centre stays clear so the pixel under
        // the crosshair remains visible.
        Path path = new Path();
        path.addCircle(pivotX, pivotY, outerRadius * density, Path.Direction.CW);
        path.addCircle(pivotX, pivotY, innerRadius * density, Path.Direction.CW);

        //draw hole boundary
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(circleStrokeWidth * density);
        paint.setColor(Color.DKGRAY);
        paint.setMaskFilter(blurFilter);
        canvas.drawPath(path, paint);

        paint.setColor(Color.GRAY);
        paint.setMaskFilter(null);
        canvas.drawPath(path, paint);

        //draw picked color
        paint.setStyle(Paint.Style.FILL);
        paint.setStrokeWidth(circleStrokeWidth * density);
        paint.setColor(eyeDropperColor);
        path.setFillType(Path.FillType.EVEN_ODD);
        canvas.drawPath(path, paint);
    }

    /**
     * Averages the first two pointers, so the event must hold at least two.
     */
    public void midPoint(PointF pointF, MotionEvent motionEvent) {
        pointF.set((motionEvent.getX(0) + motionEvent.getX(1)) / 2.0f, (motionEvent.getY(0) + motionEvent.getY(1)) / 2.0f);
    }

    /**
     * Grows the rectangle by amount on every side; a negative amount shrinks it.
     */
    public final void inflateRect(Rect rect, int amount) {
        rect.left -= amount;
        rect.right += amount;
        rect.top -= amount;
        rect.bottom += amount;
    }

    /**
     * rect is a dirty area in painting coordinates, or null for the whole surface; an empty rect
     * draws nothing. simple chooses the engine's drawSimple path. Both paths unlock and post the
     * canvas they locked, except when the lock itself returned null.
     */
    public void redraw(Rect rect, boolean simple) {
        synchronized (this.surfaceHolder) {
            try {
                if (this.painting == null || this.painting.getBitmap() == null) {
                    return;
                }
                if (rect != null && rect.isEmpty())
                    return;

                Canvas canvas = null;
                if (rect != null) {
                    try {
                        // Without a transform, painting and screen pixels coincide, so the dirty
                        // rect is used unchanged.
                        if (paintMatrix.isIdentity()) {
                            clipRect.set(rect);
                        } else {
                            // Maps the dirty area to the screen, moves the left and top edges in
                            // one pixel after truncation, and grows the caller's rect by 2
                            // painting pixels so the engine redraws past the clip edges. This
                            // mutates the rect passed in.
                            clipRectF.set(rect);
                            paintMatrix.mapRect(clipRectF);
                            clipRect.left = (int) clipRectF.left + 1;
                            clipRect.right = (int) clipRectF.right;
                            clipRect.top = (int) clipRectF.top + 1;
                            clipRect.bottom = (int) clipRectF.bottom;
                            inflateRect(rect, 2);
                        }

                        canvas = surfaceHolder.lockCanvas(clipRect);
                        if (canvas == null) {
                            return;
                        }
                        canvas.save();
                        canvas.clipRect(clipRect);
                        canvas.setMatrix(paintMatrix);
                        if (simple) {
                            painting.drawSimple(canvas);
                        } else {
                            painting.draw(canvas, rect, false);
                        }
                        canvas.restore();
                    } catch (Exception e) {
                        e.printStackTrace();
                        if (canvas != null) {
                            try {
                                surfaceHolder.unlockCanvasAndPost(canvas);
                            } catch (Exception unlockException) {
                                unlockException.printStackTrace();
                            }
                        }
                        return;
                    } catch (Error e) {
                        e.printStackTrace();
                        if (canvas != null) {
                            try {
                                surfaceHolder.unlockCanvasAndPost(canvas);
                            } catch (Exception unlockException) {
                                unlockException.printStackTrace();
                            }
                        }
                        return;
                    }
                } else {
                    canvas = surfaceHolder.lockCanvas();
                    if (canvas == null) {
                        return;
                    }
                    canvas.save();
                    // Fills black when the painting's size differs from the view or it does not
                    // cover it. clampTranslation tests horizontal edges against the view width but
                    // vertical edges against the painting's own height, and the size check covers
                    // views whose height differs.
                    if (painting.width != getWidth() || painting.height != getHeight() || clampTranslation(paintMatrix, touchPointBuffer)) {
                        canvas.drawARGB(255, 0, 0, 0);
                    }
                    canvas.setMatrix(paintMatrix);
                    if (simple) {
                        painting.drawSimple(canvas);
                    } else {
                        painting.draw(canvas, null, false);
                    }
                    canvas.restore();
                }

                // The zoom slider and preview overlay are drawn in screen space after restore,
                // only while pinching or dragging.
                int currentDrawMode = getCurrentDrawMode();
                if (currentDrawMode == 3 || currentDrawMode == 4) {
                    drawInfoBar(canvas);
                }

                try {
                    surfaceHolder.unlockCanvasAndPost(canvas);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Maps the view bounds back through the inverse of paintMatrix to give the part of the
     * painting currently on screen.
     */
    public void getVisibleRect(RectF rectF) {
        rectF.set(new RectF(0.0f, 0.0f, (float) getWidth(), (float) getHeight()));
        Matrix matrix = new Matrix();
        paintMatrix.invert(matrix);
        matrix.mapRect(rectF);
    }

    /**
     * Intentionally empty; the touch handlers call it at each step.
     */
    public void logTouch(String tag, String message) {
    }

    /**
     * Converts view pixels to painting pixels in place, relying on inverseMatrix being current.
     */
    public void mapToPainting(float[] points) {
        inverseMatrix.mapPoints(points);
    }

    /**
     * With tolerance 2 and last point (100,100), (101,102) counts as near and is ignored without
     * moving the reference, while (103,100) becomes the new reference and returns false.
     */
    public boolean isNearLastTouch(float x, float y) {
        if (Math.abs(x - this.lastTouchX) <= touchTolerance && Math.abs(y - this.lastTouchY) <= touchTolerance) {
            return true;
        }
        this.lastTouchX = x;
        this.lastTouchY = y;
        return false;
    }

    /**
     * Checks only whether the mapped painting leaves part of the view uncovered; it never changes
     * the matrix. If the painting maps to left = 20, offset[0] becomes -20. When both horizontal
     * edges fail, the right-edge value wins. Offsets are left untouched when nothing is clamped.
     */
    public boolean clampTranslation(Matrix matrix, float[] offset) {
        boolean clamped = false;
        paintRect.set(0.0f, 0.0f, (float) painting.width, (float) painting.height);
        matrix.mapRect(visibleRect, paintRect);
        if (visibleRect.left > 0.0f) {
            offset[0] = 0.0f - visibleRect.left;
            clamped = true;
        }
        if (visibleRect.right < ((float) getWidth())) {
            offset[0] = ((float) getWidth()) - visibleRect.right;
            clamped = true;
        }
        if (visibleRect.top > paintRect.top) {
            offset[1] = -visibleRect.top + paintRect.top;
            clamped = true;
        }
        if (visibleRect.bottom < paintRect.bottom) {
            offset[1] = -visibleRect.bottom + paintRect.bottom;
            return true;
        }
        return clamped;
    }

    public boolean handleTouch(MotionEvent motionEvent) {
        // Masking with 255 keeps the action code: 0 down, 1 up, 2 move, 5 extra pointer down, 6
        // extra pointer up.
        int action = motionEvent.getAction() & 255;
        // Every branch returns true, so the view consumes the whole gesture even when it ignores
        // it.
        if (isLockedOut()) {
            return true;
        }
        // While the listener reports an interaction, only a fresh down is forwarded to it and
        // drawing is skipped.
        if (this.listener != null && this.listener.isInteracting()) {
            if (action == 0) {
                this.listener.onTouchBegin();
            }
            return true;
        } else if (this.listener != null && this.listener.isBusy()) {
            return true;
        } else {
            // Raw screen position of the first pointer minus the view's screen offset gives
            // view-relative pixels.
            int rawX = (int) motionEvent.getRawX();
            int rawY = (int) motionEvent.getRawY();
            getLocationOnScreen(this.locationOnScreen);
            int touchX = rawX - this.locationOnScreen[0];
            int touchY = rawY - this.locationOnScreen[1];
            if (isSingleTouchDraw()) {
                cancelLongPress();
                // Drawing works in painting pixels, truncated to whole values before reaching the
                // engine.
                this.pointBuffer[0] = (float) touchX;
                this.pointBuffer[1] = (float) touchY;
                mapToPainting(this.pointBuffer);
                int paintX = (int) this.pointBuffer[0];
                int paintY = (int) this.pointBuffer[1];
                switch (motionEvent.getAction() & 255) {
                    case 0:
                        this.lastTouchTime = System.currentTimeMillis();
                        logTouch("touch", "DRAW, single touch down");
                        this.lastTouchX = (float) paintX;
                        this.lastTouchY = (float) paintY;
                        // The engine returns the painting-space area changed by the new stroke; it
                        // is redrawn only if non-empty.
                        Rect rect = this.painting.touchDown(this.lastTouchX, this.lastTouchY);
                        if (this.listener != null) {
                            this.listener.onDrawStart();
                        }
                        motionEvent.getPointerId(0);
                        if (!rect.isEmpty()) {
                            redraw(rect, false);
                            break;
                        }
                        break;
                    case 1:
                        logTouch("touch", "DRAW, single touch up");
                        redraw(this.painting.touchUp(paintX, paintY), false);
                        break;
                    case 2:
                        logTouch("touch", "DRAW, single touch move");
                        // Jitter within touchTolerance of the last accepted point is dropped
                        // before reaching the engine.
                        if (!isNearLastTouch((float) paintX, (float) paintY)) {
                            logTouch("touch", "DRAW, single touch move xxxxxx");
                            redraw(this.painting.touchMove((float) paintX, (float) paintY), false);
                            break;
                        }
                        break;
                    case 5:
                        logTouch("touch", "DRAW->ZOOM, multi touch down");
                        // A second finger switches to pinching only within 1000 ms of the stroke's
                        // first down and when canTouch allows; otherwise it is ignored and drawing
                        // continues. A cheap full frame is drawn before switching.
                        if (canTouch() && System.currentTimeMillis() - this.lastTouchTime <= 1000) {
                            cancelLongPress();
                            redraw(null, true);
                            setCurrentDrawMode(3);
                            this.lastSpacing = spacing(motionEvent);
                            midPoint(this.midPoint, motionEvent);
                            this.pinchFocusX = this.midPoint.x;
                            this.pinchFocusY = this.midPoint.y;
                            this.zoomAtGestureStart = this.zoomLevel;
                            if (this.listener != null) {
                                this.listener.onZoomStart();
                                break;
                            }
                        }
                        break;
                }
            } else if (isZoomMode()) {
                switch (motionEvent.getAction() & 255) {
                    // A single finger in zoom mode becomes a pan anchored at its screen position,
                    // and the pending return to drawing is cancelled.
                    case 0:
                        cancelLongPress();
                        logTouch("touch", "ZOOM_DRAG, single touch down");
                        setCurrentDrawMode(4);
                        this.lastTouchX = (float) touchX;
                        this.lastTouchY = (float) touchY;
                        motionEvent.getPointerId(0);
                        return true;
                    case 1:
                        logTouch("touch", "ZOOM_DRAG, single touch up");
                        // Lifting the last finger starts the idle countdown back to drawing.
                        scheduleLongPress();
                        return true;
                    case 2:
                        cancelLongPress();
                        // Reduces to mode 3: pinching zooms, and any other zoom mode pans.
                        if (getCurrentDrawMode() != 4 && getCurrentDrawMode() == 3) {
                            logTouch("touch", "ZOOM_DRAG, zoom move");
                            try {
                                // The change in finger spacing since the previous move is clamped
                                // to ±50 dp and converted at one level per 10 dp, truncating
                                // toward zero. At density 2, a 36 px widening gives 36/10/2 = 1.8,
                                // so one level is added.
                                float x = motionEvent.getX(0) - motionEvent.getX(1);
                                float y = motionEvent.getY(0) - motionEvent.getY(1);
                                float sqrt = (float) Math.sqrt((double) (y * y) + x * x);
                                midPoint(this.currentMidPoint, motionEvent);
                                float f = this.lastSpacing;
                                this.lastSpacing = sqrt;
                                this.zoomLevel = ((int) (Math.max(-50.0f * density, Math.min(density * 50.0f, sqrt - f)) / 10.0f / density)) + this.zoomAtGestureStart;
                            } catch (IllegalArgumentException e) {
                                this.zoomLevel = this.zoomAtGestureStart;
                            }
                            if (this.zoomLevel > maxZoom) {
                                this.zoomLevel = maxZoom;
                            }
                            if (this.zoomLevel < minZoom) {
                                this.zoomLevel = minZoom;
                            }

                            tempMatrix.set(paintMatrix);
                            // Scales by the step ratio about the focus fixed at pinch start;
                            // returning to level 10 restores the default matrix exactly.
                            tempMatrix.postScale(zoomLevel * 1.0f / zoomAtGestureStart, zoomLevel * 1.0f / zoomAtGestureStart, pinchFocusX, pinchFocusY);
                            paintMatrix.set(tempMatrix);
                            if (this.zoomLevel == 10) {
                                resetMatrix();
                            }
                            paintMatrix.invert(inverseMatrix);
                            redraw(null, false);
                            this.zoomAtGestureStart = this.zoomLevel;

                            // Keeps the pan anchor on the first pointer so a drag after the pinch
                            // does not jump.
                            lastTouchX = touchX;
                            lastTouchY = touchY;
                            break;
                        } else {
                            logTouch("touch", "ZOOM_DRAG, drag move");
                            if (this.zoomLevel != 1.0f) {
                                // Pans by the finger's screen movement since the last event. At
                                // level 10, resetMatrix discards the translation, so the default
                                // view cannot be panned.
                                this.panDeltaX = ((float) touchX) - this.lastTouchX;
                                this.panDeltaY = ((float) touchY) - this.lastTouchY;
                                tempMatrix.set(paintMatrix);
                                tempMatrix.postTranslate(this.panDeltaX, this.panDeltaY);
                                paintMatrix.postTranslate(this.panDeltaX, this.panDeltaY);
                                if (this.zoomLevel == 10) {
                                    resetMatrix();
                                }
                                paintMatrix.invert(inverseMatrix);
                                this.lastTouchX = (float) touchX;
                                this.lastTouchY = (float) touchY;
                                redraw(null, false);
                            }
                            return true;
                        }
                    // A second finger during a pan starts a pinch around the midpoint of the two
                    // fingers, measured from the current level.
                    case 5:
                        cancelLongPress();
                        logTouch("touch", "ZOOM_DRAG, multi touch down");
                        setCurrentDrawMode(3);
                        this.lastSpacing = spacing(motionEvent);
                        midPoint(this.midPoint, motionEvent);
                        this.pinchFocusX = this.midPoint.x;
                        this.pinchFocusY = this.midPoint.y;
                        this.zoomAtGestureStart = this.zoomLevel;
                        break;
                    case 6:
                        logTouch("touch", "ZOOM_DRAG, multi touch up");
                        setCurrentDrawMode(4);
                        // If the first finger lifts and another remains, that finger at index 1
                        // becomes the pan anchor so the view does not jump.
                        if (motionEvent.getActionIndex() == 0 && motionEvent.getPointerCount() > 1) {
                            int secondX = (int) motionEvent.getX(1);
                            int secondY = (int) motionEvent.getY(1);
                            this.lastTouchX = (float) secondX;
                            this.lastTouchY = (float) secondY;
                        }
                        scheduleLongPress();
                        break;
                }
            } else if (isEyeDropperMode()) {
                cancelLongPress();
                switch (motionEvent.getAction() & 255) {
                    case 0:
                        logTouch("touch", "EYE DROPPER, single touch down");
                        break;
                    case 1:
                        if (this.listener != null) {
                            this.listener.setEyeDropperActive(false);
                            this.listener.setColor(this.eyeDropperColor);
                        }
                        if (this.uiHandler != null) {
                            this.uiHandler.sendEmptyMessageDelayed(254, 250);
                            break;
                        }
                        break;
                    case 2:
                        setPivot((float) touchX, (float) touchY);
                        redrawEyeDropper();
                        break;
                }
            }
            return true;
        }
    }

    /**
     * Euclidean distance in pixels between the first two pointers; the event needs at least two.
     */
    public float spacing(MotionEvent motionEvent) {
        float x = motionEvent.getX(0) - motionEvent.getX(1);
        float y = motionEvent.getY(0) - motionEvent.getY(1);
        return (float) Math.sqrt((double) y * y + (double) x * x);
    }

    /**
     * Places the loupe eyeDropperOffset dp above the finger, so at density 2 a touch at y = 500
     * gives pivotY 360. The loupe box extends (outerRadius + margin) dp from the pivot, 150 px at
     * density 2. The colour is read from the painting pixel under the pivot via inverseMatrix.
     */
    public void setPivot(float x, float y) {
        this.pivotX = (int) x;
        this.pivotY = (int) (y - (eyeDropperOffset * density));
        this.eyeDropperRect.left = (int) (((float) pivotX) - ((((float) (outerRadius + eyeDropperMargin)) * density)));
        this.eyeDropperRect.right = (int) (((float) pivotX) + ((((float) (outerRadius + eyeDropperMargin)) * density)));
        this.eyeDropperRect.top = (int) (((float) pivotY) - ((((float) (outerRadius + eyeDropperMargin)) * density)));
        this.eyeDropperRect.bottom = (int) (((float) pivotY) + ((((float) (outerRadius + eyeDropperMargin)) * density)));
        this.invalidRect.set(this.eyeDropperRect);
        this.invalidRect.union(this.lastEyeDropperRect);
        this.lastEyeDropperRect.set(this.eyeDropperRect);
        this.pointBuffer[0] = (float) pivotX;
        this.pointBuffer[1] = (float) pivotY;
        inverseMatrix.mapPoints(this.pointBuffer);
        this.eyeDropperColor = this.painting.getColorAt((int) this.pointBuffer[0], (int) this.pointBuffer[1]);
    }

    /**
     * Any view redraw is turned into a full surface redraw with the current matrix.
     */
    @Override
    public void onDraw(Canvas canvas) {
        redraw(null, false);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
    }

    /**
     * Always returns true, and exceptions and errors thrown during handling are printed and
     * swallowed, so a failing gesture ends silently instead of propagating.
     */
    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        try {
            if (!isTouchEnabled() || motionEvent == null) {
                return true;
            }
            return handleTouch(motionEvent);
        } catch (Exception e) {
            e.printStackTrace();
            return true;
        } catch (Error e) {
            e.printStackTrace();
            return true;
        }
    }

    /**
     * Draws a translucent bar with a slider whose triangular thumb sits at (zoom - min)/(max -
     * min) of the track, so level 40 puts it at the middle. It then draws a one-sixth scale
     * preview in the top right with a grey margin, the painting bitmap through the engine's
     * bitmapMatrix, its overlay, and the region from getVisibleRect in red.
     */
    public void drawInfoBar(Canvas canvas) {
        if (canvas != null && this.painting != null) {
            int height;
            int width;
            setInfoBarLayout(this.density);
            // Flag 1 is Paint.ANTI_ALIAS_FLAG.
            Paint paint = new Paint(1);
            paint.setARGB(120, 0, 0, 0);
            canvas.save();
            canvas.translate(infoBarLeft, infoBarTop);
            canvas.drawRoundRect(new RectF(0.0f, 0.0f, infoBarInnerWidth, infoBarHeight), 5.0f, 5.0f, paint);
            canvas.restore();
            paint.setARGB(220, 250, 250, 250);
            canvas.save();
            canvas.translate(infoBarLeft, infoBarTop);
            canvas.translate(sliderPadding, sliderTop);
            canvas.drawRoundRect(new RectF(0.0f, 0.0f, sliderTrackRight - sliderPadding, sliderHeight), sliderHeight / 3.0f, sliderHeight / 3.0f, paint);
            Path path = new Path();
            path.moveTo(0.0f, 0.0f);
            path.lineTo((-sliderThumbSize) / 2.0f, sliderThumbSize);
            path.lineTo(sliderThumbSize / 2.0f, sliderThumbSize);
            path.close();
            canvas.translate((((float) (zoomLevel - minZoom)) * 1.0f) / ((float) (maxZoom - minZoom)) * sliderTrackLength, sliderHeight);
            paint.setStyle(Paint.Style.FILL);
            canvas.drawPath(path, paint);

            canvas.restore();
            canvas.save();

            width = this.getWidth();
            height = this.getHeight();
            canvas.translate(this.previewLeft, this.previewTop);
            canvas.scale(this.previewScale, this.previewScale);
            float previewMargin = 40.0F;
            paint.setARGB(120, 80, 80, 80);
            canvas.drawRect(-previewMargin, -previewMargin, (float)width + previewMargin, (float)height + previewMargin, paint);
            paint.setARGB(180, 200, 200, 200);
            canvas.drawRect(0.0F, 0.0F, (float)width, (float)height, paint);
            canvas.save();
            canvas.concat(this.painting.bitmapMatrix);
            canvas.drawBitmap(this.painting.getBitmap(), 0.0F, 0.0F, null);
            this.painting.drawOverlay(canvas);
            RectF rectf = new RectF();
            this.getVisibleRect(rectf);
            paint.setARGB(180, 255, 100, 100);
            canvas.drawRect(rectf, paint);
            canvas.restore();
            canvas.restore();
        }
    }

    /**
     * Returns to level 10 and the default matrix without redrawing; callers must redraw.
     */
    public void resetZoom() {
        zoomLevel = 10;
        panDeltaX = 0.0f;
        panDeltaY = 0.0f;
        resetMatrix();
    }

    /**
     * Same rule as setCurrentDrawMode: zero or negative modes are ignored, and a positive listener
     * mode still takes precedence when read.
     */
    public void setDrawMode(int mode) {
        if (mode > 0) {
            drawMode = mode;
        }
    }

    /**
     * For a 1080 px view at density 3, the panel is 1080*2/3 - 30 = 690 (integer division first),
     * the inner width is 630, the track runs from 30 to 600 for a length of 570, and the preview
     * starts at x ≈ 891.7 and is 180 px wide.
     */
    public void setInfoBarLayout(float density) {
        if (this.hasInfoBar()) {
            this.infoBarLeft = this.infoBarTop = 20.0F * density;
        } else {
            this.infoBarLeft = this.infoBarTop = 20.0F * density;
        }

        this.infoPanelWidth = this.getWidth() * 2 / 3 - 10.0F * density;
        this.infoBarOffsetX = 0.0F;
        this.infoBarOffsetY = 0.0F;
        this.infoBarInnerWidth = this.infoPanelWidth - this.infoBarLeft;
        this.infoBarHeight = 30.0F * density;
        this.infoBarRowHeight = 30.0F * density;
        this.sliderPadding = 10.0F * density;
        this.sliderTrackRight = this.infoBarInnerWidth - this.sliderPadding;
        this.sliderTop = this.infoBarHeight / 3.0F;
        this.sliderHeight = 6.0F * density;
        this.sliderTrackLength = this.sliderTrackRight - this.sliderPadding;
        this.sliderThumbSize = 10.0F * density;
        this.previewScale = 0.16666667F;
        this.previewTop = this.infoBarTop;
        this.previewLeft = (1.0F - this.previewScale) * this.getWidth() - 50.0F * this.previewScale;
    }

    /**
     * Does not redraw; the surface callbacks or the next touch draw the new engine.
     */
    public void setPainting(PaintingEngine paintingEngine) {
        painting = paintingEngine;
    }

    /**
     * Sets the view that zoom level 10 returns to, and applies it immediately with its inverse.
     * zoomLevel itself is left unchanged.
     */
    public void setPaintingDefaultScaleMatrix(Matrix matrix) {
        defaultMatrix.set(matrix);
        paintMatrix.set(matrix);
        paintMatrix.invert(inverseMatrix);
    }

    /**
     * Writes the static field, so it affects every PaintView.
     */
    public void setTouchTolerance(float tolerance) {
        touchTolerance = tolerance;
    }

    @Override
    public void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {
        Log.i(logTag, "On surfaceChanged");
        redraw(null, false);
    }

    @Override
    public void surfaceCreated(SurfaceHolder surfaceHolder) {
        Log.i(logTag, "On surfaceCreated");
        int width = getWidth();
        int height = getHeight();
        pivotX = width / 2;
        pivotY = height / 2;
        redraw(null, false);
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
        cancelLongPress();
        try {
            if (this.listener != null) {
                this.listener.release();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Adds the offset back because setPivot subtracts it, so the loupe stays in place: pivotY 300
     * at density 2 is passed as 440 and returns to 300. The colour is resampled and the loupe
     * redrawn.
     */
    public void pickEyeDropper() {
        try {
            setPivot((float) pivotX, ((float) pivotY) + (((float) eyeDropperOffset) * density));
            redrawEyeDropper();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Does nothing outside mode 6. It repaints only invalidRect: the screen rect is mapped back to
     * painting pixels and rounded outward for the engine, then the crosshair is drawn in screen
     * space after restore.
     */
    public void redrawEyeDropper() {
        synchronized (this.surfaceHolder) {
            if (this.painting == null || this.painting.getBitmap() == null) {
                return;
            }
            if (isEyeDropperMode()) {
                try {
                    Canvas lockCanvas = this.surfaceHolder.lockCanvas(this.invalidRect);
                    if (lockCanvas == null) {
                        return;
                    }
                    lockCanvas.save();
                    lockCanvas.clipRect(this.invalidRect);
                    lockCanvas.setMatrix(this.paintMatrix);
                    RectF dirtyRectF = new RectF(this.invalidRect);
                    this.inverseMatrix.mapRect(dirtyRectF);
                    Rect dirtyRect = new Rect();
                    dirtyRectF.roundOut(dirtyRect);
                    this.painting.draw(lockCanvas, dirtyRect, false);
                    lockCanvas.restore();
                    drawCrosshair(lockCanvas);
                    this.surfaceHolder.unlockCanvasAndPost(lockCanvas);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Implemented by the hosting Context; every call here checks for a missing listener first.
     */
    public interface PaintListener {
        int getDrawMode();

        int getStatus();

        boolean isBusy();

        boolean isInfoBarShown();

        boolean isInteracting();

        boolean isLocked();

        boolean isReady();

        void onDrawStart();

        void onTouchBegin();

        void onZoomStart();

        void release();

        void setColor(int color);

        void setEyeDropperActive(boolean active);
    }
}
