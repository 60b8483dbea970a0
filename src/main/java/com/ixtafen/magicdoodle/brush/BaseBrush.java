/*
 * Draws a stroke as a stream of filled circles. Each circle is copied by rotation around the
 * canvas centre and can also be mirrored across the vertical centre line. addPoint stores touch
 * points in the shared BaseAction and keeps prevPoint and curPoint as midpoints between stored
 * points. onDraw then renders either a single dot or a quadratic curve segment between those
 * midpoints. Every dot also grows maxBound, the stroke's farthest reach from the centre.
 */
package com.ixtafen.magicdoodle.brush;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.ixtafen.magicdoodle.bean.BaseAction;
import com.ixtafen.magicdoodle.bean.Point;
import com.ixtafen.magicdoodle.view.LayoutDimens;

public abstract class BaseBrush {

    protected BaseAction action;

    protected Paint paint;

    /**
     * Position of the last dot drawn on a curve; the next dot is placed only once the curve is at
     * least getStepSize away from it.
     */
    protected Point lastPoint;

    protected Context context;

    protected Point prevPoint;

    protected Point curPoint;

    protected int centerX;

    protected int centerY;

    private int maxBound = 0;

    private Point anchorPoint;

    /**
     * initBrush runs before the default action is created and before initPaint, so paint is still
     * null inside it. By default mirroring is on and each dot gets eight rotated copies.
     */
    public BaseBrush(Context context) {
        this.context = context;
        initBrush();
        if(action == null){
            action = new BaseAction();
        }
        action.setBrushName(getClass().getName());
        action.setAxialSymmetry(true);
        action.setCentralSymmetryNum(8);
        lastPoint = new Point();
        initPaint();
    }

    private float distance(float x, float y) {
        return (float) Math.sqrt(x * x + y * y);
    }

    protected void initBrush(){}

    public BaseAction getAction() {
        return action;
    }

    public int getColor() {
        return action.getColor();
    }

    public int getCentralSymmetryNum() {
        return action.getCentralSymmetryNum();
    }

    protected Point getPointFromEnd(int index) {
        return action.getPoints().get((action.getPoints().size() - 1) - index);
    }

    public int getMaxBound() {
        return maxBound;
    }

    protected void initPaint() {
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setDither(true);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStyle(Paint.Style.FILL);
    }

    public int getPointCount() {
        return action.getPoints().size();
    }

    /**
     * True when the newest point's x and y sum to zero; such a point gets its own handling in
     * addPoint and onDraw.
     */
    public boolean isZeroPoint() {
        return getPointFromEnd(0).getX() + getPointFromEnd(0).getY() == 0;
    }

    public float getRadius() {
        return getBrushRadius();
    }

    /** Radius hook: line brushes return their own fixed radius. */
    public float getBrushRadius() {
        return action.getRadius();
    }

    public void setColor(int color) {
        action.setColor(color);
        if(paint != null){
            paint.setColor(color);
        }
    }

    public void setRadius(int radius) {
        action.setRadius(radius);
    }

    public Point getPoint(int index){
        return action.getPoints().get(index);
    }

    public boolean isAxialSymmetry() {
        return action.isAxialSymmetry();
    }

    protected float getDistance(float x1, float y1, float x2, float y2) {
        return distance(x1 - x2, y1 - y2);
    }

    /**
     * Samples a quadratic Bezier curve from prevPoint to curPoint, using the second-newest stored
     * point as the control point, through nested lerps. addPoint sets each curPoint to a midpoint,
     * so consecutive segments share endpoints and join smoothly.
     */
    protected void drawSmoothCurve(Canvas canvas) {
        // 获得两个点间的距离，然后计算出比例
        float slideRate = 0.1f / getDistance(prevPoint.getX(), prevPoint.getY(), curPoint.getX(), curPoint.getY());
        // The step in t is 0.1 divided by the segment's straight length; for a 50-pixel segment t
        // advances by 0.002, which gives 500 samples.
        for (float t = 0; t < 1f; t += slideRate) {
            // calculation of next Bezier point

            float x1 = lerp(prevPoint.getX(), getPointFromEnd(1).getX(), t);
            float y1 = lerp(prevPoint.getY(), getPointFromEnd(1).getY(), t);
            float x2 = lerp(getPointFromEnd(1).getX(), curPoint.getX(), t);
            float y2 = lerp(getPointFromEnd(1).getY(), curPoint.getY(), t);
            float x = lerp(x1, x2, t);
            float y = lerp(y1, y2, t);
            // Samples closer than getStepSize to the last drawn dot are skipped, so dot spacing
            // does not depend on how densely the curve is sampled.
            if (getDistance(x, y, lastPoint.getX(), lastPoint.getY()) >= getStepSize()) {
                drawDot(canvas, x, y);
                lastPoint.setX(x);
                lastPoint.setY(y);
            }

        }
    }

    protected float lerp(float a, float b, float t) {
        return (b - a) * t + a;
    }

    protected int getStepSize() {
        return 1;
    }



    protected Point midpoint(Point p1, Point p2) {
        return new Point((p1.getX() + p2.getX()) / 2.0f,
                (p1.getY() + p2.getY()) / 2.0f);
    }

    /**
     * maxBound keeps the largest distance from the centre plus twice the offset. For centre (100,
     * 100), point (400, 500) and offset 10, the candidate is 500 + 20 = 520.
     */
    protected void updateBounds(float x, float y, float offsetStart) {
        if(anchorPoint != null) {
            anchorPoint.setX(x);
            anchorPoint.setY(y);
        }
        int newUpBound = (int) (getDistance(x, y, centerX, centerY) + (offsetStart * 2.0F));
        maxBound = newUpBound > maxBound ? newUpBound : maxBound;
    }

    protected boolean shouldDrawDot() {
        return true;
    }

    protected void drawSymmetricDots(Canvas canvas){
        for(int i=0;i<getCentralSymmetryNum();i++) {
            canvas.save();
            canvas.rotate(360/getCentralSymmetryNum()*i, centerX, centerY);
            canvas.drawCircle(getPoint(0).getX(), getPoint(0).getY(), getRadius(), paint);
            if(isAxialSymmetry()) {
                canvas.drawCircle(canvas.getWidth()-getPoint(0).getX(), getPoint(0).getY(), getRadius(), paint);
            }
            canvas.restore();
        }
        updateBounds(getPoint(0).getX(), getPoint(0).getY(), getRadius());

    }

    public void setCentralSymmetryNum(int centralSymmetryNum){
        action.setCentralSymmetryNum(centralSymmetryNum);
    }

    /**
     * The centre is recomputed on every call from the canvas width and from its height minus
     * LayoutDimens.topOffset.
     */
    public void onDraw(Canvas canvas) {
        if (canvas == null) return;
        centerX = canvas.getWidth() / 2;
        centerY = (int) ((canvas.getHeight() - LayoutDimens.topOffset) / 2f);
        
        if (getPointCount() < 2) {
            return;
        }
        // 只有一个点的时候画点
        if (getPointCount() < 4 && isZeroPoint()) {
            if(shouldDrawDot()){
                drawSymmetricDots(canvas);
            }
            return;
        }

        if (getPointCount() == 2) {
            return;
        }
        drawSmoothCurve(canvas);
    }

    public void drawDot(Canvas canvas, float x, float y) {
        updateBounds(x, y, getRadius());
        for(int i=0;i<getCentralSymmetryNum();i++) {
            canvas.save();
            canvas.rotate(360/getCentralSymmetryNum()*i, centerX, centerY);
            canvas.drawCircle(x, y, getRadius(), paint);
            if(isAxialSymmetry()) {
                canvas.drawCircle(canvas.getWidth()-x, y, getRadius(), paint);
            }
            canvas.restore();
        }
    }

    /**
     * The first point seeds prevPoint, curPoint and lastPoint. Each later point moves curPoint
     * into prevPoint and sets curPoint to the midpoint of the previous newest point and the new
     * one; a zero-sum point sets it to the previous newest point instead. The new point is
     * appended only at the end, so getPointFromEnd here still returns the previous newest point.
     */
    public void addPoint(Point point){
        if (action.getPoints().size() == 0) {
            curPoint = point;
            prevPoint = point;
            lastPoint.setX(point.getX());
            lastPoint.setY(point.getY());
        } else {
            if ((point.getX() + point.getY()) != 0) {
                prevPoint = curPoint;
                curPoint = midpoint(getPointFromEnd(0), point);
            } else {
                prevPoint = curPoint;
                curPoint = getPointFromEnd(0);
            }
        }
        action.getPoints().add(point);
    }

    public void setAxialSymmetry(boolean axialSymmetry){
        action.setAxialSymmetry(axialSymmetry);
    }

    public void onActionChanged(BaseAction action){

    }
}
