/*
 * A round music-disc widget: a full-size disc background with a small icon centred on top, where a
 * tap toggles a playing state. Playing brightens both views and spins the icon endlessly through
 * an ObjectAnimator. Stopping dims them, turns the icon back to 0 degrees and rebuilds the
 * animator. Starting the rotation is posted to the view's message queue. Detaching cancels the
 * animator, while reattaching starts it again if the flag still says playing.
 */
package com.zentalor.symmetry;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;

import com.zentalor.R;

public class MusicDiscView extends FrameLayout {

    public ImageView discView;
    public ImageView centerIconView;
    
    public ObjectAnimator rotationAnimator;
    public boolean isPlaying = false;

    public MusicDiscView(Context context) {
        super(context);
        init();
    }

    public MusicDiscView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MusicDiscView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Converts dp to pixels, rounding to nearest; at density 2.75, 22 dp gives 22 × 2.75 + 0.5 =
     * 61.0, so 61 px.
     */
    public final int dp(float v) {
        return (int) (v * getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * Runs from every constructor and builds the views, the animator, the stopped look and the
     * toggle listener in that order: initRotation needs centerIconView, and setPlaying needs both
     * views.
     */
    public final void init() {
        setClickable(true);
        setFocusable(true);

        discView = new ImageView(getContext());
        LayoutParams discLp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        discLp.gravity = Gravity.CENTER;
        discView.setLayoutParams(discLp);
        discView.setBackgroundResource(R.drawable.bg_music_disc_circle);
        discView.setScaleType(ImageView.ScaleType.FIT_XY);
        discView.setAlpha(0.95f);
        addView(discView);

        centerIconView = new ImageView(getContext());
        int iconSize = dp(22);
        LayoutParams iconLp = new LayoutParams(iconSize, iconSize);
        iconLp.gravity = Gravity.CENTER;
        centerIconView.setLayoutParams(iconLp);
        centerIconView.setImageResource(com.zentalor.runcar.R.drawable.car_music);
        centerIconView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        centerIconView.setAlpha(0.92f);
        addView(centerIconView);

        initRotation();

        setPlaying(false);

        setOnClickListener(v -> onDiscClicked(v));
    }

    public final void initRotation() {
        if (centerIconView == null) {
            return;
        }
        // One turn every 2800 ms, linear and repeating without end, so the spin speed stays
        // constant across turns.
        rotationAnimator = ObjectAnimator.ofFloat(centerIconView, View.ROTATION, 0f, 360f);
        rotationAnimator.setDuration(2800);
        rotationAnimator.setInterpolator(new LinearInterpolator());
        rotationAnimator.setRepeatCount(ValueAnimator.INFINITE);
        rotationAnimator.setRepeatMode(ValueAnimator.RESTART);
    }

    public void setCenterIcon(@DrawableRes int resId) {
        if (centerIconView == null) return;
        centerIconView.setImageResource(resId);
    }

    public boolean isPlaying() {
        return isPlaying;
    }

    public final void onDiscClicked(View v) {
        setPlaying(!isPlaying);
    }

    /**
     * Sets the flag first so onAttachedToWindow sees the latest value. Playing uses alpha 1, and
     * stopped uses 0.8 for the disc and 0.85 for the icon, which overrides the alphas set in init.
     */
    public void setPlaying(boolean playing) {
        isPlaying = playing;
        if (playing) {
            if (discView != null) discView.setAlpha(1f);
            if (centerIconView != null) centerIconView.setAlpha(1f);
            postStartRotation();
        } else {
            if (discView != null) discView.setAlpha(0.8f);
            if (centerIconView != null) centerIconView.setAlpha(0.85f);
            stopRotation();
        }
    }

    /**
     * Resumes a paused animator where it stopped, or otherwise starts it. The isRunning guard
     * keeps repeated calls from restarting mid-turn, and an exception from the pause check is
     * swallowed and falls through to start.
     */
    public final void startRotation() {
        if (rotationAnimator == null) return;
        rotationAnimator.setTarget(centerIconView);
        // Continue one full turn from the current angle
        rotationAnimator.setFloatValues(centerIconView.getRotation(), centerIconView.getRotation() + 360f);
        try {
            if (rotationAnimator.isPaused()) {
                rotationAnimator.resume();
                return;
            }
        } catch (Throwable ignored) {
        }
        if (!rotationAnimator.isRunning()) {
            rotationAnimator.start();
        }
    }

    /**
     * Recreates the animator if it is missing, then runs startRotation later on the UI thread
     * through the view's queue instead of at once.
     */
    public void postStartRotation() {
        if (centerIconView == null) return;
        if (rotationAnimator == null) initRotation();
        post(this::startRotation);
    }

    /**
     * Pauses, then turns the icon back to 0, cancels, and builds a fresh animator, so the next
     * start spins from 0 to 360 instead of resuming the old one.
     */
    public void stopRotation() {
        if (rotationAnimator != null && centerIconView != null) {
            try {
                if (rotationAnimator.isRunning()) {
                    rotationAnimator.pause();
                }
            } catch (Throwable th) {
                try {
                    rotationAnimator.cancel();
                } catch (Throwable ignored) {
                }
            }

            centerIconView.animate().cancel();
            centerIconView.setRotation(0f);
            
            try {
                rotationAnimator.cancel();
            } catch (Throwable ignored) {
            }
            initRotation();
        }
    }

    @Override
    public void onDetachedFromWindow() {
        try {
            if (rotationAnimator != null) {
                rotationAnimator.cancel();
            }
        } catch (Throwable ignored) {
        }
        super.onDetachedFromWindow();
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (isPlaying) {
            postStartRotation();
        }
    }
}
