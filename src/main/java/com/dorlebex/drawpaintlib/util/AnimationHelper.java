/*
 * Runs two kinds of view animation. The first is a static press effect that shrinks and restores a
 * view and reports start and end through a callback. The second is an instance-based vertical
 * slide out and back in. The slide methods share a visibility flag that starts true and is changed
 * only by the listeners when a slide finishes. Because of this, the first slide that can run is
 * slideOut, and each later slide must be the opposite of the last one that completed.
 */
package com.dorlebex.drawpaintlib.util;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;

/**
 * Helper for often-used animations.
 */
@SuppressLint("NewApi")
public class AnimationHelper {

	private Context context;
	/** Checked by the in/out functions; a running one is held in a local */
	private ObjectAnimator animator;
	private boolean animationEnabled;
	/** tracks the current view state in order to prevent animation overlap */
	private boolean visible;

	public AnimationHelper(Context context) {
		this.context = context;
		animationEnabled = true;
		visible = true;
	}

	/**
	 * Marks the view as shown when the slide-in ends
	 */
	class ShowListener implements Animator.AnimatorListener {

		@Override
		public void onAnimationStart(Animator animation) {
		}

		/**
		 * The flag turns true only once the slide-in has fully finished, so slideOut stays blocked
		 * for the whole 150 ms run.
		 */
		@Override
		public void onAnimationEnd(Animator animation) {
			visible = true;
		}

		@Override
		public void onAnimationCancel(Animator animation) {
		}

		@Override
		public void onAnimationRepeat(Animator animation) {
		}
	}

	/**
	 * Marks the view as hidden when the slide-out ends
	 */
	class HideListener implements Animator.AnimatorListener {

		@Override
		public void onAnimationStart(Animator animation) {
		}

		@Override
		public void onAnimationEnd(Animator animation) {
			// The flag turns false only after the slide-out finishes, and only then will slideIn
			// start.
			visible = false;
		}

		@Override
		public void onAnimationCancel(Animator animation) {
		}

		@Override
		public void onAnimationRepeat(Animator animation) {
		}
	}

	/**
	 * onPressStart fires as the shrink begins, and onPressEnd fires after the view is back at full
	 * size.
	 */
	public static interface PressListener {
		void onPressStart();

		void onPressEnd();
	}

	/** Animate press on a view and then activate the clickble event */
	public static void animatePress(final View view,
			final PressListener listener) {

		// The view shrinks to 85% in 75 ms and grows back in another 75 ms, so a press takes 150
		// ms in total.
		float PRESS_SCALING_FACTOR = .85f;
		long PRESS_SCALE_DURATION = 75L;

		AnimatorSet animatorSet1 = new AnimatorSet();
		animatorSet1.playTogether(ObjectAnimator.ofFloat(view, "scaleY", 1.00f,
				PRESS_SCALING_FACTOR), ObjectAnimator.ofFloat(view, "scaleX",
				1.00f, PRESS_SCALING_FACTOR));
		animatorSet1.setDuration(PRESS_SCALE_DURATION);
		// The shrink slows as it ends and the return speeds up, so the rebound feels quick.
		animatorSet1.setInterpolator(new DecelerateInterpolator());

		AnimatorSet animatorSet2 = new AnimatorSet();
		animatorSet2.playTogether(ObjectAnimator.ofFloat(view, "scaleY",
				PRESS_SCALING_FACTOR, 1.00f), ObjectAnimator.ofFloat(view,
				"scaleX", PRESS_SCALING_FACTOR, 1.00f));
		animatorSet2.setDuration(PRESS_SCALE_DURATION);
		animatorSet2.setInterpolator(new AccelerateInterpolator());

		AnimatorSet animationSet = new AnimatorSet();
		// The two halves run one after the other, so the restore starts only when the shrink is
		// done.
		animationSet.playSequentially(animatorSet1, animatorSet2);
		animationSet.addListener(new Animator.AnimatorListener() {

			@Override
			public void onAnimationStart(Animator arg0) {
				listener.onPressStart();
			}

			@Override
			public void onAnimationRepeat(Animator arg0) {
			}

			@Override
			public void onAnimationEnd(Animator arg0) {
				// The listener is called with no null check, so callers must pass a non-null one.
				listener.onPressEnd();
			}

			@Override
			public void onAnimationCancel(Animator arg0) {
			}
		});
		animationSet.start();
	}

	/**
	 * Move the view in/Out of screen
	 * 
	 * @param view
	 * @param offset
	 *            - move this many pixels in Y axis
	 */
	public void slideOut(View view, int offset) {
		if (visible && animator == null) {
			// The view moves from its resting place by offset pixels, so a positive offset slides
			// it down and a negative one slides it up.
			ObjectAnimator animator = ObjectAnimator.ofFloat(view, "translationY", 0,
					offset);
			animator.setDuration(150);
			animator.setInterpolator(new AccelerateDecelerateInterpolator());
			animator.addListener(new HideListener());
			animator.start();
		}
	}

	public void slideIn(View view, int offset) {
		if (!visible && animator == null) {
			// The view starts at offset and returns to zero, which assumes it was left there by an
			// earlier slideOut with the same offset.
			ObjectAnimator animator = ObjectAnimator
					.ofFloat(view, "translationY", offset, 0);
			animator.setDuration(150);
			animator.setInterpolator(new AccelerateDecelerateInterpolator());
			animator.addListener(new ShowListener());
			animator.start();
		}
	}

}
