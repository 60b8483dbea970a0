/*
 * Sends touches to the engine view in game coordinates and advances the main looper so the game
 * loop runs. The view is the first child of the content view's first child. toView scales
 * Display2's screen size to fit that view and centres it, with the same scale on both axes. tap
 * and drag are built from event, and run moves fake time forward.
 */
package com.renriren;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.renriren.engine.Display2;

import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/** Touches on the engine screen in game coordinates, and running the game loop for a while. */
public final class EngineTouch {
    private final View view;

    public EngineTouch(Activity activity) {
        ViewGroup content = activity.findViewById(android.R.id.content);
        view = ((ViewGroup) content.getChildAt(0)).getChildAt(0);
    }

    private float[] toView(int x, int y) {
        // s is the largest scale at which the whole game screen fits; left and top centre it, and
        // the +0.5 aims at the middle of a game pixel. For example, a 640x960 view and a 320x480
        // game screen give s=2 with no offset, so game (160,178) lands on (321,357).
        float s = Math.min(view.getWidth() / (float) Display2.screenWidth, view.getHeight() / (float) Display2.screenHeight);
        float left = (view.getWidth() - Display2.screenWidth * s) / 2, top = (view.getHeight() - Display2.screenHeight * s) / 2;
        return new float[] {left + (x + 0.5f) * s, top + (y + 0.5f) * s};
    }

    public void event(int action, int x, int y) {
        float[] p = toView(x, y);
        long t = SystemClock.uptimeMillis();
        MotionEvent e = MotionEvent.obtain(t, t, action, p[0], p[1], 0);
        view.dispatchTouchEvent(e);
        // Each event is recycled once dispatch returns, since it isn't used after that.
        e.recycle();
    }

    public void tap(int x, int y) {
        event(MotionEvent.ACTION_DOWN, x, y);
        event(MotionEvent.ACTION_UP, x, y);
        // Running 100 ms after UP lets the game loop handle the tap before the caller checks the
        // result.
        run(100);
    }

    /** A drag through the points, in small steps. */
    public void drag(int[]... points) {
        event(MotionEvent.ACTION_DOWN, points[0][0], points[0][1]);
        for (int i = 1; i < points.length; i++) {
            // Each segment gets ten MOVEs. Integer division rounds the points in between toward
            // zero, and the caller must run the loop afterwards, because drag doesn't.
            for (int k = 1; k <= 10; k++) {
                event(MotionEvent.ACTION_MOVE, points[i - 1][0] + (points[i][0] - points[i - 1][0]) * k / 10,
                        points[i - 1][1] + (points[i][1] - points[i - 1][1]) * k / 10);
            }
        }
        int[] last = points[points.length - 1];
        event(MotionEvent.ACTION_UP, last[0], last[1]);
    }

    public static void run(long ms) {
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }
}
