/*
 * Serializable record of one stroke: its color, a radius that starts at 3, a brush name, the
 * touched points, a count of rotational copies and a mirror flag. Each field is read and written
 * through a plain accessor, and none of them checks its input.
 */
package com.ixtafen.magicdoodle.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class BaseAction implements Serializable {
    /**
     * Changing this value makes actions serialized under the old value fail to deserialize.
     */
    private static final long serialVersionUID = -6329554051414773249L;
    protected int color;
    protected int radius = 3;
    private String brushName;
    protected List<Point> points = new ArrayList<>();
    private int centralSymmetryNum;
    private boolean isAxialSymmetry;

    public String getBrushName() {
        return brushName;
    }

    public int getCentralSymmetryNum() {
        return centralSymmetryNum;
    }

    public int getColor() {
        return color;
    }

    /**
     * Returns the live list, not a copy; with no setter, callers add points through this
     * reference.
     */
    public List<Point> getPoints() {
        return points;
    }

    public int getRadius() {
        return radius;
    }

    public boolean isAxialSymmetry() {
        return isAxialSymmetry;
    }

    public void setAxialSymmetry(boolean axialSymmetry) {
        isAxialSymmetry = axialSymmetry;
    }

    public void setBrushName(String brushName) {
        this.brushName = brushName;
    }

    public void setCentralSymmetryNum(int centralSymmetryNum) {
        this.centralSymmetryNum = centralSymmetryNum;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public void setRadius(int radius) {
        this.radius = radius;
    }
}
