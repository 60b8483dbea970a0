/*
 * Holds the static orientation choice and wires a slide toggle for a side panel. setOritation maps
 * SCREEN_STATUS to a requested orientation. show attaches a click handler to a menu image; the
 * handler animates a panel in or out and swaps the image to match.
 */
package com.zentalor;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

public class MControl {
	private static Animation mShowAnimation = null;
	private static Animation mHideAnimation = null;
	/**
	 * Any value other than 0 means portrait, so portrait is the default when LoadActivity is
	 * skipped.
	 */
	public static int SCREEN_STATUS = 1;
	
	public static void setOritation(Activity activity) {
        if (SCREEN_STATUS == 0) {
        	activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }else {
        	activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        }
	}
	
	public static void show(final Activity a, final int menuid, final int menuOnRes, final int menuOffRes, final int panelId, final int panelId2, final int from, final int to) {
		final ImageView menuView = a.findViewById(menuid);
    	final View panelView =  a.findViewById(panelId);
    	final View panelView2 =  a.findViewById(panelId2);

		// The animations are loaded once and cached statically; later calls reuse the first pair
		// even if they pass different from and to ids.
		if(mShowAnimation == null) {
	    	mShowAnimation = AnimationUtils.loadAnimation(a, from);
	    	mHideAnimation = AnimationUtils.loadAnimation(a, to);
		}
    	
    	menuView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (panelView.getVisibility() == View.VISIBLE) {
					// Hiding also hides the second panel without animation, while showing reveals
					// only the first panel.
					panelView2.setVisibility(View.GONE);
					menuView.setImageResource(menuOffRes);
					panelView.startAnimation(mHideAnimation);
					panelView.setVisibility(View.GONE);
					
				} else {
					menuView.setImageResource(menuOnRes);
					panelView.startAnimation(mShowAnimation);
					panelView.setVisibility(View.VISIBLE);
				}
			}
		});
	}

}
