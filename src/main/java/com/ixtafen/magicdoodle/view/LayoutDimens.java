/*
 * Holds one mutable static offset that any code can read or change at run time; it starts at zero.
 */
package com.ixtafen.magicdoodle.view;

/**
 * Height in pixels reserved below the canvas (the bottom bar). The rotation centre of every brush
 * and the snapshot band sit half of it above the canvas middle. The bars overlay the canvas here,
 * so nothing is reserved.
 */
public class LayoutDimens {
    public static float topOffset = 0;
}
