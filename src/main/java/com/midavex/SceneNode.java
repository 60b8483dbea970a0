/*
 * Node of a scene tree that routes input and lifecycle calls. The dispatch methods offer an event
 * to the children whose bounds contain the touch or start point, in list order, stop at the first
 * that returns true, and otherwise return this node's own handler's answer. Lifecycle methods such
 * as layout, resize, reset and the surface calls invoke the hooks of this node and of each direct
 * child, one level deep, not the children's own dispatchers. The GlowRenderer is kept on the
 * top-most node, reached through parent by setRenderer and getRoot.
 */
package com.midavex;

import android.content.Context;
import android.graphics.Rect;

import java.util.ArrayList;

public class SceneNode {

    protected Context context;

    protected SceneNode parent;
    protected boolean active;
    protected GlowRenderer root;
    protected ArrayList children = new ArrayList();
    /**
     * Starts null; each child needs bounds from setBounds before a dispatch reaches it, because
     * the dispatchers call contains on it.
     */
    protected Rect bounds = null;

    /**
     * reset sets it back to 0 on this node only.
     */
    public int touchCount = 0;

    public SceneNode(Context context, SceneNode parent) {
        this.context = context;
        this.parent = parent;
        this.active = false;
    }

    public void setBounds(Rect rect) {
        this.bounds = rect;
    }

    /**
     * Children are asked through onFling, not dispatchFling, so grandchildren never see the event.
     */
    public boolean dispatchFling(float x0, float y0, float x1, float y1, float velocityX, float velocityY) {
        boolean stop = false;
        for (int i = 0; i < this.children.size(); i++) {
            SceneNode child = (SceneNode) this.children.get(i);
            if (child.getBounds().contains((int) x0, (int) y0)) {
                stop = child.onFling(x0, y0, x1, y1, velocityX, velocityY);
                if (stop) {
                    break;
                }
            }
        }
        // When no child consumes the fling, the answer is this node's onFling.
        if (!stop) {
            return onFling(x0, y0, x1, y1, velocityX, velocityY);
        }
        return stop;
    }

    public void onResize(int width, int height) {
    }

    public boolean onFling(float x0, float y0, float x1, float y1, float velocityX, float velocityY) {
        return false;
    }

    public void onLoad() {
    }

    public void onSurfaceCreated() {
    }

    public void onSurfaceChanged(int width, int height) {
    }

    public void onLayout(int width, int height) {
    }

    public void onSurfaceDestroyed() {
    }

    public boolean onTouchDown(float x, float y) {
        return false;
    }

    public boolean onScroll(float x0, float y0, float x1, float y1, float distanceX, float distanceY) {
        return false;
    }

    public boolean onTouchUp(float x, float y) {
        return false;
    }

    public boolean onTouchMove(float x, float y) {
        return false;
    }

    public boolean onDrag(float x0, float y0, float x1, float y1, float distanceX, float distanceY) {
        return false;
    }

    public boolean onPinch(float x0, float y0, float x1, float y1, float distanceX, float distanceY) {
        return false;
    }

    public void onReset() {
    }

    public void onRelease() {
    }

    /** Draws this node for a frame of the given size; nodes that draw override it. */
    public void drawFrame(int screenWidth, int screenHeight) {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void surfaceChangedTo(int width, int height) {
        // This node first, then each direct child's onSurfaceChanged.
        onSurfaceChanged(width, height);
        for (int i = 0; i < this.children.size(); i++) {
            ((SceneNode) this.children.get(i)).onSurfaceChanged(width, height);
        }
    }

    public boolean dispatchTouchDown(float x, float y) {
        boolean stop = false;
        for (int i = 0; i < this.children.size(); i++) {
            SceneNode child = (SceneNode) this.children.get(i);
            // Coordinates are truncated to int for the test, so (12.9, 40.2) is tested as (12,
            // 40).
            if (child.getBounds().contains((int) x, (int) y)) {
                stop = child.onTouchDown(x, y);
                if (stop) {
                    break;
                }
            }
        }
        if (!stop) {
            return onTouchDown(x, y);
        }
        return stop;
    }

    public void layout(int width, int height) {
        // Children get onLayout, not layout, so their own children are not laid out from here.
        onLayout(width, height);
        for (int i = 0; i < this.children.size(); i++) {
            ((SceneNode) this.children.get(i)).onLayout(width, height);
        }
    }

    public void resize(int width, int height) {
        onResize(width, height);
        for (int i = 0; i < this.children.size(); i++) {
            ((SceneNode) this.children.get(i)).onResize(width, height);
        }
    }

    public boolean dispatchDrag(float x0, float y0, float x1, float y1, float distanceX, float distanceY) {
        boolean stop = false;
        for (int i = 0; i < this.children.size(); i++) {
            SceneNode child = (SceneNode) this.children.get(i);
            if (child.getBounds().contains((int) x0, (int) y0)) {
                stop = child.onDrag(x0, y0, x1, y1, distanceX, distanceY);
                if (stop) {
                    break;
                }
            }
        }
        if (!stop) {
            return onDrag(x0, y0, x1, y1, distanceX, distanceY);
        }
        return stop;
    }

    public boolean dispatchTouchMove(float x, float y) {
        boolean stop = false;
        for (int i = 0; i < this.children.size(); i++) {
            SceneNode child = (SceneNode) this.children.get(i);
            Rect childBounds = child.getBounds();
            // Unlike the other dispatchers, every child gets onTouchMove, even outside its bounds,
            // and the loop never stops early; only the answers of children containing the point
            // count toward stop, so a child still sees moves after the finger leaves it.
            boolean result = child.onTouchMove(x, y);
            if (childBounds.contains((int) x, (int) y)) {
                stop |= result;
            }
        }
        if (!stop) {
            return onTouchMove(x, y);
        }
        return stop;
    }

    public Rect getBounds() {
        return this.bounds;
    }

    public GlowRenderer getRoot() {
        // Walks up to the top node, whose root field is the one returned.
        if (this.parent != null) {
            return this.parent.getRoot();
        }
        return this.root;
    }

    public void surfaceCreated() {
        onSurfaceCreated();
        for (int i = 0; i < this.children.size(); i++) {
            ((SceneNode) this.children.get(i)).onSurfaceCreated();
        }
    }

    public void surfaceDestroyed() {
        // Children are torn down before this node, the reverse of the order in surfaceCreated.
        for (int i = 0; i < this.children.size(); i++) {
            ((SceneNode) this.children.get(i)).onSurfaceDestroyed();
        }
        onSurfaceDestroyed();
    }

    public void reset() {
        onReset();
        // Only this node's counter is reset; children get onReset alone.
        this.touchCount = 0;
        for (int i = 0; i < this.children.size(); i++) {
            ((SceneNode) this.children.get(i)).onReset();
        }
    }

    public void setRenderer(GlowRenderer renderer) {
        // Stored only on the top node, so calling this from any node in the tree has the same
        // effect.
        if (this.parent != null) {
            this.parent.setRenderer(renderer);
        } else {
            this.root = renderer;
        }
    }

    public boolean dispatchTap(float x, float y) {
        boolean stop = false;
        for (int i = 0; i < this.children.size(); i++) {
            SceneNode child = (SceneNode) this.children.get(i);
            if (child.getBounds().contains((int) x, (int) y)) {
                // Taps recurse into each child's dispatchTap and this node has no tap handler of
                // its own, so a leaf, or a node whose children all decline, returns false.
                stop = child.dispatchTap(x, y);
                if (stop) {
                    break;
                }
            }
        }
        return stop;
    }

    public boolean dispatchTouchUp(float x, float y) {
        boolean stop = false;
        for (int i = 0; i < this.children.size(); i++) {
            SceneNode child = (SceneNode) this.children.get(i);
            if (child.getBounds().contains((int) x, (int) y)) {
                stop = child.onTouchUp(x, y);
                if (stop) {
                    break;
                }
            }
        }
        if (!stop) {
            return onTouchUp(x, y);
        }
        return stop;
    }

    public boolean dispatchScroll(float x0, float y0, float x1, float y1, float distanceX, float distanceY) {
        boolean stop = false;
        for (int i = 0; i < this.children.size(); i++) {
            SceneNode child = (SceneNode) this.children.get(i);
            if (child.getBounds().contains((int) x0, (int) y0)) {
                stop = child.onScroll(x0, y0, x1, y1, distanceX, distanceY);
                if (stop) {
                    break;
                }
            }
        }
        if (!stop) {
            return onScroll(x0, y0, x1, y1, distanceX, distanceY);
        }
        return stop;
    }

    public boolean dispatchPinch(float x0, float y0, float x1, float y1, float distanceX, float distanceY) {
        boolean stop = false;
        for (int i = 0; i < this.children.size(); i++) {
            SceneNode child = (SceneNode) this.children.get(i);
            // Like the other gestures, the pinch reaches children by its start point (x0, y0)
            // only.
            if (child.getBounds().contains((int) x0, (int) y0)) {
                stop = child.onPinch(x0, y0, x1, y1, distanceX, distanceY);
                if (stop) {
                    break;
                }
            }
        }
        if (!stop) {
            return onPinch(x0, y0, x1, y1, distanceX, distanceY);
        }
        return stop;
    }
}
