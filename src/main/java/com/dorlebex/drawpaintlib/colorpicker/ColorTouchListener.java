/*
 * Turns single taps on RecyclerView children into onItemClick calls that carry the child and its
 * adapter position. It does this by passing intercepted touch events to a GestureDetector whose
 * listener reports only single tap-ups. It never intercepts, so the RecyclerView keeps handling
 * scrolling.
 */
package com.dorlebex.drawpaintlib.colorpicker;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

public class ColorTouchListener implements RecyclerView.OnItemTouchListener {

    private OnItemClickListener listener;
    GestureDetector gestureDetector;

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public ColorTouchListener(Context context, OnItemClickListener listener) {
        this.listener = listener;
        gestureDetector = new GestureDetector(context, new TapGestureListener());
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView recyclerView, MotionEvent event) {
        // Null when the touch falls between children or outside them.
        View childView = recyclerView.findChildViewUnder(event.getX(), event.getY());

        // Events reach the detector only while a child is under the touch and a listener exists.
        // The detector returns true for the up event of a single tap, because only onSingleTapUp
        // returns true.
        if (childView != null && listener != null && gestureDetector.onTouchEvent(event)) {
            listener.onItemClick(childView, recyclerView.getChildPosition(childView));
        }

        // Returning false leaves every event to the RecyclerView, so onTouchEvent here is never
        // needed.
        return false;
    }

    @Override
    public void onTouchEvent(RecyclerView recyclerView, MotionEvent event) {
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean arg0) {
    }

    class TapGestureListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onSingleTapUp(MotionEvent event) {
            return true;
        }
    }
}
