/*
 * Screen helpers: the navigation bar height as the gap between the display's full physical height
 * and the height apps are given, and a hit test of a touch's raw screen coordinates against a
 * view's on-screen rectangle.
 */
package com.ixtafen.magicdoodle.utils;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import java.lang.reflect.Method;

public class ScreenUtils {

    /**
     * 获取虚拟按键的高度
     */
    public static int getNavigationBarHeight(Context context) {
        WindowManager windowManager = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
        final Display display = windowManager.getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        int heightPixels;
        int height;
        try {
            // getRealMetrics is called through reflection, so any failure to find or invoke it
            // returns 0 instead of throwing. Its height includes the system bars and getHeight
            // excludes them; their difference is the result.
            Class<?> displaySys = Class.forName("android.view.Display");
            Method method = displaySys.getMethod("getRealMetrics", DisplayMetrics.class);
            method.invoke(display, outMetrics);
            heightPixels = outMetrics.heightPixels;
            height = windowManager.getDefaultDisplay().getHeight();
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
        return heightPixels - height;
    }

    /**
     * Edges count as inside: a 50-pixel-wide view at screen x 100 accepts raw x from 100 to 150
     * and rejects 151.
     */
    public static boolean isTouchInsideView(View view, MotionEvent event) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        int viewX = location[0];
        int viewY = location[1];
        if((event.getRawX() < viewX) ||
                (event.getRawX() > (viewX + view.getWidth())) ||
                (event.getRawY() < viewY) ||
                (event.getRawY() > (viewY + view.getHeight()))) {
            return false;
        }
        return true;
    }
}
