/*
 * Creates a brush by reflection from a class name, calling the constructor that takes a Context.
 */
package com.ixtafen.magicdoodle.utils;

import android.content.Context;

import com.ixtafen.magicdoodle.brush.BaseBrush;

/**
 * Builds a brush from its fully qualified class name (as recorded by BaseBrush) through its
 * (Context) constructor. Returns null for an unknown name.
 */
public class BrushFactory {
    public static BaseBrush createBrush(Context context, String className) {
        try {
            return (BaseBrush) Class.forName(className).getConstructor(Context.class).newInstance(context);
        } catch (Exception e) {
            // Any failure yields null, so callers must check for null: an unknown class, no such
            // constructor, a constructor that throws, or a class that is not a BaseBrush.
            return null;
        }
    }
}
