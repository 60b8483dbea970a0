/*
 * Turns user drags on the size and time bars into a glow radius or a speed on the activity's view,
 * each passed through unmapProgress with this bar's own min and max.
 */
package com.zentalor.glow;

import android.widget.SeekBar;

import com.zentalor.R;

/** The setting dialog's bars: undoes the offset/scale of setupSeekBar, maps 0..100 back and applies it. */
public class SeekBarChangeListener implements SeekBar.OnSeekBarChangeListener {
    final GlowActivityStar activity;
    final int min;
    final int max;
    final int seekBarId;

    public SeekBarChangeListener(GlowActivityStar activity, int min, int max, int seekBarId) {
        this.activity = activity;
        this.min = min;
        this.max = max;
        this.seekBarId = seekBarId;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Progress set from code is ignored, so moving a bar programmatically never pushes a value
        // back into the view.
        if (!fromUser) return;
        // The stored seekBarId picks the setter, not the SeekBar passed in; a listener built with
        // any other id does nothing.
        if (seekBarId == R.id.sizeSeekBar) {
            activity.glowView.setGlowRadius(activity.unmapProgress(min, max, 0, 100, progress + 30));
        } else if (seekBarId == R.id.timeSeekBar) {
            activity.glowView.setSpeed(activity.unmapProgress(min, max, 0, 100, progress / 10));
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
