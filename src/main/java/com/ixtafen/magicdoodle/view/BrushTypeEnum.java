/*
 * Catalogue of brush styles, each pairing a drawable resource id with a rotation count and a
 * symmetry flag. Constants ending in _A carry false and those ending in _B carry true.
 */
package com.ixtafen.magicdoodle.view;

public enum BrushTypeEnum {
    BRUSH_TYPE_1_A(2130837587, 1, false),
    BRUSH_TYPE_1_B(2130837588, 1, true),
    BRUSH_TYPE_2_A(2130837589, 2, false),
    BRUSH_TYPE_2_B(2130837590, 2, true),
    BRUSH_TYPE_3_A(2130837592, 3, false),
    BRUSH_TYPE_3_B(2130837593, 3, true),
    BRUSH_TYPE_4_A(2130837594, 4, false),
    BRUSH_TYPE_4_B(2130837595, 4, true),
    BRUSH_TYPE_5_A(2130837596, 5, false),
    BRUSH_TYPE_5_B(2130837597, 5, true),
    BRUSH_TYPE_6_A(2130837598, 6, false),
    BRUSH_TYPE_6_B(2130837599, 6, true),
    BRUSH_TYPE_8_A(2130837600, 8, false),
    BRUSH_TYPE_9_B(2130837601, 9, true),
    BRUSH_TYPE_18_A(2130837586, 18, false),
    BRUSH_TYPE_36_A(2130837591, 36, false);

    private int drawableId;
    /**
     * Rotation count; the constants use values from 1 to 36, and some counts appear in only one
     * constant.
     */
    private int rotateNum;
    /**
     * Symmetry flag, true for exactly the constants whose name ends in _B.
     */
    private boolean symmetric;

    private BrushTypeEnum(int drawableId, int rotateNum, boolean symmetric){
        this.drawableId = drawableId;
        this.rotateNum = rotateNum;
        this.symmetric = symmetric;
    }

    public int getDrawableId() {
        return drawableId;
    }

    public int getRotateNum() {
        return rotateNum;
    }

    public boolean isSymmetric() {
        return symmetric;
    }
}
