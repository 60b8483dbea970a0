/*
 * Mutable float coordinate pair with getters and setters, serializable so strokes keep their
 * points when saved.
 */
package com.ixtafen.magicdoodle.bean;

import java.io.Serializable;

/**
 * A touch point of a stroke; stored in BaseAction and serialized with the PaintingTrack.
 * A point whose x + y is 0 marks the end of a stroke.
 */
public class Point implements Serializable {
    /**
     * A fixed serialVersionUID keeps serialized points readable as long as the fields stay
     * compatible.
     */
    private static final long serialVersionUID = 1L;
    private float x;
    private float y;

    public Point() {
    }

    public Point(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }

    public void setX(float x) {
        this.x = x;
    }

    public void setY(float y) {
        this.y = y;
    }
}
