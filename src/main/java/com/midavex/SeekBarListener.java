/*
 * Listener built per setting bar with that bar's low and max and its id. Each user drag converts
 * the 0..100 progress through the activity's reverseScale and sends the result to the glow view as
 * brush size or draw time.
 */
package com.midavex;

import android.widget.SeekBar;

import com.zentalor.R;

/** The setting dialog's bars: maps 0..100 back to brush size or particle time and applies it. */
class SeekBarListener implements SeekBar.OnSeekBarChangeListener {
    final GlowActivityStar activity;
    final int low;
    final int max;
    final int seekBarId;

    SeekBarListener(GlowActivityStar activity, int low, int max, int seekBarId) {
        this.activity = activity;
        this.low = low;
        this.max = max;
        this.seekBarId = seekBarId;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Progress set by code is ignored, so placing the bar at the current value does not send
        // the value back.
        if (!fromUser) return;
        int value = activity.reverseScale(low, max, 0, 100, progress);
        // The branch uses the id stored at construction, not the bar passed in. An id other than
        // these two does nothing.
        if (seekBarId == R.id.sizeSeekBar) {
            activity.glowView.setBrushSize(value);
        } else if (seekBarId == R.id.timeSeekBar) {
            activity.glowView.setDrawTime(value);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
